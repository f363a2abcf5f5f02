/*
 * Holds the plugin's settings as a tree of objects mapped to JSON: database connection, chat
 * messages, per-item enable flags and limits, and the deposit GUI layout. load() replaces the
 * single static instance by parsing a file with Gson, and falls back to defaults when nothing can
 * be read. If load() never ran, getInstance() lazily creates a default instance. toFile() writes
 * the current instance back as pretty-printed UTF-8 JSON. Each nested class sets its defaults in
 * its no-argument constructor, and Gson keeps those values for any field the file omits.
 */
package usd.delix.limits.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UncheckedIOException;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;

public class Config {

  /**
   * Shared by every caller of getInstance(). Each load() replaces it with a new object, so code
   * holding an older reference keeps the old values.
   */
  private static Config instance;
  public Database database = new Database();
  public Messages messages = new Messages();
  public General general = new General();
  public GUI gui = new GUI();

  public static Config getInstance() {
    // Defaults are created here only if load() has not set an instance yet.
    if (Config.instance == null) {
      Config.instance = Config.fromDefaults();
    }
    return Config.instance;
  }

  /**
   * Makes sure the plugin folder exists, so toFile() can create config.json inside it on first
   * start.
   */
  public static void init(File filePath) {
    if (!filePath.exists()) {
      filePath.mkdirs();
    }
  }

  public static void load(File file) {
    Config.instance = Config.fromFile(file);
    // fromFile() returns null for a missing file. Gson also returns null for an empty file, so
    // both cases end up with defaults.
    if (Config.instance == null) {
      Config.instance = Config.fromDefaults();
    }
  }

  public static void load(String file) {
    Config.load(new File(file));
  }

  private static Config fromDefaults() {
    return new Config();
  }

