/*
 * Keeps user records in step with connections. On join it creates a User only when none is stored
 * yet, so a record loaded from the database is kept. On quit or kick it queues the player's User
 * in LimitPlugin.saveQueue, and both of those handlers run at LOWEST priority.
 */
package usd.delix.limits.events;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;

import usd.delix.limits.LimitPlugin;
import usd.delix.limits.data.User;
import usd.delix.limits.engine.UserEngine;

public class PlayerJoinGameEvent implements Listener {

    @EventHandler
    public void onPlayerJoin(final PlayerJoinEvent e) {
        if (!UserEngine.isUser(e.getPlayer().getUniqueId())) {
            // Only reached for players with no stored record, such as a first join.
            UserEngine.createUserData(e.getPlayer());
        }
    }

    @EventHandler(priority = EventPriority.LOWEST)
    public void onQuit(final PlayerQuitEvent e) {
        // Only queues the user; the save itself happens wherever saveQueue is drained.
        saveData(UserEngine.getUser(e.getPlayer().getUniqueId()));
    }

    @EventHandler(priority = EventPriority.LOWEST)
    public void onKick(final PlayerKickEvent e) {
        saveData(UserEngine.getUser(e.getPlayer().getUniqueId()));
    }

    /**
     * The contains check keeps a user in LimitPlugin.saveQueue at most once, even when both kick
     * and quit are handled for one disconnect.
     */
    private void saveData(final User u) {
        if (!LimitPlugin.saveQueue.contains(u)) LimitPlugin.saveQueue.add(u);
    }

}
