// Stand-in for the Bukkit API (the real one can't be had here): a holder of @EventHandler methods.
package org.bukkit.event;

public interface Listener {
}
