// Stand-in for the Bukkit API (the real one can't be had here): the state of a running server,
// kept as plain fields; standin.StandInServer loads plugins and drives it.
package org.bukkit;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {

    protected final PrintStream out;
    protected final World world;
    protected final Map<String, Player> players = new LinkedHashMap<>();
    protected final Map<String, PluginCommand> commands = new HashMap<>();
    protected final PluginManager pluginManager = new PluginManager();
    protected final BukkitScheduler scheduler = new BukkitScheduler();

    public Server(PrintStream out) {
        this.out = out;
        this.world = new World(out);
        Bukkit.setServer(this);
    }

    public Logger getLogger() {
        return Logger.getLogger("Minecraft");
    }

    public Collection<Player> getOnlinePlayers() {
        return new ArrayList<>(players.values());
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }
}
