/*
 * Keeps every known user in a static in-memory map keyed by UUID, shared across the plugin. load
 * fills the map from each row of the users_limit table, and createUserData adds an entry for a
 * joining player. Lookups go by UUID directly, or by nick through a scan of all stored users.
 */
package usd.delix.limits.engine;

import java.util.Collection;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.entity.Player;

import usd.delix.limits.data.User;
import usd.delix.limits.database.Database;

public class UserEngine {

    /**
     * A concurrent map, so access from more than one thread does not corrupt it.
     */
    private static final Map<UUID, User> users = new ConcurrentHashMap<>();

    public static void createUserData(final Player player) {
        final User user = new User(player.getUniqueId(), player.getName());
        // put replaces any entry already stored under this UUID, which is why the join handler
        // checks isUser first.
        users.put(player.getUniqueId(), user);
    }

    public static User getUser(final UUID uuid) {
        return users.get(uuid);
    }

    public static boolean isUser(final UUID uuid) {
        return users.containsKey(uuid);
    }

    public static User getUser(final String name) {
        // Matches the nick ignoring case and returns null when no user matches.
        return getUsers().parallelStream().filter(u -> u.getNick().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    public static void load() {
        Database.getInst().executeQuery("SELECT * FROM `users_limit`", rs -> {
            try {
                while (rs.next()) {
                    final User user = new User(rs);
                    // A row whose UUID is already in the map replaces that entry.
                    users.put(user.getUuid(), user);
                }
                rs.close();
            } catch (final Exception e) {
                // An exception ends the loop, but users put before it stay in the map.
                e.printStackTrace();
            }
        });

    }

    public static Collection<User> getUsers() {
        // A live view of the map's values, so later puts and removals show through it.
        return users.values();
    }

}
