/*
 * Shows an item to players purely through packets, using an armor stand and an area effect cloud
 * built as NMS entities at one location. The spawn bundle spawns both, sends their metadata, then
 * sends a mount packet built after the armor stand is placed in the cloud's p list. Equipment
 * packets carry a generated item with custom model data; they are cached per value and sent to
 * viewers whose canSee passes. Pose and fire-flag changes go out as hand-serialized metadata, and
 * movement goes out as hand-serialized teleport buffers for whichever entity has its moved flag
 * set. State shared with DisplayBase includes poseChanged, the two moved flags, the current, sent
 * and previous positions, lastYaw and the two equipment caches. setHeadPose marks poseChanged for
 * sendPoseUpdate to consume, and applyYaw sets the yaw the next spawn bundle uses.
 */
package itemsadder.armorstand;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.mojang.datafixers.util.Pair;

import io.netty.buffer.Unpooled;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;

import lonelibs.dev.lone.fastnbt.nms.Version;

import net.minecraft.core.IRegistryCustom;
import net.minecraft.core.Vector3f;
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

@VersionBinding(type = DisplayBase.class, version = Version.v1_21)
public class ArmorStandItemDisplay extends DisplayBase {

    /**
     * Both entities are only built here and read for ids, positions and metadata; every client
     * sees them only through the packets this class sends.
     */
    private final EntityArmorStand armorStand;
    private final EntityAreaEffectCloud areaEffectCloud;

    /**
     * Built once with both entity ids and reused for every sendDestroyTo, so one packet removes
     * the armor stand and the cloud together.
     */
    private final PacketPlayOutEntityDestroy destroyPacket;

    /**
     * Both position-update paths set this to null.
     */
    ClientboundBundlePacket bundlePacket;
    /**
     * Single-element lists of live watcher items: changing armorStandPose or armorStandFlags
     * changes what the next metadata send writes, with no need to rebuild the list.
     */
    private final List armorStandWatchers;
    private final List flagWatchers;
    /**
     * Pose entry picked from the armor stand's data watcher by equipment slot; setHeadPose writes
     * it and sendPoseUpdate and createSpawnBundle read it.
     */
    private final DataWatcher.Item armorStandPose;

    private final DataWatcher.Item armorStandFlags;

    private final EnumItemSlot equipmentSlot;

    /**
     * Sets up all entity state and every fixed packet; the pose and flag entries must be read
     * after equipmentSlot is resolved, because the pose key depends on it.
     */
    public ArmorStandItemDisplay(Location location, EquipmentSlot slot, boolean useSkin, boolean small) {
        super(location, useSkin);
        WorldServer nmsWorld = ((CraftWorld) location.getWorld()).getHandle();
        this.armorStand = new EntityArmorStand(nmsWorld, location.getX(), location.getY(), location.getZ());
        // Captures the starting position and id from the entity, so later updates track
        // coordinates independently of the NMS entity.
        this.armorStandPos = new Position(this.armorStand.dm().c, this.armorStand.dm().d, this.armorStand.dm().e);
        this.armorStandId = this.armorStand.an();
        this.armorStand.f(true);
        this.armorStand.p(false);
        this.armorStand.k(true);
        this.armorStand.b(true);
        this.armorStand.v(small);
        this.armorStand.t(0f);
        this.armorStand.u(0f);


        this.areaEffectCloud = new EntityAreaEffectCloud(nmsWorld, location.getX(), location.getY(), location.getZ());
        this.areaCloudId = this.areaEffectCloud.an();
        this.areaCloudPos = new Position(this.areaEffectCloud.dm().c, this.areaEffectCloud.dm().d, this.areaEffectCloud.dm().e);
        // The cloud settings below are applied before any spawn or metadata packet is built, so
        // the first spawn bundle already carries them.
        this.areaEffectCloud.ai = Integer.MIN_VALUE;
        this.areaEffectCloud.a(-1);
        this.areaEffectCloud.c(Integer.MIN_VALUE);
        this.areaEffectCloud.a(0f);
        // Keeps the cloud's existing potion parts but replaces the color with a fully transparent
        // one built from java.awt.Color.
        this.areaEffectCloud.a(new PotionContents(this.areaEffectCloud.l.e(), Optional.of(new Color(0,0,0,0).getRGB()), this.areaEffectCloud.l.d()));
        this.areaEffectCloud.k(true);
        // Derived from the cloud entity through am().n().b(), scaled by 0.75; for example a value
        // of 0.5 gives an offset of 0.375.
        this.cloudOffset =  areaEffectCloud.am().n().b() * 0.75;
        // Sent and previous positions start as copies of the current ones, so the first
        // interpolated update starts from the spawn point and later edits to one triple do not
        // alias another.
        this.areaCloudSentPos = this.areaCloudPos.copy();
        this.armorStandSentPos = this.armorStandPos.copy();
        this.areaCloudPrevPos = this.areaCloudPos.copy();
        this.armorStandPrevPos = this.armorStandPos.copy();

        destroyPacket = new PacketPlayOutEntityDestroy( this.armorStand.an(), this.areaEffectCloud.an() );

        // Converts the Bukkit slot to its NMS enum through its name; every equipment packet below
        // targets this slot on the armor stand.
        this.equipmentSlot = EnumItemSlot.a( SlotConverter.toSlotName(slot) );

        // The pose key is bL when the slot equals EnumItemSlot.a and bI otherwise;
        // createSpawnBundle makes the same choice between d and a.
        armorStandPose = this.armorStand.ar().b(equipmentSlot == EnumItemSlot.a ?  EntityArmorStand.bL : EntityArmorStand.bI);
        // The entity flags byte from the armor stand's data watcher; sendFlagsUpdate sends it under
        // armorStandId.
        armorStandFlags = this.armorStand.ar().b((DataWatcherObject) ServerFlags.getStaticField(Entity.class, DataWatcherObject.class, 0));
        // Mutable lists wrapping one watcher item each, passed as-is to writeMetadata.
        armorStandWatchers = Lists.newArrayList(armorStandPose);
        flagWatchers = Lists.newArrayList(armorStandFlags);

    }

