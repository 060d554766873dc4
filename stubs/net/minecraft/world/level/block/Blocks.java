// Stand-in for Minecraft's Blocks: a few vanilla blocks, registered under their ids.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;

public final class Blocks {

    public static final Block STONE = Registry.register(BuiltInRegistries.BLOCK, "stone", new Block(1.5F));
    public static final Block DIAMOND_BLOCK = Registry.register(BuiltInRegistries.BLOCK, "diamond_block", new Block(5.0F));
    public static final Block BEDROCK = Registry.register(BuiltInRegistries.BLOCK, "bedrock", new Block(-1.0F));
    public static final Block END_PORTAL_FRAME = Registry.register(BuiltInRegistries.BLOCK, "end_portal_frame", new Block(-1.0F));

    private Blocks() {}
}
