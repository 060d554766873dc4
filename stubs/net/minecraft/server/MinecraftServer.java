// Stand-in for Minecraft's MinecraftServer: one level, the players' ticks, and the server configs read as it starts.
package net.minecraft.server;

import java.nio.file.Path;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.thread.BlockableEventLoop;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.fml.config.ModConfig;

public class MinecraftServer extends BlockableEventLoop {

    private final boolean dedicated;
    private final ServerLevel overworld = new ServerLevel(this);

    public MinecraftServer(Path runDir, boolean dedicated) {
        this.dedicated = dedicated;
        // Reads serverconfig under the run folder, not under the world save as NeoForge does.
        ModConfig.loadConfigs(ModConfig.Type.SERVER, runDir.resolve("serverconfig"));
    }

    public boolean isDedicatedServer() {
        return dedicated;
    }

    public ServerLevel overworld() {
        return overworld;
    }

    public void tick() {
        runAllTasks();
        for (Entity entity : overworld.getEntities()) {
            if (entity instanceof Player player) {
                player.tick();
            }
        }
    }
}
