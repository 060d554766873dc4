// Stand-in for Minecraft's LocalPlayer: the client's player, shown the game's message when it starts riding.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class LocalPlayer extends Player {

    public LocalPlayer(Level level) {
        super(level);
    }

    @Override
    public boolean startRiding(Entity vehicle, boolean force) {
        if (!super.startRiding(vehicle, force)) {
            return false;
        }
        Minecraft mc = Minecraft.getInstance();
        // Minecraft shows this message while handling the passengers packet, not in startRiding.
        mc.gui.setOverlayMessage(Component.translatable("mount.onboard", mc.options.keyShift.getTranslatedKeyMessage()), false);
        return true;
    }
}
