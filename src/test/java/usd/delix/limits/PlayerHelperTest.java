/*
 * Checks how PlayerHelper.remove takes arrows from a player's inventory and what count it returns.
 */
package usd.delix.limits;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import usd.delix.limits.helpers.PlayerHelper;

class PlayerHelperTest {

    @Test
    void removeClearsWholeStacksThenShrinksOneAndStopsAtWhatIsHeld() {
        Player player = new Player("steve", System.out, null);
        Inventory inventory = player.getInventory();
        inventory.setItem(0, new ItemStack(Material.ARROW, 6, (short) 0));
        inventory.setItem(1, new ItemStack(Material.SNOWBALL, 16, (short) 0));
        inventory.setItem(5, new ItemStack(Material.ARROW, 8, (short) 0));
        ItemStack arrow = new ItemStack(Material.ARROW, 1, (short) 0);

        // 14 arrows are held in slots 0 (6) and 5 (8); asking for 10 clears slot 0 and cuts slot 5
        // by 4, leaving the snowballs alone.
        assertEquals(10, PlayerHelper.remove(arrow, player, 10));
        assertNull(inventory.getItem(0));
        assertEquals(4, inventory.getItem(5).getAmount());
        assertEquals(16, inventory.getItem(1).getAmount());

        // Only 4 remain, so asking for 10 takes and returns 4 and empties slot 5.
        assertEquals(4, PlayerHelper.remove(arrow, player, 10));
        assertNull(inventory.getItem(5));
    }
}
