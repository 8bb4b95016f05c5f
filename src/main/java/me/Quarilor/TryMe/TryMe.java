/*
 * Serves as the plugin's entry point. onEnable builds the shared managers, registers one
 * ModeInterface per GameMode, commands and listeners, detects optional plugins, opens a MySQL or
 * SQLite store and finally refreshes holograms; onDisable closes the DAO connections and cancels
 * the game manager. Other classes reach this state through the static getInstance or the getters,
 * and several getters create their manager on first use. Signs and holograms live in two-level
 * maps keyed first by GameMode and then by a string, so lookups by Location scan every mode.
 */
package me.Quarilor.TryMe;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.logging.Logger;

import me.Quarilor.TryMe.Constructors.DailySchedule;
import me.Quarilor.TryMe.Constructors.GameMode;
import me.Quarilor.TryMe.Constructors.GameType;
import me.Quarilor.TryMe.Constructors.Hologram;
import me.Quarilor.TryMe.Constructors.ModeInterface;
import me.Quarilor.TryMe.Constructors.PendingRewards;
import me.Quarilor.TryMe.Constructors.QuestionsInfo;
import me.Quarilor.TryMe.Constructors.RewardsInfo;
import me.Quarilor.TryMe.Constructors.Schedule;
import me.Quarilor.TryMe.Constructors.Sign;
import me.Quarilor.TryMe.DataBase.DataBaseDAO;
import me.Quarilor.TryMe.DataBase.DataBaseHologramUtil;
import me.Quarilor.TryMe.DataBase.DataBaseSignUtil;
import me.Quarilor.TryMe.DataBase.DataBaseTopList;
import me.Quarilor.TryMe.Locale.Language;
import me.Quarilor.TryMe.Locale.TLC;
import me.Quarilor.TryMe.Placeholders.MVdWPlaceholderAPIHook;
import me.Quarilor.TryMe.Placeholders.Placeholder;
import me.Quarilor.TryMe.Placeholders.PlaceholderAPIHook;
import me.Quarilor.TryMe.commands.CommandsHandler;
import me.Quarilor.TryMe.commands.TabComplete;
import me.Quarilor.TryMe.gameModes.AllMode;
import me.Quarilor.TryMe.gameModes.BModeListener;
import me.Quarilor.TryMe.gameModes.BreakMode;
import me.Quarilor.TryMe.gameModes.CustomMode;
import me.Quarilor.TryMe.gameModes.DecodeMode;
import me.Quarilor.TryMe.gameModes.EModeListener;
import me.Quarilor.TryMe.gameModes.EatMode;
import me.Quarilor.TryMe.gameModes.FlashMode;
import me.Quarilor.TryMe.gameModes.GameModesUtil;
import me.Quarilor.TryMe.gameModes.HangManMode;
import me.Quarilor.TryMe.gameModes.KModeListener;
import me.Quarilor.TryMe.gameModes.KillMode;
import me.Quarilor.TryMe.gameModes.MathMode;
import me.Quarilor.TryMe.gameModes.PModeListener;
import me.Quarilor.TryMe.gameModes.PlaceMode;
import me.Quarilor.TryMe.gameModes.QuestionMode;

import net.Quarilor.CMILib.Colors.CMIChatColor;
import net.Quarilor.CMILib.Locale.LC;
import net.Quarilor.CMILib.Locale.YmlMaker;
import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

import ru.tehkode.permissions.PermissionManager;
import ru.tehkode.permissions.bukkit.PermissionsEx;

public class TryMe extends JavaPlugin {
	/**
	 * Assigned in onEnable only after loadConfig0 returns, so it stays null if that call throws or
	 * before the plugin is enabled.
	 */
	private static TryMe instance;

	public Logger logger = Logger.getLogger("Minecraft");
	public Random random;

	/**
	 * Set true only when PermissionsEx is installed; checkPermission consults it before the Vault
	 * flag below.
	 */
	boolean usePermissions = false;
	boolean useVaultPermissions = false;

	public boolean enabled = false;

	/**
	 * Starts true and is cleared when setupEconomy fails; SetMoney guards on economy being null
	 * rather than on this flag.
	 */
	boolean useVaultEcon = true;

	public Economy economy;
	public PermissionManager pexPermissions;
	public Permission vaultPermissions;

