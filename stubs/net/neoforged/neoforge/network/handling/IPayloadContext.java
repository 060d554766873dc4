// Stand-in for NeoForge's IPayloadContext: the receiving side's player; work runs on that side, which handles the payload in its tick.
package net.neoforged.neoforge.network.handling;

import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {

    Player player();

    default void enqueueWork(Runnable task) {
        // Runs at once; NeoForge queues it and returns a future.
        task.run();
    }
}
