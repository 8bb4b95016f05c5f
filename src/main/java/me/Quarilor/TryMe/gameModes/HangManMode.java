/*
 * Runs hangman rounds: each round hides some characters of the answer, then a repeating task
 * reveals one hidden character, with all its occurrences, at a pace set from the answer time and
 * the number of distinct hidden characters. The reveal task stops once the round is answered, the
 * mode is neither the game type nor the sub-type, or the next reveal would complete the word.
 * correctLetter checks a guessed letter against the still-hidden ones of the current question,
 * reading the same word state the reveal task updates. Round setup goes through the shared
 * processGameInitialization, which calls runMode.
 */
package me.Quarilor.TryMe.gameModes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import me.Quarilor.TryMe.Constructors.GameMode;
import me.Quarilor.TryMe.Constructors.GameType;
import me.Quarilor.TryMe.Constructors.ModeInterface;
import me.Quarilor.TryMe.Constructors.Starter;
import me.Quarilor.TryMe.Locale.TLC;
import me.Quarilor.TryMe.TryMe;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;

public class HangManMode implements ModeInterface {

    public HangManMode(TryMe plugin) {
        this.plugin = plugin;
    }

    public TryMe plugin;
    private GameMode type = GameMode.HMODE;

    /**
     * Unlike FlashMode, the reveal task is rescheduled even when canRunQuiz refuses, working on
     * whichever question is current.
     */
    private boolean internalRun() {
        GameType game = plugin.getInfo();
        game.setAnswered(false);
        if (plugin.getUtilManager().canRunQuiz()) {
            game.pickNextRandomQuestion();
            // The hidden form is stored as word state, and the shown question text is rebuilt from
            // it on every reveal.
            String wordState = hideLetters(game.getQuestion().getAnswer().getStringAnswer());
            game.getQuestion().setWordState(wordState);
            game.getQuestion().setQuestion(TLC.modes_QuestionColor.getLocale() + TLC.modes_Hmode_Question.getLocale("[string]", wordState));
            game.setStartTime();
            game.setReward();
            game.showQuestion(true);
            game.setAnnounced(false);

            if (plugin.getConfigManager().ShowAnswer)
                plugin.getUtilManager().TimerRun();

        }

        // Ticks between reveals are the answer time over the count of distinct hidden characters,
        // times 20, e.g. 30 seconds with 5 distinct hidden characters gives 6 seconds, 120 ticks;
        // the period never drops below 1 tick.
        double revealPeriod = game.getTimeForAnswer() / differentLetterCount(game.getQuestion().getAnswer().getStringAnswer(), game.getQuestion().getWordState()) * 20;
        if (revealPeriod < 1)
            revealPeriod = 1;

        // Runnable for updating hangMan word progress. Only one runs; a new one drops the previous
        // task.
        Bukkit.getServer().getScheduler().cancelTask(game.getRepeatingSchedulerId());
        game.setRepeatingSchedulerId(Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(plugin.getPlugin(), new Runnable() {
            @Override
            public void run() {
                // && binds tighter than ||, so the task stops when the mode is neither the type
                // nor the sub-type, or when the round is answered.
                if (plugin.getInfo().getGameType() != type && plugin.getInfo().getSubType() != type || plugin.getInfo().isAnswered()) {
                    Bukkit.getScheduler().cancelTask(plugin.getInfo().getRepeatingSchedulerId());
                } else {
                    String newString = showLetter(game.getQuestion().getWordState(), game.getQuestion().getAnswer().getStringAnswer());
                    // The task never reveals the last hidden character: when revealing would
                    // complete the word, it stops instead and leaves the word unchanged.
                    if (newString.equalsIgnoreCase(plugin.getInfo().getQuestion().getAnswer().getStringAnswer())) {
                        Bukkit.getScheduler().cancelTask(plugin.getInfo().getRepeatingSchedulerId());
                        return;
                    }
                    game.getQuestion().setWordState(newString);
                    game.getQuestion().setQuestion(TLC.modes_QuestionColor.getLocale() + TLC.modes_Hmode_Question.getLocale("[string]", newString));
                    game.showQuestion(false);

                }
            }
        }, (int) revealPeriod, (int) revealPeriod));

        return true;
    }

    @Override
    public boolean runMode() {
        GameType game = plugin.getInfo();

        if (!internalRun()) {
            return false;
        }

        // Only as the main game type does hangman schedule further rounds; under AMODE no
        // repeating round task is started here.
        if (game.getGameType() == type) {
            game.setSchedulerId(Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(plugin.getPlugin(), new Runnable() {
                @Override
                public void run() {
                    internalRun();

                }
            }, game.getInterval() * 20L, game.getInterval() * 20L));
        }
        return true;
    }

    @Override
    public boolean initializeMode(CommandSender sender, Starter starter, List<String> questionCategory, List<String> rewardCategory) {
        return plugin.getGameModeManager().processGameInitialization(sender, type, starter, questionCategory, rewardCategory);
    }

    /**
     * Shared by hideLetters for every keep-or-hide decision.
     */
    static Random random = new Random();