	public boolean mcMMOPresent = false;
	public boolean MineverseChatPresent = false;
	public boolean FactionChatPresent = false;
	/**
	 * Stays true when FactionChat is absent; CheckFactionChat clears it only when FactionChat is
	 * present but its FactionChatAPI class cannot be loaded.
	 */
	public boolean oldFactionChat = true;
	public boolean HerochatPresent = false;

	private boolean CMIPresent = false;
	public boolean ConnectedDataBase = true;

	public boolean Debug = true;

	/**
	 * Starts at GameMode.NONE; onEnable turns its scheduler on when the config enables the
	 * scheduler.
	 */
	public GameType info = new GameType(this, GameMode.NONE);

	public RewardsInfo Rewards = new RewardsInfo();
	public RewardsInfo DailyRewards = new RewardsInfo();

	/**
	 * Inner key is the sign's location string, so each mode holds at most one sign per block;
	 * getSign and removeSign rebuild a "world;x;y;z" string that must equal
	 * Sign.getLocationAsString for lookups to hit.
	 */
	public HashMap<GameMode, HashMap<String, Sign>> SignMap = new HashMap<GameMode, HashMap<String, Sign>>();
	/**
	 * Inner key is "Tryme:<mode name>:<id>", not a location, which is why the hologram lookups
	 * below compare each hologram's own location string instead of using get.
	 */
	public HashMap<GameMode, HashMap<String, Hologram>> holoMap = new HashMap<GameMode, HashMap<String, Hologram>>();

	public List<Schedule> Scheduler = new ArrayList<Schedule>();
	public List<DailySchedule> DailyScheduler = new ArrayList<DailySchedule>();
	public List<PendingRewards> PendingRewards = new ArrayList<PendingRewards>();

	public static TryMe getInstance() {
		return instance;
	}

	private PlayerManager playerManager;

	private DataBaseHologramUtil DBHologramManager;
	private DataBaseSignUtil DBSignManager;
	private DataBaseTopList DBSignTopManager;

	private Util utilManager;
	private CommandsHandler cmdManager;
	private ConfigFile configManager;
	private DailyRewardsUtil dailyRewardsManager;
	private Language languageManager;
	private QuestionEditing qeManager;
	private RewardUtil rewardManager;
	private ScheduleUtil scheduleManager;

	/**
	 * Filled in onEnable with eleven modes, so getGame returns null for NONE; GInfo gets an entry
	 * for every mode except AMODE and NONE, and getGameInfo returns null for those two.
	 */
	private HashMap<GameMode, ModeInterface> modes = new HashMap<GameMode, ModeInterface>();
	private HashMap<GameMode, QuestionsInfo> GInfo = new HashMap<GameMode, QuestionsInfo>();
	private GameModesUtil GameModes;
	private FireWork FireworkManager;
	private DataBaseDAO dao = null;
	private OnCommand myExecutor;

	/**
	 * Built on first call; onEnable never creates it, so the first caller triggers construction.
	 */
	public PlayerManager getPlayerManager() {
		if (playerManager == null)
			playerManager = new PlayerManager(this);
		return playerManager;
	}

	public boolean getmcMMOPresent() {
		return mcMMOPresent;
	}

	public boolean getMineverseChatPresent() {
		return MineverseChatPresent;
	}

	public boolean getFactionChatPresent() {
		return FactionChatPresent;
	}

	public boolean getHerochatPresent() {
		return HerochatPresent;
	}

	public boolean getConnectedDataBase() {
		return ConnectedDataBase;
	}

	public Random getRandom() {
		return random;
	}

	public List<DailySchedule> getDailyScheduler() {
		return DailyScheduler;
	}

	public List<PendingRewards> getPendingRewards() {
		return PendingRewards;
	}

	public HashMap<GameMode, HashMap<String, Sign>> getSigns() {
		return SignMap;
	}

	/**
	 * For a block at (10, 64, -3) in world "world" the key is "world;10;64;-3"; modes are scanned
	 * in HashMap order, so if two modes hold a sign at the same block, either may be returned.
	 * Returns null when no mode has one.
	 */
	public Sign getSign(Location loc) {
		String locationString = loc.getWorld().getName() + ";" + loc.getBlockX() + ";" + loc.getBlockY() + ";" + loc.getBlockZ();
		Iterator<Map.Entry<GameMode, HashMap<String, Sign>>> iterator = getSigns().entrySet().iterator();
		Sign sign;
		while (iterator.hasNext()) {
			sign = iterator.next().getValue().get(locationString);
			if (sign != null) {
				return sign;
			}
		}
		return null;
	}

