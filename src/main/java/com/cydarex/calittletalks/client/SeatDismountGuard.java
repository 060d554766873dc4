/*
 * Short-lived, per-entity permit for one intentional dismount. allow grants it, isAllowed peeks at
 * it, and consumeIfAllowed spends it once, provided it has not expired.
 */
package com.cydarex.calittletalks.client;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.entity.Entity;

public final class SeatDismountGuard {

    private record Allowance(int tokens, long expiresAtMs) {}

    private static final Map<UUID, Allowance> ALLOWANCES = new ConcurrentHashMap<>();
    /**
     * Example: allow() at 1000 ms keeps the permit valid through 1750 ms inclusive, because the
     * checks use <= against expiresAtMs.
     */
    private static final long GRACE_MS = 750;

    private SeatDismountGuard() {}

    public static void allow(Entity entity) {
        long now = System.currentTimeMillis();
        // Replaces any earlier allowance for the entity, which restarts the window and resets
        // tokens to 1.
        ALLOWANCES.put(entity.getUUID(), new Allowance(1, now + GRACE_MS));
    }

    public static boolean isAllowed(Entity entity) {
        Allowance a = ALLOWANCES.get(entity.getUUID());
        return a != null && a.tokens() > 0 && System.currentTimeMillis() <= a.expiresAtMs();
    }

    public static boolean consumeIfAllowed(Entity entity) {
        UUID uuid = entity.getUUID();

        Allowance a = ALLOWANCES.get(uuid);
        if (a == null || a.tokens() <= 0 || System.currentTimeMillis() > a.expiresAtMs()) {
            return false;
        }

        // The two-argument remove drops the entry only if it is still this exact allowance, so an
        // allow() racing in between is kept. Expired entries are not removed here; they stay until
        // overwritten.
        ALLOWANCES.remove(uuid, a);
        return true;
    }
}
