/*
 * Wraps the text given to build and sends it to one player, with & codes turned into § codes by
 * ChatColor; the static helpers do the same for one string or for each line of a list.
 */
package usd.delix.limits.helpers;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

/**
 * Messages with & colour codes, sent to players as § codes.
 */
public class MessageHelper {

    private final String message;

    private MessageHelper(String message) {
        this.message = message;
    }

    public static MessageHelper build(String message) {
        return new MessageHelper(message);
    }

    public void send(Player player) {
        player.sendMessage(colored(message));
    }

    public static String colored(String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }

    /**
     * Builds a new list in the same order; the caller's list is not changed.
     */
    public static List<String> coloredList(List<String> lines) {
        List<String> colored = new ArrayList<>();
        for (String line : lines) {
            colored.add(colored(line));
        }
        return colored;
    }
}