	/**
	 * Removes only from the first mode map that contains the key and returns that sign; a sign at
	 * the same block under another mode is left in place.
	 */
	public Sign removeSign(Location loc) {
		String locationString = loc.getWorld().getName() + ";" + loc.getBlockX() + ";" + loc.getBlockY() + ";" + loc.getBlockZ();
		Iterator<Map.Entry<GameMode, HashMap<String, Sign>>> iterator = getSigns().entrySet().iterator();
		Sign sign;
		while (iterator.hasNext()) {
			sign = iterator.next().getValue().remove(locationString);
			if (sign != null) {
				return sign;
			}
		}
		return null;
	}

	/**
	 * Creates the per-mode map on first use; adding a second sign with the same location string
	 * replaces the earlier one.
	 */
	public void AddSign(GameMode gm, Sign sign) {
		HashMap<String, Sign> map = SignMap.get(gm);
		if (map == null) {
			map = new HashMap<String, Sign>();
			SignMap.put(gm, map);
		}
		map.put(sign.getLocationAsString(), sign);
	}

	/**
	 * A hologram with the same mode name and id as an existing one replaces it.
	 */
	public void addHologram(GameMode gm, Hologram holo) {
		HashMap<String, Hologram> map = holoMap.get(gm);
		if (map == null) {
			map = new HashMap<String, Hologram>();
			holoMap.put(gm, map);
		}
		map.put("Tryme:" + holo.getGameMode().getName() + ":" + holo.getId(), holo);
	}

	public HashMap<GameMode, HashMap<String, Hologram>> getHolograms() {
		return holoMap;
	}

	/**
	 * Linear scan over all holograms of all modes, since the maps are not keyed by location;
	 * returns the first match or null.
	 */
	public Hologram getHologram(Location loc) {
		String locationString = loc.getWorld().getName() + ";" + loc.getBlockX() + ";" + loc.getBlockY() + ";" + loc.getBlockZ();
		Iterator<Map.Entry<GameMode, HashMap<String, Hologram>>> iterator = getHolograms().entrySet().iterator();
		while (iterator.hasNext()) {
			for (Hologram holo : iterator.next().getValue().values()) {
				if (holo.getLocationAsString().equals(locationString)) {
					return holo;
				}
			}
		}
		return null;
	}

	/**
	 * Removing through the values iterator deletes the entry during the scan without a
	 * ConcurrentModificationException; only the first matching hologram is removed.
	 */
	public Hologram removeHologram(Location loc) {
		String locationString = loc.getWorld().getName() + ";" + loc.getBlockX() + ";" + loc.getBlockY() + ";" + loc.getBlockZ();
		Iterator<Map.Entry<GameMode, HashMap<String, Hologram>>> iterator = getHolograms().entrySet().iterator();
		Hologram holo;
		while (iterator.hasNext()) {
			Iterator<Hologram> holos = iterator.next().getValue().values().iterator();
			while (holos.hasNext()) {
				holo = holos.next();
				if (holo.getLocationAsString().equals(locationString)) {
					holos.remove();
					return holo;
				}
			}
		}
		return null;
	}

	public RewardsInfo getDailyRewards() {
		return DailyRewards;
	}

	public RewardsInfo getRewards() {
		return Rewards;
	}

	public List<Schedule> getScheduler() {
		return Scheduler;
	}

	public GameType getInfo() {
		return info;
	}

	public TryMe getPlugin() {
		return this;
	}

	/**
	 * onEnable also assigns a fresh Util, replacing any instance created lazily before that point.
	 */
	public Util getUtilManager() {
		if (utilManager == null)
			utilManager = new Util(this);
		return utilManager;
	}

	public ConfigFile getConfigManager() {
		return configManager;
	}

	public CommandsHandler getCMDManager() {
		return cmdManager;
	}

	public DailyRewardsUtil getDailyRewardManager() {
		return dailyRewardsManager;
	}

	public Language getLM() {
		return languageManager;
	}

	public QuestionEditing getQuestionEditorManager() {
		return qeManager;
	}

	public RewardUtil getRewardManager() {
		return rewardManager;
	}

	public ScheduleUtil getScheduleManager() {
		return scheduleManager;
	}

