// Stand-in for Sable's PhysicsConstraintHandle, in place of the physics engine: keeps what each axis's motor was last set to.
package dev.ryanhcode.sable.api.physics.constraint;

import java.util.EnumMap;
import java.util.Map;

public class PhysicsConstraintHandle {

    public record Motor(double target, double stiffness, double damping, boolean hasMaxForce, double maxForce) {}

    private final Map<ConstraintJointAxis, Motor> motors = new EnumMap<>(ConstraintJointAxis.class);

    public void setMotor(ConstraintJointAxis axis, double target, double stiffness, double damping,
            boolean hasMaxForce, double maxForce) {
        motors.put(axis, new Motor(target, stiffness, damping, hasMaxForce, maxForce));
    }

    public Motor getMotor(ConstraintJointAxis axis) {
        return motors.get(axis);
    }
}
