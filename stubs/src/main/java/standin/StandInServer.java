// Stand-in for the Bukkit API: the server; it loads the plug-ins, ticks 20 times a second on its main thread and runs console lines there.
package standin;

import java.io.*;
import java.net.*;
import java.util.*;
import java.util.concurrent.*;
import org.bukkit.*;
import org.bukkit.block.*;
import org.bukkit.command.*;
import org.bukkit.entity.*;
import org.bukkit.event.Event;
import org.bukkit.event.block.*;
import org.bukkit.event.entity.*;
import org.bukkit.event.player.*;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Unlike Bukkit, the server runs every scheduled task and every event it raises itself, chat and
 * async tasks included, on the one main thread; players and worlds live only in memory, and only
 * an empty playerdata folder per joined name is kept on disk.
 */
public class StandInServer implements Server {
	private static StandInServer instance;
	private final File dir;
	private final PluginManager plugins = new PluginManager();
	private final ServicesManager services = new ServicesManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final Map<String, PluginCommand> commands = new LinkedHashMap<>();
	private final Map<String, World> worlds = new LinkedHashMap<>();
	private final Map<String, StandInPlayer> players = new LinkedHashMap<>();
	private final List<String> output = new ArrayList<>();
	private final BlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();
	private final Thread main = new Thread(this::loop, "Server thread");
	private volatile boolean running = true;
	private final ConsoleCommandSender console = new ConsoleCommandSender() {
		public void sendMessage(String m) { print(m); }
		public String getName() { return "CONSOLE"; }
		public boolean hasPermission(String p) { return true; }
	};

	private StandInServer(File dir) { this.dir = dir; world("world"); }

