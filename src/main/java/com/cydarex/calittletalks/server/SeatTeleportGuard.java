/*
 * Handles a player who teleports while seated on a Create seat. It grants the one-shot dismount
 * permission that SeatDismountServerGuard consumes, clears the shift flag, notifies the client
 * with an AllowSeatDismountPacket, and then ends the riding. The permission is granted before
 * stopRiding, so any dismount event that stopRiding raises is let through and the seat is
 * discarded rather than the dismount being cancelled.
 */
package com.cydarex.calittletalks.server;

import com.cydarex.calittletalks.client.SeatDismountGuard;
import com.cydarex.calittletalks.client.SeatShiftTracker;
import com.cydarex.calittletalks.network.AllowSeatDismountPacket;
import com.simibubi.create.content.contraptions.actors.seat.SeatEntity;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityTeleportEvent;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * 玩家在座椅上被传送时：
 * 放行下一次下车、清除 SHIFT 状态、通知客户端，并结束 riding。
 */
@EventBusSubscriber(modid = "calittletalks")
public class SeatTeleportGuard {

    @SubscribeEvent
    public static void onTeleport(EntityTeleportEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // Only seat riders are affected, and players on any other vehicle teleport unchanged.
        if (!(player.getVehicle() instanceof SeatEntity)) return;

        // 如果即将传送时仍在座椅上，允许下一次“伪装下车”事件通过。
        SeatDismountGuard.allow(player);
        SeatShiftTracker.set(player, false);
        PacketDistributor.sendToPlayer(player, new AllowSeatDismountPacket());

        // 预先结束 riding。
        player.stopRiding();
    }
}
