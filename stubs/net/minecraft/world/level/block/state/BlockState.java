// Stand-in for Minecraft's BlockState: a block as placed.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public record BlockState(Block block, float destroySpeed) {

    public Block getBlock() {
        return block;
    }

    public float getDestroySpeed(Level level, BlockPos pos) {
        return destroySpeed;
    }
}
