/*
 * Sends a display to players purely as packets about two locally built entities: an armor stand
 * and the area effect cloud it rides. buildBundle turns the current pose and tracked positions
 * into one spawn bundle, which showToViewers and sendSpawnTo send. Later changes go out as smaller
 * updates: equipment packets cached per model id, hand-built metadata buffers carrying only the
 * pose entry or only the flags entry, and raw teleport buffers for entities marked as moved. The
 * dirty flags poseChanged, armorStandMoved and areaCloudMoved are cleared by the send methods that
 * consume them. Most senders skip viewers whose canSee is false.
 */
package itemsadder.armorstand;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.mojang.datafixers.util.Pair;

import io.netty.buffer.Unpooled;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import lonelibs.dev.lone.fastnbt.nms.Version;

import net.minecraft.core.IRegistryCustom;
import net.minecraft.core.Vector3f;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.PacketDataSerializer;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBundlePacket;
import net.minecraft.network.protocol.game.PacketPlayOutEntityDestroy;
import net.minecraft.network.protocol.game.PacketPlayOutEntityEquipment;
import net.minecraft.network.protocol.game.PacketPlayOutEntityMetadata;
import net.minecraft.network.protocol.game.PacketPlayOutMount;
import net.minecraft.network.protocol.game.PacketPlayOutSpawnEntity;
import net.minecraft.network.protocol.game.PacketPlayOutUpdateAttributes;
import net.minecraft.network.syncher.DataWatcher;
import net.minecraft.network.syncher.DataWatcherObject;
import net.minecraft.server.level.WorldServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityAreaEffectCloud;
import net.minecraft.world.entity.EnumItemSlot;
import net.minecraft.world.entity.ai.attributes.GenericAttributes;
import net.minecraft.world.entity.decoration.EntityArmorStand;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.component.CustomModelData;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_21_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_21_R1.enchantments.CraftEnchantment;
import org.bukkit.craftbukkit.v1_21_R1.inventory.CraftItemStack;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;
import org.jetbrains.annotations.Nullable;

/**
 * Shows an armor stand riding an area effect cloud to viewers purely through packets. Both
 * entities are built here only to supply ids, metadata and spawn data.
 */
@VersionBinding(type = DisplayBase.class, version = Version.v1_21_1)
public class ArmorStandDisplayV1211 extends DisplayBase {
    /**
     * Holds the pose, yaw and arm settings that buildBundle and the metadata packets read; its id
     * is cached as armorStandId.
     */
    private final EntityArmorStand armorStand;
    /**
     * The mount; its passenger list is assigned only in buildBundle.
     */
    private final EntityAreaEffectCloud areaCloud;
    /**
     * Built once in the constructor from both ids and reused for every viewer.
     */
    private final PacketPlayOutEntityDestroy destroyPacket;
    ClientboundBundlePacket bundle;
    /**
     * Single-entry lists reused on every metadata send, so only that one watcher entry is written.
     */
    private final List poseItems;
    private final List flagItems;
    /**
     * The armor stand's pose entry for the chosen slot. setHeadPose writes into it, and
     * buildBundle copies it back into the entity.
     */
    private final DataWatcher.Item poseWatcher;
    /**
     * Changed only by sendFlagsUpdate, which keeps every bit but the lowest.
     */
    private final DataWatcher.Item flagsWatcher;
    /**
     * Derived once from the Bukkit slot. It is used in every equipment packet and decides which
     * pose entry and pose setter apply.
     */
    private final EnumItemSlot slot;

    @Override
    public Vector getPosition() {
        // A new Vector is built from the entity on each call, so callers may change it freely.
        return new Vector(this.armorStand.ch.b(), this.armorStand.ch.c(), this.armorStand.ch.d());
    }

    /**
     * Skips values within tolerance of the current pose, so small jitter causes no resend.
     * Otherwise it marks the pose dirty for the next sendPoseUpdate.
     */
    @Override
    public void setHeadPose(float x, float y, float z) {
        final Vector3f current = (Vector3f)this.poseWatcher.b();
        if (nearlyEqual(current.b(), x) && nearlyEqual(current.c(), y) && nearlyEqual(current.d(), z)) {
            return;
        }
        // Writing the entry itself changes what later metadata and bundles carry, even before
        // sendPoseUpdate runs.
        this.poseWatcher.a(new Vector3f(x, y, z));
        this.poseChanged = true;
    }

