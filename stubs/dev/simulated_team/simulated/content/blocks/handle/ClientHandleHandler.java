// Stand-in for Simulated's ClientHandleHandler: starting a hold moves the sub-level while the player sneaks.
package dev.simulated_team.simulated.content.blocks.handle;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ClientHandleHandler {

    public boolean movingSubLevel;

    public void startHold(Level level, Player player, BlockPos pos) {
        movingSubLevel = player.isShiftKeyDown();
    }
}
