// Stand-in for the Bukkit API (the real one can't be had here): handlers are called in this order.
package org.bukkit.event;

public enum EventPriority {
    LOWEST,
    NORMAL
}
