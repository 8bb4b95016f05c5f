/*
 * Runs one quiz round at once and, when the active game type is this mode, repeats rounds on a
 * Bukkit repeating task. initializeMode hands setup to the shared processGameInitialization, which
 * ends by calling runMode. Each round clears the answered flag, then picks, times, rewards and
 * shows a question only when canRunQuiz allows it.
 */
package me.Quarilor.TryMe.gameModes;

import java.util.List;

import me.Quarilor.TryMe.Constructors.GameMode;
import me.Quarilor.TryMe.Constructors.GameType;
import me.Quarilor.TryMe.Constructors.ModeInterface;
import me.Quarilor.TryMe.Constructors.Starter;
import me.Quarilor.TryMe.TryMe;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;

public class FlashMode implements ModeInterface {

    public FlashMode(TryMe plugin) {
        this.plugin = plugin;
    }

    public TryMe plugin;
    private GameMode type = GameMode.FMODE;

    /**
     * Returns true whether or not a round was started; when canRunQuiz refuses, only the answered
     * flag is reset.
     */
    private boolean internalRun() {
        GameType game = plugin.getInfo();
        game.setAnswered(false);
        if (plugin.getUtilManager().canRunQuiz()) {
            game.pickNextRandomQuestion();
            game.setStartTime();
            game.setReward();
            game.showQuestion(true);
            game.setAnnounced(false);
            if (plugin.getConfigManager().ShowAnswer) {
                plugin.getUtilManager().TimerRun();
            }
        }
        return true;
    }

    @Override
    public boolean runMode() {
        GameType game = plugin.getInfo();
        if (!internalRun()) {
            return false;
        }
        // Under AMODE the game type differs, so no repeating task is started here. The interval is
        // in seconds times 20 ticks, e.g. 30 gives 600 ticks for both the first delay and the
        // period.
        if (game.getGameType() == type) {
            game.setSchedulerId(Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {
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

}
