package com.cydarex.calittletalks.client;

import com.cydarex.calittletalks.Calittletalks;
import com.cydarex.calittletalks.network.RequestSeatDismountPacket;
import com.cydarex.calittletalks.network.RequestSeatReattachPacket;
import com.cydarex.calittletalks.network.SetDismountKeyBoundPacket;
import com.cydarex.calittletalks.network.SetSeatShiftPacket;
import com.simibubi.create.content.contraptions.actors.seat.SeatEntity;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.event.entity.EntityMountEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(modid = Calittletalks.MODID, value = Dist.CLIENT)
public class SeatDismountHandler {

    // Last known state reported to the server, so packets are only sent on change.
    private static boolean lastReportedShift = false;
    /**
     * Null means not yet reported in this seating, which forces a send on the first seated tick.
     */
    private static Boolean lastReportedKeyUnbound = null;

    // True while the local player was seated in a Create SeatEntity on the previous tick.
    private static boolean wasSitting = false;

    // Stores the seat from right before dismount, so we can reattach on the next tick
    private static final Map<UUID, SeatEntity> PENDING_REATTACH = new ConcurrentHashMap<>();

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Pre event) {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        if (player == null) {
            // Drain presses made with no player, so they cannot fire a dismount later.
            while (ModKeyMappings.SEAT_DISMOUNT.consumeClick()) {
            }
            return;
        }

        // Removed before checking, so each dismount requests at most one reattach, even if the
        // player is already riding again.
        SeatEntity pending = PENDING_REATTACH.remove(player.getUUID());
        if (pending != null && player.getVehicle() == null) {
            if (pending.isAlive() && !pending.isRemoved()) {
                PacketDistributor.sendToServer(new RequestSeatReattachPacket(pending.getUUID()));
            }
        }

        boolean sittingInCreateSeat = player.getVehicle() instanceof SeatEntity;

        if (mc.screen != null || !sittingInCreateSeat) {
            // Drain presses made in a menu or while not seated, so they do not trigger a dismount
            // on the next seating.
            while (ModKeyMappings.SEAT_DISMOUNT.consumeClick()) {
            }

            // On leaving the seat, release server-side shift only if it was reported down, and
            // reset the unbound flag so the next seating reports it again.
            if (wasSitting) {
                if (lastReportedShift) {
                    PacketDistributor.sendToServer(new SetSeatShiftPacket(false));
                }
                lastReportedShift = false;
                lastReportedKeyUnbound = null;
            }
            wasSitting = false;
            return;
        }

        wasSitting = true;

        // Drive shift from the actual key (vanilla keyShift already handles rebinds
        // and the toggle-sneak option) and re-assert it every tick while seated.
        boolean realShiftDown = mc.options.keyShift.isDown();
        // Re-asserted every tick while seated.
        player.setShiftKeyDown(realShiftDown);

        if (realShiftDown != lastReportedShift) {
            PacketDistributor.sendToServer(new SetSeatShiftPacket(realShiftDown ));
            lastReportedShift = realShiftDown;
        }

        boolean keyUnbound = ModKeyMappings.SEAT_DISMOUNT.isUnbound();
        if (lastReportedKeyUnbound == null || keyUnbound != lastReportedKeyUnbound) {
            PacketDistributor.sendToServer(new SetDismountKeyBoundPacket(keyUnbound));
            lastReportedKeyUnbound = keyUnbound;
        }

        // Handle dismount key
        if (!ModKeyMappings.SEAT_DISMOUNT.isUnbound()
                && ModKeyMappings.SEAT_DISMOUNT.consumeClick()) {
            SeatDismountGuard.allow(player);
            SeatShiftTracker.set(player, false);
            lastReportedShift = false;
            player.stopRiding();
            PacketDistributor.sendToServer(new RequestSeatDismountPacket());
        }
    }

    @SubscribeEvent
    public static void onDismount(EntityMountEvent event) {
        // Only the local player leaving a Create seat is handled.
        if (!event.isDismounting()
                || !(event.getEntityBeingMounted() instanceof SeatEntity seat)
                || !(event.getEntityMounting() instanceof LocalPlayer player)) {
            return;
        }

        boolean seatStillValid = seat.isAlive() && !seat.isRemoved();

        if (!seatStillValid) {
            // Seat is really gone (block broken / contraption destroyed) -- nothing to do.
            return;
        }

        // Intentional exit via the dismount key.
        if (SeatDismountGuard.consumeIfAllowed(player)) {
            SeatShiftTracker.set(player, false);
            return;
        }

        boolean keyUnbound = ModKeyMappings.SEAT_DISMOUNT.isUnbound();
        boolean shiftDown = player.isShiftKeyDown();

        // With the key unbound, sneak keeps its normal meaning and the dismount proceeds.
        if (shiftDown && !keyUnbound) {
            // Deliberately ignore dismount while holding sneak.
            event.setCanceled(true);
            // Keep sneak asserted after cancelling, so the seated player still counts as sneaking.
            player.setShiftKeyDown(true);
            return;
        }

        // Reached either when sneaking with the key unbound, which is a real exit, or when not
        // sneaking at all.
        SeatShiftTracker.set(player, false);

        // Dismount without sneak: ask the server to put the player back on the next tick.
        if (!shiftDown) {
            PENDING_REATTACH.put(player.getUUID(), seat);
        }
    }
}
