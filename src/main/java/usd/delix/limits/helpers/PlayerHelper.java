package usd.delix.limits.helpers;

import java.util.HashMap;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class PlayerHelper {
    /**
     * Removes up to amountToRemove items of item's material and durability, so the stack size and
     * meta are ignored, as in getAmountOfItem.
     * Returns the count removed, which can be lower than requested. A zero or negative amount
     * removes nothing.
     */
    public static int remove(ItemStack item, Player player, int amountToRemove) {
        int removed = 0;
        ItemStack[] inventoryContents = player.getInventory().getContents();

        for (int i = 0; i < inventoryContents.length && removed < amountToRemove; i++) {
            ItemStack inventoryItem = inventoryContents[i];

            if (inventoryItem != null && inventoryItem.getType() == item.getType() && inventoryItem.getDurability() == item.getDurability()) {
                int itemAmount = inventoryItem.getAmount();

                // A whole stack that fits is cleared, and a larger stack is shrunk. Removing 10
                // from stacks of 6 and 8 clears the first and leaves 4 in the second.
                if (itemAmount <= amountToRemove - removed) {
                    removed += itemAmount;
                    player.getInventory().clear(i);
                } else {
                    inventoryItem.setAmount(itemAmount - (amountToRemove - removed));
                    player.getInventory().setItem(i, inventoryItem);
                    removed = amountToRemove;
                }
            }
        }

        return removed;
    }

    public static void addItemsToPlayer(Player player, ItemStack itemStack, Location location) {
        // addItem returns the parts that did not fit, keyed by index. They are dropped at the
        // given location.
        HashMap<Integer, ? extends ItemStack> overflow = player.getInventory().addItem(itemStack);
        for (ItemStack overflowItem : overflow.values()) {
            player.getWorld().dropItemNaturally(location, overflowItem);
        }
    }

    /**
     * Matches material and durability only. Like remove, it ignores meta, so renamed items are
     * counted.
     */
    public static int getAmountOfItem(Material material, Player player, short data) {
        int count = 0;

        for (ItemStack item : player.getInventory().getContents()) {
            if (item != null && item.getType() == material && item.getDurability() == data) {
                count += item.getAmount();
            }
        }

        return count;
    }
}
