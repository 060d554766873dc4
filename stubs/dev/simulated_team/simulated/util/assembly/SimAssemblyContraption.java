// Stand-in for Simulated's SimAssemblyContraption: asks whether a block may join an assembly, as Create's contraptions do.
package dev.simulated_team.simulated.util.assembly;

import com.simibubi.create.api.contraption.BlockMovementChecks;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class SimAssemblyContraption {

    public boolean movementAllowed(BlockState state, Level level, BlockPos pos) {
        return BlockMovementChecks.isMovementAllowed(state, level, pos);
    }
}
