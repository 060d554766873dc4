// Stand-in for Minecraft's Pose: how an entity is posed.
package net.minecraft.world.entity;

public enum Pose {
    STANDING,
    CROUCHING
}
