/*
 * Lets server config override whether Create may move specific blocks in a contraption. It does
 * this by registering one movement check that matches each block's registry id string against a
 * forced-immovable list and a forced-movable list.
 */
package com.cydarex.calittletalks.server;

import com.cydarex.calittletalks.config.ServerConfig;
import com.simibubi.create.api.contraption.BlockMovementChecks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * 服务端：按配置对 Create 的装配/方块移动判定进行覆盖注册。
 */
public final class ContraptionMovabilityGuard {

    private ContraptionMovabilityGuard() {}

    /** 公开：注册到 Create 官方 API。 */
    public static void register() {
        BlockMovementChecks.registerMovementAllowedCheck(ContraptionMovabilityGuard::checkMovementAllowed);
    }

    private static BlockMovementChecks.CheckResult checkMovementAllowed(BlockState state, Level world, BlockPos pos) {
        // 基于注册表 ID 应用。
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(state.getBlock());
        // A block with no registry key gets no override, and the decision is left to other checks.
        if (id == null) return BlockMovementChecks.CheckResult.PASS;
        String key = id.toString(); // 例如："minecraft:stone"。

        // 黑名单优先生效。
        if (ServerConfig.isForcedNonMovableCreate(key)) {
            // The immovable list is tested before the movable list, so an id listed in both, such
            // as minecraft:stone, always results in FAIL.
            return BlockMovementChecks.CheckResult.FAIL;
        }
        // 接着：白名单判定。
        if (ServerConfig.isForcedMovableCreate(key)) {
            // An id found in neither list falls through to PASS below, so only listed blocks are
            // ever overridden.
            return BlockMovementChecks.CheckResult.SUCCESS;
        }
        // 未在任一列表中：不干涉，交给其他监听者决定。
        return BlockMovementChecks.CheckResult.PASS;
    }
}