    /**
     * Reveals every position where the answer has the given letter, ignoring case but copying the
     * answer's own case, e.g. progress "_pp_e", answer "Apple" and letter "a" give "App_e".
     * Progress must be at least as long as the answer.
     */
    public static String showLetter(String progress, String answer, String letter) {
        StringBuilder newProgress = new StringBuilder(progress);

        for (int i = 0; i < answer.length(); i++) {
            if (String.valueOf(answer.charAt(i)).equalsIgnoreCase(letter)) {
                newProgress.setCharAt(i, answer.charAt(i));
            }
        }

        return newProgress.toString();

    }

    /**
     * Picks a random differing position and reveals every occurrence of that character, e.g.
     * "_pp_e" over "Apple" gives "App_e" or "_pple". Positions are compared ignoring case; when
     * nothing differs, the answer itself is returned.
     */
    public static String showLetter(String progress, String answer) {
        StringBuilder newProgress = new StringBuilder(progress);
        List<Integer> stillHidden = new ArrayList<Integer>();

        for (int i = 0; i < progress.length(); i++) {
            if (!String.valueOf(progress.charAt(i)).equalsIgnoreCase(String.valueOf(answer.charAt(i)))) {
                stillHidden.add(i);
            }
        }

        if (stillHidden.isEmpty()) {
            return answer;
        }

        Collections.shuffle(stillHidden);

        String toShow = String.valueOf(answer.charAt(stillHidden.get(0)));

        for (int i = 0; i < answer.length(); i++) {
            if (String.valueOf(answer.charAt(i)).equalsIgnoreCase(toShow)) {
                newProgress.setCharAt(i, answer.charAt(i));
            }
        }
        return newProgress.toString();
    }

    /**
     * Counts distinct answer characters at differing positions, case-sensitively, so 'A' and 'a'
     * count as two; null input or unequal lengths give 0.
     */
    private static double differentLetterCount(String answer, String progress) {
        Set<String> symbols = new HashSet<String>();

        if (answer == null || progress == null) {
            return 0;
        }

        if (answer.length() != progress.length()) {
            return 0;
        }

        for (int i = 0; i < answer.length(); i++) {
            if (answer.charAt(i) != progress.charAt(i)) {
                symbols.add(String.valueOf(answer.charAt(i)));
            }
        }
        return symbols.size();
    }

    /**
     * True only for a single character that is still hidden somewhere in the current word,
     * ignoring case; a letter already shown gives false. An empty string passes the length test
     * but matches nothing.
     */
    public static boolean correctLetter(String letter) {
        if (letter.length() > 1)
            return false;

        Set<String> symbols = new HashSet<String>();
        String answerString = TryMe.getInstance().getInfo().getQuestion().getAnswer().getStringAnswer();
        String progress = TryMe.getInstance().getInfo().getQuestion().getWordState();

        if (answerString != null && progress != null) {
            if (answerString.length() != progress.length()) {
                return false;
            }

            for (int i = 0; i < answerString.length(); i++) {
                if (answerString.charAt(i) != progress.charAt(i)) {
                    symbols.add(String.valueOf(answerString.charAt(i)).toLowerCase());
                }
            }
        }
        return symbols.contains(letter.toLowerCase());
    }

    /**
     * Each character is kept when random.nextInt(100) exceeds HangManHideAmount, so with 30 the 69
     * draws 31 to 99 keep it and the 31 draws 0 to 30 hide it. Spaces stay visible unless
     * HangManHideSpaces is set.
     */
    private static String hideLetters(String word) {
        StringBuilder hidingWord = new StringBuilder();
        int hiddenLetters = 0;

        for (int i = 0; i < word.length(); i++) {
            char charToHide = word.charAt(i);

            if (!TryMe.getInstance().getConfigManager().HangManHideSpaces && String.valueOf(charToHide).equalsIgnoreCase(" ")) {
                hidingWord.append(" ");
                continue;
            }

            if (random.nextInt(100) > TryMe.getInstance().getConfigManager().HangManHideAmount) {
                hidingWord.append(charToHide);
            } else {
                hidingWord.append("_");
                hiddenLetters++;
            }
        }

        // With at most one character hidden, the character at a random position is blanked, then
        // its right neighbour, or its left neighbour when the first was the last; either may land
        // on a space or an already blank position.
        if (hiddenLetters <= 1) {

            int hidePosition = random.nextInt(hidingWord.toString().length()) + 1;
            String part1 = hidePosition > 0 ? hidingWord.toString().substring(0, hidePosition - 1) : "";
            String part2 = hidePosition <= hidingWord.toString().length() ? hidingWord.toString().substring(hidePosition) : "";

            String newWord = part1 + "_" + part2;
            if (hidePosition == newWord.length()) {
                hidePosition--;
            } else
                hidePosition++;

            part1 = hidePosition > 0 ? newWord.substring(0, hidePosition - 1) : "";
            part2 = hidePosition <= newWord.length() ? newWord.substring(hidePosition) : "";

            return part1 + "_" + part2;

        } else {
            return hidingWord.toString();
        }
    }

}
