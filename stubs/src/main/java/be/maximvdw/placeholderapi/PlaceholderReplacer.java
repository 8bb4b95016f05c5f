// Stand-in for MVdWPlaceholderAPI's PlaceholderReplacer: gives the value of one placeholder.
package be.maximvdw.placeholderapi;

public interface PlaceholderReplacer {
	String onPlaceholderReplace(PlaceholderReplaceEvent event);
}
