// Stand-in for the Bukkit API's Player: a named living entity with a game mode that prints what it is sent.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.SoundCategory;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.ProtocolStandIn;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player extends HumanEntity implements CommandSender {
    private final String name;
    private GameMode gameMode = GameMode.SURVIVAL;
    private final Set<String> permissions = new HashSet<>();
    private boolean online = true;
    private final PlayerInventory inventory = new PlayerInventory(this);
    /** Every line this player was shown (chat, action bars, packets), in order. */
    public final List<String> received = new ArrayList<>();
    private final Spigot spigot = new Spigot();

    public Player(String name, Location location) {
        super(EntityType.PLAYER, location);
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    /** As on a server in offline mode: the same name has the same UUID. */
    @Override
    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public Spigot spigot() {
        return spigot;
    }

    public class Spigot {
        public void sendMessage(ChatMessageType type, BaseComponent... components) {
            ProtocolStandIn.sendSystemChat(Player.this, type == ChatMessageType.ACTION_BAR, components);
        }
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public ItemStack getItemInHand() {
        return inventory.getItemInMainHand();
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    @Override
    public boolean hasPermission(String permission) {
        // Only permissions added here count, and "*" grants all; Bukkit has no such wildcard and
        // also grants permissions whose plugin.yml default is true, or op for operators.
        return permissions.contains(permission) || permissions.contains("*");
    }

    public void addPermission(String permission) {
        permissions.add(permission);
    }

    public void playSound(Location location, String sound, SoundCategory category, float volume, float pitch) {
        show("sound " + sound + " " + category + " " + volume + " " + pitch);
    }

    @Override
    public void sendMessage(String message) {
        show("chat: " + message);
    }

    /** Records and prints one thing this player was shown. */
    public void show(String line) {
        received.add(line);
        System.out.println("[" + name + "] " + line);
    }

    @Override
    public String toString() {
        return "Player{" + name + "}";
    }
}
