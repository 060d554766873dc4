// Stand-in for Minecraft's client: options, overlay, screen, the single-player world and the client tick.
package net.minecraft.client;

import java.nio.file.Path;

import net.minecraft.client.gui.Gui;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.thread.BlockableEventLoop;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft extends BlockableEventLoop {

    private static final Minecraft INSTANCE = new Minecraft();

    public final Options options = new Options();
    public final Gui gui = new Gui();
    public Level level;
    public LocalPlayer player;
    public Object screen;
    private MinecraftServer singleplayerServer;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public MinecraftServer getSingleplayerServer() {
        return singleplayerServer;
    }

    /**
     * Unlike Minecraft, which runs the integrated server on its own thread and syncs the client
     * over a connection, this builds both sides right here and links them through mirror.
     */
    public MinecraftServer startSingleplayer(Path runDir) {
        singleplayerServer = new MinecraftServer(runDir, false);
        ServerPlayer serverPlayer = new ServerPlayer(singleplayerServer.overworld());
        singleplayerServer.overworld().addFreshEntity(serverPlayer);
        level = new Level(true);
        player = new LocalPlayer(level);
        player.setUUID(serverPlayer.getUUID());
        level.addFreshEntity(player);
        singleplayerServer.overworld().mirror = level;
        return singleplayerServer;
    }

    public void tick() {
        runAllTasks();
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
        if (player != null) {
            player.tick();
        }
    }
}
