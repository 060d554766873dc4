/*
 * After ClientHandleHandler.startHold finishes on the client, a player whose vehicle is a
 * SeatEntity has the shadowed movingSubLevel field overwritten with whether the Shift key is held
 * at that moment, so the field follows the live key instead of the value startHold chose.
 */
package com.cydarex.calittletalks.mixin;

import com.simibubi.create.content.contraptions.actors.seat.SeatEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * 玩家坐在座位上时，在 ClientHandleHandler.startHold() 结束后把 movingSubLevel 校正为真实 Shift 状态。
 */
@Mixin(targets = "dev.simulated_team.simulated.content.blocks.handle.ClientHandleHandler")
public class ClientHandleHandlerMixin {

    @Shadow
    public boolean movingSubLevel;

    @Inject(method = "startHold", at = @At("TAIL"))
    private void calittletalks$fixMovingSubLevel(Level level, Player player,
                                                  BlockPos blockPos, CallbackInfo ci) {
        boolean seated = player.getVehicle() instanceof SeatEntity;
        // On the server side, or when the player is not seated, startHold's own value is kept.
        if (level.isClientSide() && seated) {
            movingSubLevel = Minecraft.getInstance().options.keyShift.isDown();   // 无论原值是 true 还是 false
        }
    }
}
