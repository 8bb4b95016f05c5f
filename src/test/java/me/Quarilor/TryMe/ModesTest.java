/*
 * Tests each game mode's round, answering, rewards and feedback on one server with Vault and CMI
 * and 4 seconds per answer. Alex joins as operator and Bob as a plain player, each test begins
 * with tryme stop, and config values changed through reload are set back before a test ends.
 */
package me.Quarilor.TryMe;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import me.Quarilor.TryMe.Constructors.AnswerInterface;
import me.Quarilor.TryMe.Constructors.GameMode;

import org.bukkit.Bukkit;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The game modes, answering, rewards and round feedback. */
class ModesTest extends ServerTestBase {

	@BeforeAll
	static void setUp() throws Exception {
		start("Vault,CMI", "Game.TimeForAnswer", 4);
		run("join Alex", "op Alex", "join Bob");
	}

	static TryMe tm() {
		return TryMe.getInstance();
	}

	/** "2 x APPLE" answers as {"APPLE", "2"}. */
	static List<String[]> tasks() {
		List<String[]> list = new ArrayList<>();
		// Reads the running question's material answers, so a round must be started first.
		for (AnswerInterface a : tm().getInfo().getQuestion().getIAnswers()) {
			String[] s = a.getStringAnswer().split(" x ");
			// Both parts of the split are needed; a plain text answer with no " x " fails at s[1].
			list.add(new String[] { s[1], s[0] });
		}
		return list;
	}

	@BeforeEach
	void stopGame() {
		run("tryme stop");
	}

	@Test
	void questionModeFirstCorrectAnswerWinsOnce() {
		// Categories match ignoring case: nosuch fails, general finds General.
		run("tryme qmode -c nosuch");
		expect("Cant find any category you defined. Posible: General");
		run("tryme qmode -c general -r Coins");
		expect("[Bob] [TryMe] " + question());
		expect("You have 4 sec to answer!");
		String answer = answer();
		// Quinn joins after the question and answers in upper case, yet wins; Bob's later right
		// answer comes after the round is won.
		run("join Quinn", "Bob: not " + answer, "Quinn: " + answer.toUpperCase(), "tick 2", "Bob: " + answer, "tick 2");
		expect("Quinn wins after");
		expectNot("Bob wins");
	}

	@Test
	void flashModeTypesTheRandomStringWithItsCase() throws Exception {
		File flash = new File(dir, "plugins/TryMe/Flash.yml");
		// Adds a Five set of exactly 5 characters from ABCDEFGHJK with case kept, so the lowercase
		// copy must fail.
		Files.writeString(flash.toPath(), Files.readString(flash.toPath()) + "Five:\n  Min: 5\n  Max: 5\n  RandomCase: false\n  Schema: ABCDEFGHJK\n");
		reload();
		run("tryme fmode -c Five");
		String text = answer();
		assertEquals(5, text.length(), text);
		assertTrue(question().contains("Type \"" + text + "\" first to win!"), question());
		run("Alex: " + text.toLowerCase(), "tick 2");
		expectNot("wins after");
		run("Alex: " + text, "tick 2");
		expect("Alex wins after");
	}

	@Test
	void decodeModeScramblesTheWord() {
		run("tryme dmode");
		String word = answer();
		// The shown word must be a permutation of the answer: both sorted character arrays give
		// the same string.
		String shown = question().replaceAll(".*Decode (\\S+) first.*", "$1");
		char[] a = word.toCharArray(), b = shown.toCharArray();
		java.util.Arrays.sort(a);
		java.util.Arrays.sort(b);
		assertEquals(new String(a), new String(b), question());
		run("Bob: " + word, "tick 2");
		expect("Bob wins after");
	}

	@Test
	void mathModeAnswerIsTheEquationsValue() {
		run("tryme mmode -c Easy");
		String equation = question().replaceAll(".*Solve (\\S+) first.*", "$1");
		int value = 0, sign = 1;
		// Splits at + and -, keeping the signs as tokens, and adds each number with the last sign:
		// "3+4-2" gives 3, 7, then 5.
		for (String t : equation.split("(?=[+-])|(?<=[+-])"))
			if (t.equals("+") || t.equals("-"))
				sign = t.equals("+") ? 1 : -1;
			else
				value += sign * Integer.parseInt(t);
		assertEquals(String.valueOf(value), answer());
		run("Alex: " + value, "tick 2");
		expect("Alex wins after");
	}

