package lonelibs.dev.lone.fastnbt.nms.nbt;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.inventory.ItemStack;

public class NItem {
    private final ItemStack item;
    private final Map<String, String> tags = new HashMap<>();

    public NItem(ItemStack item) {
        this.item = item;
    }

    public void setString(String key, String value) {
        tags.put(key, value);
    }

    public ItemStack getItem() {
        return item;
    }
}
