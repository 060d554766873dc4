/*
 * Decides on the server what happens when a player leaves a live Create seat. A one-shot
 * permission from SeatDismountGuard is checked first, and if it is consumed the seat is discarded.
 * Otherwise, with the sneak key unbound, holding shift discards the seat and any other dismount
 * passes untouched. With the key bound, holding shift cancels the dismount.
 */
package com.cydarex.calittletalks.server;

import com.cydarex.calittletalks.client.SeatDismountGuard;
import com.cydarex.calittletalks.client.SeatShiftTracker;
import com.simibubi.create.content.contraptions.actors.seat.SeatEntity;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityMountEvent;

/**
 * 服务端兜底逻辑：
 * - 阻止玩家通过 sneak 被动下车座椅（除非客户端发来了许可）。
 * - 当 Shift 键已被解绑时，允许通过 Shift“干净地”删除座椅实体。
 */
@EventBusSubscriber(modid = "calittletalks")
public class SeatDismountServerGuard {

    @SubscribeEvent
    public static void onDismount(EntityMountEvent event) {
        if (!event.isDismounting()) return;
        if (!(event.getEntityBeingMounted() instanceof SeatEntity seat)) return;
        if (!(event.getEntityMounting() instanceof ServerPlayer player)) return;

        // 过滤无效 seat：只处理“有效”座椅
        boolean seatStillValid = seat.isAlive() && !seat.isRemoved();
        // A seat that is already dead or removed is not discarded again here, and its dismount
        // passes unchanged.
        if (!seatStillValid) {
            return;
        }

        // 允许一次 shift-dismount 以便静默删除 SeatEntity。
        if (SeatDismountGuard.consumeIfAllowed(player)) {
            seat.discard();
            SeatShiftTracker.set(player, false);
            return;
        }

        // 若 Sneak 已被解绑，则允许通过 Shift“干净卸载”。
        boolean keyUnbound = SeatDismountKeyTracker.isUnbound(player);
        boolean shiftDown = player.isShiftKeyDown();

        if (keyUnbound) {
            // Sneak 已解绑 + Shift 在用：静默移除座椅实体。
            if (shiftDown) {
                seat.discard();
                SeatShiftTracker.set(player, false);
            }
            // With the key unbound and shift not held, the dismount goes through normally and the
            // shift flag is left as it is.
            return;
        }

        // sneak 仍绑定时：按下 Shift 则取消下车；
        // 未按下 Shift 则不取消，直接清理本地标志。
        if (shiftDown) {
            // Cancelling keeps the player seated, so the shift flag is not cleared on this path.
            event.setCanceled(true);
        } else {
            SeatShiftTracker.set(player, false);
        }
    }
}
