/*
 * Builds and opens a chest GUI for one player. It frames the edge slots with two alternating glass
 * items, then places one item per enabled deposit type, built from the player's stored data and
 * the amount currently carried. A withdraw-all button goes last.
 */
package usd.delix.limits.inventory;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import usd.delix.limits.config.Config;
import usd.delix.limits.data.User;
import usd.delix.limits.engine.UserEngine;
import usd.delix.limits.enums.DepositItemType;
import usd.delix.limits.helpers.MessageHelper;
import usd.delix.limits.helpers.PlayerHelper;

public class DepositInventory {
    public static void openSchowekGUI(Player player) {
        Inventory inv = Bukkit.createInventory(null, Config.getInstance().gui.rowGui, MessageHelper.colored(Config.getInstance().gui.titleGui));
        ItemStack glass1 = new ItemStack(Config.getInstance().gui.glass1);
        ItemStack glass2 = new ItemStack(Config.getInstance().gui.glass2);

        // rowGui is used as the total slot count, so dividing by 9 gives the row count; for
        // example, 27 gives 3 rows.
        int rows = Config.getInstance().gui.rowGui / 9;
        for (int i = 0; i < Config.getInstance().gui.rowGui; i++) {
            // Selects border slots: the top row, the bottom row, and the first and last column.
            // With 27 slots that is 0–8, 18–26, 9 and 17.
            if (i < 9 || i >= (rows - 1) * 9 || i % 9 == 0 || (i + 1) % 9 == 0)
                if ((i / 9 + i % 9) % 2 == 0) {
                    inv.setItem(i, glass1);
                } else {
                    inv.setItem(i, glass2);
                }
        }
        User user = UserEngine.getUser(player.getUniqueId());

        // Deposit items are placed after the border, so a configured slot on the edge replaces the
        // glass there.
        for (DepositItemType itemType : DepositItemType.values()) {
            if (itemType.isEnabled(Config.getInstance())) {
                int amountInInventory = PlayerHelper.getAmountOfItem(itemType.getMaterial(), player, itemType.getData());
                ItemStack item = itemType.createItemStack(user, amountInInventory);
                inv.setItem(itemType.getSlot(), item);
            }
        }

        ItemStack withdrawAllItem = new ItemStack(Config.getInstance().gui.withdrawMaterial);
        ItemMeta withdrawAllMeta = withdrawAllItem.getItemMeta();
        withdrawAllMeta.setDisplayName(MessageHelper.colored(Config.getInstance().gui.withdrawName));
        withdrawAllMeta.setLore(MessageHelper.coloredList(Config.getInstance().gui.withdrawLore));
        withdrawAllItem.setItemMeta(withdrawAllMeta);
        // Set last, so it overwrites anything already at the withdraw slot.
        inv.setItem(Config.getInstance().gui.slotWithdraw, withdrawAllItem);
        player.openInventory(inv);
    }
}
