// Stand-in for the Bukkit API's MemorySection: a section kept as an ordered map of its children.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MemorySection implements ConfigurationSection {
    protected final Map<String, Object> map = new LinkedHashMap<>();
    private final MemorySection parent;
    private final String name;
    protected MemorySection defaults;

    protected MemorySection() {
        this(null, "");
    }

    protected MemorySection(MemorySection parent, String name) {
        this.parent = parent;
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getCurrentPath() {
        if (parent == null)
            return "";
        String p = parent.getCurrentPath();
        return p.isEmpty() ? name : p + "." + name;
    }

    @Override
    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<>();
        for (Map.Entry<String, Object> e : map.entrySet()) {
            keys.add(e.getKey());
            if (deep && e.getValue() instanceof MemorySection s)
                for (String k : s.getKeys(true))
                    keys.add(e.getKey() + "." + k);
        }
        return keys;
    }

    /** Plain maps and lists of the section's content, as YAML writes them. */
    public Map<String, Object> getValues() {
        Map<String, Object> out = new LinkedHashMap<>();
        map.forEach((k, v) -> out.put(k, v instanceof MemorySection s ? s.getValues() : v));
        return out;
    }

    @Override
    public Object get(String path) {
        Object v = get(path, null);
        if (v == null && defaults != null)
            return defaults.get(path);
        return v;
    }

    @Override
    public Object get(String path, Object def) {
        if (path.isEmpty())
            return this;
        // The separator is always '.' here, whereas Bukkit lets the configuration's options choose
        // the path separator.
        int dot = path.indexOf('.');
        if (dot < 0)
            return map.getOrDefault(path, def);
        Object child = map.get(path.substring(0, dot));
        return child instanceof MemorySection s ? s.get(path.substring(dot + 1), def) : def;
    }

    @Override
    public void set(String path, Object value) {
        int dot = path.indexOf('.');
        if (dot >= 0) {
            Object child = map.get(path.substring(0, dot));
            MemorySection s = child instanceof MemorySection m ? m : (MemorySection) createSection(path.substring(0, dot));
            s.set(path.substring(dot + 1), value);
            return;
        }
        // A Map value is turned into a nested section here, whereas Bukkit's set stores a Map as
        // it is and leaves that conversion to createSection or to loading.
        if (value == null)
            map.remove(path);
        else if (value instanceof Map<?, ?> m)
            fill((MemorySection) createSection(path), m);
        else
            map.put(path, value);
    }

    protected static void fill(MemorySection section, Map<?, ?> values) {
        values.forEach((k, v) -> section.set(String.valueOf(k), v));
    }

    @Override
    public ConfigurationSection createSection(String path) {
        int dot = path.indexOf('.');
        if (dot >= 0) {
            Object child = map.get(path.substring(0, dot));
            MemorySection s = child instanceof MemorySection m ? m : (MemorySection) createSection(path.substring(0, dot));
            return s.createSection(path.substring(dot + 1));
        }
        MemorySection s = new MemorySection(this, path);
        map.put(path, s);
        return s;
    }

    @Override
    public boolean contains(String path) {
        return get(path) != null;
    }

    @Override
    public ConfigurationSection getConfigurationSection(String path) {
        return get(path) instanceof ConfigurationSection s ? s : null;
    }

    @Override
    public String getString(String path) {
        return getString(path, null);
    }

    @Override
    public String getString(String path, String def) {
        Object v = get(path);
        return v == null || v instanceof ConfigurationSection ? def : String.valueOf(v);
    }

    @Override
    public int getInt(String path) {
        return getInt(path, 0);
    }

    @Override
    public int getInt(String path, int def) {
        return get(path) instanceof Number n ? n.intValue() : def;
    }

    @Override
    public double getDouble(String path) {
        return getDouble(path, 0);
    }

    @Override
    public double getDouble(String path, double def) {
        return get(path) instanceof Number n ? n.doubleValue() : def;
    }

    @Override
    public boolean getBoolean(String path) {
        return getBoolean(path, false);
    }

    @Override
    public boolean getBoolean(String path, boolean def) {
        return get(path) instanceof Boolean b ? b : def;
    }

    @Override
    public boolean isList(String path) {
        return get(path) instanceof List;
    }

    /**
     * Every non-null element that is not a map or a list is turned into a string with
     * String.valueOf, whereas Bukkit keeps only strings and primitive wrappers.
     */
    @Override
    public List<String> getStringList(String path) {
        List<String> out = new ArrayList<>();
        if (get(path) instanceof List<?> l)
            for (Object o : l)
                if (o != null && !(o instanceof Map) && !(o instanceof List))
                    out.add(String.valueOf(o));
        return out;
    }

    @Override
    public String toString() {
        return "MemorySection[path='" + getCurrentPath() + "']";
    }
}
