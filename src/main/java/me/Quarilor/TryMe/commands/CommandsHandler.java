/*
 * Dispatches /tryme sub-commands. Each Cmd is registered under its lowercased class name;
 * onCommand looks up the first word, checks tryme.command.<name>, checks the argument count
 * against the CAnnotation on perform and then calls perform. Help and usage lines are built from
 * the same annotation, so every registered Cmd needs it.
 */
package me.Quarilor.TryMe.commands;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import me.Quarilor.TryMe.Locale.TLC;
import me.Quarilor.TryMe.TryMe;
import me.Quarilor.TryMe.commands.list.add;
import me.Quarilor.TryMe.commands.list.amode;
import me.Quarilor.TryMe.commands.list.bmode;
import me.Quarilor.TryMe.commands.list.cmode;
import me.Quarilor.TryMe.commands.list.delete;
import me.Quarilor.TryMe.commands.list.dmode;
import me.Quarilor.TryMe.commands.list.edit;
import me.Quarilor.TryMe.commands.list.emode;
import me.Quarilor.TryMe.commands.list.fmode;
import me.Quarilor.TryMe.commands.list.hmode;
import me.Quarilor.TryMe.commands.list.holocreate;
import me.Quarilor.TryMe.commands.list.holoupdate;
import me.Quarilor.TryMe.commands.list.info;
import me.Quarilor.TryMe.commands.list.kmode;
import me.Quarilor.TryMe.commands.list.mmode;
import me.Quarilor.TryMe.commands.list.next;
import me.Quarilor.TryMe.commands.list.pmode;
import me.Quarilor.TryMe.commands.list.qmode;
import me.Quarilor.TryMe.commands.list.reload;
import me.Quarilor.TryMe.commands.list.signupdate;
import me.Quarilor.TryMe.commands.list.startsc;
import me.Quarilor.TryMe.commands.list.stats;
import me.Quarilor.TryMe.commands.list.stop;
import me.Quarilor.TryMe.commands.list.stopsc;
import me.Quarilor.TryMe.commands.list.toggle;
import me.Quarilor.TryMe.commands.list.top;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandsHandler implements CommandExecutor {

	private TryMe plugin;
	/**
	 * Keys are lowercase simple class names such as "qmode", kept in registration order for the
	 * help list.
	 */
	private Map<String, Cmd> commands = new LinkedHashMap<String, Cmd>();

	public CommandsHandler(TryMe plugin) {
		this.plugin = plugin;
		// Listing a class here registers it; two classes with the same lowercased name leave only
		// the later one.
		for (Cmd one : new Cmd[] { new add(), new amode(), new bmode(), new cmode(), new delete(), new dmode(), new edit(), new emode(), new fmode(),
				new hmode(), new holocreate(), new holoupdate(), new info(), new kmode(), new mmode(), new next(), new pmode(), new qmode(), new reload(),
				new signupdate(), new startsc(), new stats(), new stop(), new stopsc(), new toggle(), new top() })
			commands.put(one.getClass().getSimpleName().toLowerCase(), one);
	}

	public Map<String, Cmd> getAllCommands() {
		return commands;
	}

	public static CAnnotation getAnnotation(Cmd cmd) {
		try {
			// getMethod finds only a public perform with exactly these parameter types, and the
			// annotation is read from the runtime class, so it must sit on the implementing
			// method.
			return cmd.getClass().getMethod("perform", TryMe.class, CommandSender.class, String[].class).getAnnotation(CAnnotation.class);
		} catch (NoSuchMethodException e) {
			return null;
		}
	}

	/**
	 * The sub-commands this sender has the permission tryme.command.<name> for.
	 */
	public Map<String, Cmd> GetCommands(CommandSender sender) {
		Map<String, Cmd> map = new LinkedHashMap<String, Cmd>();
		for (Map.Entry<String, Cmd> one : commands.entrySet()) {
			if (plugin.getUtilManager().hasPermission(sender, "tryme.command." + one.getKey(), false))
				map.put(one.getKey(), one.getValue());
		}
		return map;
	}

	private String getUsage(String name) {
		CAnnotation an = getAnnotation(commands.get(name));
		// Example: name top with args "[mode]" and info "Shows the top" gives "&6/tryme top
		// &3[mode] &7- Shows the top"; empty args drop the middle part.
		return "&6/tryme " + name + (an.args().isEmpty() ? "" : " &3" + an.args()) + " &7- " + an.info();
	}

	public boolean sendUsage(CommandSender sender, String cmdName) {
		// False for an unknown name, so callers can tell that nothing was sent.
		if (!commands.containsKey(cmdName.toLowerCase()))
			return false;
		plugin.sendMessage(sender, "&3Usage: " + getUsage(cmdName.toLowerCase()));
		return true;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		Cmd cmd = args.length == 0 ? null : commands.get(args[0].toLowerCase());

		// No or an unknown sub-command: the help with every sub-command this sender may use.
		if (cmd == null) {
			for (String one : GetCommands(sender).keySet())
				plugin.sendMessage(sender, getUsage(one));
			return true;
		}

		String name = args[0].toLowerCase();
		// Without the permission the command ends here, returning true so Bukkit adds no usage
		// message of its own.
		if (!plugin.getUtilManager().hasPermission(sender, "tryme.command." + name, true))
			return true;

		// The allowed counts of arguments after the sub-command; 666 means players only.
		String[] rest = Arrays.copyOfRange(args, 1, args.length);
		boolean valid = false;
		// Example: regVar {0, 2} lets a player type "/tryme qmode" or "/tryme qmode -c General"
		// but not one extra word; a 666 anywhere in the list ends the command, even after a match.
		for (int one : sender instanceof Player ? getAnnotation(cmd).regVar() : getAnnotation(cmd).consoleVar()) {
			if (one == 666) {
				TLC.edit_InGame.sendMessage(sender);
				return true;
			}
			if (one == rest.length)
				valid = true;
		}

		// A wrong count and a false from perform both end in the usage line, and perform only runs
		// with a listed count.
		if (!valid || !cmd.perform(plugin, sender, rest))
			sendUsage(sender, name);
		return true;
	}
}
