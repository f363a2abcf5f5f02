// Stand-in for the Bukkit API (the real one can't be had here): the materials sc-limits names,
// each with the game's stack size.
package org.bukkit;

public enum Material {
    AIR(64),
    ARROW(64),
    BLUE_STAINED_GLASS_PANE(64),
    ENCHANTED_GOLDEN_APPLE(64),
    ENDER_PEARL(16),
    GOLDEN_APPLE(64),
    HOPPER(64),
    RED_STAINED_GLASS_PANE(64),
    SNOWBALL(16),
    TOTEM_OF_UNDYING(1);

    private final int maxStackSize;

    Material(int maxStackSize) {
        this.maxStackSize = maxStackSize;
    }

    public int getMaxStackSize() {
        return maxStackSize;
    }
}