    @Override
    public Vector getPosition() {
        // Reads from the armor stand entity's ch field, not from armorStandPos, so it reflects the
        // NMS entity rather than the tracked position triples.
        return new Vector(armorStand.ch.b(), armorStand.ch.c(), armorStand.ch.d());
    }

    @Override
    public void setHeadPose(float pitch, float yaw, float roll) {
        // Update pose
        Vector3f armorStandRightArmPose = (Vector3f) armorStandPose.b();

        // Compares each component with tolerance; if all three match, poseChanged stays untouched
        // and sendPoseUpdate has nothing to send.
        if (nearlyEqual(armorStandRightArmPose.b(), pitch) &&
                nearlyEqual(armorStandRightArmPose.c(), yaw) &&
                nearlyEqual(armorStandRightArmPose.d(), roll))
            return;

        armorStandPose.a(new Vector3f(pitch, yaw, roll));
        // Consumed and cleared by sendPoseUpdate.
        this.poseChanged = true;
    }

    @Override
    public boolean applyYaw(float yaw) {
        if(super.applyYaw(yaw)) {
            // Only runs when the base class accepts the yaw; storing it in ba matters because
            // createSpawnBundle passes armorStand.ba as the spawn yaw.
            this.armorStand.ba = yaw;
            this.armorStand.t(yaw);
            return true;
        }
        return false;
    }

    private static PacketPlayOutSpawnEntity createSpawnPacket(Entity entity, Position pos, double yaw) {
        // Uses the passed position rather than the entity's own coordinates, so the spawn matches
        // the tracked position; the 0 argument is fixed for both entities.
        return new PacketPlayOutSpawnEntity(
                entity.an(),
                entity.cz(),
                pos.x,
                pos.y,
                pos.z,
                entity.dG(),
                entity.dE(),
                entity.am(),
                0,
                entity.dr(),
                yaw);
    }

