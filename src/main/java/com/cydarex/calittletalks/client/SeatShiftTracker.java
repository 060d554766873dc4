/*
 * Per-entity flag, keyed by UUID, saying whether sneak should be held while seated. An absent
 * entry reads as false.
 */
package com.cydarex.calittletalks.client;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.entity.Entity;

public final class SeatShiftTracker {

    private static final Map<UUID, Boolean> WANTS_SHIFT = new ConcurrentHashMap<>();

    private SeatShiftTracker() {}

    /**
     * false removes the entry rather than storing FALSE, so the map only ever holds TRUE values
     * and does not grow with cleared entities.
     */
    public static void set(Entity entity, boolean down) {
        if (down) {
            WANTS_SHIFT.put(entity.getUUID(), Boolean.TRUE);
        } else {
            WANTS_SHIFT.remove(entity.getUUID());
        }
    }

    public static boolean wantsShift(Entity entity) {
        return WANTS_SHIFT.getOrDefault(entity.getUUID(), Boolean.FALSE);
    }

}
