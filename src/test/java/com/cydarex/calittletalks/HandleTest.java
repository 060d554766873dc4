package com.cydarex.calittletalks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.simibubi.create.api.contraption.BlockMovementChecks;
import com.simibubi.create.content.contraptions.actors.seat.SeatEntity;
import dev.ryanhcode.sable.Sable;
import dev.ryanhcode.sable.api.physics.constraint.ConstraintJointAxis;
import dev.ryanhcode.sable.sublevel.SubLevel;
import dev.simulated_team.simulated.content.blocks.handle.ClientHandleHandler;
import dev.simulated_team.simulated.content.blocks.handle.HandleBlockEntity.HandleConstraint;
import dev.simulated_team.simulated.util.assembly.SimAssemblyContraption;

import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

import org.joml.Quaterniond;
import org.junit.jupiter.api.Test;

class HandleTest {

    private static final BlockPos POS = new BlockPos(0, 64, 0);
    /**
     * Diamond block sits in both lists and is expected to stay unmovable, so the nonmovable list
     * must win. Bedrock is refused by the stub fallback for its destroy speed of -1, so the
     * movable list must let it through.
     */
    private static final String LISTS = "nonmovable = [\"minecraft:stone\", \"minecraft:diamond_block\"]\n"
            + "movable = [\"minecraft:bedrock\", \"minecraft:diamond_block\"]\n";

    private static boolean create(Block block) {
        return BlockMovementChecks.isMovementAllowed(block.defaultBlockState(), StandInGame.server.overworld(), POS);
    }

    private static boolean assembly(Block block) {
        return new SimAssemblyContraption().movementAllowed(block.defaultBlockState(), StandInGame.server.overworld(), POS);
    }

    /**
     * Writes the same lists under the given section header, for example "[create]" followed by
     * both lines. End portal frame is on neither list, so it falls to the default rule and stays
     * unmovable.
     */
    private static void assertListsOverride(String section, Predicate<Block> mayMove) throws Exception {
        StandInGame.start("[" + section + "]\n" + LISTS);
        assertFalse(mayMove.test(Blocks.STONE));
        assertTrue(mayMove.test(Blocks.BEDROCK));
        assertFalse(mayMove.test(Blocks.DIAMOND_BLOCK));
        assertFalse(mayMove.test(Blocks.END_PORTAL_FRAME));
    }

    @Test
    void createListsOverrideCreatesRule() throws Exception {
        assertListsOverride("create", HandleTest::create);
    }

    @Test
    void aeronauticsListsOverrideTheAssembly() throws Exception {
        assertListsOverride("aeronautics", HandleTest::assembly);
    }

    @Test
    void seatedHoldTakesMovingSubLevelFromTheRealSneakKey() throws Exception {
        StandInGame.start(null);
        ClientHandleHandler handler = new ClientHandleHandler();
        StandInGame.MC.player.setShiftKeyDown(true);
        handler.startHold(StandInGame.MC.level, StandInGame.MC.player, POS);
        assertTrue(handler.movingSubLevel);
        StandInGame.sit();
        // Sitting leaves the shift flag set from before, yet a hold started while seated must not
        // move the sub-level.
        handler.startHold(StandInGame.MC.level, StandInGame.MC.player, POS);
        assertFalse(handler.movingSubLevel);
    }

    // The holder looks along +Z; the seat's sub-level is turned a quarter about Y.
    private static HandleConstraint steer(String mode, boolean dedicated, boolean seated) throws Exception {
        MinecraftServer server = StandInGame.start("[littletalks]\nseatFrameFixMode = \"" + mode + "\"\n");
        ServerPlayer player = StandInGame.serverPlayer();
        if (dedicated) {
            // A second server, built with its flag set to true and given its own player, stands
            // for a dedicated server; the AUTO cases tell the two kinds apart.
            server = new MinecraftServer(StandInGame.runDir, true);
            player = new ServerPlayer(server.overworld());
            server.overworld().addFreshEntity(player);
        }
        SeatEntity seat = new SeatEntity(server.overworld());
        Sable.HELPER.track(seat, new SubLevel(new Quaterniond().rotateY(Math.PI / 2)));
        if (seated) {
            player.startRiding(seat, true);
        }
        HandleConstraint constraint = new HandleConstraint(server.overworld(), player.getUUID());
        constraint.physicsTick();
        return constraint;
    }

    private static void assertSteering(HandleConstraint constraint, double damping, double targetX) {
        assertEquals(damping, constraint.handle.getMotor(ConstraintJointAxis.ANGULAR_Y).damping(), 1e-9);
        assertEquals(HandleConstraint.DAMPING, constraint.handle.getMotor(ConstraintJointAxis.LINEAR_X).damping(), 1e-9);
        assertEquals(targetX, constraint.handle.getMotor(ConstraintJointAxis.LINEAR_X).target(), 1e-9);
    }

    @Test
    void seatedSteeringIsDampedAndTurnedAsTheModeSays() throws Exception {
        // These configs set no multiplier, and the expected seated angular damping is 15 × DAMPING
        // = 60; unseated holders keep plain DAMPING. A quarter turn about Y takes the +Z look to
        // +X, so a turned look puts the linear X target at REACH = 3.0, and an unturned one leaves
        // it at 0. In these cases ALWAYS turns seated holders, AUTO turns only on the dedicated
        // server, and NEVER does not turn but still damps.
        double seatedDamping = HandleConstraint.DAMPING * 15;
        assertSteering(steer("ALWAYS", false, true), seatedDamping, HandleConstraint.REACH);
        assertSteering(steer("ALWAYS", false, false), HandleConstraint.DAMPING, 0);
        assertSteering(steer("AUTO", false, true), seatedDamping, 0);
        assertSteering(steer("AUTO", true, true), seatedDamping, HandleConstraint.REACH);
        assertSteering(steer("NEVER", true, true), seatedDamping, 0);
    }
}
