// Stand-in for Minecraft's Block: a block type and how long it takes to break (-1: never).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class Block {

    private final float destroySpeed;

    public Block(float destroySpeed) {
        this.destroySpeed = destroySpeed;
    }

    public BlockState defaultBlockState() {
        return new BlockState(this, destroySpeed);
    }
}