    /**
     * The armor stand is updated only after the base class accepts the yaw. A false result leaves
     * it untouched.
     */
    @Override
    public boolean applyYaw(final float yaw) {
        if (!super.applyYaw(yaw)) {
            return false;
        }
        // buildBundle passes ba as the spawn yaw, so a later spawn faces the new direction.
        this.armorStand.ba = yaw;
        this.armorStand.t(yaw);
        return true;
    }

    /**
     * Coordinates come from v, not the entity, so a spawn sent after movement uses the tracked
     * position.
     */
    private static PacketPlayOutSpawnEntity createSpawnPacket(final Entity entity, final Position v, final double yaw) {
        // Only the yaw and coordinates come from the arguments; every other field is read from the
        // entity.
        return new PacketPlayOutSpawnEntity(entity.an(), entity.cz(), v.x, v.y, v.z, entity.dG(), entity.dE(), entity.am(), 0, entity.dr(), yaw);
    }

    /**
     * The watcher's pose is copied into the entity first, so the metadata packet carries any pose
     * set since the last build. Both spawns and their metadata precede the mount packet, which
     * refers to both ids. The bundle makes the client apply them together.
     */
    private ClientboundBundlePacket buildBundle() {
        // Must match the watcher chosen in the constructor for the same slot.
        if (this.slot == EnumItemSlot.a) {
            this.armorStand.d((Vector3f)this.poseWatcher.b());
        }
        else {
            this.armorStand.a((Vector3f)this.poseWatcher.b());
        }
        // The armor stand spawns with its stored yaw; the cloud always spawns with yaw 0.
        final PacketPlayOutSpawnEntity armorStandPkt = createSpawnPacket(this.armorStand, this.armorStandPos, this.armorStand.ba);
        final PacketPlayOutEntityMetadata armorStandMetaPkt = new PacketPlayOutEntityMetadata(this.armorStand.an(), this.armorStand.ar().c());
        final PacketPlayOutSpawnEntity entitySpawn = createSpawnPacket(this.areaCloud, this.areaCloudPos, 0.0);
        final PacketPlayOutEntityMetadata entityMetaPkt = new PacketPlayOutEntityMetadata(this.areaCloud.an(), this.areaCloud.ar().c());
        // The armor stand rides the area effect cloud
        this.areaCloud.p = ImmutableList.of(this.armorStand);
        // The passenger list is replaced, not appended, so rebuilding the bundle never duplicates
        // the rider.
        final PacketPlayOutMount pkt = new PacketPlayOutMount(this.areaCloud);
        return new ClientboundBundlePacket(List.of(armorStandPkt, armorStandMetaPkt, entitySpawn, entityMetaPkt, pkt));
    }

    @Override
    public void showToViewers(final List trackers) {
        // One bundle per call is shared by all viewers, so each gets the same snapshot.
        final ClientboundBundlePacket bundlePacket = this.buildBundle();
        for (int i = 0; i < trackers.size(); ++i) {
            final Viewer tracker = (Viewer)trackers.get(i);
            // A viewer that cannot see the display gets no spawn from this call.
            if (tracker.canSee()) {
                this.sendPacket(tracker, bundlePacket);
            }
        }
    }

    @Override
    public void sendSpawnTo(final Viewer tracker) {
        // Unlike showToViewers, this does not check canSee.
        final ClientboundBundlePacket bundlePacket = this.buildBundle();
        this.sendPacket(tracker, bundlePacket);
    }

    /**
     * There is no canSee check here either, so a viewer can always be sent the removal.
     */
    @Override
    public void sendDestroyTo(final Viewer tracker) {
        // One prebuilt packet removes both entities.
        this.sendPacket(tracker.player, this.destroyPacket);
    }

    @Override
    public void sendEquipmentToAll(final List trackers, final int itemInt) {
        // Taken from the cache once and sent unchanged to every visible viewer.
        final PacketPlayOutEntityEquipment pMsgEntityEquipment = this.getEquipment(itemInt);
        for (int i = 0; i < trackers.size(); ++i) {
            final Viewer tracker = (Viewer)trackers.get(i);
            if (tracker.canSee()) {
                this.sendPacket(tracker.player, pMsgEntityEquipment);
            }
        }
    }

