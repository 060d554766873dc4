// Stand-in for Sable's ConstraintJointAxis: the axes of a constraint's motors.
package dev.ryanhcode.sable.api.physics.constraint;

public enum ConstraintJointAxis {
    LINEAR_X,
    LINEAR_Y,
    LINEAR_Z,
    ANGULAR_X,
    ANGULAR_Y,
    ANGULAR_Z
}
