/*
 * Describes each item kind that can be held in deposit: its material and data value, how to add to
 * a user's deposit, its configured limit and enable flag, and its message, GUI name, lore and
 * slot. The limit and enable flag are functions evaluated against the Config passed on each call.
 * The message, name, lore and slot are read from Config.getInstance() once, when the constants are
 * initialized, so the config must be loaded before the enum is first used. createItemStack builds
 * the GUI icon with its lore filled in for one user, and fromMaterial maps an item's material and
 * durability back to its type.
 */
package usd.delix.limits.enums;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import usd.delix.limits.config.Config;
import usd.delix.limits.data.User;
import usd.delix.limits.helpers.MessageHelper;

public enum DepositItemType {
    KOX(Material.ENCHANTED_GOLDEN_APPLE, (short) 0, user -> user::addDepositKox,
            config -> config.general.limits.kox, config -> config.general.enabled.depositKox, Config.getInstance().messages.depositKox,
            Config.getInstance().gui.koxName, Config.getInstance().gui.koxLore, Config.getInstance().gui.slotKox),

    REF(Material.GOLDEN_APPLE, (short) 0, user -> user::addDepositRef,
            config -> config.general.limits.ref, config -> config.general.enabled.depositRef, Config.getInstance().messages.depositRef,
            Config.getInstance().gui.refName, Config.getInstance().gui.refLore, Config.getInstance().gui.slotRef),

    PEARL(Material.ENDER_PEARL, (short) 0, user -> user::addDepositPearl,
            config -> config.general.limits.pearl, config -> config.general.enabled.depositPearl, Config.getInstance().messages.depositPearl,
            Config.getInstance().gui.pearlName, Config.getInstance().gui.pearlLore, Config.getInstance().gui.slotPearl),

    ARROW(Material.ARROW, (short) 0, user -> user::addDepositArrow,
            config -> config.general.limits.arrow, config -> config.general.enabled.depositArrow, Config.getInstance().messages.depositArrow,
            Config.getInstance().gui.arrowName, Config.getInstance().gui.arrowLore, Config.getInstance().gui.slotArrow),

    SNOW(Material.SNOWBALL, (short) 0, user -> user::addDepositSnow,
            config -> config.general.limits.snow, config -> config.general.enabled.depositSnow, Config.getInstance().messages.depositSnow,
            Config.getInstance().gui.snowName, Config.getInstance().gui.snowLore, Config.getInstance().gui.slotSnow),

    TOTEM(Material.TOTEM_OF_UNDYING, (short) 0, user -> user::addDepositTotem,
            config -> config.general.limits.totem, config -> config.general.enabled.depositTotem, Config.getInstance().messages.depositTotem,
            Config.getInstance().gui.totemName, Config.getInstance().gui.totemLore, Config.getInstance().gui.slotTotem);

    private final Material material;
    /**
     * Compared with an item's durability in fromMaterial and used as the durability of built
     * stacks; every constant uses 0.
     */
    private final short data;
    /**
     * Curried: applied to a User it yields a Consumer bound to that user's add method for this
     * type, so getDepositFunction(user).accept(n) adds n to that deposit.
     */
    private final Function<User, Consumer<Integer>> depositFunction;
    private final Function<Config, Integer> limitFunction;
    private final Function<Config, Boolean> enabledFunction;
    private final String message;
    private final String name;
    private final List<String> lore;
    private final int slot;

    DepositItemType(Material material, short data, Function<User, Consumer<Integer>> depositFunction, Function<Config, Integer> limitFunction, Function<Config, Boolean> enabledFunction, String message,
                    String name, List<String> lore, int slot) {
        this.material = material;
        this.data = data;
        this.depositFunction = depositFunction;
        this.limitFunction = limitFunction;
        this.enabledFunction = enabledFunction;
        this.message = message;
        this.name = name;
        this.lore = lore;
        this.slot = slot;
    }

    public Material getMaterial() {
        return material;
    }

    public short getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public Consumer<Integer> getDepositFunction(User user) {
        return depositFunction.apply(user);
    }

    public int getLimit(Config config) {
        // The Integer is auto-unboxed, so a null value from the config throws
        // NullPointerException.
        return limitFunction.apply(config);
    }

    public int getSlot() {
        return slot;
    }

    public boolean isEnabled(Config config) {
        return enabledFunction.apply(config);
    }

    /**
     * Fills three placeholders in each stored lore line and returns a new list. For example,
     * "{amountInDeposit}/{limit}" with 5 in deposit and a limit of 16 becomes "5/16". Lines
     * without placeholders pass through unchanged.
     */
    public List<String> getLore(User user, int amountInInventory, int limit) {
        List<String> resolvedLore = new ArrayList<>();
        for (String line : lore) {
            resolvedLore.add(line
                    .replace("{amountInDeposit}", String.valueOf(getAmountInDeposit(user)))
                    .replace("{amountInInventory}", String.valueOf(amountInInventory))
                    .replace("{limit}", String.valueOf(limit)));
        }
        return resolvedLore;
    }

    public String getName() {
        return name;
    }

    public ItemStack createItemStack(User user, int amountInInventory) {
        // A single item whose durability is the type's data value.
        ItemStack item = new ItemStack(material, 1, data);
        ItemMeta meta = item.getItemMeta();
        // Bukkit returns null meta for some materials, such as AIR; the item is then returned
        // without a name or lore.
        if (meta != null) {
            meta.setDisplayName(MessageHelper.colored(getName()));
            // The limit shown comes from the current Config.getInstance(), not from the config
            // read when the constants were built.
            meta.setLore(MessageHelper.coloredList(getLore(user, amountInInventory, getLimit(Config.getInstance()))));
            item.setItemMeta(meta);
        }
        return item;
    }

    private int getAmountInDeposit(User user) {
        // The switch expression must cover every constant, so adding a constant without a case
        // here does not compile.
        return switch (this) {
            case KOX -> user.getUkox();
            case REF -> user.getUref();
            case PEARL -> user.getUpearl();
            case ARROW -> user.getUarrow();
            case SNOW -> user.getUsnow();
            case TOTEM -> user.getUtotem();
        };
    }

    /**
     * Returns the first type whose material and data both match, or null. For example,
     * ENCHANTED_GOLDEN_APPLE with data 0 gives KOX, while the same material with data 1 gives
     * null, so callers must check.
     */
    public static DepositItemType fromMaterial(Material material, short data) {
        for (DepositItemType itemType : DepositItemType.values()) {
            if (itemType.getMaterial() == material && itemType.getData() == data) {
                return itemType;
            }
        }
        return null;
    }
}
