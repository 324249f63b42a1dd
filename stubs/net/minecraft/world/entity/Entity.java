// Stand-in for the server's entity, with the members both versions call under their names in 1.20.6 and
// 1.21 (e.g. the id is al() in 1.20.6 and an() in 1.21).
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import com.google.common.collect.ImmutableList;
import net.minecraft.network.syncher.DataWatcher;
import net.minecraft.network.syncher.DataWatcherObject;
import net.minecraft.network.syncher.DataWatcherSerializer;
import net.minecraft.server.level.WorldServer;
import net.minecraft.world.phys.Vec3D;

public abstract class Entity {
    protected static final DataWatcherObject<Byte> FLAGS = new DataWatcherObject<>(0, DataWatcherSerializer.BYTE);
    private static final AtomicInteger IDS = new AtomicInteger(1000);

    private final int id = IDS.getAndIncrement();
    private final UUID uuid = UUID.randomUUID();
    private final EntityTypes<?> type;
    private final Vec3D position;
    protected final DataWatcher data = new DataWatcher();
    private float pitch;
    private float yaw;
    public ImmutableList<Entity> p = ImmutableList.of();

    /**
     * The world argument is ignored and never kept, unlike the server's entity, which belongs to
     * its level.
     */
    protected Entity(EntityTypes<?> type, WorldServer world, double x, double y, double z) {
        this.type = type;
        this.position = new Vec3D(x, y, z);
        data.define(FLAGS, (byte) 0);
    }

    public int al() {
        return id;
    }

    public int an() {
        return id;
    }

    public UUID cz() {
        return uuid;
    }

    public Vec3D dn() {
        return position;
    }

    public Vec3D dm() {
        return position;
    }

    public float dH() {
        return pitch;
    }

    public float dG() {
        return pitch;
    }

    public float dF() {
        return yaw;
    }

    public float dE() {
        return yaw;
    }

    public EntityTypes<?> ak() {
        return type;
    }

    public EntityTypes<?> am() {
        return type;
    }

    /** Velocity. */
    public Vec3D ds() {
        return new Vec3D(0, 0, 0);
    }

    public Vec3D dr() {
        return ds();
    }

    public DataWatcher ap() {
        return data;
    }

    public DataWatcher ar() {
        return data;
    }

    /** Invisible: bit 0x20 of the flags. */
    public void k(boolean invisible) {
        byte flags = data.b(FLAGS).b();
        data.b(FLAGS).a((byte) (invisible ? flags | 0x20 : flags & ~0x20));
    }

    /** Yaw (r in 1.20.6, t in 1.21). */
    public void r(float yaw) {
        this.yaw = yaw;
    }

    public void t(float yaw) {
        this.yaw = yaw;
    }

    /** Pitch (s in 1.20.6, u in 1.21). */
    public void s(float pitch) {
        this.pitch = pitch;
    }

    public void u(float pitch) {
        this.pitch = pitch;
    }
}
