// Stand-in for the Bukkit API (the real one can't be had here): the command being run.
package org.bukkit.command;

public class Command {
}
