/*
 * Lets two server config block lists override whether Simulated's contraption assembly may move a
 * block, matched by the block's registry id string.
 */
package com.cydarex.calittletalks.mixin;

import com.cydarex.calittletalks.config.ServerConfig;

import dev.simulated_team.simulated.util.assembly.SimAssemblyContraption;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(SimAssemblyContraption.class)
public abstract class SimAssemblyContraptionMixin {

    /**
     * 按服务端配置的强制不可移动 / 强制可移动方块列表，覆盖 Simulated Assembly 的默认判定。
     * 从 BlockState 取方块 id，在 HEAD 注入并直接设置返回值；两者都不命中时沿用原判定。
     */
    @Inject(method = "movementAllowed", at = @At("HEAD"), cancellable = true)
    private void calittletalks$applyConfigOverride(BlockState state, Level world, BlockPos pos,
            CallbackInfoReturnable<Boolean> cir) {
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(state.getBlock());
        // An unregistered block has no id, so the default check runs.
        if (id == null) return;
        String blockId = id.toString();
        // The non-movable list is checked first, so an id present on both lists returns false and
        // never reaches the movable check.
        if (ServerConfig.isForcedNonMovableAeronautics(blockId)) {
            cir.setReturnValue(false);
            return;
        }
        if (ServerConfig.isForcedMovableAeronautics(blockId)) {
            // When neither list matches, setReturnValue is never called, the callback is not
            // cancelled, and movementAllowed continues with its own logic.
            cir.setReturnValue(true);
        }
    }
}
