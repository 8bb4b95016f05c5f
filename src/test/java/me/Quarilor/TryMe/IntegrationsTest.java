/*
 * Tests of signs, holograms, placeholders and chat channels, each run with the plug-ins named in
 * its own list and its own config values. stop shuts the server down after every test, and win
 * runs one qmode round that the given player must win.
 */
package me.Quarilor.TryMe;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import me.Quarilor.TryMe.Constructors.GameMode;
import me.Quarilor.TryMe.Constructors.SubStats;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Leaderboard signs, holograms, placeholders and chat integrations; each test starts its own server. */
class IntegrationsTest extends ServerTestBase {

	/**
	 * The full plug-in list; restart("Vault") later leaves CMI out to see the hologram commands
	 * refuse.
	 */
	static final String ALL = "Vault,CMI,PlaceholderAPI,MVdWPlaceholderAPI,Herochat,mcMMO,FactionChat";

	@AfterEach
	void stop() {
		server.stop();
	}

	static void win(String player) {
		run("tryme qmode");
		run(player + ": " + answer(), "tick 2");
		expect(player + " wins after");
	}

	@Test
	void leaderboardSign() throws Exception {
		start(ALL);
		// Sign text is split on "|" into [tryme], mode, table and order; Bob lacks tryme.signs and
		// is refused.
		run("join Alex", "join Bob", "Bob sign 1 64 1 [tryme]|qmode|answers|desc");
		expect("[Bob] You dont have permission to create signs like this!");
		run("perm Alex tryme.signs");
		// Each row breaks one part: the mode amode, the table most, the order up.
		for (String wrong : new String[] { "amode|answers|desc", "qmode|most|desc", "qmode|answers|up" }) {
			run("Alex sign 1 64 1 [tryme]|" + wrong);
			expect("[Alex] Incorrect variables.");
		}
		win("Bob");
		// Table Answers in mixed case is accepted, and the sign shows Bob's one answer.
		run("Alex sign 1 64 1 [tryme]|qmode|Answers|desc", "tick 1");
		expect("[Alex] Sign was successfully created!");
		expect("sign world 1 64 1: 1.Bob: 1|||");
		win("Alex");
		win("Alex");
		// Two wins put Alex above Bob, highest first as desc asks.
		expect("sign world 1 64 1: 1.Alex: 2|2.Bob: 1||");
		// the world keeps the sign block; the stand-in world does not, so it is placed again
		server.stop();
		File signs = new File(dir, "plugins/TryMe/Signs.yml");
		// Writing Answers back into Signs.yml checks that the saved table is read ignoring case
		// after restart.
		Files.writeString(signs.toPath(), Files.readString(signs.toPath()).replace(";answers;", ";Answers;"));
		restart(ALL);
		run("join Alex", "Alex place OAK_SIGN 1 64 1", "tryme signupdate qmode");
		expect("Signs were updated!");
		expect("sign world 1 64 1: 1.Alex: 2|2.Bob: 1||");
		// fmode is refused on a sign here, like amode above.
		run("perm Alex tryme.signs", "Alex sign 1 64 1 [tryme]|fmode|answers|desc");
		expect("[Alex] Incorrect variables.");
		// Breaking the sign removes it, so signupdate has no sign left to update.
		run("Alex break OAK_SIGN 1 64 1", "tryme signupdate qmode");
		expect("[Alex] Sign deleted!");
		expectNot("Signs were updated!");
	}

	@Test
	void hologram() throws Exception {
		start(ALL);
		run("join Alex", "op Alex");
		win("Alex");
		run("Alex: /tryme holocreate qmode answers desc 5");
		expect("[Alex] Hologram was successfully created!");
		expect(": 1. Alex: 1 (");
		win("Alex");
		expect(": 1. Alex: 2 (");
		server.stop();
		restart(ALL);
		run("join Alex", "op Alex", "tryme holoupdate qmode");
		expect("Holograms were updated!");
		expect(": 1. Alex: 2 (");
		// one made after the restart is saved with the loaded one
		run("Alex: /tryme holocreate qmode besttime asc 3");
		expect("[Alex] Hologram was successfully created!");
		assertEquals(2, YamlConfiguration.loadConfiguration(new File(dir, "plugins/TryMe/Holograms.yml")).getStringList("Holograms").size());
		server.stop();
		restart("Vault");
		run("join Alex", "op Alex", "Alex: /tryme holocreate qmode answers desc 5", "tryme holoupdate qmode");
		// Without CMI both holocreate and holoupdate refuse, the player seeing the message after a
		// prefix and the console without one.
		assertEquals(2, server.output().stream().filter(l -> l.endsWith("] This feature requires CMI") || l.equals("This feature requires CMI")).count());
	}

