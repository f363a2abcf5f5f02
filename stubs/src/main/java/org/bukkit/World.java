// Stand-in for the Bukkit API (the real one can't be had here): a world that prints what is
// dropped in it.
package org.bukkit;

import java.io.PrintStream;

import org.bukkit.inventory.ItemStack;

public class World {

    private final PrintStream out;

    public World(PrintStream out) {
        this.out = out;
    }

    public void dropItemNaturally(Location location, ItemStack item) {
        out.println("dropped " + item.getAmount() + " " + item.getType() + " at " + location);
    }
}
