/*
 * Shows a display to players only through packets, as an armor stand riding an invisible area
 * effect cloud, with both entities built server-side but, in this class, never added to the world.
 * The constructor prepares both entities, their ids and positions, and two metadata entries: a
 * pose rotation and the entity flags byte. Spawning sends one bundle with both spawn packets,
 * their metadata and the mount. Equipment packets are cached per custom model data value. Pose,
 * flag and movement updates are written as raw buffers to each viewer that can see the display,
 * with the moved and changed flags shared through DisplayBase.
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
import net.minecraft.world.entity.ai.attributes.AttributeModifiable;
import net.minecraft.world.entity.ai.attributes.GenericAttributes;
import net.minecraft.world.entity.decoration.EntityArmorStand;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.component.CustomModelData;
import net.minecraft.world.item.enchantment.Enchantments;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_20_R4.CraftWorld;
import org.bukkit.craftbukkit.v1_20_R4.inventory.CraftItemStack;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;
import org.jetbrains.annotations.Nullable;

@VersionBinding(type = DisplayBase.class, version = Version.v1_20_6)
public class ArmorStandDisplay extends DisplayBase {
   private final EntityArmorStand armorStand;
   private final EntityAreaEffectCloud areaCloud;
   private final PacketPlayOutEntityDestroy destroyPacket;
   /**
    * Set to null at the start of each position pass in updatePositions and sendPositionUpdate.
    */
   ClientboundBundlePacket spawnBundle;
   /**
    * Single-entry lists, so a pose or flags update writes only that one entry instead of the
    * entity's full metadata.
    */
   private final List armorStandItems;
   private final List flagsItems;
   /**
    * Rotation entry picked in the constructor from the equipment slot; setHeadPose writes into
    * whichever entry was picked.
    */
   private final DataWatcher.Item armorStandDataItem;
   private final DataWatcher.Item flagsDataItem;
   private final EnumItemSlot equipSlot;

   /**
    * The armor stand is created first, so its id and position come before the cloud's. The sent
    * and previous positions of both entities start equal to these spawn positions.
    */
   public ArmorStandDisplay(Location location, EquipmentSlot slot, boolean useSkin, boolean marker) {
      super(location, useSkin);
      WorldServer nmsWorld = ((CraftWorld)location.getWorld()).getHandle();

      this.armorStand = new EntityArmorStand(nmsWorld, location.getX(), location.getY(), location.getZ());
      // The position is read back from the created entity rather than copied from the location
      // argument.
      this.armorStandPos = new Position(this.armorStand.dn().c, this.armorStand.dn().d, this.armorStand.dn().e);
      this.armorStandId = this.armorStand.al();
      this.armorStand.f(true);
      this.armorStand.o(false);
      this.armorStand.k(true);
      this.armorStand.b(true);
      this.armorStand.u(marker);
      this.armorStand.r(0.0f);
      this.armorStand.s(0.0f);

      // invisible area effect cloud that carries the armor stand as its passenger
      this.areaCloud = new EntityAreaEffectCloud(nmsWorld, location.getX(), location.getY(), location.getZ());
      this.areaCloudId = this.areaCloud.al();
      this.areaCloudPos = new Position(this.areaCloud.dn().c, this.areaCloud.dn().d, this.areaCloud.dn().e);
      this.areaCloud.ai = Integer.MIN_VALUE;
      this.areaCloud.a(-1);
      this.areaCloud.c(Integer.MIN_VALUE);
      this.areaCloud.a(0.0f);
      // A Color with every channel 0, alpha included, gives getRGB() of 0. It is stored as the
      // potion color while the other two potion content values are kept.
      this.areaCloud.a(new PotionContents(this.areaCloud.l.e(), Optional.of(new Color(0, 0, 0, 0).getRGB()), this.areaCloud.l.d()));
      this.areaCloud.k(true);

      // The offset is three quarters of the value read from the cloud; if that value were 0.5,
      // cloudOffset would be 0.375.
      this.cloudOffset = this.areaCloud.ak().n().b() * 0.75;
      this.areaCloudSentPos = this.areaCloudPos.copy();
      this.armorStandSentPos = this.armorStandPos.copy();
      this.areaCloudPrevPos = this.areaCloudPos.copy();
      this.armorStandPrevPos = this.armorStandPos.copy();

      // Built once with both entity ids, so one packet removes the pair and is reused for every
      // viewer.
      this.destroyPacket = new PacketPlayOutEntityDestroy(this.armorStand.al(), this.areaCloud.al());
      this.equipSlot = EnumItemSlot.a(SlotConverter.toSlotName(slot));
      // EnumItemSlot.a selects the bK entry and any other slot selects bH; buildBundle makes the
      // same split when copying the pose into the entity.
      this.armorStandDataItem = this.armorStand.ap().b(this.equipSlot == EnumItemSlot.a ? EntityArmorStand.bK : EntityArmorStand.bH);
      // The flags entry is looked up by reflection as the first static DataWatcherObject field
      // declared on Entity.
      this.flagsDataItem = this.armorStand.ap().b((DataWatcherObject)ServerFlags.getStaticField(Entity.class, DataWatcherObject.class, 0));
      this.armorStandItems = Lists.newArrayList(this.armorStandDataItem);
      this.flagsItems = Lists.newArrayList(this.flagsDataItem);
   }

   @Override
   public Vector getPosition() {
      // Read from the armor stand's live field cg, not from armorStandPos.
      return new Vector(this.armorStand.cg.b(), this.armorStand.cg.c(), this.armorStand.cg.d());
   }

   @Override
   public void setHeadPose(float pitch, float yaw, float roll) {
      Vector3f currentRotation = (Vector3f)this.armorStandDataItem.b();
      // A near-equal comparison keeps small float drift from marking the pose dirty. Only the
      // local entry changes here; nothing is sent until sendPoseUpdate sees poseChanged.
      if (!nearlyEqual(currentRotation.b(), pitch) || !nearlyEqual(currentRotation.c(), yaw) || !nearlyEqual(currentRotation.d(), roll)) {
         this.armorStandDataItem.a(new Vector3f(pitch, yaw, roll));
         this.poseChanged = true;
      }
   }

   @Override
   public boolean applyYaw(float yaw) {
      // The base class decides whether the yaw is accepted; on false nothing on the armor stand
      // changes.
      if (!super.applyYaw(yaw)) {
         return false;
      } else {
         // The yaw is stored in ba as well, because buildBundle spawns the armor stand with ba as
         // its yaw.
         this.armorStand.ba = yaw;
         this.armorStand.r(yaw);
         return true;
      }
   }

   private static PacketPlayOutSpawnEntity createSpawnPacket(Entity entity, Position pos, double yaw) {
      // The position and yaw come from the arguments, so each entity spawns at its tracked
      // position rather than at the entity's own coordinates.
      return new PacketPlayOutSpawnEntity(entity.al(), entity.cz(), pos.x, pos.y, pos.z, entity.dH(), entity.dF(), entity.ak(), 0, entity.ds(), yaw);
   }

   private ClientboundBundlePacket buildBundle() {
      // The pose entry is copied into the entity before its metadata is read, so the spawn
      // metadata carries the latest pose.
      if (this.equipSlot == EnumItemSlot.a) {
         this.armorStand.d((Vector3f)this.armorStandDataItem.b());
      } else {
         this.armorStand.a((Vector3f)this.armorStandDataItem.b());
      }

      PacketPlayOutSpawnEntity spawnArmorStand = createSpawnPacket(this.armorStand, this.armorStandPos, this.armorStand.ba);
      PacketPlayOutEntityMetadata armorStandMetadata = new PacketPlayOutEntityMetadata(this.armorStand.al(), this.armorStand.ap().c());
      PacketPlayOutSpawnEntity spawnAreaCloud = createSpawnPacket(this.areaCloud, this.areaCloudPos, 0.0D);
      PacketPlayOutEntityMetadata areaCloudMetadata = new PacketPlayOutEntityMetadata(this.areaCloud.al(), this.areaCloud.ap().c());
      // The cloud's passenger list is set just before the mount packet is built from it. The mount
      // comes last in the bundle because it names both ids, which the client already knows from
      // the earlier spawn packets.
      this.areaCloud.p = ImmutableList.of(this.armorStand);
      PacketPlayOutMount mount = new PacketPlayOutMount(this.areaCloud);
      return new ClientboundBundlePacket(List.of(spawnArmorStand, armorStandMetadata, spawnAreaCloud, areaCloudMetadata, mount));
   }

   @Override
   public void showToViewers(List viewers) {
      // A new bundle is built on each call and shared by every viewer that can see the display.
      ClientboundBundlePacket bundle = this.buildBundle();

      for(int i = 0; i < viewers.size(); ++i) {
         Viewer v = (Viewer)viewers.get(i);
         if (v.canSee()) {
            this.sendPacket(v, bundle);
         }
      }

   }

   @Override
   public void sendSpawnTo(Viewer viewer) {
      // Unlike showToViewers, this sends without checking canSee.
      this.sendPacket(viewer, this.buildBundle());
   }

   @Override
   public void sendDestroyTo(Viewer viewer) {
      this.sendPacketTo(viewer.player, this.destroyPacket);
   }

   @Override
   public void sendEquipmentToAll(List viewers, int customModelData) {
      // Every visible viewer gets the same cached packet object.
      PacketPlayOutEntityEquipment equipPacket = this.getCachedEquipment(customModelData);

      for(int i = 0; i < viewers.size(); ++i) {
         Viewer v = (Viewer)viewers.get(i);
         if (v.canSee()) {
            this.sendPacketTo(v.player, equipPacket);
         }
      }

   }

   @Override
   public void sendEquipmentTo(Viewer viewer, int customModelData) {
      // The cache lookup happens before the visibility check, so an entry may be built even when
      // nothing is sent.
      PacketPlayOutEntityEquipment equipPacket = this.getCachedEquipment(customModelData);
      if (viewer.canSee()) {
         this.sendPacketTo(viewer.player, equipPacket);
      }

   }

   @Override
   public void sendAltEquipmentToAll(List viewers, int customModelData) {
      PacketPlayOutEntityEquipment equipPacket = this.getCachedAltEquipment(customModelData);

      for(int i = 0; i < viewers.size(); ++i) {
         Viewer v = (Viewer)viewers.get(i);
         if (v.canSee()) {
            this.sendPacketTo(v.player, equipPacket);
         }
      }

   }

   @Override
   public void sendEquipmentItem(@Nullable Player author, List viewers, ItemStack item) {
      // Works on an NMS copy and removes six data components from it before sending. The packet is
      // built on every call and is not cached.
      net.minecraft.world.item.ItemStack nmsItem = CraftItemStack.asNMSCopy(item);
      nmsItem.c(DataComponents.h);
      nmsItem.c(DataComponents.g);
      nmsItem.c(DataComponents.i);
      nmsItem.c(DataComponents.n);
      nmsItem.c(DataComponents.V);
      nmsItem.c(DataComponents.b);
      List equipList = new ArrayList();
      equipList.add(new Pair(this.equipSlot, nmsItem));
      PacketPlayOutEntityEquipment equipPacket = new PacketPlayOutEntityEquipment(this.armorStand.al(), equipList);

      for(int i = 0; i < viewers.size(); ++i) {
         Viewer v = (Viewer)viewers.get(i);
         if (v.canSee()) {
            this.sendPacketTo(v.player, equipPacket);
         }
      }

   }

   private net.minecraft.world.item.ItemStack buildItemStack(int customModelData, boolean alt) {
      // -1 means an empty slot, so an air item is returned and no model data is set.
      if (customModelData == -1) {
         return CraftItemStack.asNMSCopy(new ItemStack(Material.AIR));
      } else {
         net.minecraft.world.item.ItemStack itemStack;
         // The skin item is used only when skins are enabled and a skin is set; otherwise a
         // potion-colored item is built.
         if (this.useSkin && this.playerSkin != null) {
            itemStack = CraftItemStack.asNMSCopy(DisplayBase.createSkinItem(this.playerSkin));
         } else {
            itemStack = new net.minecraft.world.item.ItemStack(Items.sk, 1);
            if (alt) {
               // The alternate item uses a fixed color number in place of potionColor and keeps
               // the other two default potion content values.
               itemStack.b(DataComponents.G, new PotionContents(PotionContents.a.e(), Optional.of(16744062), PotionContents.a.d()));
            } else {
               itemStack.b(DataComponents.G, new PotionContents(PotionContents.a.e(), Optional.of(this.potionColor), PotionContents.a.d()));
            }

            if (this.glint) {
               itemStack.a(Enchantments.n, 1);
            }
         }

         // Custom model data is applied in both branches, skin item included.
         itemStack.b(DataComponents.o, new CustomModelData(customModelData));
         return itemStack;
      }
   }

   private PacketPlayOutEntityEquipment getCachedAltEquipment(int customModelData) {
      // Alternate packets use a cache separate from equipmentCache, so the same model number never
      // returns the other variant.
      PacketPlayOutEntityEquipment entityEquipment = (PacketPlayOutEntityEquipment)this.altEquipmentCache.get(customModelData);
      if (entityEquipment == null) {
         net.minecraft.world.item.ItemStack itemStack = this.buildItemStack(customModelData, true);
         List equipmentList = new ArrayList();
         equipmentList.add(new Pair(this.equipSlot, itemStack));
         entityEquipment = new PacketPlayOutEntityEquipment(this.armorStand.al(), equipmentList);
         this.altEquipmentCache.put(customModelData, entityEquipment);
      }

      return entityEquipment;
   }

   private PacketPlayOutEntityEquipment getCachedEquipment(int customModelData) {
      // An entry is built once from potionColor, glint and skin as they are at that moment.
      // Nothing in this class removes entries, so later changes to those fields do not reach
      // packets already cached.
      PacketPlayOutEntityEquipment entityEquipment = (PacketPlayOutEntityEquipment)this.equipmentCache.get(customModelData);
      if (entityEquipment == null) {
         net.minecraft.world.item.ItemStack itemStack = this.buildItemStack(customModelData, false);
         List equipmentList = new ArrayList();
         equipmentList.add(new Pair(this.equipSlot, itemStack));
         entityEquipment = new PacketPlayOutEntityEquipment(this.armorStand.al(), equipmentList);
         this.equipmentCache.put(customModelData, entityEquipment);
      }

      return entityEquipment;
   }

   @Override
   public void sendPoseUpdate(List viewers) {
      // && binds tighter than ||, so alwaysUpdate sends the pose even when it has not changed and
      // there are no viewers.
      if (this.alwaysUpdate || !viewers.isEmpty() && this.poseChanged) {
         this.sendMetadataTo(viewers, this.armorStandItems);
         this.poseChanged = false;
      }

   }

   @Override
   public void updatePositions(boolean force, @Nullable LivingEntity protocolPlayer, List viewers) {
      // With no viewers and nothing moved, nothing happens unless alwaysUpdate is set.
      if (this.alwaysUpdate || !viewers.isEmpty() || this.areaCloudMoved || this.armorStandMoved) {
         if (force) {
            this.sendPositionUpdate(viewers);
         } else {
            // The packed yaw is sent to each viewer and then kept in lastYaw.
            byte yawByte = toPackedAngle(this.trackedLocation.getYaw());
            this.spawnBundle = null;
            int vs = viewers.size();

            Viewer v;
            for(int i = 0; i < vs; ++i) {
               v = (Viewer)viewers.get(i);
               if (v.canSee() && v.needsMove()) {
                  // Current positions are sent here, while the forced path sends the Sent
                  // positions after resetTracking.
                  this.sendPositionTo(v, yawByte, this.areaCloudPos, this.armorStandPos);
               }
            }

            this.lastYaw = yawByte;
            this.areaCloudMoved = false;
            // The moved flags are cleared only after the loop because sendPositionTo reads them
            // for every viewer. Clearing them inside the loop would update only the first viewer.
            this.armorStandMoved = false;
         }
      }
   }

   public void sendPositionUpdate(List viewers) {
      // resetTracking runs before the send, so the Sent positions it may update are the ones
      // written to viewers. Only areaCloudMoved is cleared afterwards.
      this.resetTracking();
      byte yawByte = toPackedAngle(this.trackedLocation.getYaw());
      this.spawnBundle = null;
      int vs = viewers.size();

      Viewer v;
      for(int i = 0; i < vs; ++i) {
         v = (Viewer)viewers.get(i);
         if (v.canSee() && v.needsMove()) {
            this.sendPositionTo(v, yawByte, this.areaCloudSentPos, this.armorStandSentPos);
         }
      }

      this.areaCloudMoved = false;
   }

   // raw teleport payload: optional packet id, entity id, position, rotation and on-ground flag
   PacketDataSerializer createMoveBuffer(boolean absolute, int entityId, double x, double y, double z, byte yaw, byte pitch, boolean onGround) {
      // 30 bytes is only the starting capacity; the Netty buffer grows as it is written.
      PacketDataSerializer buffer = new PacketDataSerializer(Unpooled.buffer(30));
      // When absolute is false the packet id is left out; every caller shown passes true.
      if (absolute) {
         buffer.k(PacketIds.TELEPORT_ENTITY);
      }

      // The fields must be written in this order: id, three doubles for x, y, z, yaw and pitch
      // bytes, then the on-ground boolean.
      buffer.c(entityId);
      buffer.a(x);
      buffer.a(y);
      buffer.a(z);
      buffer.k(yaw);
      buffer.k(pitch);
      buffer.a(onGround);
      return buffer;
   }

   PacketDataSerializer createMetadataBuffer(int entityId, List items) {
      // A registry-aware buffer is used because metadata values are encoded through
      // RegistryFriendlyByteBuf. The layout is packet id, entity id, then the entries and the
      // terminator.
      RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(new PacketDataSerializer(Unpooled.buffer(30)), IRegistryCustom.b);
      buffer.k(PacketIds.SET_ENTITY_DATA);
      buffer.c(entityId);
      this.writeMetadata(items, buffer);
      return buffer;
   }

   @Override
   protected void sendPositionTo(Viewer viewer, byte yawByte, Position cloudPos, Position standPos) {
      PacketDataSerializer buffer;
      // Each entity that moved gets its own teleport. The armor stand carries the yaw, and the
      // cloud always sends yaw and pitch as 0. The moved flags are read here but not cleared.
      if (this.armorStandMoved) {
         buffer = this.createMoveBuffer(true, this.armorStandId, standPos.x, standPos.y, standPos.z, yawByte, (byte)0, false);
         this.sendRawBuffer(viewer.player, buffer);
      }

      if (this.areaCloudMoved) {
         buffer = this.createMoveBuffer(true, this.areaCloudId, cloudPos.x, cloudPos.y, cloudPos.z, (byte)0, (byte)0, false);
         this.sendRawBuffer(viewer.player, buffer);
      }

   }

   @Override
   public void sendFlagsUpdate(List viewers) {
      if (!viewers.isEmpty()) {
         // toggles bit 0x01 of the entity flags byte
         if (this.onFire) {
            // & -2 is the mask 0xFE, which clears only bit 0 and keeps the other flags: 0x21
            // becomes 0x20. The update is sent on every call that has viewers, even if the bit did
            // not change.
            this.flagsDataItem.a((byte)((Byte)this.flagsDataItem.b() | 1));
         } else {
            this.flagsDataItem.a((byte)((Byte)this.flagsDataItem.b() & -2));
         }

         this.sendMetadataTo(viewers, this.flagsItems);
      }
   }

   private void sendMetadataTo(List viewers, List items) {
      int vs = viewers.size();

      for(int i = 0; i < vs; ++i) {
         Viewer viewer = (Viewer)viewers.get(i);
         if (viewer.canSee() && viewer.needsMetadata()) {
            // A new buffer is built for each viewer rather than shared, and it is always tagged
            // with the armor stand's id.
            this.sendRawBuffer(viewer.player, this.createMetadataBuffer(this.armorStandId, items));
         }
      }

   }

   @Override
   public void sendAttributeUpdate(Player player) {
      // The attribute is changed on the entity before the packet is built from the armor stand's
      // attributes, so the packet includes that change. It goes only to the given player.
      AttributeModifiable attrs = this.armorStand.f(GenericAttributes.q);
      attrs.a(1.0D);
      this.sendPacketTo(player, new PacketPlayOutUpdateAttributes(this.armorStandId, this.armorStand.eW().b()));
   }

   public void sendPacket(Viewer viewer, Packet packet) {
      // Both send helpers go through the PacketSender singleton; this one takes the player from
      // the Viewer.
      PacketSender.getInstance().sendPacket(viewer.player, packet);
   }

   public void sendPacketTo(Player player, Packet packet) {
      PacketSender.getInstance().sendPacket(player, packet);
   }

   public void sendRawBuffer(Player player, PacketDataSerializer buffer) {
      // Raw buffers go through the static sendBuffer rather than the packet path.
      PacketSender.sendBuffer(player, buffer);
   }

   public void writeMetadata(List items, RegistryFriendlyByteBuf writer) {
      int is = items.size();

      for(int i = 0; i < is; ++i) {
         // Each entry is rewrapped from its accessor's two parts and its current value, then
         // written into the shared buffer.
         DataWatcher.Item packedItem = (DataWatcher.Item)items.get(i);
         (new DataWatcher.c(packedItem.a().a(), packedItem.a().b(), packedItem.b())).a(writer);
      }

      // 255 terminates the metadata list
      writer.k(255);
   }

   private void logPacket(Packet packet) {
      // Logs the packet class name and, for a bundle, one more line per sub-packet; nested bundles
      // are not expanded further.
      DebugLog.log(packet.getClass().getName());
      if (packet instanceof ClientboundBundlePacket) {
         ClientboundBundlePacket bundlePacket = (ClientboundBundlePacket)packet;
         Iterator subPackets = bundlePacket.b().iterator();

         while(subPackets.hasNext()) {
            Packet subPacket = (Packet)subPackets.next();
            DebugLog.log(subPacket.getClass().getName());
         }
      }

   }

   private void logBuffer(PacketDataSerializer buffer) {
      DebugLog.log(RandomUtils.randomString(3, 5));
   }

   @Override
   public void sendObject(Player player, Object packet) {
      // Any object that is not a Packet fails the cast with a ClassCastException.
      this.sendPacketTo(player, (Packet)packet);
   }
}