    @Override
    public void sendEquipmentTo(final Viewer tracker, final int itemInt) {
        // Built or fetched even when this viewer cannot see the display, so the cache fills either
        // way.
        final PacketPlayOutEntityEquipment pMsgEntityEquipment = this.getEquipment(itemInt);
        if (tracker.canSee()) {
            this.sendPacket(tracker.player, pMsgEntityEquipment);
        }
    }

    @Override
    public void sendAltEquipmentToAll(final List trackers, final int itemInt) {
        // Same loop as sendEquipmentToAll, but with the alternative-colour packet.
        final PacketPlayOutEntityEquipment pMsgEntityEquipment = this.getAltEquipment(itemInt);
        for (int i = 0; i < trackers.size(); ++i) {
            final Viewer tracker = (Viewer)trackers.get(i);
            if (tracker.canSee()) {
                this.sendPacket(tracker.player, pMsgEntityEquipment);
            }
        }
    }

    @Override
    public void sendEquipmentItem(@Nullable final Player player, final List trackers, final ItemStack itemStack) {
        // Works on a copy, so the caller's stack is not changed when components are removed.
        final net.minecraft.world.item.ItemStack itemStackNms = CraftItemStack.asNMSCopy(itemStack);
        itemStackNms.c(DataComponents.h);
        itemStackNms.c(DataComponents.g);
        itemStackNms.c(DataComponents.i);
        itemStackNms.c(DataComponents.n);
        itemStackNms.c(DataComponents.W);
        itemStackNms.c(DataComponents.b);
        // Nothing is cached here, unlike getEquipment, so every call builds a new packet from the
        // given stack.
        final List equipmentList = new ArrayList();
        equipmentList.add(new Pair(this.slot, itemStackNms));
        // Targets the armor stand's id, so the item shows in the slot chosen at construction.
        final PacketPlayOutEntityEquipment pMsgEntityEquipment = new PacketPlayOutEntityEquipment(this.armorStand.an(), equipmentList);
        for (int i = 0; i < trackers.size(); ++i) {
            final Viewer tracker = (Viewer)trackers.get(i);
            if (tracker.canSee()) {
                this.sendPacket(tracker.player, pMsgEntityEquipment);
            }
        }
    }

    /**
     * Model -1 means an empty slot and yields air. Skin items are used only when useSkin is on and
     * a skin is set. Otherwise alt picks the fixed colour over potionColor. Every non-air
     * result gets the model id as custom model data.
     */
    private net.minecraft.world.item.ItemStack createItemStack(final int model, final boolean alt) {
        if (model == -1) {
            return CraftItemStack.asNMSCopy(new ItemStack(Material.AIR));
        }
        net.minecraft.world.item.ItemStack itemStackNms;
        // A skin item replaces the generated stack entirely: alt, potionColor and glint do not
        // affect it, but it still gets the model data.
        if (this.useSkin && this.playerSkin != null) {
            final ItemStack skinStack = DisplayBase.createSkinItem(this.playerSkin);
            itemStackNms = CraftItemStack.asNMSCopy(skinStack);
        }
        else {
            itemStackNms = new net.minecraft.world.item.ItemStack(Items.sk, 1);
            if (alt) {
                // The fixed colour is the same for every display, so alt and normal stacks differ
                // only in colour when no skin is used.
                itemStackNms.b(DataComponents.G, new PotionContents(PotionContents.a.e(), Optional.of(16744062), PotionContents.a.d()));
            }
            else {
                // potionColor is read now, so a later change reaches only model ids not yet
                // cached.
                itemStackNms.b(DataComponents.G, new PotionContents(PotionContents.a.e(), Optional.of(this.potionColor), PotionContents.a.d()));
            }
            if (this.glint) {
                // Adds Sharpness at level 1 when glint is set; skin items never get it.
                itemStackNms.a(CraftEnchantment.bukkitToMinecraftHolder(Enchantment.SHARPNESS), 1);
            }
        }
        itemStackNms.b(DataComponents.o, new CustomModelData(model));
        return itemStackNms;
    }

