/*
 * Starts the server on the example content plus extra YAML content and checks what the item loader
 * built: materials, names, lore, enchants, durability, potions, books, armour colours, blocks,
 * seeds and food, along with the items it rejects and the messages it logs. Standard output is
 * captured during start so the tests can assert on the loader's log lines. The expected messages
 * name the first extra content contents/test0.yml. The armour test reads that file back to see
 * what the loader rewrote.
 */
package itemsadder.armorstand;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.inventory.meta.components.FoodComponent;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.potion.PotionType;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ItemsLoaderTest {
    /**
     * Each test instance gets a fresh buffer, so each test sees only the log of its own start.
     */
    private final ByteArrayOutputStream log = new ByteArrayOutputStream();

    /** Starts the server on the example plus the given content, keeping its log. */
    private Server start(Path dir, String... content) throws Exception {
        PrintStream out = System.out;
        // Autoflush is on, so every line reaches the buffer as soon as it is printed.
        System.setOut(new PrintStream(log, true));
        try {
            return TestServer.start(dir, content);
        } finally {
            // System.out is restored in finally, so a failing start still leaves it as it was.
            System.setOut(out);
        }
    }

    /**
     * Looks up the loaded CustomItem, which the tests cast to the subclass each kind of item
     * builds.
     */
    private static CustomItem item(String id) {
        return CoreManager.get().getCustomItem(id);
    }

    @Test
    void startLoadsTheItemsOfTheContentFiles(@TempDir Path dir) throws Exception {
        Server server = start(dir);
        try {
            ItemStack ruby = CoreManager.get().getItem("example:ruby");
            ItemMeta meta = ruby.getItemMeta();
            assertEquals(Material.EMERALD, ruby.getType());
            assertEquals("\u00a7cRuby", meta.getDisplayName());
            assertEquals(List.of("\u00a77A shiny red gem"), meta.getLore());
            assertEquals(10000, meta.getCustomModelData());
            // An id without a namespace finds the same item as the full id.
            assertEquals(ruby, CoreManager.get().getItem("ruby"));
            // A plain vanilla name also resolves, to a stack of that material.
            assertEquals(Material.STICK, CoreManager.get().getItem("stick").getType());

            ItemMeta pickaxe = CoreManager.get().getItem("example:ruby_pickaxe").getItemMeta();
            assertEquals(Map.of(Enchantment.EFFICIENCY, 3, Enchantment.UNBREAKING, 2), pickaxe.getEnchants());
            // The ruby pickaxe's durability is the item's own 3000, not its material's.
            assertEquals(3000, item("ruby_pickaxe").getMaxDurability());

            PotionMeta tea = (PotionMeta) CoreManager.get().getItem("healing_tea").getItemMeta();
            assertEquals(PotionType.HEALING, tea.getBasePotionType());
            assertEquals(PotionEffectType.REGENERATION, tea.getCustomEffects().get(0).getType());
            assertEquals(Color.fromRGB(0x8B4513), tea.getColor());

            BookMeta book = (BookMeta) CoreManager.get().getItem("guide_book").getItemMeta();
            assertEquals("\u00a76Ruby Guide", book.getTitle());
            assertEquals("Example Server", book.getAuthor());
            assertEquals(2, book.getPages().size());

            ItemStack helmet = CoreManager.get().getItem("ruby_helmet");
            assertEquals(Material.LEATHER_HELMET, helmet.getType());
            assertEquals(Color.fromRGB(0xE0115F), ((LeatherArmorMeta) helmet.getItemMeta()).getColor());

            // A block item is loaded as CustomBlock with its placement type, hardness and sounds.
            CustomBlock block = (CustomBlock) item("ruby_block");
            assertEquals(BlockType.REAL_NOTE, block.blockType);
            assertEquals(3.2f, block.hardness);
            assertEquals("BLOCK_STONE_PLACE", block.sounds.getPlaceSound().name());

            // The first seed result carries the item to drop and an amount cap of 3.
            SeedDrop drop = ((CustomSeed) item("tomato_seeds")).getResults().get(0);
            assertEquals(Material.APPLE, drop.getItemStack().getType());
            assertEquals(3, drop.maxAmount);

            FoodComponent food = CoreManager.get().getItem("tomato").getItemMeta().getFood();
            assertEquals(1.5f, food.getSaturation());
            assertEquals(0.5f, food.getEffects().get(0).probability());

            // The sapphire's material is misspelt in the content, so the item is skipped and the
            // log names the value, the item and the file.
            assertNull(CoreManager.get().getItem("example:sapphire"));
            assertTrue(log.toString().contains("Unknown material 'SAPHIRE' for item 'sapphire'. File: contents/items.yml"));
        } finally {
            server.stop();
        }
    }

    @Test
    void durabilityFallsBackAndBlockIdsRunOut(@TempDir Path dir) throws Exception {
        // Sixteen fire blocks, fire1 to fire16, are built in a second content string to run past
        // the block id limit.
        StringBuilder fires = new StringBuilder("info:\n  namespace: fire\nitems:\n");
        for (int i = 1; i <= 16; i++)
            fires.append("  fire").append(i).append(":\n    resource: {material: PAPER}\n")
                    .append("    specific_properties: {block: {placed_model: {type: FIRE}}}\n");
        Server server = start(dir, """
                info:
                  namespace: dur
                items:
                  sword: {resource: {material: DIAMOND_SWORD}, durability: {unbreakable: false}}
                  custom: {resource: {material: DIAMOND_SWORD}, durability: {max_custom_durability: 100, durability: 40}}
                  stick_only_current: {resource: {material: STICK}, durability: {durability: 50}}
                  stick_none: {resource: {material: STICK}, durability: {unbreakable: true}}
                  broken: {resource: {material: IRON_AXE}, durability: {max_durability: 0}}
                  odd_block: {resource: {material: PAPER}, specific_properties: {block: {placed_model: {type: REAL_NOT}}}}
                  odd_tea: {resource: {material: POTION}, specific_properties: {potion: {type: SPEEDY}}}
                """, fires.toString());
        try {
            // unbreakable false with no other numbers falls back to the diamond sword's own 1561,
            // for both max and current durability.
            assertEquals(1561, item("dur:sword").getMaxDurability());
            assertEquals(1561, item("dur:sword").getDurability());
            // max_custom_durability sets the max and durability sets the current value.
            assertEquals(100, item("dur:custom").getMaxDurability());
            assertEquals(40, item("dur:custom").getDurability());
            // A stick has no durability of its own, so when only a current durability is given,
            // the max follows it and both are 50.
            assertEquals(50, item("dur:stick_only_current").getMaxDurability());
            assertEquals(50, item("dur:stick_only_current").getDurability());
            // Unbreakable leaves the max null.
            assertNull(item("dur:stick_none").getMaxDurability());
            // max_durability 0 fails the whole item, and the log says why.
            assertNull(item("dur:broken"));
            assertTrue(log.toString().contains("Failed to load item 'broken'. max_durability must be > 0"));
            // An unknown placed_model type also drops the item, and the log names the file it came
            // from.
            assertNull(item("dur:odd_block"));
            assertTrue(log.toString().contains("Unknown placed_model type 'REAL_NOT' for item 'odd_block'. File: contents/test0.yml"));
            // An unknown potion type is not fatal: the tea still loads, as a WATER potion.
            assertEquals(PotionType.WATER, ((PotionMeta) CoreManager.get().getItem("dur:odd_tea").getItemMeta()).getBasePotionType());

            // Fire block ids stop at 15: fire15 gets 15, and fire16, which would need 16, is
            // refused with a log line.
            assertEquals(15, ((CustomFire) item("fire:fire15")).blockId);
            assertNull(item("fire:fire16"));
            assertTrue(log.toString().contains("Fire \u00a7bfire:fire16\u00a7c would have a block id > than 15."));
        } finally {
            server.stop();
        }
    }

    @Test
    void armorColourClashAndFurnitureMigrationRewriteTheFile(@TempDir Path dir) throws Exception {
        Server server = start(dir, """
                info:
                  namespace: arm
                items:
                  red_cap: {specific_properties: {armor: {slot: head, color: "#FF0000"}}}
                  other_cap: {specific_properties: {armor: {slot: head, color: "#FF0000"}}}
                  red_boots: {specific_properties: {armor: {slot: feet, color: "#FF0000"}}}
                  bad_slot: {specific_properties: {armor: {slot: mainhand}}}
                  chair:
                    resource: {material: PAPER}
                    behaviours: {furniture: {entity: armor_stand, small: true, hitbox: {width_offset: 0.5}}}
                """);
        try {
            // The first head piece keeps its red.
            assertEquals(Color.RED, ((CustomArmor) item("arm:red_cap")).getColor());
            // A second head piece asking for the same colour is moved to FF0001 so the two stay
            // distinct.
            assertEquals(Color.fromRGB(0xFF0001), ((CustomArmor) item("arm:other_cap")).getColor());
            // The clash is checked per slot, so red boots keep red.
            assertEquals(Color.RED, ((CustomArmor) item("arm:red_boots")).getColor());
            // mainhand is not an armour slot, so bad_slot is not loaded.
            assertNull(item("arm:bad_slot"));
            String file = Files.readString(dir.resolve("contents/test0.yml"));
            // The changed colour is written back into the content file; the check accepts either
            // of two written forms.
            assertTrue(file.contains("'#FF0001'") || file.contains("\"#FE0000\""), file);
            // Furniture using an armor_stand entity is rewritten to item_display, small true
            // becomes adjust_legacy_model small_armor_stand, and the hitbox width_offset changes
            // sign from 0.5 to -0.5.
            assertTrue(file.contains("entity: item_display"), file);
            assertTrue(file.contains("adjust_legacy_model: small_armor_stand"), file);
            assertTrue(file.contains("width_offset: -0.5"), file);
            assertTrue(!file.contains("small: true"), file);
        } finally {
            server.stop();
        }
    }

    @Test
    void variantsSeedResultsAndNamesResolveAfterLoading(@TempDir Path dir) throws Exception {
        Server server = start(dir, """
                info:
                  namespace: more
                items:
                  dark_ruby: {resource: {material: EMERALD}, variant_of: example:ruby}
                  lost: {resource: {material: EMERALD}, variant_of: example:nothing}
                  bean: {resource: {material: WHEAT_SEEDS}, specific_properties: {seed: {crop_block: CARROTS}}}
                  corn:
                    resource: {material: WHEAT_SEEDS}
                    specific_properties: {seed: {crop_block: POTATOES, results: {a: {item: nothing}, b: {item: example:ruby}}}}
                  Bad Name: {resource: {material: STICK}}
                """);
        try {
            // Variants resolve after all items are loaded, and dark_ruby is the ruby's only
            // variant.
            assertEquals(List.of(item("more:dark_ruby")), List.copyOf(item("example:ruby").getVariants()));
            // A variant_of that points at no item is logged with the variant's full id.
            assertTrue(log.toString().contains("Unknown variant_of for item 'more:lost'"));
            assertTrue(log.toString().contains("Seed 'more:bean' has no results"));
            // Corn's unknown 'nothing' result is dropped with a log line, leaving only the ruby
            // result, whose material is EMERALD.
            List<SeedDrop> corn = ((CustomSeed) item("more:corn")).getResults();
            assertEquals(1, corn.size());
            assertEquals(Material.EMERALD, corn.get(0).getItemStack().getType());
            assertTrue(log.toString().contains("Seed 'more:corn' has unknown item result 'nothing'"));
            // CARROTS, which only bean names in this content, still gets an entry in seedsByCrop
            // despite bean having no results.
            assertNotEquals(null, CoreManager.get().seedsByCrop.get(Material.CARROTS));
            // A name with a space or capitals fails the allowed character set and is not loaded.
            assertNull(item("Bad Name"));
            assertTrue(log.toString().contains("Non [a-z0-9_.-] character in custom item name 'Bad Name'"));
        } finally {
            server.stop();
        }
    }
}
