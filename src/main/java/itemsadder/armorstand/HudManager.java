/*
 * Keeps a PlayerHud per player, built from the registered item elements and stored player data,
 * and drives it with two repeating tasks: every 5 ticks item elements are fast-ticked and redrawn,
 * and every 20 ticks on the main thread hidden states are updated, visible elements slow-ticked
 * and the action bar sent. Packet listeners call suppress when another action bar or system
 * message without the marker reaches a player, and sends then pause for SUPPRESS_WINDOW_MS. Bukkit
 * events create, drop, clear or re-evaluate a player's HUD. init must run once to start all this;
 * stopTasks cancels the tasks.
 */
package itemsadder.armorstand;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.injector.GamePhase;

import dev.lone.itemsadder.HudTrigger;
import dev.lone.itemsadder.HudVisibility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.WeakHashMap;

import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerGameModeChangeEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitTask;
import org.jetbrains.annotations.Nullable;

public class HudManager implements ItemsAdderListener {

    // How long the HUD refresh stays paused after another action bar message was sent to the player.
    private static final long SUPPRESS_WINDOW_MS = 1700;

    final Plugin plugin;
    final CoreManager core;
    /**
     * Weak-keyed and synchronized map from Player to that player's PlayerHud; an entry is removed
     * on quit or when the Player key is garbage collected.
     */
    public final Map huds       = Collections.synchronizedMap(new WeakHashMap<>());
    /**
     * Maps a Player to the System.currentTimeMillis value of the last unmarked action bar or
     * system message seen for them.
     */
    public final Map lastGameInfo = Collections.synchronizedMap(new WeakHashMap<>());

    /**
     * Both task handles stay null until startTasks runs, which is why stopTasks checks for null.
     */
    BukkitTask refreshTask;
    BukkitTask displayTask;

    public HudManager(Plugin plugin, CoreManager core) {
        this.plugin = plugin;
        this.core = core;
    }

    public void init() {
        // Loops asynchronously until every player online at start is loaded: each pass calls load
        // for players not yet loaded, and sets up and removes those that are, so the loop keeps
        // spinning until all loads finish.
        Bukkit.getServer().getScheduler().runTaskAsynchronously(plugin, () -> {
            List players = new ArrayList<>(Bukkit.getOnlinePlayers());
            while (!players.isEmpty()) {
                ListIterator it = players.listIterator();
                while (it.hasNext()) {
                    Player p = (Player) it.next();
                    if (core.playerData.isLoaded(p)) {
                        setupPlayer(p);
                        if (huds.containsKey(p)) ((PlayerHud) huds.get(p)).updateVisibility();
                        it.remove();
                    } else {
                        core.playerData.load(p);
                    }
                }
            }
        });
        EventBus.register(this, plugin);
        startTasks();
        registerPacketListeners();
    }

    private void setupPlayer(Player p) {
        PlayerHud hud = new PlayerHud(p);
        huds.put(p, hud);
        for (HudElement el : core.hudRegistry.registeredHuds.values()) {
            if (el.getTarget() instanceof ItemHudElement its) {
                // A missing stored value is seeded with the element's default; an existing one
                // goes to loadValue, with the default as fallback for get.
                if (!core.playerData.has(p, its.getKey()))
                    core.playerData.set(p, its.getKey(), its.getDefaultValue());
                else
                    its.loadValue(core.playerData.get(p, its.getKey(), its.getDefaultValue()), p);
                hud.addElement(its);
            }
        }
        // Offsets are computed once after all elements are added, since each depends on the widths
        // of the elements before it.
        hud.recalculateOffsets();
    }

