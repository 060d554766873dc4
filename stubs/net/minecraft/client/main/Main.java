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
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.fml.ModLoader;

public class Main {

    public static void main(String[] args) throws Exception {
        ModLoader.load();
        Minecraft mc = Minecraft.getInstance();
        MinecraftServer server = mc.startSingleplayer(Path.of(args.length > 0 ? args[0] : "run"));
        ServerPlayer player = (ServerPlayer) server.overworld().getPlayerByUUID(mc.player.getUUID());

        SeatEntity seat = new SeatEntity(server.overworld());
        server.overworld().addFreshEntity(seat);
        player.startRiding(seat, true);
        System.out.println("Sat on a Create seat: " + mc.gui.getOverlayMessage());

        InputConstants.Key g = InputConstants.Type.KEYSYM.getOrCreate('G');
        InputConstants.Key shift = InputConstants.Type.KEYSYM.getOrCreate(InputConstants.KEY_LSHIFT);
        KeyMapping dismount = mc.options.keyMappings.stream()
                .filter(mapping -> mapping.getName().equals("key.calittletalks.seat_dismount")).findFirst().orElseThrow();
        dismount.setKey(g);
        KeyMapping.set(shift, true);
        tick(mc, server, 5);
        System.out.println("Held sneak for 5 ticks with the dismount key bound to G: seated on server " + (player.getVehicle() == seat)
                + ", on client " + (mc.player.getVehicle() != null));
        KeyMapping.set(shift, false);
        KeyMapping.set(g, true);
        KeyMapping.set(g, false);
        tick(mc, server, 2);
        System.out.println("Pressed G: seated on server " + (player.getVehicle() != null) + ", on client "
                + (mc.player.getVehicle() != null) + ", seat removed " + seat.isRemoved());

        for (Block block : new Block[] { Blocks.STONE, Blocks.DIAMOND_BLOCK, Blocks.BEDROCK, Blocks.END_PORTAL_FRAME }) {
            System.out.println(BuiltInRegistries.BLOCK.getKey(block) + " may move in a Create contraption: "
                    + BlockMovementChecks.isMovementAllowed(block.defaultBlockState(), server.overworld(), new BlockPos(0, 64, 0))
                    + ", in a Simulated assembly: "
                    + new SimAssemblyContraption().movementAllowed(block.defaultBlockState(), server.overworld(), new BlockPos(0, 64, 0)));
        }
    }

    private static void tick(Minecraft mc, MinecraftServer server, int ticks) {
        for (int i = 0; i < ticks; i++) {
            mc.tick();
            server.tick();
        }
    }
}