    private ClientboundBundlePacket createSpawnBundle() {
        if (equipmentSlot == EnumItemSlot.a) {
            // Writes the current pose back into the entity before its metadata is collected, so
            // the spawn metadata and later pose updates agree.
            armorStand.d((Vector3f) armorStandPose.b());
        } else {
            armorStand.a((Vector3f) armorStandPose.b());
        }

        // The armor stand spawns with its stored yaw ba, while the cloud below always spawns with
        // yaw 0.
        PacketPlayOutSpawnEntity spawnpacket = createSpawnPacket(armorStand, this.armorStandPos, armorStand.ba);
        PacketPlayOutEntityMetadata metadatapacket = new PacketPlayOutEntityMetadata(armorStand.an(), armorStand.ar().c());

        PacketPlayOutSpawnEntity cloudSpawnPacket = createSpawnPacket(areaEffectCloud, this.areaCloudPos, 0);
        PacketPlayOutEntityMetadata cloudMetadataPacket = new PacketPlayOutEntityMetadata(areaEffectCloud.an(), areaEffectCloud.ar().c());

        // Set before the mount packet is constructed, because PacketPlayOutMount is built from the
        // cloud's state at that moment.
        this.areaEffectCloud.p = ImmutableList.of(armorStand);
        PacketPlayOutMount mountPacket = new PacketPlayOutMount(this.areaEffectCloud);

        // Bundled so the five packets reach the client as one group in this order: spawns and
        // metadata first, then the mount that links the two spawned ids.
        return new ClientboundBundlePacket(List.of(spawnpacket, metadatapacket, cloudSpawnPacket, cloudMetadataPacket, mountPacket));
    }

    @Override
    public void showToViewers(List nearbyPlayers) {
        // Built once and shared by all viewers whose canSee passes.
        ClientboundBundlePacket bundle = createSpawnBundle();

        for (int i = 0; i < nearbyPlayers.size(); i++) {
            Viewer player = (Viewer) nearbyPlayers.get(i);
            if (player.canSee()) {
                this.sendPacketTo(player, bundle);
            }
        }
    }

    @Override
    public void sendSpawnTo(Viewer player) {
        // Unlike showToViewers, this sends without checking canSee.
        sendPacketTo(player, this.createSpawnBundle());
    }

    @Override
    public void sendDestroyTo(Viewer player) {
        // Sent without a canSee check, unlike the spawn and equipment paths.
        this.sendPacketToPlayer(player.player, destroyPacket);
    }

    @Override
    public void sendEquipmentToAll(List nearbyPlayers, int customModelData) {
        // Comes from equipmentCache, so repeated calls with the same customModelData reuse one
        // packet object.
        PacketPlayOutEntityEquipment packet = this.getEquipmentPacket(customModelData);

        for (int i = 0; i < nearbyPlayers.size(); i++) {
            Viewer player = (Viewer) nearbyPlayers.get(i);
            if (player.canSee()) {
                sendPacketToPlayer(player.player, packet);
            }
        }
    }

    @Override
    public void sendEquipmentTo(Viewer player, int customModelData) {
        PacketPlayOutEntityEquipment packet = this.getEquipmentPacket(customModelData);

        if (player.canSee()) {
            sendPacketToPlayer(player.player, packet);
        }
    }

    @Override
    public void sendAltEquipmentToAll(List nearbyPlayers, int customModelData) {
        PacketPlayOutEntityEquipment packet = this.getAltEquipmentPacket(customModelData);

        for (int i = 0; i < nearbyPlayers.size(); i++) {
            Viewer player = (Viewer) nearbyPlayers.get(i);
            if (player.canSee()) {
                sendPacketToPlayer(player.player, packet);
            }
        }
    }

    @Override
    public void sendEquipmentItem(@Nullable Player author, List nearbyPlayers, ItemStack itemStack) {
        // asNMSCopy returns a copy, so the c calls below never touch the caller's stack; this
        // packet is built fresh each call and never cached.
        net.minecraft.world.item.ItemStack nmsItemStack = CraftItemStack.asNMSCopy(itemStack);

        nmsItemStack.c(net.minecraft.core.component.DataComponents.h);
        nmsItemStack.c(net.minecraft.core.component.DataComponents.g);
        nmsItemStack.c(net.minecraft.core.component.DataComponents.i);
        nmsItemStack.c(net.minecraft.core.component.DataComponents.n);
        nmsItemStack.c(net.minecraft.core.component.DataComponents.W);
        nmsItemStack.c(net.minecraft.core.component.DataComponents.b);

        List<Pair<EnumItemSlot, net.minecraft.world.item.ItemStack>> equipments = new ArrayList<>();
        equipments.add(new Pair<>(this.equipmentSlot, nmsItemStack));
        // Addressed to the armor stand's id in the resolved slot, like the cached equipment
        // packets.
        PacketPlayOutEntityEquipment equipmentPacket = new PacketPlayOutEntityEquipment(this.armorStand.an(), equipments);

        for (int i = 0; i < nearbyPlayers.size(); i++) {
            Viewer player = (Viewer) nearbyPlayers.get(i);
            if (player.canSee()) {
                this.sendPacketToPlayer(player.player, equipmentPacket);
            }
        }
    }

