// Stand-in for the Bukkit API (the real one can't be had here): an online player, whose messages
// print as "[name] text".
package org.bukkit.entity;

import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;

public class Player extends HumanEntity implements CommandSender {

    private final String name;
    private final UUID uuid;
    private final PrintStream out;
    private final World world;
    private final PlayerInventory inventory = new PlayerInventory();
    private final Set<String> permissions = new HashSet<>();
    private InventoryView openInventory;

    public Player(String name, PrintStream out, World world) {
        this.name = name;
        // As an offline-mode server makes it
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        this.out = out;
        this.world = world;
    }

    public UUID getUniqueId() {
        return uuid;
    }

    public String getName() {
        return name;
    }

    /**
     * Only names added by addPermission count in this stub; Bukkit also grants permissions by
     * operator status and defaults.
     */
    public boolean hasPermission(String permission) {
        return permissions.contains(permission);
    }

    public void addPermission(String permission) {
        permissions.add(permission);
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    /**
     * This stub's location carries only the player's name, where Bukkit gives a world position.
     */
    public Location getLocation() {
        return new Location(name);
    }

    public World getWorld() {
        return world;
    }

    public InventoryView openInventory(Inventory top) {
        openInventory = new InventoryView(top);
        return openInventory;
    }

    public InventoryView getOpenInventory() {
        return openInventory;
    }

    public void sendMessage(String message) {
        out.println("[" + name + "] " + message);
    }
}
