// Stand-in for the Bukkit API: a command of plugin.yml, run by its plug-in's executor.
package org.bukkit.command;

import java.util.*;
import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class PluginCommand extends Command {
	private final String usage;
	private CommandExecutor executor;
	private TabCompleter completer;

	public PluginCommand(String name, String usage) { super(name); this.usage = usage; }
	public void setExecutor(CommandExecutor e) { executor = e; }
	public void setTabCompleter(TabCompleter c) { completer = c; }

	/**
	 * Bukkit first checks permission and that the plug-in is enabled; this stub checks neither.
	 */
	public boolean execute(CommandSender s, String label, String[] args) {
		boolean ok = executor != null && executor.onCommand(s, this, label, args);
		if (!ok && usage != null)
			for (String l : usage.replace("<command>", label).split("\n"))
				s.sendMessage(l);
		return ok;
	}

	public List<String> tabComplete(CommandSender s, String label, String[] args) {
		List<String> r = completer == null ? null : completer.onTabComplete(s, this, label, args);
		if (r == null) {
			r = new ArrayList<>();
			for (Player p : Bukkit.getOnlinePlayers())
				if (p.getName().toLowerCase().startsWith(args[args.length - 1].toLowerCase()))
					r.add(p.getName());
		}
		return r;
	}
}
