// Stand-in for Sable's SubLevel: a moving part of the world and its orientation.
package dev.ryanhcode.sable.sublevel;

import org.joml.Quaterniond;

public class SubLevel {

    public record Pose(Quaterniond orientation) {}

    private final Pose logicalPose;

    public SubLevel(Quaterniond orientation) {
        logicalPose = new Pose(orientation);
    }

    public Pose logicalPose() {
        return logicalPose;
    }
}
