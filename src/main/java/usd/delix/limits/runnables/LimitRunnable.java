/*
 * Runnable that, for every online player and each enabled deposit type, counts the matching items
 * carried. Any amount above the configured limit is removed from the inventory, credited to the
 * player's stored data, and reported in a message.
 */
package usd.delix.limits.runnables;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

import usd.delix.limits.config.Config;
import usd.delix.limits.data.User;
import usd.delix.limits.engine.UserEngine;
import usd.delix.limits.enums.DepositItemType;
import usd.delix.limits.helpers.MessageHelper;
import usd.delix.limits.helpers.PlayerHelper;

public class LimitRunnable implements Runnable {
    @Override
    public void run() {
        Config config = Config.getInstance();
        for (Player p : Bukkit.getOnlinePlayers()) {
            final User u = UserEngine.getUser(p.getUniqueId());
            for (DepositItemType depositItemType : DepositItemType.values()) {
                if (depositItemType.isEnabled(config)) {
                    int itemCount = PlayerHelper.getAmountOfItem(depositItemType.getMaterial(), p, depositItemType.getData());

                    int limit = depositItemType.getLimit(config);
                    if (itemCount > limit) {
                        // Only the excess is taken; for example, 20 carried with a limit of 16
                        // removes 4.
                        int itemsToRemove = itemCount - limit;
                        ItemStack item = new ItemStack(depositItemType.getMaterial(), 1, depositItemType.getData());
                        int removed = PlayerHelper.remove(item, p, itemsToRemove);
                        // The credit uses the count remove reports rather than itemsToRemove, so
                        // the stored amount follows what actually left the inventory.
                        depositItemType.getDepositFunction(u).accept(removed);
                        // {AMOUNT} in the type's message is replaced by that same removed count.
                        MessageHelper.build(depositItemType.getMessage().replace("{AMOUNT}", ""+removed)).send(p);
                    }
                }
            }

        }
    }
}
