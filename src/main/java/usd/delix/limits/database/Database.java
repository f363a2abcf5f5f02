/*
 * Runs SQL text against a MySQL server over JDBC through one shared instance from getInst, whose
 * connection is built from Config.getInstance().database when first needed and then reused. Each
 * call makes and closes its own Statement. Any SQLException, including a failed connect, is
 * printed and swallowed, so callers get no sign that an update or query did not run.
 */
package usd.delix.limits.database;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.function.Consumer;

import usd.delix.limits.config.Config;

/**
 * The one connection to the database named in Config.getInstance().database, opened on first use.
 */
public class Database {

    private static Database inst;
    private Connection connection;

    public static Database getInst() {
        if (inst == null) {
            inst = new Database();
        }
        return inst;
    }

    private Connection getConnection() throws SQLException {
        if (connection == null) {
            Config.Database settings = Config.getInstance().database;
            connection = DriverManager.getConnection("jdbc:mysql://" + settings.hostname + ":" + settings.port + "/" + settings.name, settings.user, settings.password);
        }
        return connection;
    }

    public void executeUpdate(String sql) {
        try (Statement statement = getConnection().createStatement()) {
            statement.executeUpdate(sql);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands the query's ResultSet to the callback; it is closed with its statement afterwards.
     */
    public void executeQuery(String sql, Consumer<ResultSet> callback) {
        try (Statement statement = getConnection().createStatement()) {
            callback.accept(statement.executeQuery(sql));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
