/*
 * Checks startup and console behaviour on one server, started once for the whole class with no
 * permission or economy plug-in. The tests cover the files and locale it writes, help and usage
 * replies, refused commands, reload, the join version check and checkPermission. Files and config
 * changed by one test stay for the tests that run after it.
 */
package me.Quarilor.TryMe;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Start, command help and checks, reload, version check and checkPermission. */
class StartTest extends ServerTestBase {

	static File data;
	static List<String> started;

	@BeforeAll
	static void setUp() throws Exception {
		start("");
		// The startup lines are read here, before any run() call clears the server output.
		started = server.output();
		data = new File(dir, "plugins/TryMe");
	}

	@Test
	void startWritesItsFilesAndAnswers() {
		assertTrue(started.contains("[TryMe] Version 1.0 has been enabled"), started::toString);
		assertTrue(started.contains("[TryMe] Connected to sqlite"), started::toString);
		assertFalse(started.stream().anyMatch(l -> l.contains("Missing locale")), started::toString);
		for (String f : new String[] { "config.yml", "Locale_EN.yml", "Questions.yml", "Custom.yml", "Decode.yml", "HangMan.yml", "Flash.yml", "Eat.yml", "Break.yml", "Place.yml", "Math.yml", "Kill.yml", "Rewards.yml", "Schedule.yml", "Signs.yml", "Tryme.sqlite.db" })
			assertTrue(new File(data, f).isFile(), f);
		YamlConfiguration locale = YamlConfiguration.loadConfiguration(new File(data, "Locale_EN.yml"));
		assertEquals("&2Question mode started!", locale.getString("modes.Qmode.Started"));
		assertEquals("&eConfiguration files was reloaded", locale.getString("command.reload.info.response"));
		run("tryme");
		expect("/tryme qmode (-c QCat) (-r RCat) - Question game mode");
		expectNot("Missing locale");
	}

	@Test
	void helpUsageAndRefusals() {
		run("join Bob", "tryme nosuch");
		expect("/tryme top [gamemode]");
		run("tryme stats a b c");
		expect("Usage: /tryme stats (playername) - Show players stats");
		run("tryme add General one", "tryme holocreate qmode answers asc 5");
		// Both editing commands refuse the console with the same line, so exactly two such lines
		// are expected.
		assertEquals(2, server.output().stream().filter(l -> l.equals("Sorry, it is only possible to edit questions in game.")).count());
		// Bob has been granted no permission, so reload is refused and its success line must not
		// appear.
		run("Bob: /tryme reload");
		expect("[Bob] You don't have permission to do that!");
		expectNot("reloaded");
		run("Bob: /tryme");
		expect("[Bob] /tryme stats (playername)");
		expectNot("[Bob] /tryme reload");
	}

	@Test
	void reloadReadsTheFilesAgain() throws Exception {
		// The reload below must pick up both the config change and the new Fresh category for the
		// asserts that follow.
		config("Answer.UseCommand", false);
		Files.writeString(new File(data, "Questions.yml").toPath(), "Fresh:\n  one:\n    Question: Reloaded?\n    Answers:\n    - yes\n");
		run("tryme reload");
		expect("Configuration files was reloaded");
		assertFalse(TryMe.getInstance().getConfigManager().UseCommandAnswer);
		run("join Alex", "tryme qmode -c Fresh");
		expect("[Alex] [TryMe] Reloaded?");
		run("tryme stop");
	}

	@Test
	void versionCheckOnJoinNeedsItsPermission() {
		run("join Carl");
		expectNot("VersionCheck");
		// Vera gets tryme.versioncheck before joining, so her join runs the check; Carl, without
		// it, triggered none.
		run("perm Vera tryme.versioncheck", "join Vera");
		expect("[CMIVersionChecker] VersionCheck Vera 3330 1.0");
	}

	@Test
	void checkPermissionAsksPermissionsEx() {
		run("join Dora");
		// With neither PermissionsEx nor Vault loaded, checkPermission refuses and also warns the
		// player.
		assertFalse(TryMe.getInstance().checkPermission("tryme.command.reload", Bukkit.getPlayer("Dora")));
		expect("[Dora] Neither PEX nor Vault found, TryMe will not work properly!");
		server.stop();
		// With PermissionsEx present, the op Otto passes, while Dora, lacking the node, is refused
		// with a message.
		restart("PermissionsEx");
		run("join Dora", "join Otto", "op Otto");
		assertTrue(TryMe.getInstance().checkPermission("tryme.command.reload", Bukkit.getPlayer("Otto")));
		assertFalse(TryMe.getInstance().checkPermission("tryme.command.reload", Bukkit.getPlayer("Dora")));
		expect("[Dora] You don't have permission to do that!");
	}
}