  private static Config fromFile(File configFile) {
    Gson gson = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
    // The file is read as UTF-8 whatever the platform default charset is, matching the encoding
    // toFile() writes.
    try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(configFile), StandardCharsets.UTF_8))) {
      return gson.fromJson(reader, Config.class);
    } catch (FileNotFoundException e) {
      // A missing file is not an error; the caller replaces the null with defaults.
      return null;
    } catch (IOException e) {
      // Other read failures are rethrown unchecked instead of falling back to defaults. Malformed
      // JSON likewise surfaces as a Gson exception.
      throw new UncheckedIOException(e);
    }
  }

  public void toFile(String file) {
    this.toFile(new File(file));
  }

  public void toFile(File file) {
    Gson gson = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
    // Serializes every public field, including nested sections. Material values are written by
    // their enum constant names.
    String jsonconfig = gson.toJson(this);
    CharsetEncoder encoder = StandardCharsets.UTF_8.newEncoder();
    // With REPORT, text that cannot be encoded as UTF-8, such as a lone surrogate, throws a
    // CharacterCodingException. That is an IOException, so the catch below prints it instead of
    // writing substitute characters.
    encoder.onMalformedInput(CodingErrorAction.REPORT);
    encoder.onUnmappableCharacter(CodingErrorAction.REPORT);
    try {
      BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), encoder));
      writer.write(jsonconfig);
      writer.flush();
      writer.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  @Override
  public String toString() {
    Gson gson = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
    return gson.toJson(this);
  }

  public static class Database {

    public String hostname;
    public int port;
    public String name;
    public String user;
    public String password;

    public Database() {
      this.hostname = "localhost";
      this.port = 3306;
      this.name = "market";
      this.user = "root";
      this.password = "";
    }
  }

  /**
   * Layout of the deposit GUI. rowGui holds 45, which is five rows of nine slots. Slot numbers
   * count from 0, left to right and top to bottom. The default item slots 19–21 and 23–25 flank
   * slot 22, the centre of the third row (22 = 2·9 + 4). The withdraw button at 31 is the centre
   * of the fourth row (3·9 + 4).
   */
  public static class GUI {

    public String titleGui;
    public Material glass1;
    public Material glass2;
    public int rowGui;
    public String koxName;
    public List<String> koxLore;
    public int slotKox;
    public String refName;
    public List<String> refLore;
    public int slotRef;
    public String pearlName;
    public List<String> pearlLore;
    public int slotPearl;
    public String totemName;
    public List<String> totemLore;
    public int slotTotem;
    public String snowName;
    public List<String> snowLore;
    public int slotSnow;
    public String arrowName;
    public List<String> arrowLore;
    public int slotArrow;
    public Material withdrawMaterial;
    public String withdrawName;
    public List<String> withdrawLore;
    public int slotWithdraw;

    public GUI() {
      // Names and lore store & colour codes and {…} placeholders as literal text, exactly as they
      // appear in the JSON.
      this.titleGui = "&6Schowek";
      this.glass1 = Material.BLUE_STAINED_GLASS_PANE;
      this.glass2 = Material.RED_STAINED_GLASS_PANE;
      this.rowGui = 45;
      this.koxName = "Koxy";
      this.koxLore = Arrays.asList(" ", "&fW schowku: &a{amountInDeposit}", "&fW ekwipunku: &a{amountInInventory}", "&fLimit: &a{limit}", " ", "&fKliknij &aLPM &faby wypłacić");
      this.slotKox = 19;
      this.refName = "Refile";
      this.refLore = Arrays.asList(" ", "&fW schowku: &a{amountInDeposit}", "&fW ekwipunku: &a{amountInInventory}", "&fLimit: &a{limit}", " ", "&fKliknij &aLPM &faby wypłacić");
      this.slotRef = 20;
      this.pearlName = "Perły";
      this.pearlLore = Arrays.asList(" ", "&fW schowku: &a{amountInDeposit}", "&fW ekwipunku: &a{amountInInventory}", "&fLimit: &a{limit}", " ", "&fKliknij &aLPM &faby wypłacić");
      this.slotPearl = 21;
      this.totemName = "Totemy";
      this.totemLore = Arrays.asList(" ", "&fW schowku: &a{amountInDeposit}", "&fW ekwipunku: &a{amountInInventory}", "&fLimit: &a{limit}", " ", "&fKliknij &aLPM &faby wypłacić");
      this.slotTotem = 23;
      this.snowName = "Sniezki";
      this.snowLore = Arrays.asList(" ", "&fW schowku: &a{amountInDeposit}", "&fW ekwipunku: &a{amountInInventory}", "&fLimit: &a{limit}", " ", "&fKliknij &aLPM &faby wypłacić");
      this.slotSnow = 24;
      this.arrowName = "Strzały";
      this.arrowLore = Arrays.asList(" ", "&fW schowku: &a{amountInDeposit}", "&fW ekwipunku: &a{amountInInventory}", "&fLimit: &a{limit}", " ", "&fKliknij &aLPM &faby wypłacić");
      this.slotArrow = 25;
      this.withdrawMaterial = Material.HOPPER;
      this.withdrawName = "&aWypłac wszystko";
      this.withdrawLore = Arrays.asList(" ", "&fKliknij aby wyplacic wszystko");
      this.slotWithdraw = 31;
    }
  }

  /**
   * Chat texts for deposits and withdrawals. {AMOUNT} and {NAME} appear as literal placeholders in
   * the defaults.
   */
  public static class Messages {

    public String depositKox;
    public String depositRef;
    public String depositPearl;
    public String depositTotem;
    public String depositSnow;
    public String depositArrow;
    public String dontHaveItems;
    public String maxItems;
    public String success;
    public String withdrawAll;

    public Messages() {
      this.depositKox = "wplacono {AMOUNT} koxow do depozytu";
      this.depositRef = "wplacono {AMOUNT} refili do depozytu";
      this.depositPearl = "wplacono {AMOUNT} perel do depozytu";
      this.depositTotem = "wplacono {AMOUNT} totemow do depozytu";
      this.depositSnow = "wplacono {AMOUNT} sniezek do depozytu";
      this.depositArrow = "wplacono {AMOUNT} strzal do depozytu";
      this.dontHaveItems = "Brak itemów w schowku";
      this.maxItems = "Posiadasz już wystarczająco dużo przedmiotów w ekwipunku";
      this.success = "Wypłacono {AMOUNT} {NAME}";
      this.withdrawAll = "Wyrownano wszystkie limity";
    }
  }

  /**
   * Groups the flags and limits, so they nest in the JSON as general.enabled and general.limits.
   */
  public static class General {

    public Enabled enabled;
    public Limits limits;

    public General() {
      this.enabled = new Enabled();
      this.limits = new Limits();
    }
  }

  /**
   * One on/off flag per deposit item kind; all six default to true.
   */
  public static class Enabled {

    public boolean depositKox;
    public boolean depositRef;
    public boolean depositPearl;
    public boolean depositTotem;
    public boolean depositSnow;
    public boolean depositArrow;

    public Enabled() {
      this.depositKox = true;
      this.depositRef = true;
      this.depositPearl = true;
      this.depositTotem = true;
      this.depositSnow = true;
      this.depositArrow = true;
    }
  }

  /**
   * One count per deposit item kind. Defaults range from 1 for kox and totem to 16 for ref and
   * arrow.
   */
  public static class Limits {

    public int kox;
    public int ref;
    public int pearl;
    public int totem;
    public int snow;
    public int arrow;

    public Limits() {
      this.kox = 1;
      this.ref = 16;
      this.pearl = 3;
      this.totem = 1;
      this.snow = 4;
      this.arrow = 16;
    }
  }
}
