/*
 * Holds the shared state of a display made of two packet-only entities: an area effect cloud and
 * an armor stand carrying the item, placed cloudOffset above the cloud. The base class tracks
 * positions, yaw, look settings and packet caches, while the version subclass chosen by create
 * builds and sends every packet through the abstract methods. moveTo sets the wanted positions and
 * the moved flags. resetTracking then rolls them into the sent and previous positions, so it needs
 * a moveTo first, because it reads the current positions.
 */
package itemsadder.armorstand;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.util.Vector;
import org.jetbrains.annotations.Nullable;

/**
 * An item shown on a packet-only armor stand riding an area effect cloud; the subclass bound to the running
 * version builds the packets.
 */
public abstract class DisplayBase {
    protected int armorStandId;
    protected int areaCloudId;
    protected Position armorStandPos;
    protected Position areaCloudPos;
    /**
     * Vertical gap between stand and cloud; moveTo puts the cloud this far below the stand.
     */
    protected double cloudOffset;
    // positions the forced update sends, and the ones sent before them
    protected Position areaCloudSentPos;
    protected Position armorStandSentPos;
    protected Position areaCloudPrevPos;
    protected Position armorStandPrevPos;
    protected boolean poseChanged;
    protected boolean useSkin;
    @Nullable
    protected String playerSkin;
    protected int potionColor;
    protected boolean glint;
    protected final Map<Integer, Object> equipmentCache = new HashMap<>();
    protected final Map<Integer, Object> altEquipmentCache = new HashMap<>();
    protected boolean alwaysUpdate;
    protected boolean areaCloudMoved;
    protected boolean armorStandMoved;
    /**
     * A copy of the spawn location with its yaw reset to 0, so only applyYaw decides the facing
     * and the caller's Location is never changed.
     */
    protected final Location trackedLocation;
    /**
     * The packed yaw that applyYaw compares against; it starts at 0.
     */
    protected byte lastYaw;
    protected boolean onFire;

    protected DisplayBase(Location location, boolean useSkin) {
        this.trackedLocation = location.clone();
        this.trackedLocation.setYaw(0f);
        this.useSkin = useSkin;
    }

    /** A display of the class bound to the running server version. */
    public static DisplayBase create(Location location, EquipmentSlot slot, boolean useSkin, boolean marker) {
        try {
            // Instantiates the resolved class through its public (Location, EquipmentSlot,
            // boolean, boolean) constructor. Any reflective failure, including a missing
            // constructor or one that throws, surfaces as an IllegalStateException.
            return (DisplayBase) ServiceLocator.resolve(DisplayBase.class)
                    .getConstructor(Location.class, EquipmentSlot.class, boolean.class, boolean.class)
                    .newInstance(location, slot, useSkin, marker);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static ItemStack createSkinItem(String skin) {
        // Builds a player head owned by the given name, for showing a skin instead of a model.
        ItemStack item = new ItemStack(Material.PLAYER_HEAD);
        SkullMeta meta = (SkullMeta) item.getItemMeta();
        meta.setOwner(skin);
        item.setItemMeta(meta);
        return item;
    }

    protected static boolean nearlyEqual(float a, float b) {
        // Two angles within 0.001 of each other count as equal.
        return Math.abs(a - b) < 1.0E-3F;
    }

    protected static byte toPackedAngle(float angle) {
        // Packs degrees into a byte of 1/256 turn: 90 gives 64, -90 gives -64, and 180 gives 128,
        // which wraps to -128. Floor rounds toward negative infinity.
        return (byte) Math.floor(angle * 256.0F / 360.0F);
    }

    /** False when the yaw packs to the one last sent; otherwise the next stand teleport carries it. */
    public boolean applyYaw(float yaw) {
        // Yaws that pack to the same byte count as unchanged: 90 and 91 both give 64, so a
        // one-degree turn returns false.
        if (toPackedAngle(yaw) == lastYaw)
            return false;
        trackedLocation.setYaw(yaw);
        return true;
    }

    /** Moves the display: the stand to the location, riding the cloud below it. */
    public void moveTo(Location location) {
        // With the location at y 64 and cloudOffset 0.5, the cloud goes to 63.5 and the stand to
        // 64.
        areaCloudPos = new Position(location.getX(), location.getY() - cloudOffset, location.getZ());
        armorStandPos = new Position(location.getX(), location.getY(), location.getZ());
        areaCloudMoved = true;
        armorStandMoved = true;
    }

    protected void resetTracking() {
        // Order matters: the old sent positions become the previous ones before the current
        // positions become the new sent ones.
        areaCloudPrevPos = areaCloudSentPos;
        armorStandPrevPos = armorStandSentPos;
        areaCloudSentPos = areaCloudPos.copy();
        armorStandSentPos = armorStandPos.copy();
    }

    /** Sets the tint, glint and skin of the shown item; models already cached keep their packets. */
    public void setItemLook(int color, boolean glint, @Nullable String skin) {
        this.potionColor = color;
        this.glint = glint;
        this.playerSkin = skin;
    }

    public void setOnFire(boolean onFire) {
        this.onFire = onFire;
    }

    public abstract Vector getPosition();
    public abstract void setHeadPose(float pitch, float yaw, float roll);
    public abstract void showToViewers(List<Viewer> viewers);
    public abstract void sendSpawnTo(Viewer viewer);
    public abstract void sendDestroyTo(Viewer viewer);
    public abstract void sendEquipmentToAll(List<Viewer> viewers, int customModelData);
    public abstract void sendEquipmentTo(Viewer viewer, int customModelData);
    public abstract void sendAltEquipmentToAll(List<Viewer> viewers, int customModelData);
    public abstract void sendEquipmentItem(@Nullable Player author, List<Viewer> viewers, ItemStack item);
    public abstract void sendPoseUpdate(List<Viewer> viewers);
    public abstract void updatePositions(boolean force, @Nullable LivingEntity entity, List<Viewer> viewers);
    protected abstract void sendPositionTo(Viewer viewer, byte yaw, Position cloudPos, Position standPos);
    public abstract void sendFlagsUpdate(List<Viewer> viewers);
    public abstract void sendAttributeUpdate(Player player);
    public abstract void sendObject(Player player, Object packet);
}
