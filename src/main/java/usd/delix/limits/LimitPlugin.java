/*
 * Bootstraps the plugin and holds state other classes read through static fields. On enable it
 * creates the config folder, loads and rewrites config.json, creates the users_limit table if
 * needed, and loads users. It then registers the join and inventory-click listeners, schedules a
 * repeating limit task and the save-queue drain, and binds the depozyt command. Queued users are
 * written one at a time off the main thread. On disable, each online player's user is written
 * directly.
 */
package usd.delix.limits;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

import usd.delix.limits.commands.DepositCommand;
import usd.delix.limits.config.Config;
import usd.delix.limits.data.User;
import usd.delix.limits.database.Database;
import usd.delix.limits.engine.UserEngine;
import usd.delix.limits.events.InventoryClickGameEvent;
import usd.delix.limits.events.PlayerJoinGameEvent;
import usd.delix.limits.runnables.LimitRunnable;

public class LimitPlugin extends JavaPlugin {

    public static LimitPlugin INSTANCE;
    /**
     * Users waiting to be saved, drained by startSaveQueue(). A copy-on-write list lets other
     * threads add entries while the main-thread timer reads and removes them.
     */
    public static List<User> saveQueue = new CopyOnWriteArrayList<>();

    // Every 3 ticks takes one queued user and saves it asynchronously
    public static void startSaveQueue() {
        new BukkitRunnable() {

            @Override
            public void run() {
                if (!saveQueue.isEmpty()) {
                    // Reads and then removes the head. At one user per 3 ticks, a queue of 20
                    // users takes 60 ticks, about 3 seconds at 20 ticks per second, to drain.
                    User user = saveQueue.get(0);
                    saveQueue.remove(0);
                    // Only the JDBC write is handed to a worker thread, so the server thread does
                    // not wait on the database.
                    Bukkit.getScheduler().runTaskAsynchronously(INSTANCE, user::updateData);
                }
            }
        }.runTaskTimer(INSTANCE, 3, 3);
    }

    @Override
    public void onEnable() {
        // Must be set first: startSaveQueue() and the scheduled tasks are registered with INSTANCE.
        INSTANCE = this;
        Config.init(new File("./plugins/sc-limits"));
        Config.load("./plugins/sc-limits/config.json");
        // Writing the loaded config straight back creates the file on first run. It also adds any
        // field the file lacked, with its constructor default.
        Config.getInstance().toFile("./plugins/sc-limits/config.json");
        Database.getInst().executeUpdate("CREATE TABLE IF NOT EXISTS users_limit(id int(11) NOT NULL PRIMARY KEY AUTO_INCREMENT, uuid char(100) not null, nick char(17) not null, depositkox int not null, depositref int not null, depositpearl int not null, deposittotem int not null, depositsnow int not null, depositarrow int not null);");
        UserEngine.load();
        Bukkit.getPluginManager().registerEvents(new PlayerJoinGameEvent(), this);
        Bukkit.getPluginManager().registerEvents(new InventoryClickGameEvent(), this);
        // LimitRunnable runs asynchronously, first after 100 ticks and then every 100 ticks.
        Bukkit.getScheduler().runTaskTimerAsynchronously(this, new LimitRunnable(), 100, 100);
        this.getCommand("depozyt").setExecutor(new DepositCommand());
        startSaveQueue();
    }

    @Override
    public void onDisable() {
        // These saves run directly on the calling thread rather than going through saveQueue.
        Bukkit.getOnlinePlayers().forEach(p -> UserEngine.getUser(p.getUniqueId()).updateData());
    }
}
