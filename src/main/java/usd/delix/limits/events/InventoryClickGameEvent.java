/*
 * Handles clicks in the deposit GUI, which is recognised by its colored title. Every click in that
 * view is cancelled; then the withdraw-all button or a single deposit icon is handled. Both paths
 * allow the player the configured limit minus what they already carry, capped by the amount in
 * deposit. They take that amount off the user's deposit before giving the items, and anything that
 * does not fit is dropped at the player's location. Messages from Config report the outcome.
 */
package usd.delix.limits.events;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

import usd.delix.limits.config.Config;
import usd.delix.limits.data.User;
import usd.delix.limits.engine.UserEngine;
import usd.delix.limits.enums.DepositItemType;
import usd.delix.limits.helpers.MessageHelper;
import usd.delix.limits.helpers.PlayerHelper;

public class InventoryClickGameEvent implements Listener {

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        // Any inventory view whose title equals the colored GUI title is treated as the GUI.
        if (event.getView().getTitle().equals(MessageHelper.colored(Config.getInstance().gui.titleGui))) {
            // Cancelled before the other checks, so even clicks by non-players or on empty slots
            // move nothing.
            event.setCancelled(true);
            if (!(event.getWhoClicked() instanceof Player)) return;
            Player player = (Player) event.getWhoClicked();
            ItemStack clickedItem = event.getCurrentItem();
            if (clickedItem == null || clickedItem.getType() == Material.AIR) return;

            // The button needs both the configured material and the colored name; an item of that
            // material with any other name falls through to the per-type lookup.
            if (clickedItem.getType() == Config.getInstance().gui.withdrawMaterial &&
                    clickedItem.getItemMeta().getDisplayName().equals(MessageHelper.colored(Config.getInstance().gui.withdrawName))) {

                User user = UserEngine.getUser(player.getUniqueId());

                for (DepositItemType itemType : DepositItemType.values()) {
                    int depositAmount = user.getDepositAmount(itemType);
                    if (depositAmount > 0) {
                        int amountInInventory = PlayerHelper.getAmountOfItem(itemType.getMaterial(), player, itemType.getData());
                        int limit = itemType.getLimit(Config.getInstance());
                        // Example: limit 16, 10 carried, 20 deposited gives needed 6, so 6 are
                        // withdrawn. Carrying more than the limit makes needed negative, and
                        // nothing is withdrawn.
                        int needed = limit - amountInInventory;
                        int itemsToWithdraw = Math.min(depositAmount, needed);

                        if (itemsToWithdraw > 0) {
                            user.removeFromDeposit(itemType, itemsToWithdraw);
                            ItemStack itemToMove = new ItemStack(itemType.getMaterial(), itemsToWithdraw, itemType.getData());
                            PlayerHelper.addItemsToPlayer(player, itemToMove, player.getLocation());
                        }
                    }
                }
                // Sent after the loop even if no type had anything to withdraw.
                MessageHelper.build(Config.getInstance().messages.withdrawAll).send(player);
                return;
            }

            // The clicked icon's durability has to equal the type's data value for it to match.
            DepositItemType itemType = DepositItemType.fromMaterial(clickedItem.getType(), clickedItem.getDurability());
            if (itemType != null) {
                User user = UserEngine.getUser(player.getUniqueId());
                int amountInInventory = PlayerHelper.getAmountOfItem(itemType.getMaterial(), player, itemType.getData());
                int limit = itemType.getLimit(Config.getInstance());
                int depositAmount = user.getDepositAmount(itemType);

                // An empty deposit is reported before a full inventory; each case has its own
                // message.
                if (depositAmount == 0) {
                    MessageHelper.build(Config.getInstance().messages.dontHaveItems).send(player);
                    return;
                }

                if (amountInInventory >= limit) {
                    MessageHelper.build(Config.getInstance().messages.maxItems).send(player);
                    return;
                }

                int needed = limit - amountInInventory;
                // Example: limit 16, 4 carried, 3 deposited gives needed 12, so 3 are withdrawn.
                int itemsToWithdraw = Math.min(needed, depositAmount);

                if (itemsToWithdraw > 0) {
                    // The deposit is reduced before the items are added to the inventory.
                    user.removeFromDeposit(itemType, itemsToWithdraw);

                    ItemStack itemToMove = new ItemStack(itemType.getMaterial(), itemsToWithdraw, itemType.getData());
                    PlayerHelper.addItemsToPlayer(player, itemToMove, player.getLocation());
                    // {AMOUNT} and {NAME} are replaced with the withdrawn count and the type's
                    // configured name.
                    MessageHelper.build(Config.getInstance().messages.success.replace("{AMOUNT}", "" + itemsToWithdraw).replace("{NAME}", itemType.getName())).send(player);
                } else {
                    MessageHelper.build(Config.getInstance().messages.dontHaveItems).send(player);
                }
            }
        }
    }
}
