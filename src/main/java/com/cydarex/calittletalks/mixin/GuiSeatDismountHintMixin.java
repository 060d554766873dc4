/*
 * Rewrites the mount.onboard overlay message before Gui stores it, so a player sitting on a
 * SeatEntity sees the key bound to the mod's seat-dismount mapping. Any other message, a missing
 * player, a player not on a seat, or an unbound mapping passes the original component through
 * unchanged.
 */
package com.cydarex.calittletalks.mixin;

import com.cydarex.calittletalks.client.ModKeyMappings;
import com.simibubi.create.content.contraptions.actors.seat.SeatEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(Gui.class)
public class GuiSeatDismountHintMixin {

    @ModifyVariable(method = "setOverlayMessage", at = @At("HEAD"), argsOnly = true)
    private Component calittletalks$fixDismountHint(Component original) {
        // 只处理"按键下船"这一种提示
        if (!(original.getContents() instanceof TranslatableContents tc)) return original;
        if (!tc.getKey().equals("mount.onboard")) return original;

        LocalPlayer player = Minecraft.getInstance().player;
        // A null player short-circuits before getVehicle is called.
        if (player == null || !(player.getVehicle() instanceof SeatEntity)) return original;

        // 用我们实际绑定的键名
        if (ModKeyMappings.SEAT_DISMOUNT.isUnbound()) return original;
        Component keyName = ModKeyMappings.SEAT_DISMOUNT.getTranslatedKeyMessage();
        // The key name becomes the single argument of the same translation key, so the wording
        // still comes from the language file.
        return Component.translatable("mount.onboard", keyName);
    }
}