    void startTasks() {
        // The fast pass's period in ticks, also passed to fastTick as the tick count.
        final int fastPeriod = 5;
        // Every 5 ticks, each item element of every player with a HUD and loaded data gets
        // fastTick then redraw; this loop sends nothing, sending is left to the display task or
        // refresh.
        refreshTask = Scheduler.runTimer(t -> {
            for (Player p : Bukkit.getOnlinePlayers()) {
                    if (huds.containsKey(p) && core.playerData.isLoaded(p)) {
                        PlayerHud hud = (PlayerHud) huds.get(p);
                        for (ItemHudElement its : (List<ItemHudElement>) hud.itemElements) {
                            its.fastTick(p, fastPeriod);
                            its.redraw(p);
                        }
                }
            }
        }, 0L, fastPeriod);
        // The slow pass's period in ticks, also passed to slowTick.
        final int slowPeriod = 20;
        // Runs on the main thread
        displayTask = Bukkit.getServer().getScheduler().runTaskTimer(plugin, () -> {
            // While the compatibility plugin setup is running, the whole pass is skipped, sending
            // included.
            if (core.compatibility.pluginSetup != null && core.compatibility.pluginSetup.isRunning()) return;

            for (Player p : Bukkit.getOnlinePlayers()) {

                    if (huds.containsKey(p) && core.playerData.isLoaded(p)) {
                        PlayerHud hud = (PlayerHud) huds.get(p);

                        // Hidden flags are updated every pass, even when the whole HUD is hidden
                        // for the player by HudTrigger.TRIGGERS.
                        hud.updateStates();

                        // Element updates are skipped while the HUD is hidden for this player
                        if (!HudVisibility.isHidden(p, HudTrigger.TRIGGERS)) {
                            for (ItemHudElement its : (List<ItemHudElement>) hud.itemElements) {
                                if (HudVisibility.isHidden(p, its, HudTrigger.TRIGGERS)) continue;
                                its.slowTick(p, slowPeriod);
                            }
                        }
                    }

                // Players without a HUD also reach this point, and sendHud returns for them. A
                // timestamp older than SUPPRESS_WINDOW_MS is dropped and sending resumes; a newer
                // one skips the player: a message 1000 ms ago skips, one 1800 ms ago is cleared
                // and the HUD is sent.
                if (lastGameInfo.containsKey(p)) {
                    long ago = System.currentTimeMillis() - (Long) lastGameInfo.get(p);
                    if (ago > SUPPRESS_WINDOW_MS) {
                        lastGameInfo.remove(p);
                    } else {
                        continue;
                    }
                }
                sendHud(p);
            }
        }, 0L, slowPeriod);
    }

    public void stopTasks() {
        if (refreshTask != null) refreshTask.cancel();
        if (displayTask != null) displayTask.cancel();
    }

    /**
     * Tests the legacy text of a single component for the marker at index 1 of TextUtils.markers;
     * a component carrying it does not pause the HUD.
     */
    public boolean hasSuppressMarker(BaseComponent component) {
        return component.toLegacyText().contains(TextUtils.markers.get(1));
    }

    /**
     * Both listeners are server-side, asynchronous and limited to the playing phase: one handles
     * chat packets, the other action-bar-text and system-chat packets.
     */
    private void registerPacketListeners() {
        ProtocolLibrary.getProtocolManager().addPacketListener(
                new ActionBarListener(this, PacketAdapter
                        .params()
                        .plugin(plugin)
                        .serverSide()
                        .optionAsync()
                        .gamePhase(GamePhase.PLAYING)
                        .types(PacketType.Play.Server.CHAT)
                ));

        PacketType[] types = new PacketType[]{
                PacketType.Play.Server.SET_ACTION_BAR_TEXT,
                PacketType.Play.Server.SYSTEM_CHAT
        };

        ProtocolLibrary.getProtocolManager().addPacketListener(
                new SystemChatListener(this,
                        PacketAdapter
                                .params()
                                .plugin(plugin)
                                .serverSide()
                                .optionAsync()
                                .gamePhase(GamePhase.PLAYING)
                                .types(types)
                ));
    }


    /**
     * Redraws every item element and sends at once instead of waiting for the next display pass;
     * does nothing without a HUD or loaded data.
     */
    public void refresh(Player player) {
        PlayerHud hud = (PlayerHud) huds.get(player);
        if (hud == null) return;
        if (!core.playerData.isLoaded(player)) return;
        for (ItemHudElement its : (List<ItemHudElement>) hud.itemElements)
            its.redraw(player);
        sendHud(player);
    }

    /**
     * Sending is skipped for spectators, when the compatibility hider hides the HUD, inside the
     * suppress window, or when the player has no HUD.
     */
    public void sendHud(Player p) {
        if (p.getGameMode() == GameMode.SPECTATOR) return;
        if (core.compatibility.hudHider.isHudHidden(p)) return;

        if (isSuppressed(p)) return;

        PlayerHud hud = (PlayerHud) huds.get(p);
        if (hud == null) return;

        hud.sendText();
    }

    private boolean isSuppressed(Player p) {
        Long last = (Long) lastGameInfo.get(p);
        if (last == null) return false;
        // Example: a message 1699 ms ago still suppresses, one 1700 ms ago no longer does.
        return System.currentTimeMillis() - last < SUPPRESS_WINDOW_MS;
    }

    /**
     * Called by both packet listeners, which are registered with optionAsync, so the timestamp is
     * written through the synchronized map.
     */
    final void suppress(Player p) {
        lastGameInfo.put(p, System.currentTimeMillis());
    }

