/*
 * Shared harness for the tests. It loads the mods once, and each start then gives a fresh
 * singleplayer world in a new temp run directory, optionally seeded with a server config. tick
 * advances the client and the server together.
 */
package com.cydarex.calittletalks;

import com.cydarex.calittletalks.client.ModKeyMappings;
import com.mojang.blaze3d.platform.InputConstants;
import com.simibubi.create.content.contraptions.actors.seat.SeatEntity;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.fml.ModLoader;

final class StandInGame {

    static final Minecraft MC = Minecraft.getInstance();
    static final InputConstants.Key G = InputConstants.Type.KEYSYM.getOrCreate('G');
    static final InputConstants.Key SHIFT = InputConstants.Type.KEYSYM.getOrCreate(InputConstants.KEY_LSHIFT);
    static MinecraftServer server;
    static Path runDir;

    static {
        try {
            // Runs once per JVM, when the class is first used; a failure here leaves the class
            // unusable for every later test.
            ModLoader.load();
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private StandInGame() {}

    static MinecraftServer start(String serverConfig) throws IOException {
        runDir = Files.createTempDirectory("run");
        if (serverConfig != null) {
            Files.createDirectories(runDir.resolve("serverconfig"));
            Files.writeString(runDir.resolve("serverconfig/calittletalks-server.toml"), serverConfig);
        }
        // Key state and the dismount binding live in static KeyMapping objects shared across
        // tests, so they are reset before each world.
        KeyMapping.set(G, false);
        KeyMapping.set(SHIFT, false);
        ModKeyMappings.SEAT_DISMOUNT.setKey(InputConstants.UNKNOWN);
        server = MC.startSingleplayer(runDir);
        tick(1);
        return server;
    }

    static ServerPlayer serverPlayer() {
        // Finds the server-side player by the client player's UUID.
        return (ServerPlayer) server.overworld().getPlayerByUUID(MC.player.getUUID());
    }

    static SeatEntity sit() {
        SeatEntity seat = new SeatEntity(server.overworld());
        server.overworld().addFreshEntity(seat);
        // Forced mount, skipping the usual riding checks.
        serverPlayer().startRiding(seat, true);
        return seat;
    }

    static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            MC.tick();
            server.tick();
        }
    }
}
