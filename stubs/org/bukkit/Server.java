// Stand-in for the Minecraft server (the host): loads the plugin named by plugin.yml, holds worlds and
// players, runs the scheduler by ticks and dispatches events. The version comes from the system property
// mc.version (1.21.1 by default; 1.21 and 1.20.6 selectable) and decides which CraftBukkit version
// package the server, its worlds and players belong to.
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.commands.CommandListenerWrapper;
import net.minecraft.server.MinecraftServer;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.command.ProxiedNativeCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.world.WorldLoadEvent;
import org.bukkit.event.world.WorldUnloadEvent;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
    private final String minecraftVersion;
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final ConsoleCommandSender console = new ConsoleCommandSender();
    private final MinecraftServer minecraftServer = new MinecraftServer(this);
    private final Map<String, World> worlds = new LinkedHashMap<>();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<NamespacedKey, Recipe> recipes = new LinkedHashMap<>();
    private JavaPlugin plugin;
    private long lastTick;

    protected Server(String minecraftVersion) {
        this.minecraftVersion = minecraftVersion;
    }

    /** The version package of CraftBukkit for a Minecraft version. */
    public static String versionPackage(String minecraftVersion) {
        return minecraftVersion.startsWith("1.20") ? "v1_20_R4" : "v1_21_R1";
    }

    /** Starts a server of the version set by mc.version with one world and the plugin enabled. */
    public static Server start(File dataFolder) {
        String version = System.getProperty("mc.version", "1.21.1");
        Server server = (Server) create("CraftServer", String.class, version);
        Bukkit.setServer(server);
        System.out.println("[Server] Starting stand-in server " + server.getVersion());
        server.worlds.put("world", (World) create("CraftWorld", String.class, "world"));
        org.bukkit.craftbukkit.ProtocolStandIn.start(versionPackage(version));
        server.loadPlugin(dataFolder);
        server.scheduler.awaitAsync(2000);
        return server;
    }

    private static Object create(String simpleName, Class<?> argType, Object arg) {
        String version = System.getProperty("mc.version", "1.21.1");
        try {
            return Class.forName("org.bukkit.craftbukkit." + versionPackage(version) + "." + simpleName)
                    .getConstructor(argType).newInstance(arg);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private void loadPlugin(File dataFolder) {
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("plugin.yml")) {
            YamlConfiguration description = YamlConfiguration.loadConfiguration(new InputStreamReader(in, StandardCharsets.UTF_8));
            plugin = (JavaPlugin) Class.forName(description.getString("main")).getConstructor().newInstance();
            plugin.init(description.getString("name"), dataFolder);
            pluginManager.addPlugin(plugin);
            System.out.println("[Server] Loading " + plugin.getName() + " " + description.getString("version"));
            plugin.onLoad();
            System.out.println("[Server] Enabling " + plugin.getName());
            plugin.setEnabled(true);
        } catch (Exception e) {
            throw new IllegalStateException("Cannot load the plugin", e);
        }
    }

    public JavaPlugin getPlugin() {
        return plugin;
    }

    public String getVersion() {
        return "StandIn-1 (MC: " + minecraftVersion + ")";
    }

    public String getBukkitVersion() {
        return minecraftVersion + "-R0.1-SNAPSHOT";
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    /** CraftServer's NMS server. */
    public MinecraftServer getServer() {
        return minecraftServer;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public void callEvent(Event event) {
        pluginManager.callEvent(event);
    }

    /**
     * A snapshot copy that can be changed and doesn't follow later joins or quits, unlike
     * CraftServer's read-only live view.
     */
    public Collection<? extends Player> getOnlinePlayers() {
        return new ArrayList<>(players.values());
    }

    /**
     * Exact, case-sensitive match only; Bukkit's getPlayer also finds a player by a
     * case-insensitive name prefix.
     */
    public Player getPlayer(String name) {
        return players.get(name);
    }

    public World getWorld(String name) {
        return worlds.get(name);
    }

    /** Adds a recipe to the recipe book; false when its key is taken. */
    public boolean addRecipe(Recipe recipe) {
        return recipes.putIfAbsent(((Keyed) recipe).getKey(), recipe) == null;
    }

    public boolean removeRecipe(NamespacedKey key) {
        return recipes.remove(key) != null;
    }

    /**
     * Removing through this iterator leaves the recipe book as it is, unlike CraftServer's, whose
     * remove() drops the recipe.
     */
    public Iterator<Recipe> recipeIterator() {
        return new ArrayList<>(recipes.values()).iterator();
    }

    public World loadWorld(String name) {
        World world = worlds.get(name);
        if (world == null) {
            world = (World) create("CraftWorld", String.class, name);
            worlds.put(name, world);
            System.out.println("[Server] Loaded world " + name);
            callEvent(new WorldLoadEvent(world));
        }
        return world;
    }

    /**
     * Any empty world, the startup one "world" included, can be unloaded, and a cancelled
     * WorldUnloadEvent is not checked; CraftServer refuses the main world and returns false when
     * the event is cancelled.
     */
    public boolean unloadWorld(String name) {
        World world = worlds.get(name);
        if (world == null || !world.getPlayers().isEmpty())
            return false;
        callEvent(new WorldUnloadEvent(world));
        worlds.remove(name);
        System.out.println("[Server] Unloaded world " + name);
        return true;
    }

    public Player join(String name, String worldName) {
        World world = loadWorld(worldName == null ? "world" : worldName);
        Player player = (Player) create("entity.CraftPlayer", String.class, name);
        player.teleport(world.getSpawnLocation());
        players.put(name, player);
        System.out.println("[Server] " + name + " joined " + world.getName());
        callEvent(new PlayerJoinEvent(player));
        return player;
    }

    public void quit(String name) {
        Player player = players.remove(name);
        if (player == null)
            return;
        callEvent(new PlayerQuitEvent(player));
        player.setOnline(false);
        player.remove();
        System.out.println("[Server] " + name + " left");
    }

    /** Runs n ticks 50 ms apart, as a server does at 20 ticks a second. */
    public void tick(int n) {
        long next = Math.max(System.currentTimeMillis(), lastTick + 50);
        for (int i = 0; i < n; i++, next += 50) {
            long wait = next - System.currentTimeMillis();
            if (wait > 0) {
                try {
                    Thread.sleep(wait);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            lastTick = next;
            scheduler.tick();
        }
    }

    /**
     * Only the console and proxied native senders reach the vanilla dispatcher; any other sender,
     * players included, gets "Unknown command", and plugin commands are never looked up, unlike
     * CraftServer.
     */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        CommandListenerWrapper source = sender instanceof ProxiedNativeCommandSender p ? p.getHandle() : sender == console ? minecraftServer.aI() : null;
        if (source != null) {
            minecraftServer.vanillaCommandDispatcher.a(source, commandLine);
            return true;
        }
        sender.sendMessage("Unknown command: " + commandLine);
        return false;
    }

    public void stop() {
        System.out.println("[Server] Stopping");
        if (plugin != null)
            plugin.setEnabled(false);
        scheduler.shutdown();
        Bukkit.setServer(null);
    }
}
