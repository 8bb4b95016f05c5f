/*
 * End-to-end tests of the stats, top, info, next, stop, add, edit, delete, toggle and tab
 * commands. setUp starts one server for the class with Alex as operator and Bob, and keeps the
 * output of an info call after a refused start; each test begins with tryme stop so no round
 * carries over.
 */
package me.Quarilor.TryMe;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import me.Quarilor.TryMe.Constructors.GameMode;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Stats, top list, info/next/stop, the question editor, toggle and tab completion. */
class CommandsTest extends ServerTestBase {

	/**
	 * Output from setUp, checked later by infoNextAndStop.
	 */
	static List<String> refused;

	@BeforeAll
	static void setUp() throws Exception {
		start("");
		// info after a refused start, before any round
		run("join Alex", "op Alex", "join Bob", "tryme qmode -c Nope", "tryme info");
		refused = server.output();
	}

	@BeforeEach
	void stopGame() {
		run("tryme stop");
	}

	static String questionsFile() throws Exception {
		// The file the question editor writes, read to check its changes on disk.
		return Files.readString(new File(dir, "plugins/TryMe/Questions.yml").toPath());
	}

	@Test
	void statsAndTopListAfterWinsInTwoModes() {
		run("join Sam", "tryme qmode");
		run("Sam: " + answer(), "tick 2");
		run("tryme fmode");
		run("Sam: " + answer(), "tick 2");
		expect("Sam wins after");
		run("Sam: /tryme stats");
		expect("[Sam] -------- ======== Sam stats ======== --------");
		expect("[Sam] Quest: 1 answers");
		expect("[Sam] Flash: 1 answers");
		run("tryme stats Nobody");
		expect("Can't find that player!");
		// Without -f and -o, top sorts by answers in DESC, as the header shows.
		run("tryme top qmode");
		expect("Top 10 players in qmode mode, ordered by answers in DESC!");
		expect("1. Sam: 1 Average time");
		run("tryme top fmode -f average -o asc");
		expect("ordered by average time in ASC!");
		run("tryme top nosuch");
		expect("Cant find game mode.");
	}

	@Test
	void infoNextAndStop() {
		// The start with the unknown category Nope left no questions, so info shows 0.
		assertTrue(refused.stream().anyMatch(l -> l.contains("Total Questions: 0")), refused::toString);
		run("tryme info");
		expect("Not running");
		// With no round running, next prints the kmode usage line, which the test pins.
		run("tryme next");
		expect("Usage: /tryme kmode (-c KCat) (-r RCat)");
		run("tryme qmode -c General");
		String answer = answer();
		run("Alex: /tryme info");
		expect("[Alex] Total Questions: 2");
		expect("[Alex] - " + answer);
		// With only the info permission Bob sees the question but none of the "- " answer lines
		// Alex gets.
		run("perm Bob tryme.command.info", "Bob: /tryme info");
		expect("[Bob] Question: ");
		expectNot("[Bob] - ");
		Object before = TryMe.getInstance().getInfo().getQuestion();
		run("tryme next");
		expect("[Bob] [TryMe] You have");
		assertNotEquals(before, TryMe.getInstance().getInfo().getQuestion());
		run("tryme stop");
		expect("Plugin has been stopped!");
		assertEquals(GameMode.NONE, TryMe.getInstance().getInfo().getGameType());
		// 1300 ticks pass and no new question is announced after stop.
		run("tick 1300");
		expectNot("You have");
	}

	@Test
	void questionEditorAddsEditsAndDeletes() throws Exception {
		// Fresh is a new category: the editor warns it is unknown yet saves the question under it,
		// with two and 2 as answers and -q ending input.
		run("Alex: /tryme add Fresh sum", "Alex: What is one and one?", "Alex: two", "Alex: 2", "Alex: -q");
		expect("[Alex] Cant find any category you defined. Posible: General");
		expect("[Alex] Question and answers were added successfully with name of: sum");
		assertTrue(questionsFile().contains("What is one and one?"));
		run("tryme qmode -c Fresh");
		run("Bob: 2", "tick 2");
		expect("Bob wins after");
		// Category and name differ from the saved ones only in case, and still count as existing.
		run("Alex: /tryme add fresh SUM");
		expect("[Alex] Name already exists.");
		run("Alex: /tryme edit Fresh sum", "Alex: What is 1+1?");
		expect("[Alex] OldQuestion: What is one and one?");
		expect("[Alex] Question was successfully changed: What is 1+1?");
		assertTrue(questionsFile().contains("What is 1+1?"));
		// Quitting with no text or answers fails the add.
		run("Alex: /tryme add Fresh empty", "Alex: -q");
		expect("Failed to add new question");
		run("tryme delete Fresh nosuch");
		expect("This question does not exist.");
		run("tryme delete Fresh sum");
		expect("Deleted.");
		assertFalse(questionsFile().contains("What is 1+1?"));
	}

	@Test
	void toggleHidesAndShowsQuestions() {
		run("Bob: /tryme toggle");
		expect("[Bob] Questions are invisible now");
		run("tryme qmode");
		expect("[Alex] [TryMe] You have");
		expectNot("[Bob] [TryMe]");
		run("Bob: /tryme toggle Alex");
		expect("[Bob] You don't have permission to do that!");
		run("Alex: /tryme toggle Bob");
		expect("Questions are visible now");
		run("tryme next");
		expect("[Bob] [TryMe] You have");
	}

	@Test
	void tabCompletion() {
		// The first argument lists online players before the sub-command names.
		run("tab Alex tryme ");
		expect("tab: Alex, Bob, ");
		expect(", add, amode, bmode, ");
		run("tab Alex tryme qmode -c ");
		expect("General");
		// top completes only mode commands, alphabetical, without amode.
		run("tab console tryme top ");
		expect("tab: bmode, cmode, dmode, emode, fmode, hmode, kmode, mmode, pmode, qmode");
		run("tab console tryme top qmode -f ");
		expect("tab: answers, average, besttime");
		run("tab console tryme cmode -c ");
		expect("tab: Server");
		// Easy must appear once, not repeated.
		run("tab console tryme amode -c ");
		expect("Easy");
		expectNot("Easy, Easy");
	}
}
