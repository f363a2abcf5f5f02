// Stand-in for the Bukkit API (the real one can't be had here): who types a command.
package org.bukkit.command;

public interface CommandSender {
}