	public ModeInterface getGame(GameMode gm) {
		return modes.get(gm);
	}

	public QuestionsInfo getGameInfo(GameMode gm) {
		return GInfo.get(gm);
	}

	public GameModesUtil getGameModeManager() {
		return GameModes;
	}

	public DataBaseSignUtil getSignDBManager() {
		if (DBSignManager == null)
			DBSignManager = new DataBaseSignUtil(this);
		return DBSignManager;
	}

	/**
	 * Created lazily; the last loop of onEnable is normally what first builds it.
	 */
	public DataBaseHologramUtil getHologramManager() {
		if (DBHologramManager == null)
			DBHologramManager = new DataBaseHologramUtil(this);
		return DBHologramManager;
	}

	public DataBaseTopList getSignTopDBManager() {
		return DBSignTopManager;
	}

	public FireWork getFireworkManager() {
		return FireworkManager;
	}

	/**
	 * Registers Default as the fallback, reads the effective value (stored value or Default),
	 * writes it back so the default becomes an explicit entry, and returns it colour-translated
	 * when colorize is set. Writing the file to disk is left to the caller.
	 */
	public static String LangConfig(FileConfiguration config, String str, String Default, boolean colorize) {
		config.addDefault(str, Default);
		String st = config.getString(str);

		String r = st;

		if (colorize) {
			r = CMIChatColor.translate(st);
		}

		config.set(str, st);

		return r;
	}

