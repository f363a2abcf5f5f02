// Stand-in for the Bukkit API (the real one can't be had here): what clicks in an inventory.
package org.bukkit.entity;

public abstract class HumanEntity {
}
