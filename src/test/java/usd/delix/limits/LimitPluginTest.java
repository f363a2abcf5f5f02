/*
 * Each test drops users_limit, copies the plugin jar and a minimal config.json into ./plugins and
 * boots a fresh StandInServer. It then types console lines through run and checks the printed
 * text, the config file or rows read with query. Console tick commands drive the plugin's timers,
 * so tick 99 against tick 100 shows when a job fires. Calling stop and then start keeps the
 * database and files, which is how saving is tested.
 */
package usd.delix.limits;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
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
        // Dropping the table means the plugin must create it on start, which the first test checks
        // with COUNT(*).
        query("DROP TABLE IF EXISTS users_limit");
        Files.createDirectories(CONFIG.getParent());
        Files.copy(Path.of(System.getProperty("plugin.jar")), Path.of("plugins/sc-limits.jar"), StandardCopyOption.REPLACE_EXISTING);
        // Only the database name and one switch are given; the first test checks that the plugin
        // writes every other setting back, such as pearl 3.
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
            // execute is false for statements without rows, such as DROP, giving 0; an empty
            // result gives 0 too, so 0 cannot tell a missing row from a stored zero.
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

    @Test
    void joinAddsOneRowPerPlayer() throws Exception {
        // Two joins in one run and one more after a restart must still leave a single row for
        // steve.
        run("join steve", "quit steve", "join steve");
        server.stop();
        start();
        run("join steve");
        assertEquals(1, query("SELECT COUNT(*) FROM users_limit WHERE nick = 'steve'"));
    }

    @Test
    void limitTimerMovesTheExcessOfEnabledTypes() {
        // The 99th tick leaves all 5 pearls held; the 100th should move 5 - 3 = 2 to the deposit
        // and leave the snowballs, whose type the config turned off.
        String out = run("join steve", "give steve ENDER_PEARL 5", "give steve SNOWBALL 10", "tick 99", "inv steve");
        assertTrue(out.contains("0: 5 ENDER_PEARL"), out);
        out = run("tick", "inv steve");
        assertTrue(out.contains("[steve] wplacono 2 perel do depozytu"), out);
        assertTrue(out.contains("0: 3 ENDER_PEARL"), out);
        assertTrue(out.contains("1: 10 SNOWBALL"), out);
        // Named pearls count too: 3 plus 4 is 7, so 4 go; slot 0 empties and the named stack in
        // slot 2 drops from 4 to 3.
        out = run("give steve ENDER_PEARL 4 Perla", "tick 100", "inv steve");
        assertTrue(out.contains("[steve] wplacono 4 perel do depozytu"), out);
        assertTrue(out.contains("2: 3 ENDER_PEARL Perla"), out);
    }

    @Test
    void depositCommandOpensTheGui() {
        run("join steve", "give steve ENDER_PEARL 5", "tick 100");
        String out = run("cmd steve depozyt", "view steve");
        assertTrue(out.startsWith("§6Schowek"), out);
        assertTrue(out.contains("0: 1 BLUE_STAINED_GLASS_PANE\n1: 1 RED_STAINED_GLASS_PANE"), out);
        assertTrue(out.contains("44: 1 BLUE_STAINED_GLASS_PANE"), out);
        assertTrue(out.contains("21: 1 ENDER_PEARL Perły [ , §fW schowku: §a2, §fW ekwipunku: §a3, §fLimit: §a3,"), out);
        assertTrue(out.contains("31: 1 HOPPER §aWypłac wszystko"), out);
        assertFalse(out.contains("SNOWBALL"), out);
    }

    @Test
    void clickWithdrawsOneTypeUpToItsLimit() {
        // The final 3 pearls in slot 0 show that only the newly given one is held after rejoining,
        // so the first click withdraws 3 - 1 = 2 of the 5 deposited and the second finds the limit
        // reached.
        run("join steve", "give steve ENDER_PEARL 8", "tick 100", "quit steve", "join steve", "give steve ENDER_PEARL 1", "cmd steve depozyt");
        String out = run("click steve 21", "click steve 21", "click steve 19", "inv steve", "cmd steve depozyt", "view steve");
        assertTrue(out.contains("[steve] Wypłacono 2 Perły\n[steve] Posiadasz już wystarczająco dużo przedmiotów w ekwipunku\n"
                + "[steve] Brak itemów w schowku\n0: 3 ENDER_PEARL\n"), out);
        assertTrue(out.contains("§fW schowku: §a3"), out);
    }

    @Test
    void hopperTopsUpEveryTypeAndDropsWhatDoesNotFit() {
        // 2304 arrows are 36 stacks of 64, filling every slot, so all that the hopper withdraws is
        // dropped at the player.
        run("join steve", "give steve ENDER_PEARL 8", "give steve GOLDEN_APPLE 20", "tick 100", "quit steve", "join steve",
                "give steve ARROW 2304", "cmd steve depozyt");
        String out = run("click steve 31");
        assertTrue(out.contains("dropped 4 GOLDEN_APPLE at steve"), out);
        assertTrue(out.contains("dropped 3 ENDER_PEARL at steve"), out);
        assertTrue(out.endsWith("[steve] Wyrownano wszystkie limity\n"), out);
    }

    @Test
    void leavingQueuesTheUserOnceAndTheQueueSavesOneEveryThreeTicks() throws Exception {
        // Each leaves with 5 pearls deposited; steve, gone first, should be saved after 3 ticks
        // and alex only after 3 more.
        run("join steve", "join alex", "give steve ENDER_PEARL 8", "give alex ENDER_PEARL 8", "tick 100", "kick steve", "quit alex", "tick 3");
        assertEquals(5, query("SELECT depositpearl FROM users_limit WHERE nick = 'steve'"));
        assertEquals(0, query("SELECT depositpearl FROM users_limit WHERE nick = 'alex'"));
        run("tick 3");
        assertEquals(5, query("SELECT depositpearl FROM users_limit WHERE nick = 'alex'"));
    }

    @Test
    void stopSavesDepositsAndRestartLoadsThem() throws Exception {
        run("join O'Neil", "give O'Neil ENDER_PEARL 8", "tick 100");
        server.stop();
        // The query doubles the quote as SQL literals require, so a match shows the nick was
        // stored with its apostrophe intact.
        assertEquals(5, query("SELECT depositpearl FROM users_limit WHERE nick = 'O''Neil'"));
        start();
        String out = run("join O'Neil", "cmd O'Neil depozyt", "view O'Neil");
        assertTrue(out.contains("§fW schowku: §a5"), out);
    }

    @Test
    void reloadNeedsThePermissionAndAppliesALoweredLimit() throws Exception {
        run("join steve");
        // Relies on the written config holding the exact text "pearl": 3, which the first test
        // checks.
        Files.writeString(CONFIG, Files.readString(CONFIG).replace("\"pearl\": 3", "\"pearl\": 1"));
        assertEquals("[steve] §cNie posiadasz uprawnień §8(§4sc.limits§8)\n", run("cmd steve depozyt reload"));
        // With the limit lowered to 1, holding 3 pearls should deposit 2, showing that reload took
        // effect.
        String out = run("perm steve sc.limits", "cmd steve depozyt reload", "give steve ENDER_PEARL 3", "tick 100");
        assertTrue(out.contains("[steve] wplacono 2 perel do depozytu"), out);
    }
}
