// Stand-in for Create's BlockMovementChecks: the registered checks in turn, then Create's own rule.
package com.simibubi.create.api.contraption;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public final class BlockMovementChecks {

    private static final List<MovementAllowedCheck> MOVEMENT_ALLOWED_CHECKS = new CopyOnWriteArrayList<>();

    private BlockMovementChecks() {}

    public static void registerMovementAllowedCheck(MovementAllowedCheck check) {
        MOVEMENT_ALLOWED_CHECKS.add(check);
    }

    public static boolean isMovementAllowed(BlockState state, Level level, BlockPos pos) {
        for (MovementAllowedCheck check : MOVEMENT_ALLOWED_CHECKS) {
            CheckResult result = check.isMovementAllowed(state, level, pos);
            if (result != CheckResult.PASS) {
                return result == CheckResult.SUCCESS;
            }
        }
        // Create's own fallback weighs more than this single test; in this stub, only a destroy
        // speed of -1 refuses a block.
        return state.getDestroySpeed(level, pos) != -1;
    }

    public enum CheckResult {
        SUCCESS,
        FAIL,
        PASS
    }

    @FunctionalInterface
    public interface MovementAllowedCheck {
        CheckResult isMovementAllowed(BlockState state, Level level, BlockPos pos);
    }
}
