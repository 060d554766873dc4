/*
 * Keeps a per-entity flag, keyed by UUID in a concurrent map, that records whether the dismount
 * key is unbound. Entities never set read as unbound (true), and an entry is only overwritten,
 * never removed here.
 */
package com.cydarex.calittletalks.server;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.entity.Entity;

/**
 * 跟踪玩家是否已解绑“下车”（sneak）按键。
 * 当解绑后，SHIFT 将作为有效的下车方式，而不是被取消。
 */
public final class SeatDismountKeyTracker {
    private static final Map<UUID, Boolean> KEY_UNBOUND = new ConcurrentHashMap<>();

    private SeatDismountKeyTracker() {}

    public static void set(Entity entity, boolean unbound) {
        KEY_UNBOUND.put(entity.getUUID(), unbound);
    }

    public static boolean isUnbound(Entity entity) {
        return KEY_UNBOUND.getOrDefault(entity.getUUID(), true);
    }

}
