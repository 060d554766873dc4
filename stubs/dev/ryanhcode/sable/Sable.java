// Stand-in for Sable's entry point: which sub-level an entity is on.
package dev.ryanhcode.sable;

import dev.ryanhcode.sable.sublevel.SubLevel;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.entity.Entity;

public final class Sable {

    public static final Helper HELPER = new Helper();

    private Sable() {}

    public static final class Helper {

        private final Map<UUID, SubLevel> tracking = new ConcurrentHashMap<>();

        public void track(Entity entity, SubLevel subLevel) {
            tracking.put(entity.getUUID(), subLevel);
        }

        public SubLevel getTrackingSubLevel(Entity entity) {
            SubLevel subLevel = tracking.get(entity.getUUID());
            return subLevel == null && entity.getVehicle() != null ? getTrackingSubLevel(entity.getVehicle()) : subLevel;
        }
    }
}