	public static void main(String[] args) throws IOException {
		File dir = new File("server");
		String standIns = "";
		List<File> files = new ArrayList<>();
		for (int i = 0; i < args.length; i++)
			if (args[i].equals("--dir"))
				dir = new File(args[++i]);
			else if (args[i].equals("--plugins"))
				standIns = args[++i];
			else
				files.add(new File(args[i]));
		StandInServer s = start(dir, standIns, files.toArray(new File[0]));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String l; (l = in.readLine()) != null && !l.trim().equals("stop");)
			s.run(l);
		s.stop();
		System.exit(0);
	}

	public static StandInServer start(File dir, String standIns, File... files) {
		StandInServer s = instance = new StandInServer(dir);
		// players who joined before, as a real server knows them from its player data
		for (String n : Objects.requireNonNullElse(new File(dir, "playerdata").list(), new String[0]))
			s.player(n);
		Bukkit.setServer(s);
		s.main.start();
		s.onMain(() -> {
			for (String n : standIns.split(","))
				if (!n.isBlank())
					s.enable((JavaPlugin) Class.forName("standin.plugins." + n.trim()).getDeclaredConstructor().newInstance(),
							new PluginDescriptionFile(n.trim(), "1.0", "standin.plugins." + n.trim()));
			for (File f : files) {
				URLClassLoader cl = new URLClassLoader(new URL[] { f.toURI().toURL() }, StandInServer.class.getClassLoader());
				PluginDescriptionFile d;
				try (InputStream in = cl.findResource("plugin.yml").openStream()) {
					d = new PluginDescriptionFile(in);
				}
				s.enable((JavaPlugin) cl.loadClass(d.getMain()).getDeclaredConstructor().newInstance(), d);
			}
			return null;
		});
		return s;
	}

	private void enable(JavaPlugin p, PluginDescriptionFile d) {
		p.init(this, d, new File(dir, "plugins/" + d.getName()));
		// Only the bare name is registered, while Bukkit also adds aliases and a
		// pluginname:command form.
		d.getCommands().forEach((n, m) -> commands.put(n.toLowerCase(), new PluginCommand(n, m == null || m.get("usage") == null ? "/" + n : (String) m.get("usage"))));
		plugins.addPlugin(p);
		try {
			p.setEnabled(true);
		} catch (Throwable t) {
			System.err.println("Error occurred while enabling " + d.getName());
			t.printStackTrace();
		}
	}

	public static StandInServer get() { return instance; }

	private void loop() {
		long next = System.nanoTime();
		while (running)
			try {
				long wait = next - System.nanoTime();
				if (wait <= 0) {
					scheduler.tick();
					next += 50_000_000;
				} else {
					Runnable r = queue.poll(wait, TimeUnit.NANOSECONDS);
					if (r != null)
						r.run();
				}
			} catch (InterruptedException e) {
				return;
			}
	}

	/** Runs the job on the main thread and waits for it. */
	private <T> T onMain(Callable<T> job) {
		FutureTask<T> f = new FutureTask<>(job);
		if (Thread.currentThread() == main)
			f.run();
		else
			queue.add(f);
		try {
			return f.get();
		} catch (InterruptedException | ExecutionException e) {
			throw new RuntimeException(e.getCause() == null ? e : e.getCause());
		}
	}

	public void run(String line) {
		if (line.trim().equals("stop"))
			stop();
		else
			onMain(() -> {
				try {
					runLine(line.stripLeading());
				} catch (Throwable t) {
					t.printStackTrace();
				}
				return null;
			});
	}

	public void stop() {
		if (!running)
			return;
		onMain(() -> {
			Plugin[] ps = plugins.getPlugins();
			for (int i = ps.length - 1; i >= 0; i--)
				try {
					((JavaPlugin) ps[i]).setEnabled(false);
				} catch (Throwable t) {
					t.printStackTrace();
				}
			return running = false;
		});
		try {
			main.join();
		} catch (InterruptedException e) {
		}
	}

	public void print(String text) {
		String s = ChatColor.stripColor(text);
		System.out.println(s);
		synchronized (output) {
			output.add(s);
			output.notifyAll();
		}
	}

	public List<String> output() {
		synchronized (output) {
			return new ArrayList<>(output);
		}
	}

	public void clearOutput() {
		synchronized (output) {
			output.clear();
		}
	}

	public boolean waitFor(String text, long timeoutMs) {
		long end = System.currentTimeMillis() + timeoutMs;
		synchronized (output) {
			try {
				for (long w; output.stream().noneMatch(l -> l.contains(text)); output.wait(w))
					if ((w = end - System.currentTimeMillis()) <= 0)
						return false;
			} catch (InterruptedException e) {
				return false;
			}
		}
		return true;
	}

	private void runLine(String line) {
		if (line.isBlank())
			return;
		String[] w = line.split(" +");
		if (w[0].endsWith(":") && getPlayer(w[0].substring(0, w[0].length() - 1)) != null) {
			Player p = getPlayer(w[0].substring(0, w[0].length() - 1));
			String text = line.substring(w[0].length()).trim();
			if (text.startsWith("/"))
				dispatchCommand(p, text.substring(1));
			else
				chat(p, text);
			return;
		}
		switch (w[0]) {
		case "join" -> join(w[1]);
		case "quit" -> {
			StandInPlayer p = player(w[1]);
			// No quit event is fired here, though Bukkit fires PlayerQuitEvent when a player
			// leaves.
			p.online = false;
		}
		case "op", "deop" -> player(w[1]).op = w[0].equals("op");
		case "perm" -> player(w[1]).perms.put(w[2].toLowerCase(), w.length < 4 || Boolean.parseBoolean(w[3]));
		case "tick" -> {
			for (int i = Integer.parseInt(w[1]); i > 0; i--)
				scheduler.tick();
		}
		case "tab" -> tab(w[1].equalsIgnoreCase("console") ? console : getPlayer(w[1]), line.split(" +", 3)[2]);
		default -> {
			StandInPlayer p = (StandInPlayer) getPlayer(w[0]);
			if (p == null || w.length < 2 || !act(p, w, line))
				dispatchCommand(console, line);
		}
		}
	}

	/** A player's act in the world; false when w[1] is no such act. */
	private boolean act(StandInPlayer p, String[] w, String line) {
		switch (w[1]) {
		case "break" -> {
			Block b = w.length > 5 ? block(p, w, 3) : p.getLocation().getBlock();
			b.setType(Material.valueOf(w[2]));
			if (!call(new BlockBreakEvent(b, p)).isCancelled())
				b.setType(Material.AIR);
		}
		case "place" -> {
			Block b = w.length > 5 ? block(p, w, 3) : p.getLocation().getBlock();
			Material old = b.getType();
			b.setType(Material.valueOf(w[2]));
			if (call(new BlockPlaceEvent(b, p)).isCancelled())
				b.setType(old);
		}
		case "eat" -> call(new PlayerItemConsumeEvent(p, new ItemStack(Material.valueOf(w[2]))));
		case "click" -> call(new PlayerInteractEvent(p, Action.RIGHT_CLICK_BLOCK, block(p, w, 2)));
		case "kill" -> {
			StandInEntity.Mob mob = new StandInEntity.Mob(EntityType.valueOf(w[2]), p.getLocation());
			Entity by = w.length < 4 ? p : w[3].equals("pet") ? new StandInEntity.Wolf(p, p.getLocation()) : new StandInEntity.Arrow(p, p.getLocation());
			mob.cause = new EntityDamageByEntityEvent(by, mob);
			call(new EntityDeathEvent(mob));
		}
		case "sign" -> {
			Block b = block(p, w, 2);
			if (!b.getType().name().endsWith("SIGN"))
				b.setType(Material.OAK_SIGN);
			String[] l = Arrays.copyOf(line.split(" +", 6)[5].split("\\|", -1), 4);
			for (int i = 0; i < 4; i++)
				l[i] = l[i] == null ? "" : l[i];
			if (!call(new SignChangeEvent(b, p, l)).isCancelled()) {
				Sign s = (Sign) b.getState();
				for (int i = 0; i < 4; i++)
					s.setLine(i, l[i]);
				s.update();
			}
		}
		case "tp" -> p.location = w.length > 5 ? new Location(world(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]), Double.parseDouble(w[5]))
				: new Location(world(w[2]), p.location.getX(), p.location.getY(), p.location.getZ());
		case "sneak" -> p.sneaking = Boolean.parseBoolean(w[2]);
		case "hold" -> p.getInventory().setItemInMainHand(new ItemStack(Material.valueOf(w[2])));
		default -> {
			return false;
		}
		}
		return true;
	}

	private Block block(Player p, String[] w, int i) {
		return p.getWorld().getBlockAt(Integer.parseInt(w[i]), Integer.parseInt(w[i + 1]), Integer.parseInt(w[i + 2]));
	}

	private <E extends Event> E call(E e) {
		plugins.callEvent(e);
		return e;
	}

	private void join(String name) {
		StandInPlayer p = player(name);
		if (p.online)
			return;
		call(new PlayerLoginEvent(p));
		p.online = true;
		new File(dir, "playerdata/" + name).mkdirs();
		call(new PlayerJoinEvent(p));
	}

	private void chat(Player p, String text) {
		// Fired on the main thread here, while Bukkit fires player chat off the main thread.
		AsyncPlayerChatEvent e = call(new AsyncPlayerChatEvent(p, text, new LinkedHashSet<>(getOnlinePlayers())));
		if (!e.isCancelled()) {
			print("<" + p.getName() + "> " + text);
			for (Player r : e.getRecipients())
				r.sendMessage("<" + p.getName() + "> " + text);
		}
	}

	private void tab(CommandSender s, String line) {
		String[] a = line.split(" ", -1);
		PluginCommand c = commands.get(a[0].toLowerCase());
		if (c != null && a.length > 1)
			print("tab: " + String.join(", ", c.tabComplete(s, a[0], Arrays.copyOfRange(a, 1, a.length))));
	}

	StandInPlayer player(String name) {
		return players.computeIfAbsent(name.toLowerCase(), k -> new StandInPlayer(this, name));
	}

	World world(String name) {
		return worlds.computeIfAbsent(name, World::new);
	}

	/**
	 * A snapshot taken at the call, while Bukkit's collection is a live view.
	 */
	public Collection<? extends Player> getOnlinePlayers() { return players.values().stream().filter(p -> p.online).toList(); }

	public Player getPlayer(UUID id) {
		return players.values().stream().filter(p -> p.online && p.getUniqueId().equals(id)).findFirst().orElse(null);
	}

	/**
	 * Exact name only, case ignored, while Bukkit also matches a name prefix.
	 */
	public Player getPlayer(String name) {
		StandInPlayer p = players.get(name.toLowerCase());
		return p != null && p.online ? p : null;
	}

	/**
	 * Null for an unknown id, while Bukkit returns a new OfflinePlayer instead.
	 */
	public OfflinePlayer getOfflinePlayer(UUID id) {
		return players.values().stream().filter(p -> p.getUniqueId().equals(id)).findFirst().orElse(null);
	}

	public World getWorld(String name) { return worlds.get(name); }
	public List<World> getWorlds() { return new ArrayList<>(worlds.values()); }
	public ConsoleCommandSender getConsoleSender() { return console; }
	public PluginCommand getPluginCommand(String name) { return commands.get(name.toLowerCase()); }
	public PluginManager getPluginManager() { return plugins; }
	public ServicesManager getServicesManager() { return services; }
	public BukkitScheduler getScheduler() { return scheduler; }

	public boolean dispatchCommand(CommandSender s, String line) {
		String[] a = line.split(" ");
		PluginCommand c = commands.get(a[0].toLowerCase());
		if (c == null && s == console)
			for (Plugin sp : plugins.getPlugins())
				if (sp instanceof StandInPlugin p && p.onConsoleLine(line))
					return true;
		if (c == null && a[0].equalsIgnoreCase("say"))
			broadcastMessage("[Server] " + line.substring(3).trim());
		else if (c == null)
			s.sendMessage("Unknown command. Type \"/help\" for help.");
		else
			c.execute(s, a[0], Arrays.copyOfRange(a, 1, a.length));
		return c != null;
	}

	/**
	 * Reaches every online player, while Bukkit limits it to holders of bukkit.broadcast.user.
	 */
	public int broadcastMessage(String m) {
		print("[broadcast] " + m);
		Collection<? extends Player> on = getOnlinePlayers();
		on.forEach(p -> p.sendMessage(m));
		return on.size();
	}
}