    private net.minecraft.world.item.ItemStack createItemStack(int customModelData, boolean fake) {
        net.minecraft.world.item.ItemStack nmsItemStack;
        // A value of -1 yields an air item with no custom model data.
        if (customModelData == -1) {
            nmsItemStack = CraftItemStack.asNMSCopy(new ItemStack(Material.AIR));
        } else {
            // The skin item takes priority only when useSkin is on and a playerSkin is set;
            // otherwise a fixed item with potion contents is built.
            if (this.useSkin && this.playerSkin != null) {
                nmsItemStack = CraftItemStack.asNMSCopy(createSkinItem(this.playerSkin));
            } else {
                nmsItemStack = new net.minecraft.world.item.ItemStack(Items.sk, 1);
                if (fake) {
                    // The fake variant uses a fixed color constant; the real one below uses the
                    // instance's potionColor.
                    nmsItemStack.b(net.minecraft.core.component.DataComponents.G, new PotionContents(PotionContents.a.e(), Optional.of(16744062), PotionContents.a.d()));
                } else {
                    nmsItemStack.b(net.minecraft.core.component.DataComponents.G, new PotionContents(PotionContents.a.e(), Optional.of(this.potionColor), PotionContents.a.d()));
                }

                if (this.glint) {
                    // Adds Sharpness level 1 only when glint is on.
                    nmsItemStack.a(CraftEnchantment.bukkitToMinecraftHolder(Enchantment.SHARPNESS), 1);
                }
            }


            // Applied to the skin item and the potion-colored item alike, but never to the -1 air
            // item.
            nmsItemStack.b(net.minecraft.core.component.DataComponents.o, new CustomModelData(customModelData));


        }
        return nmsItemStack;
    }

    private PacketPlayOutEntityEquipment getAltEquipmentPacket(int customModelData) {
        // Cached per customModelData in altEquipmentCache; a miss builds the fake-colored item
        // once and stores the packet, so later changes to potionColor or glint do not alter a
        // packet already cached.
        PacketPlayOutEntityEquipment equipmentPacket = (PacketPlayOutEntityEquipment) this.altEquipmentCache.get(customModelData);

        if (equipmentPacket == null) {
            net.minecraft.world.item.ItemStack nmsItemStack = this.createItemStack(customModelData, true);

            List<Pair<EnumItemSlot, net.minecraft.world.item.ItemStack>> equipments = new ArrayList<>();
            equipments.add(new Pair<>(this.equipmentSlot, nmsItemStack));
            equipmentPacket = new PacketPlayOutEntityEquipment(this.armorStand.an(), equipments);
            altEquipmentCache.put(customModelData, equipmentPacket);
        }

        return equipmentPacket;
    }

    private PacketPlayOutEntityEquipment getEquipmentPacket(int customModelData) {
        // Same caching rule as getAltEquipmentPacket, kept in a separate map so fake and real
        // packets never mix.
        PacketPlayOutEntityEquipment equipmentPacket = (PacketPlayOutEntityEquipment) equipmentCache.get(customModelData);

        if (equipmentPacket == null) {
            net.minecraft.world.item.ItemStack nmsItemStack = this.createItemStack(customModelData, false);

            List<Pair<EnumItemSlot, net.minecraft.world.item.ItemStack>> equipments = new ArrayList<>();
            equipments.add(new Pair<>(this.equipmentSlot, nmsItemStack));
            equipmentPacket = new PacketPlayOutEntityEquipment(this.armorStand.an(), equipments);
            equipmentCache.put(customModelData, equipmentPacket);
        }

        return equipmentPacket;
    }

