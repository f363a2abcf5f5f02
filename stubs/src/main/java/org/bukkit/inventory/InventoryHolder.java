// Stand-in for the Bukkit API (the real one can't be had here): the owner of an inventory.
package org.bukkit.inventory;

public interface InventoryHolder {
}
