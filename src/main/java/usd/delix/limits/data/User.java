/*
 * Holds one player's deposit counts for six item kinds and mirrors them to a users_limit row. The
 * uuid-and-nick constructor starts every count at zero and immediately inserts a new row. The
 * ResultSet constructor rebuilds a user from an existing row. Counts change only in memory through
 * the setters, the add methods and removeFromDeposit. They reach the database only when
 * updateData() runs, which finds the row by nick.
 */
package usd.delix.limits.data;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.UUID;
import java.util.logging.Level;

import org.bukkit.Bukkit;

import usd.delix.limits.database.Database;
import usd.delix.limits.enums.DepositItemType;

public class User {

    private UUID uuid;
    private String nick;
    private int ukox;
    private int uref;
    private int upearl;
    private int utotem;
    private int usnow;
    private int uarrow;

    public User(UUID uuid, String nick) {
        this.uuid = uuid;
        this.nick = nick;
        this.ukox = 0;
        this.uref = 0;
        this.upearl = 0;
        this.utotem = 0;
        this.usnow = 0;
        this.uarrow = 0;
        // The insert runs on the calling thread. Since the table's only key is the auto-increment
        // id, building a second User for the same player adds a second row.
        insert();
    }

    /**
     * The caller positions rs on a row. If a column read fails, the error is logged and the
     * remaining fields keep their Java defaults: null for uuid and nick, 0 for counts.
     */
    public User(ResultSet rs) {
        try {
            this.uuid = UUID.fromString(rs.getString("uuid"));
            this.nick = rs.getString("nick");
            this.ukox = rs.getInt("depositkox");
            this.uref = rs.getInt("depositref");
            this.upearl = rs.getInt("depositpearl");
            this.utotem = rs.getInt("deposittotem");
            this.usnow = rs.getInt("depositsnow");
            this.uarrow = rs.getInt("depositarrow");

        } catch (SQLException e) {
            Bukkit.getServer().getLogger().log(Level.INFO, "Wystapil blad przy ladowaniu danych gracza (NULL)");
            e.printStackTrace();
        }
    }

    public UUID getUuid() {
        return uuid;
    }

    public void setUuid(UUID uuid) {
        this.uuid = uuid;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public int getUkox() {
        return ukox;
    }

    public void setUkox(int ukox) {
        this.ukox = ukox;
    }

    public int getUref() {
        return uref;
    }

    public void setUref(int uref) {
        this.uref = uref;
    }

    public int getUpearl() {
        return upearl;
    }

    public void setUpearl(int upearl) {
        this.upearl = upearl;
    }

    public int getUtotem() {
        return utotem;
    }

    public void setUtotem(int utotem) {
        this.utotem = utotem;
    }

    public int getUsnow() {
        return usnow;
    }

    public void setUsnow(int usnow) {
        this.usnow = usnow;
    }

    public int getUarrow() {
        return uarrow;
    }

    public void setUarrow(int uarrow) {
        this.uarrow = uarrow;
    }

    /**
     * These add without any cap or sign check. A negative argument lowers the count, and a sum
     * beyond Integer.MAX_VALUE wraps to a negative value.
     */
    public void addDepositKox(int toadd) {
        this.ukox += toadd;
    }

    public void addDepositRef(int toadd) {
        this.uref += toadd;
    }

    public void addDepositPearl(int toadd) {
        this.upearl += toadd;
    }

    public void addDepositArrow(int toadd) {
        this.uarrow += toadd;
    }

    public void addDepositTotem(int toadd) {
        this.utotem += toadd;
    }

    public void addDepositSnow(int toadd) {
        this.usnow += toadd;
    }

    public void removeFromDeposit(DepositItemType itemType, int amount) {
        switch (itemType) {

            // Each count is clamped at zero. For example, ukox 2 minus 5 gives max(-3, 0) = 0, so
            // over-withdrawing empties the slot rather than going negative.
            case KOX -> this.ukox = Math.max(ukox - amount, 0);
            case REF -> this.uref = Math.max(uref - amount, 0);
            case PEARL -> this.upearl = Math.max(upearl - amount, 0);
            case ARROW -> this.uarrow = Math.max(uarrow - amount, 0);
            case SNOW -> this.usnow = Math.max(usnow - amount, 0);
            case TOTEM -> this.utotem = Math.max(utotem - amount, 0);
        }
    }

    public int getDepositAmount(DepositItemType itemType) {
        // This switch expression covers every DepositItemType constant, so adding a new constant
        // makes it fail to compile until a case is added.
        return switch (itemType) {
            case KOX -> this.ukox;
            case REF -> this.uref;
            case PEARL -> this.upearl;
            case ARROW -> this.uarrow;
            case SNOW -> this.usnow;
            case TOTEM -> this.utotem;
        };
    }

    // Escapes a value for use inside a single-quoted SQL string literal
    private static String escapeSql(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first, so the backslashes added later are not doubled again. For
        // example, O'Brien becomes O''Brien, and a\b becomes a\\b.
        return value.replace("\\", "\\\\").replace("'", "''");
    }

    private void insert() {
        // The uuid is not escaped because UUID.toString() yields only hex digits and hyphens.
        // Counts are sent as quoted strings into int columns.
        Database.getInst().executeUpdate("INSERT INTO `users_limit` (uuid, nick, depositkox, depositref, depositpearl, deposittotem, depositsnow, depositarrow) VALUES (" + "'" + uuid + "', " + "'" + escapeSql(nick) + "', " + "'" + getUkox() + "', " + "'" + getUref() + "', " + "'" + getUpearl() + "', " + "'" + getUtotem() + "', " + "'" + getUsnow() + "', " + "'" + getUarrow() + "')");
    }

    public void updateData() {
        // The row is matched by nick, not uuid. Every row with this nick is overwritten, and after
        // setNick the update targets the new nick instead of the stored row.
        Database.getInst().executeUpdate("UPDATE `users_limit` SET `depositkox`='" + getUkox() + "', `depositref`='" + getUref() + "', `depositpearl`='" + getUpearl() + "', `deposittotem`='" + getUtotem() + "', `depositsnow`='" + getUsnow() + "', `depositarrow`='" + getUarrow() + "' WHERE `nick` ='" + escapeSql(nick) + "';");
    }
}