    /**
     * Built once per model id and reused afterwards. It is kept apart from equipmentCache because
     * the same id gets a different colour here.
     */
    private PacketPlayOutEntityEquipment getAltEquipment(final int item) {
        PacketPlayOutEntityEquipment packet = (PacketPlayOutEntityEquipment)this.altEquipmentCache.get(item);
        if (packet == null) {
            final net.minecraft.world.item.ItemStack itemStack = this.createItemStack(item, true);
            final List equipmentList = new ArrayList();
            equipmentList.add(new Pair(this.slot, itemStack));
            packet = new PacketPlayOutEntityEquipment(this.armorStand.an(), equipmentList);
            // The key is the raw model id, -1 included, so the air packet is cached too.
            this.altEquipmentCache.put(item, packet);
        }
        return packet;
    }

    /**
     * Built once per model id from potionColor and glint as they are at first use. Later calls
     * return the cached packet.
     */
    private PacketPlayOutEntityEquipment getEquipment(final int item) {
        PacketPlayOutEntityEquipment packet = (PacketPlayOutEntityEquipment)this.equipmentCache.get(item);
        if (packet == null) {
            final net.minecraft.world.item.ItemStack itemStack = this.createItemStack(item, false);
            final List equipmentList = new ArrayList();
            equipmentList.add(new Pair(this.slot, itemStack));
            packet = new PacketPlayOutEntityEquipment(this.armorStand.an(), equipmentList);
            this.equipmentCache.put(item, packet);
        }
        return packet;
    }

    @Override
    public void sendPoseUpdate(final List trackers) {
        // alwaysUpdate always sends. Otherwise nothing goes out without viewers or a pose change. The
        // dirty flag is cleared only after a send.
        if (!this.alwaysUpdate && (trackers.isEmpty() || !this.poseChanged)) {
            return;
        }
        this.sendWatcherItems(trackers, this.poseItems);
        // Cleared even when sendWatcherItems skipped every viewer for lacking needsMetadata.
        this.poseChanged = false;
    }

    @Override
    public void updatePositions(final boolean force, @Nullable final LivingEntity owner, final List trackers) {
        // The early return needs no viewers and no dirty entity. With no viewers but a dirty
        // entity, it falls through and the flags are still cleared.
        if (!this.alwaysUpdate && trackers.isEmpty() && !this.areaCloudMoved && !this.armorStandMoved) {
            return;
        }
        // A forced update sends the sent positions via sendPosition instead.
        if (force) {
            // The tracked positions are not sent, and lastYaw and armorStandMoved keep their old
            // values.
            this.sendPosition(trackers);
            return;
        }
        // Yaw comes from trackedLocation, not from the armor stand, and is packed once for all
        // viewers.
        final byte newYaw = toPackedAngle(this.trackedLocation.getYaw());
        this.bundle = null;
        for (int i = 0; i < trackers.size(); ++i) {
            final Viewer tracker = (Viewer)trackers.get(i);
            // A viewer without needsMove misses this move, yet the dirty flags are still cleared
            // below.
            if (tracker.canSee() && tracker.needsMove()) {
                this.sendPositionTo(tracker, newYaw, this.areaCloudPos, this.armorStandPos);
            }
        }
        // lastYaw is updated only here, never in sendPosition.
        this.lastYaw = newYaw;
        this.areaCloudMoved = false;
        this.armorStandMoved = false;
    }

    /**
     * Sends areaCloudSentPos and armorStandSentPos after resetTracking. Only areaCloudMoved is
     * cleared, so a moved armor stand is sent again by the next updatePositions.
     */
    public void sendPosition(final List trackers) {
        this.resetTracking();
        final byte newYaw = toPackedAngle(this.trackedLocation.getYaw());
        this.bundle = null;
        for (int i = 0; i < trackers.size(); ++i) {
            final Viewer tracker = (Viewer)trackers.get(i);
            if (tracker.canSee() && tracker.needsMove()) {
                // The sent positions go out instead of the tracked ones. Teleports still depend on
                // the moved flags, so with neither flag set nothing is sent.
                this.sendPositionTo(tracker, newYaw, this.areaCloudSentPos, this.armorStandSentPos);
            }
        }
        this.areaCloudMoved = false;
    }

    /**
     * Writes the raw body in field order: entity id, x, y, z, yaw, pitch, onGround. The packet id
     * prefix is written only for teleports. The 30-byte initial capacity grows if needed.
     */
    PacketDataSerializer buildMoveData(final boolean teleport, final int entityId, final double x, final double y, final double z, final byte yaw, final byte pitch, final boolean onGround) {
        final PacketDataSerializer serializer = new PacketDataSerializer(Unpooled.buffer(30));
        if (teleport) {
            serializer.k(PacketIds.TELEPORT_ENTITY);
        }
        serializer.c(entityId);
        serializer.a(x);
        serializer.a(y);
        serializer.a(z);
        serializer.k(yaw);
        serializer.k(pitch);
        serializer.a(onGround);
        return serializer;
    }