    /**
     * True only when the player has a HUD, an item element whose key equals ns exists, and
     * HudVisibility reports that element hidden for HudTrigger.COMMANDS.
     */
    public boolean hasCommandElement(String ns, Player p) {
        PlayerHud hud = (PlayerHud) huds.get(p);
        if (hud == null) return false;

        ItemHudElement element = hud.findItemElement(ns);
        return element != null && HudVisibility.isHidden(p, element, HudTrigger.COMMANDS);
    }

    @Nullable
    public ItemHudElement getElement(Player player, String namespaced_id) {
        // Looks up itemsById by namespaced id; null when the player has no HUD or no such item
        // element.
        PlayerHud hud = (PlayerHud) huds.get(player);
        if (hud == null) return null;
        return (ItemHudElement) hud.itemsById.get(namespaced_id);
    }

    // Bukkit Events ---------------------------------------------------------------------------------------------------
    @EventHandler(priority = EventPriority.LOW)
    private void onPlayerJoin(PlayerJoinEvent event) {
        Player p = event.getPlayer();
        // Player data is loaded before setupPlayer, whose has and get calls read it; visibility is
        // then set for the world the player joins in.
        core.playerData.load(event.getPlayer());
        setupPlayer(p);
        if (huds.containsKey(p))
            ((PlayerHud) huds.get(p)).updateVisibility();
    }

    @EventHandler
    private void onPlayerQuit(PlayerQuitEvent event) {
        Player p = event.getPlayer();
        // Without a HUD entry both tasks skip the player's elements and sendHud returns early.
        huds.remove(p);
    }

    @EventHandler(priority = EventPriority.MONITOR)
    private void onGameModeChange(PlayerGameModeChangeEvent event) {
        // This event fires before the new mode applies, so non-spectator sends wait one tick until
        // sendHud's spectator check sees the new mode; switching to spectator clears the action
        // bar at once.
        if (event.getNewGameMode() == GameMode.SPECTATOR) {
            if (huds.containsKey(event.getPlayer())) ((PlayerHud) huds.get(event.getPlayer())).clearText();
        } else {
            Scheduler.runLater(() ->
                            sendHud(event.getPlayer()),
                    1L);
        }
        // Offsets are recomputed one tick later in both branches.
        Scheduler.runLater(() -> {
                    if (huds.containsKey(event.getPlayer())) ((PlayerHud) huds.get(event.getPlayer())).recalculateOffsets();
                },
                1L);
    }

    @EventHandler(ignoreCancelled = true)
    private void onFoodLevelChange(FoodLevelChangeEvent event){
        if(EventBus.shouldIgnore(event))
            return;
        // Events flagged by EventBus.shouldIgnore are skipped before the entity is cast to Player.
        Player p = (Player) event.getEntity();
        PlayerHud hud = (PlayerHud) huds.get(p);
        if (hud == null) return;
        // Every flow handler of every item element receives the event in list order; offsets are
        // recomputed afterwards so later elements follow any width change.
        for (ItemHudElement ie : (List<ItemHudElement>) hud.itemElements)
            for (FlowHandler fh : ie.getFlowHandlers())
                fh.handle(ie, p, event);

        if(huds.containsKey(p)) ((PlayerHud) huds.get(p)).recalculateOffsets();
    }

    @EventHandler
    private void onRespawn(PlayerRespawnEvent event) {
        Player p = event.getPlayer();
        PlayerHud hud = (PlayerHud) huds.get(p);
        if (hud == null) return;
        for (ItemHudElement ie : (List<ItemHudElement>) hud.itemElements)
            for (FlowHandler fh : ie.getFlowHandlers())
                fh.handle(ie, p, event);

        // After the handlers run, offsets and world-based visibility are recomputed for the
        // respawned player.
        if(huds.containsKey(p)) {
            hud.recalculateOffsets();
            hud.updateVisibility();
        }
    }

    @EventHandler
    private void onWorldChange(PlayerChangedWorldEvent event) {
        Player p = event.getPlayer();
        // isEnabledIn depends on the world, so visibility is re-evaluated on every world change
        // and every teleport.
        if(huds.containsKey(p))
            ((PlayerHud) huds.get(p)).updateVisibility();
    }

    @EventHandler
    private void onTeleport(PlayerTeleportEvent event){
        Player p = event.getPlayer();
        if(huds.containsKey(p))
            ((PlayerHud) huds.get(p)).updateVisibility();
    }
}