	@Test
	void customModeRunsItsAnswerCommands() {
		run("tryme cmode");
		String answer = answer();
		run("Bob: " + answer, "tick 2");
		expect("Bob wins after");
		expect("[broadcast] [Server] Bob ");
	}

	@Test
	void hangManRevealsLettersAndTakesGuesses() throws Exception {
		// The round starts with 20 seconds; the value goes back to 4 right after.
		reload("Game.TimeForAnswer", 20);
		run("tryme hmode");
		String word = answer();
		String state = tm().getInfo().getQuestion().getWordState();
		assertNotEquals(word, state);
		expect("Guess the word " + state + " first");
		reload("Game.TimeForAnswer", 4);
		// a wrong letter starts the guess delay
		run("Bob: #", "Bob: " + word.charAt(0));
		expect("before guessing another letter");
		// Picks the last position whose letter is still hidden.
		state = tm().getInfo().getQuestion().getWordState();
		String letter = null;
		for (int i = 0; i < word.length(); i++)
			if (state.charAt(i) != word.charAt(i))
				letter = String.valueOf(word.charAt(i));
		run("Alex: " + letter);
		expect("Alex got correct letter: " + letter);
		assertTrue(tm().getInfo().getQuestion().getWordState().contains(letter));
		run("Alex: " + word, "tick 2");
		expect("Alex wins after");
	}

	@Test
	void hangManRevealsLettersOverTime() throws Exception {
		File words = new File(dir, "plugins/TryMe/HangMan.yml");
		Files.writeString(words.toPath(), Files.readString(words.toPath()) + "Four:\n  w:\n    Answers:\n    - abcd\n");
		reload("Game.TimeForAnswer", 20, "HangMan.HideAmount", 100);
		// every letter hidden, one shown each 20 / 4 s (100 ticks); next drops the first round's reveal task
		run("tryme hmode -c Four", "tick 50", "tryme next", "tick 95");
		// 95 ticks into the second round nothing is shown; 5 more reach 100 and reveal one letter,
		// not all.
		assertEquals("____", tm().getInfo().getQuestion().getWordState());
		run("tick 5");
		assertNotEquals("____", tm().getInfo().getQuestion().getWordState());
		assertNotEquals(answer(), tm().getInfo().getQuestion().getWordState());
		reload("Game.TimeForAnswer", 4, "HangMan.HideAmount", 70);
		run("tryme stop");
	}

	@Test
	void eatModeCountsFoodAndCakeClicks() {
		run("tryme emode -c Food");
		// Eats each material as often as its count: a count of 2 means two eat commands.
		for (String[] t : tasks())
			for (int i = Integer.parseInt(t[1]); i > 0; i--)
				run("Alex eat " + t[0]);
		run("tick 2");
		expect("Alex wins after");
		// Two clicks on a placed cake complete the Sweets task.
		run("tryme emode -c Sweets", "Bob place CAKE 5 64 5", "Bob click 5 64 5", "Bob click 5 64 5", "tick 2");
		expect("Bob wins after");
	}

	@Test
	void breakModeCountsBrokenBlocks() {
		run("tryme bmode");
		for (String[] t : tasks())
			for (int i = Integer.parseInt(t[1]); i > 0; i--)
				run("Bob break " + t[0]);
		run("tick 2");
		expect("Bob wins after");
	}

	@Test
	void placeModeCountsPlacedBlocks() {
		run("tryme pmode");
		String[] t = tasks().get(0);
		// One short of the count, then a STONE that must not count, then the last one to win.
		for (int i = Integer.parseInt(t[1]); i > 1; i--)
			run("Alex place " + t[0]);
		run("Alex place STONE", "tick 2");
		expectNot("wins after");
		run("Alex place " + t[0], "tick 2");
		expect("Alex wins after");
	}

	@Test
	void killModeCountsDirectPetAndArrowKills() {
		// Each pass starts a new round and kills by hand, through a pet and by arrow, each counted
		// for Bob.
		for (String way : new String[] { "", " pet", " arrow" }) {
			run("tryme kmode");
			for (String[] t : tasks())
				for (int i = Integer.parseInt(t[1]); i > 0; i--)
					run("Bob kill " + t[0] + way);
			run("tick 2");
			expect("Bob wins after");
		}
	}

