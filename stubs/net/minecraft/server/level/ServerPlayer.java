// Stand-in for Minecraft's ServerPlayer: the server's player, teleported after EntityTeleportEvent.
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityTeleportEvent;

public class ServerPlayer extends Player {

    public ServerPlayer(ServerLevel level) {
        super(level);
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) level();
    }

    public void teleportTo(double x, double y, double z) {
        if (!NeoForge.EVENT_BUS.post(new EntityTeleportEvent(this)).isCanceled()) {
            setPos(x, y, z);
        }
    }
}