	public void onEnable() {

		// Runs before anything else; a RuntimeException thrown there leaves onEnable, so no
		// manager, command or listener is set up.
		loadConfig0();

		instance = this;

		random = new Random(System.currentTimeMillis());

		// Question data exists only for modes with their own question sets, so the aggregate AMODE
		// and the NONE placeholder are skipped.
		for (GameMode mode : GameMode.values()) {
			if (mode != GameMode.AMODE && mode != GameMode.NONE)
				GInfo.put(mode, new QuestionsInfo());

		}

		if (setupPlaceHolderAPI()) {
			consoleMessage("PlaceholderAPI was found - Enabling capabilities.");
			// Both placeholder flags are set only after the hook setup reports the plugin as
			// enabled.
			PlaceholderAPIEnabled = true;
		}

		if (setupMVdWPlaceHolderAPI()) {
			consoleMessage("PlaceholderMVdWAPI was found - Enabling capabilities.");
			MVdWPlaceholderAPIEnabled = true;
		}

		myExecutor = new OnCommand(this);

		setupCMI();

		// configManager is constructed here but loaded by reloading() further down; config fields
		// such as DataBaseType and UseScheduler are read only after that call.
		cmdManager = new CommandsHandler(this);
		configManager = new ConfigFile(this);
		utilManager = new Util(this);
		dailyRewardsManager = new DailyRewardsUtil(this);
		languageManager = new Language(this);
		qeManager = new QuestionEditing(this);
		rewardManager = new RewardUtil(this);
		scheduleManager = new ScheduleUtil(this);

		modes.put(GameMode.AMODE, new AllMode(this));
		modes.put(GameMode.DMODE, new DecodeMode(this));
		modes.put(GameMode.FMODE, new FlashMode(this));
		modes.put(GameMode.MMODE, new MathMode(this));
		modes.put(GameMode.QMODE, new QuestionMode(this));
		modes.put(GameMode.CMODE, new CustomMode(this));
		modes.put(GameMode.HMODE, new HangManMode(this));
		modes.put(GameMode.EMODE, new EatMode(this));
		modes.put(GameMode.BMODE, new BreakMode(this));
		modes.put(GameMode.PMODE, new PlaceMode(this));
		modes.put(GameMode.KMODE, new KillMode(this));

		// GameModesUtil is created after the modes map is filled.
		GameModes = new GameModesUtil(this);
		FireworkManager = new FireWork(this);
		DBSignTopManager = new DataBaseTopList(this);
		getCommand("tryme").setExecutor(getCMDManager());
		getCommand("tryme").setTabCompleter(new TabComplete(this));

		getCommand("answ").setExecutor(myExecutor);
		getCommand("answer").setExecutor(myExecutor);

		ConsoleCommandSender console = getServer().getConsoleSender();
		PluginDescriptionFile pdffile = this.getDescription();
		console.sendMessage(ChatColor.DARK_AQUA + "[TryMe] Version " + pdffile.getVersion() + " has been enabled");

		new YmlMaker(this, "Questions.yml").saveDefaultConfig();
		new YmlMaker(this, "Custom.yml").saveDefaultConfig();
		new YmlMaker(this, "Decode.yml").saveDefaultConfig();
		new YmlMaker(this, "HangMan.yml").saveDefaultConfig();
		new YmlMaker(this, "Flash.yml").saveDefaultConfig();
		new YmlMaker(this, "Eat.yml").saveDefaultConfig();
		new YmlMaker(this, "Break.yml").saveDefaultConfig();
		new YmlMaker(this, "Place.yml").saveDefaultConfig();
		new YmlMaker(this, "Math.yml").saveDefaultConfig();
		new YmlMaker(this, "Kill.yml").saveDefaultConfig();
		new YmlMaker(this, "Questions.yml").saveDefaultConfig();
		new YmlMaker(this, "Rewards.yml").saveDefaultConfig();
		new YmlMaker(this, "Schedule.yml").saveDefaultConfig();
		new YmlMaker(this, "Signs.yml").saveDefaultConfig();

		// On failure only a console message is sent and useVaultEcon cleared; economy may still be
		// null, which SetMoney tolerates.
		if (!setupEconomy()) {
			console.sendMessage(ChatColor.RED + "[TryMe] Vault not found - Disabling economy capabilities.");
			useVaultEcon = false;
		} else {
			console.sendMessage(ChatColor.DARK_AQUA + "[TryMe] Vault was found - Enabling economy capabilities.");
		}

		// PermissionsEx and Vault permissions can both be enabled at once; checkPermission then
		// uses PermissionsEx alone.
		if (getServer().getPluginManager().getPlugin("PermissionsEx") != null) {
			pexPermissions = PermissionsEx.getPermissionManager();
			usePermissions = true;
		}

		RegisteredServiceProvider<Permission> permissionProvider = getServer().getServicesManager().getRegistration(Permission.class);
		if (permissionProvider != null) {
			vaultPermissions = permissionProvider.getProvider();
			useVaultPermissions = true;
		}

		// Must run before the config flags below are read, since they decide the Herochat
		// listener, database type, schedulers and startup command.
		configManager.reloading();

		PluginManager pm = getServer().getPluginManager();

		pm.registerEvents(new PlayerListener(this), this);
		pm.registerEvents(new EModeListener(this), this);
		pm.registerEvents(new BModeListener(this), this);
		pm.registerEvents(new PModeListener(this), this);
		pm.registerEvents(new KModeListener(this), this);

		// Detection has to precede the HerochatPresent check on the next line, otherwise the
		// listener would never register.
		CheckHerochat();

		if (this.configManager.UseHeroChatChanel && HerochatPresent) {
			pm.registerEvents(new HeroChatEvent(this), this);
		}

		// The comparison ignores case, so "MySQL" selects MySQL, while any other value, such as
		// "sqlite" or an unknown type, falls back to SQLite; the console line after it echoes the
		// configured string either way.
		if (this.configManager.DataBaseType.equalsIgnoreCase("mysql")) {
			this.getConfigManager().startMysql();
		} else {
			this.getConfigManager().startSqlite();
		}

		console.sendMessage(ChatColor.DARK_AQUA + "[TryMe] Connected to " + this.configManager.DataBaseType);

		// Flags info as scheduled before starting the schedule loop.
		if (configManager.UseScheduler) {
			info.setScheduler(true);
			scheduleManager.scheduler();
		}

		if (configManager.DailyScheduler) {
			getDailyRewardManager().rewardscheduler();
		}

		CheckmcMMO();

		CheckMineVerse();

		CheckFactionChat();

		// The configured command runs as the console, so it is not limited by player permissions.
		if (this.configManager.EnableOnStartup) {
			Bukkit.dispatchCommand(console, this.getConfigManager().CommandToPerform);
		}

		// Refreshes holograms for every GameMode value, including AMODE and NONE.
		for (GameMode one : GameMode.values()) {
			getHologramManager().holoUpdate(one);
		}

	}

	/**
	 * Closes the database connections first, then cancels running games through the game mode
	 * manager.
	 */
	public void onDisable() {
		getDao().closeConnections();
		getGameModeManager().cancel();
		getServer().getConsoleSender().sendMessage(ChatColor.DARK_AQUA + "[TryMe] disabled");
	}

