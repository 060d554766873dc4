// Stand-in for Simulated's HandleBlockEntity: its constraint pulls the handle toward where the holder looks.
package dev.simulated_team.simulated.content.blocks.handle;

import dev.ryanhcode.sable.api.physics.constraint.ConstraintJointAxis;
import dev.ryanhcode.sable.api.physics.constraint.PhysicsConstraintHandle;

import java.util.UUID;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class HandleBlockEntity {

    public static class HandleConstraint {

        public static final double REACH = 3.0;
        public static final double STIFFNESS = 40.0;
        public static final double DAMPING = 4.0;

        private final Level level;
        private final UUID holder;
        public final PhysicsConstraintHandle handle = new PhysicsConstraintHandle();

        public HandleConstraint(Level level, UUID holder) {
            this.level = level;
            this.holder = holder;
        }

        public void physicsTick() {
            Player player = level.getPlayerByUUID(holder);
            if (player == null) {
                return;
            }
            Vec3 look = player.getLookAngle();
            Vec3 target = player.getEyePosition().add(look.x * REACH, look.y * REACH, look.z * REACH);
            handle.setMotor(ConstraintJointAxis.LINEAR_X, target.x, STIFFNESS, DAMPING, false, 0);
            handle.setMotor(ConstraintJointAxis.LINEAR_Y, target.y, STIFFNESS, DAMPING, false, 0);
            handle.setMotor(ConstraintJointAxis.LINEAR_Z, target.z, STIFFNESS, DAMPING, false, 0);
            handle.setMotor(ConstraintJointAxis.ANGULAR_X, 0, STIFFNESS, DAMPING, false, 0);
            handle.setMotor(ConstraintJointAxis.ANGULAR_Y, 0, STIFFNESS, DAMPING, false, 0);
            handle.setMotor(ConstraintJointAxis.ANGULAR_Z, 0, STIFFNESS, DAMPING, false, 0);
        }
    }
}
