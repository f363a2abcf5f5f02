package usd.delix.limits;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.StandInServer;

/**
 * The plugin's jobs, played on the stand-in server that loads the packaged jar, against the
 * database sc_limits_test. Runs in target/server, where ./plugins/sc-limits lands.
 */
class LimitPluginTest {

    private static final Path CONFIG = Path.of("plugins/sc-limits/config.json");
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private StandInServer server;

    @BeforeEach
    void setUp() throws Exception {
        query("DROP TABLE IF EXISTS users_limit");
        Files.createDirectories(CONFIG.getParent());
        Files.copy(Path.of(System.getProperty("plugin.jar")), Path.of("plugins/sc-limits.jar"), StandardCopyOption.REPLACE_EXISTING);
        Files.writeString(CONFIG, "{\"database\": {\"name\": \"sc_limits_test\"}, \"general\": {\"enabled\": {\"depositSnow\": false}}}");
        start();
    }

    private void start() throws Exception {
        server = new StandInServer(new PrintStream(output, true, StandardCharsets.UTF_8));
        server.loadPlugins(new File("plugins"));
    }

    /** Runs console lines and returns what they printed. */
    private String run(String... lines) {
        output.reset();
        for (String line : lines) {
            server.execute(line);
        }
        return output.toString(StandardCharsets.UTF_8);
    }

    /** Runs SQL on the tests' database; for a query, returns the first column of the first row. */
    private static int query(String sql) throws SQLException {
        try (Connection connection = DriverManager.getConnection("jdbc:mysql://localhost:3306/sc_limits_test", "root", "");
             Statement statement = connection.createStatement()) {
            if (!statement.execute(sql)) {
                return 0;
            }
            ResultSet result = statement.getResultSet();
            return result.next() ? result.getInt(1) : 0;
        }
    }

    @Test
    void startWritesEverySettingAndCreatesTheTable() throws Exception {
        String config = Files.readString(CONFIG);
        assertTrue(config.contains("\"name\": \"sc_limits_test\""), config);
        assertTrue(config.contains("\"depositSnow\": false"), config);
        assertTrue(config.contains("\"pearl\": 3"), config);
        assertTrue(config.contains("\"slotWithdraw\": 31"), config);
        assertEquals(0, query("SELECT COUNT(*) FROM users_limit"));
        output.reset();
        server.stop();
        assertTrue(output.toString(StandardCharsets.UTF_8).contains("Disabling usd.delix.limits.LimitPlugin"));
    }
}