	public void CheckMineVerse() {

		if (Bukkit.getPluginManager().getPlugin("MineverseChat") != null) {
			MineverseChatPresent = true;
			getServer().getConsoleSender().sendMessage(ChatColor.DARK_AQUA + "[TryMe] MineverseChat was found - Enabling capabilities.");
		} else {
			MineverseChatPresent = false;
		}

	}

	public void CheckmcMMO() {

		if (Bukkit.getPluginManager().getPlugin("mcMMO") != null) {
			mcMMOPresent = true;
			getServer().getConsoleSender().sendMessage(ChatColor.DARK_AQUA + "[TryMe] mcMMO was found - Enabling capabilities.");
		} else {
			mcMMOPresent = false;
		}

	}

	/**
	 * The Class.forName probe distinguishes FactionChat builds by whether they ship
	 * FactionChatAPI; the result only affects oldFactionChat.
	 */
	public void CheckFactionChat() {

		if (Bukkit.getPluginManager().getPlugin("FactionChat") != null) {
			FactionChatPresent = true;
			try {
				Class.forName("nz.co.lolnet.james137137.FactionChat.FactionChatAPI");
			} catch (ClassNotFoundException ex) {
				oldFactionChat = false;
			}

			getServer().getConsoleSender().sendMessage(ChatColor.DARK_AQUA + "[TryMe] FactionChat was found - Enabling capabilities.");
		} else {
			FactionChatPresent = false;
		}

	}

	public void CheckHerochat() {

		if (Bukkit.getPluginManager().getPlugin("Herochat") != null) {
			HerochatPresent = true;
			getServer().getConsoleSender().sendMessage(ChatColor.DARK_AQUA + "[TryMe] Herochat was found - Enabling capabilities.");
		} else {
			HerochatPresent = false;
		}

	}

	/**
	 * Returns true only when Vault is installed, an Economy service is registered and its provider
	 * is non-null; each missing step yields false.
	 */
	private boolean setupEconomy() {
		if (getServer().getPluginManager().getPlugin("Vault") == null)
			return false;

		RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);

		if (rsp == null)
			return false;

		economy = rsp.getProvider();