    @Override
    public void sendPoseUpdate(final List nearbyPlayers) {
        // alwaysUpdate sends even with no players or no pose change.
        if (!this.alwaysUpdate) {
            // Without alwaysUpdate, either no viewers or no pose change skips the send and leaves
            // poseChanged as it is.
            if (nearbyPlayers.isEmpty() || !this.poseChanged) {
                return;
            }
        }

        // poseChanged is cleared after this even if no viewer passed canSee and needsMetadata.
        this.sendMetadataTo(nearbyPlayers, armorStandWatchers);
        this.poseChanged = false;
    }

    // sends interpolated positions, or the rotation/position at once when interpolation is not enabled
    @Override
    public void updatePositions(boolean canInterpolate, @Nullable LivingEntity vehicle, final List nearbyPlayers) {
        if (!this.alwaysUpdate) {
            // Skips only when there are no viewers and neither entity moved; with viewers present
            // it continues, and sendPositionTo then sends only for entities whose moved flag is
            // set.
            if (nearbyPlayers.isEmpty() && !this.areaCloudMoved && !this.armorStandMoved) {
                return;
            }
        }

        if (canInterpolate) {
            sendPositionUpdate(nearbyPlayers);
        } else {
            // Direct path: sends current positions instead of the sent ones, records lastYaw and
            // clears both moved flags.
            byte newYaw = toPackedAngle(this.trackedLocation.getYaw());
            this.bundlePacket = null;
            for (int i = 0; i < nearbyPlayers.size(); i++) {
                Viewer player = (Viewer) nearbyPlayers.get(i);
                if (player.canSee() && player.needsMove()) {
                    // Each viewer gets a packet only if both canSee and needsMove pass.
                    this.sendPositionTo(player, newYaw, this.areaCloudPos, this.armorStandPos);
                }
            }

            this.lastYaw = newYaw;
            this.areaCloudMoved = false;
            this.armorStandMoved = false;
        }
    }

    public void sendPositionUpdate(final List nearbyPlayers) {

        // Called before reading the sent positions, which the sendPositionTo call below passes in
        // place of the current ones.
        this.resetTracking();

        byte newYaw = toPackedAngle(this.trackedLocation.getYaw());
        this.bundlePacket = null;

        for (int i = 0; i < nearbyPlayers.size(); i++) {
            Viewer player = (Viewer) nearbyPlayers.get(i);
            if (player.canSee() && player.needsMove()) {
                // Uses the sent positions rather than the current ones; these come after the
                // resetTracking call above.
                this.sendPositionTo(player, newYaw, this.areaCloudSentPos, this.armorStandSentPos);
            }
        }

        // armorStandMoved stays set here, so every interpolated update resends the yaw until a
        // non-interpolated update clears it.
        this.areaCloudMoved = false;
    }

    PacketDataSerializer serializeMovement(boolean isNative, int id, double x, double y, double z, byte yaw, byte pitch, boolean onGround) {
        // Starts with room for 30 bytes; Netty heap buffers grow beyond that on demand.
        PacketDataSerializer byteBuf = new PacketDataSerializer(Unpooled.buffer(30));

        // Both callers pass true, so every buffer starts with the TELEPORT_ENTITY id, followed by
        // the entity id, the three coordinates, yaw, pitch and the ground flag in that order.
        if(isNative)
            byteBuf.k(PacketIds.TELEPORT_ENTITY);

        byteBuf.c(id);
        byteBuf.a(x);
        byteBuf.a(y);
        byteBuf.a(z);
        byteBuf.k(yaw);
        byteBuf.k(pitch);
        byteBuf.a(onGround);

        return byteBuf;
    }


    PacketDataSerializer serializeMetadata(int id, List list) {
        // Wrapped in a RegistryFriendlyByteBuf because watcher values are written through it in
        // writeMetadata.
        RegistryFriendlyByteBuf byteBuf = new RegistryFriendlyByteBuf(new PacketDataSerializer(Unpooled.buffer(30)), IRegistryCustom.b);

        byteBuf.k(PacketIds.SET_ENTITY_DATA);
        byteBuf.c(id);
        // Layout is packet id, entity id, then every entry in the list, ending with the marker
        // written by writeMetadata.
        writeMetadata(list, byteBuf);

        return byteBuf;
    }

