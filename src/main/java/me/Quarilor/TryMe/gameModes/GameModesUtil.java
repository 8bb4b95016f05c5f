/*
 * Shared helpers for the quiz modes: a once-a-second action-bar countdown, resolving requested
 * question and reward categories into the game state, collecting and shuffling matching questions,
 * letter scrambling and random strings, an arithmetic evaluator for equations, and
 * processGameInitialization, which the modes' initializeMode methods call. Initialization writes
 * categories and questions into the shared GameType from plugin.getInfo() before the chosen mode's
 * runMode reads them. The countdown task starts in the constructor and runs until cancel is
 * called.
 */
package me.Quarilor.TryMe.gameModes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import me.Quarilor.TryMe.ConfigFile;
import me.Quarilor.TryMe.Constructors.GameMode;
import me.Quarilor.TryMe.Constructors.GameType;
import me.Quarilor.TryMe.Constructors.Question;
import me.Quarilor.TryMe.Constructors.Starter;
import me.Quarilor.TryMe.Locale.TLC;
import me.Quarilor.TryMe.TryMe;

import net.Quarilor.CMILib.ActionBar.CMIActionBar;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class GameModesUtil {

    public TryMe plugin;

    public GameModesUtil(TryMe plugin) {
        this.plugin = plugin;
        // Fires every 20 ticks, once a second; the id is kept so cancel can stop it.
        autoTimerBukkitId = Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, autoTimer, 20L, 20L);
    }

    /**
     * The -1 check skips the call when no task id was recorded.
     */
    public void cancel() {
        if (autoTimerBukkitId != -1)
            Bukkit.getScheduler().cancelTask(autoTimerBukkitId);
    }

    private int autoTimerBukkitId = -1;

    /**
     * Exceptions from a tick are caught and dropped here, so none reach the scheduler.
     */
    private Runnable autoTimer = new Runnable() {
        public void run() {
            try {
                showActionBarMessage();
            } catch (Exception e) {
            }
        }
    };

    /**
     * Shows the remaining seconds only to players who see questions, only while an unanswered
     * round runs, and only on seconds listed in timeleftSec.
     */
    private void showActionBarMessage() {

        if (!plugin.getConfigManager().showTimeLeft)
            return;

        GameType game = plugin.getInfo();
        if (!game.isStillRunning())
            return;

        if (game.isAnswered())
            return;

        int timeSec = (int) game.getLeftTime();

        // At zero a single blank space is sent, which replaces the last countdown text.
        if (timeSec == 0) {
            for (Player one : Bukkit.getOnlinePlayers()) {
                if (!plugin.getUtilManager().isQuestionsVisible(one.getUniqueId()))
                    continue;
                CMIActionBar.send(one, " ");
            }
            return;
        }

        // Only listed seconds are shown, e.g. with timeleftSec holding 10 and 5, a 30 second round
        // shows the bar at 10 and at 5 only.
        if (!plugin.getConfigManager().timeleftSec.contains(timeSec))
            return;

        for (Player one : Bukkit.getOnlinePlayers()) {
            if (!plugin.getUtilManager().isQuestionsVisible(one.getUniqueId()))
                continue;
            CMIActionBar.send(one, TLC.info_TimeToAnswer.getLocale("[time]", timeSec));
        }
    }

    /**
     * Splits on bare commas without trimming, so "math, words" yields " words", which matches no
     * category.
     */
    public void getPosibleSections(String questionCategories, List<String> posibleQuestionCategories) {
        List<String> arr = new ArrayList<String>(Arrays.asList(questionCategories.split(",")));
        getPosibleSections(arr, posibleQuestionCategories);
    }

    /**
     * Rebuilds the possible question categories from scratch: each requested name is matched
     * against the available ones ignoring case, and "all" adds every available category.
     * Duplicates are kept, e.g. ["all","math"] over [math, words] gives [math, words, math]. A
     * null list stores an empty list.
     */
    public void getPosibleSections(List<String> questionCategories, List<String> posibleQuestionCategories) {
        List<String> posibleCategories = new ArrayList<String>();
        if (questionCategories != null) {
            for (String name : questionCategories) {
                for (String cat : posibleQuestionCategories) {
                    if (cat.equalsIgnoreCase(name) || name.equalsIgnoreCase("all")) {
                        posibleCategories.add(cat);
                    }
                }
            }
        }
        plugin.getInfo().setPosibleQuestionCategories(posibleCategories);
    }

    /**
     * Collects questions of the given mode whose category matches a stored possible category,
     * ignoring case, then shuffles them. A question whose category is listed twice is added twice,
     * and a stored "all" matches every question.
     */
    public ArrayList<Question> getQuestions(GameMode type) {
        ArrayList<Question> questions = new ArrayList<Question>();
        for (String categ : plugin.getInfo().getPosibleQuestionCategories()) {
            for (Question one : plugin.getGameInfo(type).GetAllQuestions()) {
                if (one.getCategory().equalsIgnoreCase(categ) || categ.equalsIgnoreCase("all")) {
                    questions.add(one);
                }
            }
        }
        Collections.shuffle(questions);
        return questions;
    }

    /**
     * Same splitting as for questions: bare commas, no trimming.
     */
    public void getPosibleRewardSections(String rewardCategories) {
        List<String> arr = new ArrayList<String>(Arrays.asList(rewardCategories.split(",")));
        getPosibleRewardSections(arr);
    }

    /**
     * Matches against reward categories in the same way, but when nothing matched, including a
     * null list, it falls back to every reward category and notes this on the console.
     */
    public void getPosibleRewardSections(List<String> rewardCategories) {
        List<String> posibleCategories = new ArrayList<String>();
        if (rewardCategories != null) {
            for (String name : rewardCategories) {
                for (String cat : plugin.getRewards().GetAllCategories()) {
                    if (cat.equalsIgnoreCase(name) || name.equalsIgnoreCase("all")) {
                        posibleCategories.add(cat);
                    }
                }
            }
        }
        if (posibleCategories.isEmpty()) {
            posibleCategories = plugin.getRewards().GetAllCategories();
            Bukkit.getConsoleSender().sendMessage(TLC.info_prefix.getLocale() + ChatColor.RED + "Cant find any reward categories, switching to all of them!");
        }
        plugin.getInfo().setPosibleRewardCategories(posibleCategories);
    }

    /**
     * Scrambles the letters inside each whitespace-separated word while keeping word order, e.g.
     * "red fox" may become "dre xof "; a space follows every word, including the last.
     */
    public String shuffle(String q) {
        String[] arr = q.split("\\s+");

        StringBuilder sb = new StringBuilder();
        for (String s : arr) {
            List<Character> list = new ArrayList<Character>();
            for (char c : s.toCharArray()) {
                list.add(c);
            }
            Collections.shuffle(list);
            for (Character c : list) {
                sb.append(c);
            }
            sb.append(" ");
        }
        return sb.toString();
    }

    /**
     * Length is drawn uniformly from min to max inclusive, e.g. 3 to 5 gives 3, 4 or 5, and
     * characters are drawn from schema with repetition. With randomCase each character has a
     * one-in-two chance of being lowercased. Needs max >= min and a non-empty schema, or nextInt
     * throws.
     */
    public String makeRandomString(int min, int max, boolean randomCase, String schema) {
        String result = "";
        int randomSize = new Random().nextInt((max - min) + 1) + min;
        for (int i = 0; i < randomSize; i++) {
            String ch = String.valueOf(schema.charAt(new Random().nextInt(schema.length())));
            if (randomCase && new Random().nextInt(2) == 1) {
                ch = ch.toLowerCase();
            }
            result += ch;
        }
        return result;
    }

    /**
     * Recursive-descent evaluator for + - * / ^, parentheses and unary signs; the result is
     * rounded to two decimals, e.g. "10/3" gives 3.33.
     */
    public double eval(final String str) {
        class Parser {
            /**
             * pos indexes the current character held in c; c is -1 once input is exhausted.
             */
            int pos = -1, c;

            void eatChar() {
                c = (++pos < str.length()) ? str.charAt(pos) : -1;
            }

            void eatSpace() {
                while (Character.isWhitespace(c))
                    eatChar();
            }

            /**
             * Reads the first character, parses one expression and rejects leftover text, e.g.
             * "2+3)" stops at ')' and throws.
             */
            double parse() {
                eatChar();
                double v = parseExpression();
                if (c != -1)
                    throw new RuntimeException("Unexpected: " + (char) c);
                return v;
            }

            // Grammar:
            // expression = term | expression `+` term | expression `-` term
            // term = factor | term `*` factor | term `/` factor | term `(` expression `)`
            // factor = `+` factor | `-` factor | `(` expression `)`
            // | number | factor `^` factor

            double parseExpression() {
                double v = parseTerm();
                for (;;) {
                    eatSpace();
                    if (c == '+') { // addition
                        eatChar();
                        v += parseTerm();
                    } else if (c == '-') { // subtraction
                        eatChar();
                        v -= parseTerm();
                    } else {
                        return v;
                    }
                }
            }

            /**
             * A '(' directly after a factor is taken as multiplication without being consumed, so
             * parseFactor sees the parenthesis, e.g. "2(3+4)" gives 14.
             */
            double parseTerm() {
                double v = parseFactor();
                for (;;) {
                    eatSpace();
                    if (c == '/') { // division
                        eatChar();
                        v /= parseFactor();
                    } else if (c == '*' || c == '(') { // multiplication
                        if (c == '*')
                            eatChar();
                        v *= parseFactor();
                    } else {
                        return v;
                    }
                }
            }

            double parseFactor() {
                double v;
                boolean negate = false;
                eatSpace();
                // A missing closing parenthesis is tolerated: "(2+3" evaluates to 5.
                if (c == '(') { // parentheses
                    eatChar();
                    v = parseExpression();
                    if (c == ')')
                        eatChar();
                } else { // numbers
                    if (c == '+' || c == '-') { // unary plus & minus
                        negate = c == '-';
                        eatChar();
                        eatSpace();
                    }
                    StringBuilder sb = new StringBuilder();
                    // Digits and dots are collected and handed to Double.parseDouble, so "1.2.3"
                    // throws NumberFormatException.
                    while ((c >= '0' && c <= '9') || c == '.') {
                        sb.append((char) c);
                        eatChar();
                    }
                    if (sb.length() == 0)
                        throw new RuntimeException("Unexpected: " + (char) c);
                    v = Double.parseDouble(sb.toString());
                }
                eatSpace();
                // The exponent recurses into parseFactor, which makes ^ right-associative: 2^3^2
                // is 2^9 = 512.
                if (c == '^') { // exponentiation
                    eatChar();
                    v = Math.pow(v, parseFactor());
                }
                if (negate)
                    v = -v; // unary minus is applied after exponentiation; e.g. -3^2=-9
                return v;
            }
        }
        return Math.round(new Parser().parse() * 100.0) / 100.0;
    }

    /**
     * Drops the ".0" for whole numbers, e.g. 4.0 gives "4" while 4.5 stays "4.5".
     */
    public String convertToString(Double result) {
        Double fraction = result - result.intValue();
        String toadd = String.valueOf(result);
        if (fraction == 0) {
            toadd = String.valueOf(result.intValue());
        }
        return toadd;
    }

    /**
     * Builds steps operands from schema joined by steps-1 operators, e.g. steps 3, schema "123"
     * and operators "+*" could give "2*1+3"; steps of 0 or less yields an empty string.
     */
    public String createEquation(String schema, String operators, int steps) {
        String result = "";

        steps--;

        for (int i = 0; i <= steps; i++) {
            String ch = String.valueOf(schema.charAt(new Random().nextInt(schema.length())));
            String operator = String.valueOf(operators.charAt(new Random().nextInt(operators.length())));
            result += ch;

            if (i != steps) {
                result += operator;
            }
        }

        return result;
    }

    /**
     * Under AMODE the game type stays AMODE and the real mode is the stored sub-type. Otherwise
     * the mode becomes the game type and the sub-type is cleared. Scheduler flag (kept for the
     * schedule's own all-mode rounds), type and starter stay changed even when this returns false.
     */
    public boolean processGameInitialization(CommandSender sender, GameMode mode, Starter starter, List<String> questionCategory, List<String> rewardCategory) {
        // The scheduler flag survives only if it was already set and this start comes from the
        // scheduler; any other starter clears it.
        plugin.getInfo().setScheduler(starter == Starter.SCHED && plugin.getInfo().isScheduler());
        if (plugin.getInfo().getGameType() != GameMode.AMODE) {
            plugin.getInfo().setGameType(mode);
            plugin.getInfo().setSubType(null);
        }

        plugin.getInfo().setStarter(starter);

        if (plugin.getInfo().getGameType() == GameMode.AMODE) {
            mode = plugin.getInfo().getSubType();
        }

        // Order matters: categories must be stored before getQuestions reads them, and questions
        // must be set before getQuestionCount is checked below.
        plugin.getGameModeManager().getPosibleSections(questionCategory, plugin.getGameInfo(mode).GetAllCategories());
        ArrayList<Question> questions = plugin.getGameModeManager().getQuestions(mode);
        plugin.getInfo().setQuestions(mode, questions);

        plugin.getGameModeManager().getPosibleRewardSections(rewardCategory);
        plugin.getInfo().setReward();

        if (plugin.getInfo().getQuestionCount() == 0) {
            TLC.info_CantFindCategory.sendMessage(sender, "[categories]", ConfigFile.makeStringFromArray(plugin.getGameInfo(mode).GetAllCategories()));
            return false;
        } else if (plugin.getInfo().getRewards().isEmpty()) {
            TLC.info_CantFindRewardCategory.sendMessage(sender, "[categories]", ConfigFile.makeStringFromArray(plugin.getRewards().GetAllCategories()));
            return false;
        }

        // After the checks pass, the stored categories are replaced by the raw requested names,
        // e.g. ["all"] instead of the expanded list; getQuestions still treats a stored "all" as
        // matching every question.
        if (questionCategory != null) {
            plugin.getInfo().setPosibleQuestionCategories(questionCategory);
        }

        if (rewardCategory != null) {
            plugin.getInfo().setPosibleRewardCategories(rewardCategory);
        }

        // Under AMODE the outer repeating task is kept; otherwise the previous one is cancelled
        // before the new mode schedules its own.
        if (plugin.getInfo().getGameType() != GameMode.AMODE)
            Bukkit.getServer().getScheduler().cancelTask(plugin.getInfo().getSchedulerId());

        // runMode starts the first round at once and may store a new scheduler id.
        plugin.getGame(mode).runMode();
        return true;
    }
}