	@Test
	void allModeRunsAnIncludedModeEachInterval() throws Exception {
		// A 2 second interval brings the next question within the 41 ticks waited below; it goes
		// back to 60 once the round has begun.
		reload("Game.Interval", 2);
		run("tryme amode", "tick 1");
		reload("Game.Interval", 60);
		assertEquals(GameMode.AMODE, tm().getInfo().getGameType());
		// getGameType stays AMODE while getSubType holds the included mode being asked.
		assertTrue(tm().getConfigManager().getAmodeIncludes().contains(tm().getInfo().getSubType()));
		Object first = tm().getInfo().getQuestion();
		run("tick 41");
		assertNotEquals(first, tm().getInfo().getQuestion());
		run("Alex: " + answer(), "tick 2");
		expect("Alex wins after");
		run("tryme stop");
	}

	@Test
	void answerCommand() throws Exception {
		run("tryme qmode");
		// /answ and /answer are both accepted; /answ with nothing after it prints usage.
		run("Bob: /answ");
		expect("Usage: /answ [your full answer]");
		run("Bob: /answer surely wrong");
		expect("Sorry, incorrect answer!");
		// With UseCommand off even the right answer is refused.
		reload("Answer.UseCommand", false);
		run("Bob: /answ " + answer());
		expect("answering with commands is disabled");
		reload("Answer.UseCommand", true);
		run("Bob: /answer " + answer(), "tick 2");
		expect("Bob wins after");
	}

	@Test
	void rewardsPayMoneyItemsCommandsAndMessages() {
		// The unknown reward category Nope still pays one of the configured rewards, coins or a
		// diamond.
		run("join Rex", "tryme qmode -r Nope");
		run("Rex: " + answer(), "tick 2");
		assertTrue(server.output().stream().anyMatch(l -> l.contains("You got 10 coins, Rex!") || l.contains("Rex won a diamond!")));
		run("tryme qmode -r Coins");
		run("Alex: " + answer(), "tick 2");
		expect("[Alex] You got 10 coins, Alex!");
		expect("Alex wins!");
		expect("[Vault] Alex balance: 10.0");
		run("tryme qmode -r Diamonds");
		run("Bob: " + answer(), "tick 2");
		expect("[broadcast] [Server] Bob won a diamond");
		expect("Bob won a diamond!");
		// Diamonds has its own win message, shown in place of the default one.
		expectNot("Bob wins!");
		ItemStack[] items = Bukkit.getPlayer("Bob").getInventory().getContents();
		// The diamond is checked in the last slot of the contents, with a lore naming Bob.
		assertEquals("DIAMOND", items[items.length - 1].getType().name());
		assertEquals(List.of("§bWon by Bob"), items[items.length - 1].getItemMeta().getLore());
	}

	@Test
	void tooFastAnswersRunTheCheatCommands() throws Exception {
		// An answer faster than MinAnswerTime runs the cheat commands with [playerName] filled in,
		// and loses the round unless CountAsCorrect is true.
		reload("Cheats.MinAnswerTime", 5, "Cheats.CommandsToPerform", List.of("say [playerName] was too fast"));
		try {
			run("tryme qmode");
			run("Bob: " + answer(), "tick 2");
			expect("Bob was too fast");
			expectNot("Bob wins after");
			reload("Cheats.CountAsCorrect", true);
			run("tryme qmode");
			run("Alex: " + answer(), "tick 2");
			expect("Alex was too fast");
			expect("Alex wins after");
		} finally {
			reload("Cheats.MinAnswerTime", 0, "Cheats.CountAsCorrect", false);
		}
	}

	@Test
	void roundFeedbackForTheWinnerAndWhenTimeRunsOut() {
		run("tryme qmode");
		run("Alex: " + answer(), "tick 2");
		expect("[Alex] title: Congratulations! | You have answered correctly!");
		expect("[Alex] actionbar: You have answered correctly Alex!");
		expect("firework at world");
		run("tryme qmode");
		String answer = answer();
		// The second round is left to run out: Bob sees the countdown, then the correct answer.
		expect("[Bob] actionbar: You have 3 sec to answer!");
		expect("Time for answer ended. Correct answer was: " + answer);
		run("tryme emode");
		// Task modes such as emode end with their own message.
		expect("Time for task ended.");
	}
}
