/*
 * Runs after every player tick. It first records the player's current vehicle UUID. If the player
 * rides a Create seat that is dead or removed, it ejects them and clears their wanted shift and
 * forced pose; if the seat is live, it re-asserts sneak whenever SeatShiftTracker says shift is
 * wanted. A player who is not seated has any forced pose cleared. The map is static and keyed by
 * player UUID, so it is shared across all players seen on this side.
 */
package com.cydarex.calittletalks.client;

import com.cydarex.calittletalks.Calittletalks;
import com.simibubi.create.content.contraptions.actors.seat.SeatEntity;

import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber(modid = Calittletalks.MODID)
public class SeatShiftEnforcer {

    // Last vehicle UUID per player.
    private static final Map<UUID, UUID> LAST_VEHICLE_UUID = new ConcurrentHashMap<>();

    /**
     * Writes only on a change, and removes the entry when the player has no vehicle, so
     * LAST_VEHICLE_UUID never needs to store null (ConcurrentHashMap does not accept null values).
     */
    private static void trackVehicleChange(Player player) {
        Entity vehicle = player.getVehicle();
        UUID currentVehicleUuid = vehicle != null ? vehicle.getUUID() : null;
        UUID lastVehicleUuid = LAST_VEHICLE_UUID.get(player.getUUID());
        if (!Objects.equals(currentVehicleUuid, lastVehicleUuid)) {
            if (currentVehicleUuid == null) {
                LAST_VEHICLE_UUID.remove(player.getUUID());
            } else {
                LAST_VEHICLE_UUID.put(player.getUUID(), currentVehicleUuid);
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerTickPost(PlayerTickEvent.Post event) {
        Player player = event.getEntity();
        trackVehicleChange(player);

        if (player.getVehicle() instanceof SeatEntity seat) {
            if (!seat.isAlive() || seat.isRemoved()) {
                // Seat entity destroyed (block broken / contraption destroyed) -- don't hold the player hostage.
                player.stopRiding();
                // Wanted shift and forced pose are cleared as well, so neither carries over once
                // the player is off the seat.
                SeatShiftTracker.set(player, false);
                player.setForcedPose(null);
                return;
            }
            // This only turns sneak on. A false from the tracker leaves the player's current shift
            // state as it is.
            if (SeatShiftTracker.wantsShift(player)) {
                player.setShiftKeyDown(true);
            }
            return;
        }

        // Not seated: clear any forced pose.
        if (player.getForcedPose() != null) {
            player.setForcedPose(null);
        }
    }
}