    @Override
    protected void sendPositionTo(Viewer player, byte yaw, Position cloudPosition, Position armorStandPosition) {

        // Each entity is sent only if its own moved flag is set, so an update can move one, both
        // or neither.
        if (this.armorStandMoved) {
            PacketDataSerializer byteBuf = serializeMovement(true, this.armorStandId, armorStandPosition.x, armorStandPosition.y, armorStandPosition.z, yaw, (byte) 0, false);
            sendSerializedToPlayer(player.player, byteBuf);
        }

        if (this.areaCloudMoved) {
            // The cloud is always sent with yaw and pitch 0, and the armor stand with pitch 0;
            // onGround is false for both.
            PacketDataSerializer byteBuf = serializeMovement(true, this.areaCloudId, cloudPosition.x, cloudPosition.y, cloudPosition.z, (byte) 0, (byte) 0, false);
            sendSerializedToPlayer(player.player, byteBuf);
        }
    }


    @Override
    public void sendFlagsUpdate(final List nearbyPlayers) {
        if (nearbyPlayers.isEmpty()) {
            return;
        }

        // Changes only bit 0 of the stored flags byte: with 0x20 stored, on fire gives 0x21, and
        // not on fire gives 0x20 & 0xFE = 0x20.
        if (this.onFire) {
            armorStandFlags.a((byte) (((Byte) armorStandFlags.b()).byteValue() | 1));
        } else {
            // With no viewers the method returns before this point, so the stored byte is only
            // changed when it is about to be sent.
            armorStandFlags.a((byte) (((Byte) armorStandFlags.b()).byteValue() & -2));
        }

        sendMetadataTo(nearbyPlayers, flagWatchers);
    }

    private void sendMetadataTo(List nearbyPlayers, List watchers) {
        for (int i = 0; i < nearbyPlayers.size(); i++) {
            Viewer player = (Viewer) nearbyPlayers.get(i);
            // A new buffer is serialized for each qualifying viewer rather than one buffer being
            // shared.
            if (player.canSee() && player.needsMetadata()) {
                PacketDataSerializer byteBuf = serializeMetadata(this.armorStandId, watchers);
                sendSerializedToPlayer(player.player, byteBuf);
            }
        }
    }

    @Override
    public void sendAttributeUpdate(Player player) {
        // The attribute change runs first, so the packet, built afterwards from the armor stand's
        // attributes, carries it; it goes to the one given player without a canSee check.
        this.armorStand.f(GenericAttributes.s).a(1);
        sendPacketToPlayer(player, new PacketPlayOutUpdateAttributes(this.armorStandId, this.armorStand.eS().c()));
    }

    public void sendPacketTo(Viewer player, Packet packet) {
        PacketSender.getInstance().sendPacket(player.player, packet);
    }

    public void sendPacketToPlayer(Player player, Packet packet) {
        PacketSender.getInstance().sendPacket(player, packet);
    }

    public void sendSerializedToPlayer(Player player, PacketDataSerializer packetDataSerializer) {
        PacketSender.sendBuffer(player, packetDataSerializer);
    }

    public void writeMetadata(List list, RegistryFriendlyByteBuf byteBuf) {
        Iterator iterator = list.iterator();

        while(iterator.hasNext()) {
            DataWatcher.Item currentDataWatcher = (DataWatcher.Item)iterator.next();
            // Rebuilds each entry as a DataWatcher.c from the item's key fields and current value,
            // then writes it to the buffer.
            new DataWatcher.c(currentDataWatcher.a().a(), currentDataWatcher.a().b(), currentDataWatcher.b()).a(byteBuf);
        }
        // end-of-metadata marker
        byteBuf.k(255);
    }

    private void logPacketClass(Packet packet) {
        DebugLog.log(packet.getClass().getName());
        if (packet instanceof ClientboundBundlePacket) {
            ClientboundBundlePacket bundle = (ClientboundBundlePacket) packet;
            for (Packet bundledPacket : bundle.b()) {
                DebugLog.log(bundledPacket.getClass().getName());
            }
        }
    }

    private void logSerializerClass(PacketDataSerializer byteBuf) {
        DebugLog.log(RandomUtils.randomString(3, 5));
    }

    @Override
    public void sendObject(Player player, Object o) {
        // The object must be an NMS Packet, or the cast throws ClassCastException.
        this.sendPacketToPlayer(player, (Packet) o);
    }
}
