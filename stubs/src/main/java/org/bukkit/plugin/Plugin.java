// Stand-in for the Bukkit API (the real one can't be had here): a loaded plugin.
package org.bukkit.plugin;

public interface Plugin {

    void onEnable();

    void onDisable();
}
