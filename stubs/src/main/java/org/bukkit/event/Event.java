// Stand-in for the Bukkit API (the real one can't be had here): what listeners are called with.
package org.bukkit.event;

public abstract class Event {
}
