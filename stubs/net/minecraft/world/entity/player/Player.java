// Stand-in for Minecraft's Player: the forced pose, interaction range, the pose update and the player tick with sneak-to-dismount.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public abstract class Player extends Entity {

    private Pose forcedPose;

    protected Player(Level level) {
        super(level);
    }

    public Pose getForcedPose() {
        return forcedPose;
    }

    public void setForcedPose(Pose pose) {
        forcedPose = pose;
    }

    public Vec3 getEyePosition() {
        return position().add(0, 1.62, 0);
    }

    // The default entity interaction range, 3, plus the buffer, from the eyes.
    public boolean canInteractWithEntity(Entity entity, double buffer) {
        Vec3 eye = getEyePosition();
        Vec3 to = entity.position();
        double dx = eye.x - to.x, dy = eye.y - to.y, dz = eye.z - to.z;
        return dx * dx + dy * dy + dz * dz < (3.0 + buffer) * (3.0 + buffer);
    }

    public void tick() {
        // Minecraft does this in rideTick on the server only; here it runs on both sides, and
        // sneak is cleared only if the dismount took.
        if (getVehicle() != null && isShiftKeyDown()) {
            stopRiding();
            if (getVehicle() == null) {
                setShiftKeyDown(false);
            }
        }
        updatePlayerPose();
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(this));
    }

    protected void updatePlayerPose() {
        setPose(forcedPose != null ? forcedPose : isShiftKeyDown() ? Pose.CROUCHING : Pose.STANDING);
    }
}