    /**
     * The metadata writer takes a RegistryFriendlyByteBuf, so the plain buffer is wrapped. Packet
     * id and entity id come before the entries.
     */
    PacketDataSerializer buildMetadata(final int entityId, final List items) {
        // Each call allocates fresh buffers; nothing is pooled or reused.
        final PacketDataSerializer raw = new PacketDataSerializer(Unpooled.buffer(30));
        final RegistryFriendlyByteBuf serializer = new RegistryFriendlyByteBuf(raw, IRegistryCustom.b);
        // The same packet id serves pose and flag updates; only the items differ.
        serializer.k(PacketIds.SET_ENTITY_DATA);
        serializer.c(entityId);
        this.writeItems(items, serializer);
        return serializer;
    }

    /**
     * A teleport goes out only for an entity marked dirty. The cloud always gets yaw 0, the armor
     * stand gets newYaw, and pitch is always 0.
     */
    @Override
    protected void sendPositionTo(final Viewer tracker, final byte newYaw, final Position areaPos, final Position arPos) {
        // The armor stand's teleport is written before the cloud's, so a viewer receives it first
        // when both moved.
        if (this.armorStandMoved) {
            // Each teleport is a separate raw packet, not bundled.
            final PacketDataSerializer raw = this.buildMoveData(true, this.armorStandId, arPos.x, arPos.y, arPos.z, newYaw, (byte)0, false);
            this.sendRawPacket(tracker.player, raw);
        }
        if (this.areaCloudMoved) {
            final PacketDataSerializer raw = this.buildMoveData(true, this.areaCloudId, areaPos.x, areaPos.y, areaPos.z, (byte)0, (byte)0, false);
            this.sendRawPacket(tracker.player, raw);
        }
    }

    @Override
    public void sendFlagsUpdate(final List trackers) {
        // The flags are resent whenever there are viewers, even if onFire did not change.
        if (trackers.isEmpty()) {
            return;
        }
        // Bit 0 of the entity flags byte is the "on fire" flag
        if (this.onFire) {
            // The byte is read back from the entry, so the other flag bits already set are kept.
            this.flagsWatcher.a((byte)((byte)this.flagsWatcher.b() | 0x1));
        }
        else {
            // -2 has every bit set but bit 0, so only the fire flag is cleared.
            this.flagsWatcher.a((byte)((byte)this.flagsWatcher.b() & -2));
        }
        // Goes through the same per-viewer path as the pose, so needsMetadata applies here too.
        this.sendWatcherItems(trackers, this.flagItems);
    }

    /**
     * Requires needsMetadata as well as canSee. A fresh buffer is built for each viewer.
     */
    private void sendWatcherItems(final List trackers, final List items) {
        for (int i = 0; i < trackers.size(); ++i) {
            final Viewer tracker = (Viewer)trackers.get(i);
            if (tracker.canSee() && tracker.needsMetadata()) {
                // Updates always target the armor stand; the cloud's metadata is sent only in the
                // spawn bundle.
                final PacketDataSerializer serializer = this.buildMetadata(this.armorStandId, items);
                this.sendRawPacket(tracker.player, serializer);
            }
        }
    }

    @Override
    public void sendAttributeUpdate(final Player player) {
        // The attribute is reset to 1.0 first, so this always reports a scale of 1.0.
        this.armorStand.f(GenericAttributes.s).a(1.0);
        // Sent to a single player, without a canSee check.
        this.sendPacket(player, new PacketPlayOutUpdateAttributes(this.armorStandId, this.armorStand.eS().c()));
    }

    public void sendPacket(final Viewer tracker, final Packet packet) {
        // Both overloads use the shared PacketSender instance; this one unwraps the viewer's
        // player.
        PacketSender.getInstance().sendPacket(tracker.player, packet);
    }

    public void sendPacket(final Player player, final Packet packet) {
        PacketSender.getInstance().sendPacket(player, packet);
    }

    public void sendRawPacket(final Player player, final PacketDataSerializer serializer) {
        // Raw buffers go through the static sendBuffer, not the instance.
        PacketSender.sendBuffer(player, serializer);
    }

