/*
 * Prints an admin status report on the game that is running, read from the shared info object.
 * When no mode is running, only the top separator, a not-running line and the bottom separator are
 * sent. Otherwise it builds the time until the next question and the time left, then sends the
 * question count, the answered flag and the optional category, name and question text. The answers
 * are listed last, only to senders who hold the answers permission.
 */
package me.Quarilor.TryMe.commands.list;

import me.Quarilor.TryMe.Constructors.AnswerInterface;
import me.Quarilor.TryMe.Constructors.GameMode;
import me.Quarilor.TryMe.Locale.TLC;
import me.Quarilor.TryMe.TryMe;
import me.Quarilor.TryMe.Util;
import me.Quarilor.TryMe.commands.CAnnotation;
import me.Quarilor.TryMe.commands.Cmd;

import net.Quarilor.CMILib.Colors.CMIChatColor;
import net.Quarilor.CMILib.FileHandler.ConfigReader;

import org.bukkit.command.CommandSender;

public class info implements Cmd {

    @Override
    public void getExtra(ConfigReader cR) {
    }

    @Override
    @CAnnotation(priority = 100, info = "&eShows currently running game information (for admins)", args = "", tab = { "" }, explanation = {}, regVar = { 0 }, consoleVar = { 0 })
    public boolean perform(TryMe tm, CommandSender sender, String[] args) {

        Util u = tm.getUtilManager();

        GameMode qt = tm.getInfo().getGameType();
        // NONE returns early after its three lines, so the default branch can assume a question is
        // loaded.
        switch (qt) {
        case NONE:
            TLC.info_Stats_SeparatorLinesTop.sendMessage(sender);
            TLC.info_Stats_SeparatorLinesNotRunning.sendMessage(sender);
            TLC.info_Stats_SeparatorLinesBot.sendMessage(sender);
            return true;

        default:

            int qcount = tm.getInfo().getQuestionCount();

            TLC.info_Stats_SeparatorLinesTop.sendMessage(sender);

            // The next question is due at the start time plus the interval times 1000; for a start
            // time of 1000 and an interval of 30, the target is 31000. A negative result means
            // that moment has passed, so it is clamped to 0 and shown as "0.0 sec".
            Double time_until = u.GetSecUntil(tm.getInfo().getStartTime() + tm.getInfo().getInterval() * 1000);
            if (time_until < 0) {
                time_until = 0D;
            }
            String sTime = time_until + " sec";

            String question = null;
            if (tm.getInfo().getQuestion().getQuestion() != null) {
                question = CMIChatColor.translate(TLC.modes_QuestionColor.getLocale() + tm.getInfo().getQuestion().getQuestion());
            }
            // When no time is left this stays a bare "0" with no "sec" suffix, so the two cases
            // read differently.
            String timeLeft = "0";
            Double leftTime = tm.getInfo().getLeftTime();
            if (leftTime > 0)
                timeLeft = leftTime + " sec";
            // When a quiz cannot run, the countdown is replaced with the not-enough locale text,
            // so the timing line shows that reason rather than a number.
            if (!tm.getUtilManager().canRunQuiz())
                sTime = TLC.info_NotEnough.getLocale();

            String qName = tm.getInfo().getQuestion().getName();

            TLC.info_Stats_TotalQuestions.sendMessage(sender, "[TotalQuestions]", qcount);
            TLC.info_Stats_Answered.sendMessage(sender, "[TrueOrFalse]", tm.getInfo().isAnswered());

            if (tm.getInfo().getQuestion().getCategory() != null)
                TLC.info_Stats_QuestionCategory.sendMessage(sender, "[CurrentCategory]", tm.getInfo().getQuestion().getCategory());

            TLC.info_Stats_TimeLeftString.sendMessage(sender, "[Seconds]", timeLeft);
            TLC.info_Stats_UntilNextQuestion.sendMessage(sender, "[Seconds]", sTime);

            // The name line is skipped for both null and empty names.
            if (qName != null && !qName.equalsIgnoreCase(""))
                TLC.info_Stats_QuestionName.sendMessage(sender, "[QuestionName]", qName);

            if (question != null)
                TLC.info_Stats_Question.sendMessage(sender, "[Question]", question);

            // The answers header is sent only when there is at least one answer, and each answer
            // then gets its own "- " line.
            if (u.hasPermission(sender, "tryme.answers", false)) {
                if (!tm.getInfo().getQuestion().getIAnswers().isEmpty())
                    TLC.info_Stats_Answers.sendMessage(sender);
                for (AnswerInterface a : tm.getInfo().getQuestion().getIAnswers()) {
                    tm.sendMessage(sender, "&6- " + a.getStringAnswer());
                }
            }
            TLC.info_Stats_SeparatorLinesBot.sendMessage(sender);
        }
        return true;
    }

}
