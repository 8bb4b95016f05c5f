/*
 * Reloads the configuration and locale files through the config manager, then sends the sender the
 * configurable "response" text.
 */
package me.Quarilor.TryMe.commands.list;

import me.Quarilor.TryMe.TryMe;
import me.Quarilor.TryMe.commands.CAnnotation;
import me.Quarilor.TryMe.commands.Cmd;

import net.Quarilor.CMILib.FileHandler.ConfigReader;

import org.bukkit.command.CommandSender;

public class reload implements Cmd {

    @Override
    public void getExtra(ConfigReader cR) {
        // Registers the default text under the key "response", which perform reads back after
        // reloading.
        cR.get("response", "&eConfiguration files was reloaded");
    }

    @Override
    @CAnnotation(priority = 100, info = "&eReload config and locale file", args = "", tab = { "" }, explanation = {}, regVar = { 0 }, consoleVar = { 0 })
    public boolean perform(TryMe tm, CommandSender sender, String[] args) {
        tm.getConfigManager().reloading();
        tm.sendMessage(this, sender, "response");
        return true;
    }

}
