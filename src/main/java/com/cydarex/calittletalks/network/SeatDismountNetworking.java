/*
 * Registers the mod's five custom payloads under protocol version "1" and runs each handler on the
 * main thread through enqueueWork. Four flow from client to server: a dismount request, the live
 * Shift state, whether the dismount key is unbound, and a request to ride a seat again by UUID.
 * Their handlers write per-player state into SeatShiftTracker and SeatDismountKeyTracker, or drive
 * stopRiding and startRiding. The one server-to-client packet marks the local player as allowed to
 * dismount through SeatDismountGuard, the same call the dismount request makes on the server
 * before stopRiding.
 */
package com.cydarex.calittletalks.network;

import com.cydarex.calittletalks.client.SeatDismountGuard;
import com.cydarex.calittletalks.client.SeatShiftTracker;
import com.cydarex.calittletalks.server.SeatDismountKeyTracker;
import com.simibubi.create.content.contraptions.actors.seat.SeatEntity;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

@EventBusSubscriber(modid = "calittletalks")
public class SeatDismountNetworking {

    @SubscribeEvent
    public static void register(RegisterPayloadHandlersEvent event) {
        PayloadRegistrar registrar = event.registrar("1");

        registrar.playToServer(
                RequestSeatDismountPacket.TYPE,
                RequestSeatDismountPacket.STREAM_CODEC,
                SeatDismountNetworking::handleDismountRequest
        );

        registrar.playToServer(
                SetSeatShiftPacket.TYPE,
                SetSeatShiftPacket.STREAM_CODEC,
                SeatDismountNetworking::handleSeatShift
        );

        registrar.playToServer(
                SetDismountKeyBoundPacket.TYPE,
                SetDismountKeyBoundPacket.STREAM_CODEC,
                SeatDismountNetworking::handleDismountKeyBound
        );

        registrar.playToServer(
                RequestSeatReattachPacket.TYPE,
                RequestSeatReattachPacket.STREAM_CODEC,
                SeatDismountNetworking::handleSeatReattach
        );

        registrar.playToClient(
                AllowSeatDismountPacket.TYPE,
                AllowSeatDismountPacket.STREAM_CODEC,
                SeatDismountNetworking::handleAllowSeatDismount
        );
    }

    private static void handleDismountRequest(RequestSeatDismountPacket payload, IPayloadContext context) {
        // enqueueWork moves the body onto the main game thread so entity and riding state is
        // changed there rather than on the network thread.
        context.enqueueWork(() -> {
            // Anything that is not a ServerPlayer, including null, is ignored.
            if (context.player() instanceof ServerPlayer serverPlayer) {
                // 只在确实在座位上才处理
                if (!(serverPlayer.getVehicle() instanceof SeatEntity)) return;

                // 顺序：先放行，再清除 Shift 状态，最后调 stopRiding
                SeatDismountGuard.allow(serverPlayer);
                SeatShiftTracker.set(serverPlayer, false);

                serverPlayer.stopRiding();
            }
        });
    }

    private static void handleSeatShift(SetSeatShiftPacket payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            if (context.player() instanceof ServerPlayer serverPlayer) {
                // Stored with no seat check, so the Shift state is recorded even while the player
                // is not seated.
                SeatShiftTracker.set(serverPlayer, payload.down());
            }
        });
    }

    private static void handleDismountKeyBound(SetDismountKeyBoundPacket payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            if (context.player() instanceof ServerPlayer serverPlayer) {
                // Also stored with no seat check; true means the client's dismount mapping has no
                // key bound.
                SeatDismountKeyTracker.set(serverPlayer, payload.unbound());
            }
        });
    }

    private static void handleSeatReattach(RequestSeatReattachPacket payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            if (context.player() instanceof ServerPlayer serverPlayer) {
                // A player already riding anything is refused, so a reattach cannot switch
                // vehicles.
                if (serverPlayer.getVehicle() != null) {
                    return;
                }
                // The lookup covers only the player's current level; an unknown UUID gives null,
                // which fails the SeatEntity test, so nothing happens.
                Entity entity = serverPlayer.serverLevel().getEntity(payload.seatId());
                if (entity instanceof SeatEntity seat) {
                    // The seat must be alive, not removed, without a passenger, and within the
                    // player's entity interaction range widened by 3.0; once these pass,
                    // startRiding is called with force = true, which skips the seat's own canRide
                    // checks.
                    if (seat.isAlive() && !seat.isRemoved() && !seat.isVehicle()
                            && serverPlayer.canInteractWithEntity(seat, 3.0)) {
                        serverPlayer.startRiding(seat, true);
                    }
                }
            }
        });
    }

    private static void handleAllowSeatDismount(AllowSeatDismountPacket payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            // This runs on the receiving client, so any non-null player is accepted without the
            // ServerPlayer test used by the other handlers.
            if (context.player() != null) {
                SeatDismountGuard.allow(context.player());
            }
        });
    }
}
