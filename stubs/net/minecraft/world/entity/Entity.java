// Stand-in for Minecraft's Entity: identity, position, look, shift, passengers, and riding and removal that the server passes to the client's copy.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityMountEvent;

public class Entity {

    private final Level level;
    private UUID uuid = UUID.randomUUID();
    private Entity vehicle;
    private boolean removed;
    private boolean shiftKeyDown;
    private Pose pose = Pose.STANDING;
    private Vec3 position = Vec3.ZERO;
    private float xRot;
    private float yRot;

    public Entity(Level level) {
        this.level = level;
    }

    public UUID getUUID() {
        return uuid;
    }

    public void setUUID(UUID uuid) {
        this.uuid = uuid;
    }

    public Level level() {
        return level;
    }

    public MinecraftServer getServer() {
        return level.getServer();
    }

    public Entity getVehicle() {
        return vehicle;
    }

    /**
     * Ignores force and Minecraft's checks (rideable, room for passengers, leaving a current
     * vehicle); only a canceled mount event refuses.
     */
    public boolean startRiding(Entity vehicle, boolean force) {
        if (NeoForge.EVENT_BUS.post(new EntityMountEvent(this, vehicle, true)).isCanceled()) {
            return false;
        }
        this.vehicle = vehicle;
        Entity copy = clientCopy();
        Entity vehicleCopy = vehicle.clientCopy();
        if (copy != null && vehicleCopy != null) {
            copy.startRiding(vehicleCopy, force);
        }
        return true;
    }

    public void stopRiding() {
        if (vehicle == null || NeoForge.EVENT_BUS.post(new EntityMountEvent(this, vehicle, false)).isCanceled()) {
            return;
        }
        vehicle = null;
        Entity copy = clientCopy();
        if (copy != null) {
            copy.stopRiding();
        }
    }

    public boolean isVehicle() {
        return level.getEntities().stream().anyMatch(entity -> entity.getVehicle() == this);
    }

    public boolean isAlive() {
        return !removed;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void discard() {
        Entity copy = clientCopy();
        removed = true;
        if (copy != null) {
            copy.discard();
        }
    }

    public boolean isShiftKeyDown() {
        return shiftKeyDown;
    }

    public void setShiftKeyDown(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }

    public Pose getPose() {
        return pose;
    }

    public void setPose(Pose pose) {
        this.pose = pose;
    }

    public Vec3 position() {
        return position;
    }

    public void setPos(double x, double y, double z) {
        position = new Vec3(x, y, z);
    }

    public void setRot(float yRot, float xRot) {
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public Vec3 getLookAngle() {
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    /**
     * Stands in for packet sync: the entity with the same UUID in the mirror level, or null when
     * there is no mirror.
     */
    private Entity clientCopy() {
        return level.mirror == null ? null : level.mirror.getEntity(uuid);
    }
}
