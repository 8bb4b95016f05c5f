/*
 * Turns on the scheduler. It first cancels the task whose id is stored as the auto scheduler id,
 * then marks the scheduler as on with the SCHED starter. Only after those flags are set does it
 * call the schedule manager's scheduler() and confirm with the "started" text.
 */
package me.Quarilor.TryMe.commands.list;

import me.Quarilor.TryMe.Constructors.Starter;
import me.Quarilor.TryMe.TryMe;
import me.Quarilor.TryMe.commands.CAnnotation;
import me.Quarilor.TryMe.commands.Cmd;

import net.Quarilor.CMILib.FileHandler.ConfigReader;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;

public class startsc implements Cmd {

    @Override
    public void getExtra(ConfigReader cR) {
        cR.get("started", "&2Scheduler has been started.");
    }

    @Override
    @CAnnotation(priority = 100, info = "&eStart scheduler", args = "", tab = { "" }, explanation = {}, regVar = { 0 }, consoleVar = { 0 })
    public boolean perform(TryMe tm, CommandSender sender, String[] args) {
        Bukkit.getServer().getScheduler().cancelTask(tm.getInfo().getAutoSchedulerId());
        // The flag and the starter are set before scheduler() runs, so that call sees the
        // scheduler as on and started by SCHED.
        tm.getInfo().setScheduler(true);
        tm.getInfo().setStarter(Starter.SCHED);
        tm.getScheduleManager().scheduler();
        tm.sendMessage(this, sender, "started");
        return true;
    }

}
