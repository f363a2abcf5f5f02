// Stand-in for the Bukkit API (the real one can't be had here): a place, named by whom it is at.
package org.bukkit;

public class Location {

    private final String at;

    public Location(String at) {
        this.at = at;
    }

    @Override
    public String toString() {
        return at;
    }
}