    /**
     * Each entry is packed with its id, serializer and current value, so writing reflects the
     * latest setHeadPose or sendFlagsUpdate change.
     */
    public void writeItems(final List items, final RegistryFriendlyByteBuf buf) {
        for (final DataWatcher.Item item : (List<DataWatcher.Item>) items) {
            final DataWatcher.c packedItem = new DataWatcher.c(item.a().a(), item.a().b(), item.b());
            packedItem.a(buf);
        }
        // End-of-metadata marker
        buf.k(255);
    }

    private void logPacket(final Packet packet) {
        DebugLog.log(packet.getClass().getName());
        if (packet instanceof ClientboundBundlePacket) {
            final ClientboundBundlePacket b = (ClientboundBundlePacket)packet;
            for (final Packet p : b.b()) {
                DebugLog.log(p.getClass().getName());
            }
        }
    }

    private void logSerializer(final PacketDataSerializer buf) {
        DebugLog.log(RandomUtils.randomString(3, 5));
    }

    @Override
    public void sendObject(final Player player, final Object o) {
        // The object must be a Packet, otherwise the cast throws ClassCastException.
        this.sendPacket(player, (Packet)o);
    }

    public ArmorStandDisplayV1211(final Location location, final EquipmentSlot slot, final boolean useSkin, final boolean rightArm) {
        super(location, useSkin);
        final WorldServer world = ((CraftWorld)location.getWorld()).getHandle();
        this.armorStand = new EntityArmorStand(world, location.getX(), location.getY(), location.getZ());
        // Positions are read back from the entity, not the Location.
        this.armorStandPos = new Position(this.armorStand.dm().c, this.armorStand.dm().d, this.armorStand.dm().e);
        // The id is fixed at creation and reused in every packet that names the armor stand.
        this.armorStandId = this.armorStand.an();
        this.armorStand.f(true);
        this.armorStand.p(false);
        this.armorStand.k(true);
        this.armorStand.b(true);
        this.armorStand.v(rightArm);
        this.armorStand.t(0.0f);
        this.armorStand.u(0.0f);
        this.areaCloud = new EntityAreaEffectCloud(world, location.getX(), location.getY(), location.getZ());
        this.areaCloudId = this.areaCloud.an();
        this.areaCloudPos = new Position(this.areaCloud.dm().c, this.areaCloud.dm().d, this.areaCloud.dm().e);
        this.areaCloud.ai = Integer.MIN_VALUE;
        this.areaCloud.a(-1);
        this.areaCloud.c(Integer.MIN_VALUE);
        this.areaCloud.a(0.0f);
        // The colour is fully transparent: alpha 0.
        this.areaCloud.a(new PotionContents(this.areaCloud.l.e(), Optional.of(new Color(0, 0, 0, 0).getRGB()), this.areaCloud.l.d()));
        this.areaCloud.k(true);
        // Three quarters of the value read back, e.g. 2.0 gives 1.5.
        this.cloudOffset = this.areaCloud.am().n().b() * 0.75;
        // Sent and previous positions all start at the spawn position.
        this.areaCloudSentPos = this.areaCloudPos.copy();
        this.armorStandSentPos = this.armorStandPos.copy();
        this.areaCloudPrevPos = this.areaCloudPos.copy();
        this.armorStandPrevPos = this.armorStandPos.copy();
        // Both ids are known at construction, so this packet never needs rebuilding.
        this.destroyPacket = new PacketPlayOutEntityDestroy(this.armorStand.an(), this.areaCloud.an());
        this.slot = EnumItemSlot.a(SlotConverter.toSlotName(slot));
        // The choice between bL and bI must match the pose setter picked in buildBundle.
        this.poseWatcher = this.armorStand.ar().b(this.slot == EnumItemSlot.a ? EntityArmorStand.bL : EntityArmorStand.bI);
        // sendFlagsUpdate treats this entry as the entity flags byte, with bit 0 as the fire flag.
        this.flagsWatcher = this.armorStand.ar().b((DataWatcherObject) ServerFlags.getStaticField(Entity.class, DataWatcherObject.class, 0));
        // Mutable lists holding the entries themselves, so writeItems sends whatever values were
        // written last.
        this.poseItems = Lists.newArrayList(this.poseWatcher);
        this.flagItems = Lists.newArrayList(this.flagsWatcher);
    }
}
