/*
 * Handles the depozyt command for players only. With no arguments it opens the deposit GUI. With
 * reload it re-reads config.json, but only for senders holding sc.limits; others get a
 * no-permission message.
 */
package usd.delix.limits.commands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import usd.delix.limits.config.Config;
import usd.delix.limits.helpers.MessageHelper;
import usd.delix.limits.inventory.DepositInventory;

public class DepositCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Console and other non-player senders are refused, because the GUI needs a Player to open
        // for.
        if (!(sender instanceof Player)) {
            return false;
        }
        Player player = (Player) sender;
        // Only an unknown argument returns false, so Bukkit shows the command's usage text.
        if (args.length == 0) {
            DepositInventory.openSchowekGUI(player);
            return true;
        } else if (args[0].equalsIgnoreCase("reload") && !player.hasPermission("sc.limits")) {
            MessageHelper.build("&cNie posiadasz uprawnień &8(&4sc.limits&8)").send(player);
            return true;
        } else if (args[0].equalsIgnoreCase("reload")) {
            // Unlike startup, reload only reads the file and does not write it back. Fields
            // missing from the file take their defaults in memory only.
            Config.load("./plugins/sc-limits/config.json");
            MessageHelper.build("&aPrzeładowano konfigurację &8(&2config.json&8)").send(player);
            return true;
        }
        return false;
    }
}
