// Stand-in for the Bukkit API (the real one can't be had here): numbered slots of item stacks.
package org.bukkit.inventory;

import java.util.HashMap;

public class Inventory {

    final String title;
    private final ItemStack[] contents;

    public Inventory(int size, String title) {
        this.title = title;
        this.contents = new ItemStack[size];
    }

    public ItemStack getItem(int slot) {
        return contents[slot];
    }

    public void setItem(int slot, ItemStack item) {
        contents[slot] = item;
    }

    public void clear(int slot) {
        contents[slot] = null;
    }

    public ItemStack[] getContents() {
        return contents.clone();
    }

    /**
     * Fills similar stacks up to the stack size, then empty slots, and returns what did not fit,
     * keyed by the index of the item it came from.
     */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            ItemStack item = items[i];
            int max = item.getType().getMaxStackSize();
            int rest = item.getAmount();
            for (int slot = 0; slot < contents.length && rest > 0; slot++) {
                if (contents[slot] != null && contents[slot].isSimilar(item)) {
                    int moved = Math.max(0, Math.min(rest, max - contents[slot].getAmount()));
                    contents[slot].setAmount(contents[slot].getAmount() + moved);
                    rest -= moved;
                }
            }
            for (int slot = 0; slot < contents.length && rest > 0; slot++) {
                if (contents[slot] == null) {
                    contents[slot] = item.clone();
                    contents[slot].setAmount(Math.min(rest, max));
                    rest -= contents[slot].getAmount();
                }
            }
            if (rest > 0) {
                ItemStack over = item.clone();
                over.setAmount(rest);
                left.put(i, over);
            }
        }
        return left;
    }
}