		if (economy != null)
			return true;
		return false;
	}

	/**
	 * Its only effect is setting CMIPresent and logging; the return value is always false and
	 * onEnable ignores it.
	 */
	private boolean setupCMI() {

		if (Bukkit.getPluginManager().getPlugin("CMI") != null) {
			CMIPresent = true;
			getServer().getConsoleSender().sendMessage(ChatColor.DARK_AQUA + "[TryMe] CMI was found - Enabling capabilities.");
		} else {
			CMIPresent = false;
		}

		return false;
	}

	/**
	 * Deposits the amount into the player's Vault account by name, adding to the balance; does
	 * nothing when no economy was found.
	 */
	public void SetMoney(Player player, double amount) {
		if (economy == null)
			return;
		economy.depositPlayer(player.getName(), amount);
	}

	/**
	 * PermissionsEx decides alone when it is present; otherwise Vault is used if its provider is
	 * enabled. A denial sends the no-permission message, and when neither system is usable the
	 * player gets the NoPexOrVault error and the check returns false.
	 */
	public boolean checkPermission(String permission, Player sender) {

		if (usePermissions) {
			if (pexPermissions.has(sender, permission)) {
				return true;
			} else {
				LC.info_NoPermission.sendMessage(sender);
				return false;
			}
		}

		if (useVaultPermissions && vaultPermissions.isEnabled()) {
			if (vaultPermissions.playerHas(sender.getWorld(), sender.getName(), permission)) {
				return true;
			} else {
				LC.info_NoPermission.sendMessage(sender);
				return false;
			}
		}

		TLC.info_error_NoPexOrVault.sendMessage(sender);
		return false;

	}

	public void consoleMessage(String message) {
		Bukkit.getConsoleSender().sendMessage(ChatColor.DARK_AQUA + "[Tryme] " + message);
	}

	public DataBaseDAO getDao() {
		return dao;
	}

	public void setDao(DataBaseDAO dao) {
		this.dao = dao;
	}

	/**
	 * Null or empty messages are dropped; any recipient that is not a Player is cast to
	 * CommandSender, so other object types throw ClassCastException.
	 */
	public void sendMessage(Object p, String message) {
		if (message == null || message.isEmpty()) {
			return;
		}
		if (p instanceof Player) {
			((Player) p).sendMessage(CMIChatColor.translate(message));
		} else {
			((CommandSender) p).sendMessage(CMIChatColor.translate(message));
		}
	}

	/**
	 * A String command is forwarded to the String/Player overload; for any other object the
	 * language key uses its class simple name, e.g. an object of class Reload with line "done"
	 * gives "command.Reload.info.done". Empty lookups send nothing, and a null player is ignored.
	 */
	public void sendMessage(Object command, Player p, String line, Object... vars) {
		if (command instanceof String) {
			sendMessage((String) command, p, line, vars);
		} else {
			if (p != null) {
				String msg = getLM().getMessage("command." + command.getClass().getSimpleName() + ".info." + line, vars);
				if (!msg.isEmpty())
					p.sendMessage(msg);
			}
		}
	}

	/**
	 * Builds the key "command.<command>.info.<line>" and fills vars through the language manager;
	 * an empty result is not sent.
	 */
	public void sendMessage(String command, CommandSender p, String line, Object... vars) {
		if (p != null) {
			String msg = getLM().getMessage("command." + command + ".info." + line, vars);
			if (!msg.isEmpty())
				p.sendMessage(msg);
		}
	}

	public void sendMessage(String command, Player p, String line, Object... vars) {
		if (p != null) {
			String msg = getLM().getMessage("command." + command + ".info." + line, vars);
			if (!msg.isEmpty())
				p.sendMessage(msg);
		}
	}

	/**
	 * Delegates with the object's class simple name as the command part of the key.
	 */
	public void sendMessage(Object command, CommandSender p, String line, Object... vars) {
		sendMessage(command.getClass().getSimpleName(), p, line, vars);
	}

	public boolean isCMIPresent() {
		return CMIPresent;
	}

	private boolean PlaceholderAPIEnabled = false;
	private boolean MVdWPlaceholderAPIEnabled = false;
	private Placeholder placeholderManager;

	/**
	 * Created on first request and reused afterwards.
	 */
	public Placeholder getPlaceholderAPIManager() {
		if (placeholderManager == null)
			placeholderManager = new Placeholder(this);
		return placeholderManager;
	}

	public boolean isPlaceholderAPIEnabled() {
		return PlaceholderAPIEnabled;
	}

	public boolean isMVdWPlaceholderAPIEnabled() {
		return MVdWPlaceholderAPIEnabled;
	}

	/**
	 * Returns true whenever PlaceholderAPI is enabled, even if register() fails; only the "hooked"
	 * console note depends on registration.
	 */
	private boolean setupPlaceHolderAPI() {
		if (!getServer().getPluginManager().isPluginEnabled("PlaceholderAPI")) {
			return false;
		}
		if (new PlaceholderAPIHook(this).register()) {
			consoleMessage("PlaceholderAPI hooked.");
		}
		return true;
	}

	/**
	 * Constructing the hook is its only setup step; true is returned as soon as MVdWPlaceholderAPI
	 * is enabled.
	 */
	private boolean setupMVdWPlaceHolderAPI() {
		if (!getServer().getPluginManager().isPluginEnabled("MVdWPlaceholderAPI")) {
			return false;
		}
		new MVdWPlaceholderAPIHook(this);
		consoleMessage("MVdWPlaceholderAPI hooked.");
		return true;
	}

	// Asks SpigotMC whether access to this resource is still allowed; a "false" answer stops loading
	private static void loadConfig0() {
		// Connect and read timeouts are 1000 ms each and only the first response line is compared;
		// any IOException, including a timeout or no network, is swallowed so loading continues,
		// while the RuntimeException is not an IOException and propagates to onEnable.
		try {

			URL url = new URL("https://api.spigotmc.org/legacy/premium.php?user_id=%%__USER__%%&resource_id=%%__RESOURCE__%%&nonce=9379992");
			URLConnection uc = url.openConnection();

			uc.setConnectTimeout(1000);
			uc.setReadTimeout(1000);
			((HttpURLConnection) uc).setInstanceFollowRedirects(true);

			BufferedReader bf = new BufferedReader(new InputStreamReader(uc.getInputStream()));

			if ("false".equals(bf.readLine())) {
				throw new RuntimeException("Access to this plugin has been disabled! Please contact the author!");
			}

		} catch (IOException ex) {
		}
	}

}