	@Test
	void placeholders() throws Exception {
		start(ALL);
		run("join Alex");
		win("Alex");
		// The six placeholder values are split on "|"; remaining time keeps falling, so it is
		// checked by range, and the rest by value against Alex's stored QMODE stats.
		run("tryme qmode", "papi Alex %tryme_current%|%tryme_remainingtime%|%tryme_user_answers%|%tryme_user_qmode_answers%|%tryme_user_q_best%|%tryme_user_qmode_average%");
		SubStats s = TryMe.getInstance().getPlayerManager().getTPlayer(Bukkit.getPlayer("Alex")).getStats().get(GameMode.QMODE);
		String[] v = server.output().stream().filter(l -> l.startsWith(question() + "|")).findFirst().get().split("\\|");
		assertEquals(List.of(question(), "1", "1", "" + s.getBest(), "" + s.getTime()), List.of(v[0], v[2], v[3], v[4], v[5]));
		double left = Double.parseDouble(v[1]);
		assertTrue(left > 20 && left <= 30, v[1]);
		run("mvdw Alex {tryme_current}|{tryme_user_answers}|{tryme_user_qmode_answers}|{tryme_user_qmode_best}");
		expect(question() + "|1|1|" + s.getBest());
		run("tryme stop", "papi Alex [%tryme_current%]", "mvdw Alex [{tryme_remainingtime}]");
		// After stop both placeholder kinds give empty text, seen as two "[]" lines.
		assertEquals(2, server.output().stream().filter("[]"::equals).count());
	}

	@Test
	void herochatChannel() throws Exception {
		// Only Alex, in the Quiz channel matched ignoring case and outside the nether, sees the
		// question and can win.
		start(ALL, "Chat.UseHeroChatChanel", true, "Chat.HeroChatChanel", "Quiz", "Answer.DisabledWorlds", List.of("nether"));
		run("join Alex", "join Bob", "join Cid", "herochat Alex quiz", "herochat Cid Quiz", "herochat Bob Global", "Cid tp nether", "tryme qmode");
		expect("[Alex] [TryMe] " + question());
		expectNot("[Bob] [TryMe]");
		String a = answer();
		// Bob is in another channel and Cid is in a disabled world, so neither answer wins.
		run("Bob: " + a, "Cid: " + a, "tick 2");
		expectNot("wins after");
		run("Alex: " + a, "tick 2");
		expect("[Alex] [TryMe] Alex wins after");
	}

	@Test
	void partyFactionChatAndDisabledWorldCannotAnswer() throws Exception {
		start(ALL, "Answer.DisabledWorlds", List.of("nether"));
		// Alex's party chat, Bob's admin chat and Cid's faction chat each block answering; Dan in
		// the nether gets no question.
		run("join Alex", "join Bob", "join Cid", "join Dan", "mcmmo Alex party", "mcmmo Bob admin", "factionchat Cid FACTION", "Dan tp nether", "tryme qmode");
		expectNot("[Dan] [TryMe]");
		String a = answer();
		run("Alex: " + a, "Bob: " + a, "Cid: " + a, "Dan: " + a, "tick 2");
		expectNot("wins after");
		for (String p : new String[] { "Alex", "Bob", "Cid" })
			expect("[" + p + "] Sorry, cannot answer while in chat mode!");
		// Leaving party chat lets the same answer win.
		run("mcmmo Alex off", "Alex: " + a, "tick 2");
		expect("Alex wins after");
	}

	/** Another plug-in's chat listener at normal priority that cancels every message. */
	public static class Mute implements Listener {
		@EventHandler
		public void onChat(AsyncPlayerChatEvent e) {
			e.setCancelled(true);
		}
	}

	@Test
	void lowPriorityTakesAnswersBeforeOtherListeners() throws Exception {
		// With LowPriority the answer is taken before Mute cancels the message; with it off the
		// cancelled message never counts.
		start(ALL, "Answer.LowPriority", true);
		Bukkit.getPluginManager().registerEvents(new Mute(), TryMe.getInstance());
		run("join Alex");
		win("Alex");
		reload("Answer.LowPriority", false);
		run("tryme qmode");
		run("Alex: " + answer(), "tick 2");
		expectNot("wins after");
	}
}
