/*
 * Cancels Player.updatePlayerPose at its head whenever the player's vehicle is a SeatEntity, so
 * the pose is not recomputed (for example to crouching when Shift is held) while seated.
 */
package com.cydarex.calittletalks.mixin;

import com.simibubi.create.content.contraptions.actors.seat.SeatEntity;

import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Player.class)
public class PlayerSeatPoseMixin {

    @Inject(method = "updatePlayerPose", at = @At("HEAD"), cancellable = true)
    private void calittletalks$noAutoCrouchWhileSeated(CallbackInfo ci) {
        Player self = (Player)(Object)this;
        if (self.getVehicle() instanceof SeatEntity) {
            ci.cancel();
        }
    }
}
