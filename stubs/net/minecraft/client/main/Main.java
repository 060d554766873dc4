// Stand-in for Minecraft's client main: loads the mod, starts single player in the run folder and plays the README's example session.
package net.minecraft.client.main;

import com.mojang.blaze3d.platform.InputConstants;
import com.simibubi.create.api.contraption.BlockMovementChecks;
import com.simibubi.create.content.contraptions.actors.seat.SeatEntity;
import dev.simulated_team.simulated.util.assembly.SimAssemblyContraption;

import java.nio.file.Path;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.fml.ModLoader;

public class Main {

    /**
     * Unlike Minecraft's client main, which parses launch options and opens the game, this takes
     * only an optional run folder (default run) and plays a fixed session.
     */
    public static void main(String[] args) throws Exception {
        ModLoader.load();
        Minecraft mc = Minecraft.getInstance();
        MinecraftServer server = mc.startSingleplayer(Path.of(args.length > 0 ? args[0] : "run"));
        Player player = server.overworld().getPlayerByUUID(mc.player.getUUID());
        SeatEntity seat = new SeatEntity(server.overworld());
        server.overworld().addFreshEntity(seat);
        player.startRiding(seat, true);
        System.out.println("Sat on a Create seat: " + mc.gui.getOverlayMessage());

        InputConstants.Key g = InputConstants.Type.KEYSYM.getOrCreate('G');
        InputConstants.Key shift = InputConstants.Type.KEYSYM.getOrCreate(InputConstants.KEY_LSHIFT);
        mc.options.keyMappings.stream().filter(mapping -> mapping.getName().equals("key.calittletalks.seat_dismount"))
                .forEach(mapping -> mapping.setKey(g));
        KeyMapping.set(shift, true);
        tick(mc, server, 5);
        System.out.println("Dismount key bound to G, held sneak 5 ticks: seated " + (player.getVehicle() != null));
        KeyMapping.set(shift, false);
        KeyMapping.set(g, true);
        tick(mc, server, 2);
        System.out.println("Pressed G: seated " + (player.getVehicle() != null) + ", seat removed " + seat.isRemoved());

        BlockPos pos = new BlockPos(0, 64, 0);
        for (Block block : new Block[] { Blocks.STONE, Blocks.DIAMOND_BLOCK, Blocks.BEDROCK, Blocks.END_PORTAL_FRAME }) {
            System.out.println(BuiltInRegistries.BLOCK.getKey(block) + " may move: in a Create contraption "
                    + BlockMovementChecks.isMovementAllowed(block.defaultBlockState(), server.overworld(), pos)
                    + ", in a Simulated assembly " + new SimAssemblyContraption().movementAllowed(block.defaultBlockState(), server.overworld(), pos));
        }
    }

    private static void tick(Minecraft mc, MinecraftServer server, int ticks) {
        // Client first, then server, on one thread, where Minecraft runs the integrated server on
        // its own thread.
        for (int i = 0; i < ticks; i++) {
            mc.tick();
            server.tick();
        }
    }
}
