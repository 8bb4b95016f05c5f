// Stand-in for the Bukkit API: a configuration read from and written to a file.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import org.bukkit.configuration.MemorySection;

public abstract class FileConfiguration extends MemorySection {
	private final Options options = new Options();

	public Options options() { return options; }
	public abstract String saveToString();
	public abstract void loadFromString(String s);
	public void load(File f) throws IOException { loadFromString(Files.readString(f.toPath())); }

	public void save(File f) throws IOException {
		if (f.getParentFile() != null)
			f.getParentFile().mkdirs();
		Files.writeString(f.toPath(), saveToString());
	}

	/**
	 * Bukkit's options also hold a header and path separator; only copyDefaults exists here.
	 */
	public static class Options {
		private boolean copy;

		public Options copyDefaults(boolean b) { copy = b; return this; }
		public boolean copyDefaults() { return copy; }
	}
}
