package me.Quarilor.TryMe;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.AfterAll;

import standin.StandInServer;

/**
 * Starts the stand-in server with TryMe (target/classes) in a new folder; each test class runs in
 * a JVM of its own.
 */
abstract class ServerTestBase {

	static StandInServer server;
	static File dir;

	/** config holds path/value pairs written into config.yml before the start. */
	static void start(String standIns, Object... config) throws Exception {
		dir = Files.createTempDirectory("tryme").toFile();
		new File(dir, "plugins/TryMe").mkdirs();
		config("Cheats.MinAnswerTime", 0);
		config(config);
		restart(standIns);
	}

	/** Sets path/value pairs in config.yml. */
	static void config(Object... config) throws IOException {
		File f = new File(dir, "plugins/TryMe/config.yml");
		YamlConfiguration c = YamlConfiguration.loadConfiguration(f);
		for (int i = 0; i < config.length; i += 2)
			c.set((String) config[i], config[i + 1]);
		c.save(f);
	}

	/** Sets path/value pairs in config.yml and lets the running plug-in read them again. */
	static void reload(Object... config) throws IOException {
		config(config);
		run("tryme reload");
	}

	static void restart(String standIns) {
		server = StandInServer.start(dir, standIns, new File("target/classes"));
	}

	@AfterAll
	static void stopServer() {
		server.stop();
	}

	static void run(String... lines) {
		server.clearOutput();
		for (String line : lines)
			server.run(line);
	}

	static void expect(String text) {
		assertTrue(server.waitFor(text, 5000), () -> "missing \"" + text + "\" in:\n" + String.join("\n", server.output()));
	}

	static void expectNot(String text) {
		assertFalse(server.output().stream().anyMatch(l -> l.contains(text)), () -> "unexpected \"" + text + "\" in:\n" + String.join("\n", server.output()));
	}

	/** The question text without colours, as the players see it. */
	static String question() {
		return TryMe.getInstance().getInfo().getQuestion().getQuestion().replaceAll("§.|&.", "");
	}

	static String answer() {
		return TryMe.getInstance().getInfo().getQuestion().getAnswer().getStringAnswer();
	}
}
