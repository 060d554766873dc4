/*
 * Checks what mod loading and the server config leave behind: the dismount key mapping, the two
 * dismount payloads, the Create movement check and the config getters. It also covers the defaults
 * written when no config file exists and the fallbacks for values that are out of range or
 * unknown.
 */
package com.cydarex.calittletalks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cydarex.calittletalks.client.ModKeyMappings;
import com.cydarex.calittletalks.config.SeatFrameFixMode;
import com.cydarex.calittletalks.config.ServerConfig;
import com.cydarex.calittletalks.network.AllowSeatDismountPacket;
import com.cydarex.calittletalks.network.RequestSeatDismountPacket;
import com.simibubi.create.api.contraption.BlockMovementChecks;

import java.nio.file.Files;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.junit.jupiter.api.Test;

class LoadingTest {

    @Test
    void loadingRegistersTheKeyMappingPayloadsAndMovementCheck() throws Exception {
        StandInGame.start("[create]\nnonmovable = [\"minecraft:stone\"]\n");
        assertTrue(StandInGame.MC.options.keyMappings.contains(ModKeyMappings.SEAT_DISMOUNT));
        // The request payload is registered only under the true flag and the allow payload only
        // under false, each at version "1".
        assertEquals("1", PayloadRegistrar.get(RequestSeatDismountPacket.TYPE, true).version());
        assertNull(PayloadRegistrar.get(AllowSeatDismountPacket.TYPE, true));
        assertEquals("1", PayloadRegistrar.get(AllowSeatDismountPacket.TYPE, false).version());
        // Stone would pass the stub's fallback rule, so false here shows that the registered check
        // reads the [create] list.
        assertFalse(BlockMovementChecks.isMovementAllowed(Blocks.STONE.defaultBlockState(), StandInGame.server.overworld(), new BlockPos(0, 0, 0)));
    }

    @Test
    void serverConfigIsReadIntoTheGetters() throws Exception {
        StandInGame.start("[littletalks]\nhandleSeatAngularDampingMultiplier = 2.5\nseatFrameFixMode = \"NEVER\"\n"
                + "[aeronautics]\nmovable = [\"minecraft:bedrock\"]\n");
        assertEquals(2.5, ServerConfig.getHandleSeatAngularDampingMultiplier());
        assertEquals(SeatFrameFixMode.NEVER, ServerConfig.getSeatFrameFixMode());
        assertTrue(ServerConfig.isForcedMovableAeronautics("minecraft:bedrock"));
        // An entry in the aeronautics movable list must not leak into the Create list.
        assertFalse(ServerConfig.isForcedMovableCreate("minecraft:bedrock"));
    }

    @Test
    void missingConfigIsWrittenWithDefaultsAndRejectedValuesFallBack() throws Exception {
        StandInGame.start("[littletalks]\nseatFrameFixMode = \"NEVER\"\n");
        // Each start uses a new temp run directory, so the NEVER written just before is gone and
        // this start finds no config file.
        StandInGame.start(null);
        String written = Files.readString(StandInGame.runDir.resolve("serverconfig/calittletalks-server.toml"));
        assertTrue(written.contains("seatFrameFixMode = \"AUTO\""));
        assertTrue(written.contains("# List of blocks that should never be movable by vanilla Create contraptions"));
        assertEquals(SeatFrameFixMode.AUTO, ServerConfig.getSeatFrameFixMode());

        StandInGame.start("[littletalks]\nhandleSeatAngularDampingMultiplier = 500.0\nseatFrameFixMode = \"SIDEWAYS\"\n");
        // 500.0 is rejected and read as 15.0, and SIDEWAYS, which is not a SeatFrameFixMode
        // constant, falls back to AUTO.
        assertEquals(15.0, ServerConfig.getHandleSeatAngularDampingMultiplier());
        assertEquals(SeatFrameFixMode.AUTO, ServerConfig.getSeatFrameFixMode());
    }
}
