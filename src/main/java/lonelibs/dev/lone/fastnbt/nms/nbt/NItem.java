/*
 * Wraps an item stack and writes NBT-style tags into it through its ItemMeta, one key at a time or
 * from an SNBT compound read by a small recursive parser. A few keys become real item properties:
 * CustomModelData, HideFlags as item flags, and Potion as the base potion type. Every other key
 * goes into the map from getUnhandledTags. Each set reads the meta, changes it and writes it back,
 * so the wrapped stack itself changes.
 */
package lonelibs.dev.lone.fastnbt.nms.nbt;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.potion.PotionType;

/**
 * The NBT tags of an item stack, written straight into the wrapped stack.
 */
public class NItem {
    /**
     * The stack given to the constructor; getItem returns that same object.
     */
    private final ItemStack item;

    public NItem(ItemStack item) {
        this.item = item;
    }

    public ItemStack getItem() {
        return item;
    }

    public void setInt(String key, int value) {
        set(key, value);
    }

    public void setString(String key, String value) {
        set(key, value);
    }

    /** Sets a tag; the tags the server turns into item properties become those properties. */
    public void set(String key, Object value) {
        ItemMeta meta = item.getItemMeta();
        // Potion becomes a base potion type only when the string names a PotionType and the meta
        // is a PotionMeta; otherwise it stays a plain tag.
        PotionType potion = key.equals("Potion") && value instanceof String s ? potionType(s) : null;
        // Any Number counts and is cut to int, e.g. the Long from "5l".
        if (key.equals("CustomModelData") && value instanceof Number n)
            meta.setCustomModelData(n.intValue());
        else if (key.equals("HideFlags") && value instanceof Number n) {
            // Each set bit picks the ItemFlag with that ordinal, e.g. 5 (bits 0 and 2) adds the
            // first and third constants.
            for (ItemFlag flag : ItemFlag.values())
                if ((n.intValue() & 1 << flag.ordinal()) != 0)
                    meta.addItemFlags(flag);
        } else if (potion != null && meta instanceof PotionMeta pm)
            pm.setBasePotionType(potion);
        else
            meta.getUnhandledTags().put(key, value);
        // This write-back is what makes any of the branches above take effect on the stack.
        item.setItemMeta(meta);
    }

    private static PotionType potionType(String name) {
        try {
            // Any namespace before ':' is dropped and the rest upper-cased, e.g.
            // "minecraft:swiftness" becomes SWIFTNESS.
            return PotionType.valueOf(name.substring(name.indexOf(':') + 1).toUpperCase());
        } catch (IllegalArgumentException e) {
            // An unknown name gives null, so set stores the raw string instead.
            return null;
        }
    }

    /** Merges the tags of an SNBT compound such as {CustomModelData:5,Tag:"x"}. */
    public void merge(String snbt) {
        // Trimming first lets the end check below ignore surrounding whitespace.
        Parser p = new Parser(snbt.trim());
        Object value = p.value();
        // The input must be exactly one compound. A top-level list or trailing text such as "{a:1}
        // x" is rejected.
        if (!(value instanceof Map<?, ?> compound) || p.pos != p.s.length())
            throw new IllegalArgumentException("Not an NBT compound: " + snbt);
        // Keys arrive in written order because the parser builds a LinkedHashMap. Nested compounds
        // and lists pass through as Map and List values.
        compound.forEach((k, v) -> set((String) k, v));
    }

    /**
     * A recursive-descent reader over s, with pos as the one cursor that every method moves
     * forward.
     */
    private static final class Parser {
        final String s;
        int pos;

        Parser(String s) {
            this.s = s;
        }

        Object value() {
            skip();
            if (pos >= s.length())
                throw new IllegalArgumentException("Unexpected end of NBT");
            char c = s.charAt(pos);
            if (c == '{') {
                Map<String, Object> map = new LinkedHashMap<>();
                pos++;
                // Commas are optional, since next(',') only consumes one if present; both {a:1
                // b:2} and {a:1,} parse.
                while (!next('}')) {
                    String key = word();
                    if (!next(':'))
                        throw new IllegalArgumentException("Expected ':' at " + pos + " in " + s);
                    // A repeated key overwrites the earlier value but keeps the first position.
                    map.put(key, value());
                    next(',');
                }
                return map;
            }
            if (c == '[') {
                List<Object> list = new ArrayList<>();
                pos++;
                // Typed arrays such as [I;1,2] fail at ';', because it cannot start a value.
                while (!next(']')) {
                    list.add(value());
                    next(',');
                }
                return list;
            }
            if (c == '"' || c == '\'')
                return word();
            String w = word();
            if (w.equals("true") || w.equals("false"))
                return w.equals("true") ? (byte) 1 : (byte) 0;
            try {
                // The last letter picks the type and is cut off, e.g. 3b gives Byte 3 and 2.5f
                // gives Float 2.5. Without a suffix, a dot means Double and anything else Integer.
                return switch (Character.toLowerCase(w.charAt(w.length() - 1))) {
                    case 'b' -> Byte.parseByte(w.substring(0, w.length() - 1));
                    case 's' -> Short.parseShort(w.substring(0, w.length() - 1));
                    case 'l' -> Long.parseLong(w.substring(0, w.length() - 1));
                    case 'f' -> Float.parseFloat(w.substring(0, w.length() - 1));
                    case 'd' -> Double.parseDouble(w.substring(0, w.length() - 1));
                    default -> w.contains(".") ? (Object) Double.parseDouble(w) : (Object) Integer.parseInt(w);
                };
            } catch (NumberFormatException e) {
                // A word that fails as its number type stays a bare string, e.g. "diamond", whose
                // final d fails as a Double, or 12345678901, which overflows int.
                return w;
            }
        }

        /** A quoted or bare word. */
        String word() {
            skip();
            // 0 stands for the end of input, so the quote test fails.
            char q = pos < s.length() ? s.charAt(pos) : 0;
            if (q == '"' || q == '\'') {
                // There are no escapes, and the string ends at the next quote of the same kind.
                int end = s.indexOf(q, pos + 1);
                if (end < 0)
                    throw new IllegalArgumentException("Unclosed string in " + s);
                String w = s.substring(pos + 1, end);
                pos = end + 1;
                return w;
            }
            int start = pos;
            // Bare words take letters, digits and _-.+; a ':' or ',' ends them.
            while (pos < s.length() && (Character.isLetterOrDigit(s.charAt(pos)) || "_-.+".indexOf(s.charAt(pos)) >= 0))
                pos++;
            // An empty bare word means an unexpected character or the end of input, reported with
            // its position.
            if (start == pos)
                throw new IllegalArgumentException("Unexpected '" + (pos < s.length() ? s.charAt(pos) : "end") + "' at " + pos + " in " + s);
            return s.substring(start, pos);
        }

        boolean next(char c) {
            skip();
            if (pos < s.length() && s.charAt(pos) == c) {
                pos++;
                return true;
            }
            // Running out of input while a compound or list is still open throws here, which also
            // stops the loops in value from spinning at the end.
            if (pos >= s.length() && (c == '}' || c == ']'))
                throw new IllegalArgumentException("Unclosed NBT: " + s);
            return false;
        }

        void skip() {
            while (pos < s.length() && Character.isWhitespace(s.charAt(pos)))
                pos++;
        }
    }
}
