// Stand-in for NeoForge's PacketDistributor: encodes a payload, decodes it again and hands it to the receiving side's handler.
package net.neoforged.neoforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.thread.BlockableEventLoop;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * Nothing crosses a network: payloads are round-tripped through their codec in memory and handled
 * on the local integrated server or client, so sendToServer needs singleplayer and sendToPlayer
 * reaches only the local player.
 */
public final class PacketDistributor {

    private PacketDistributor() {}

    public static void sendToServer(CustomPacketPayload payload) {
        Minecraft mc = Minecraft.getInstance();
        MinecraftServer server = mc.getSingleplayerServer();
        send(payload, true, server, server.overworld().getPlayerByUUID(mc.player.getUUID()));
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player != null && mc.player.getUUID().equals(player.getUUID())) {
            send(payload, false, mc, mc.player);
        }
    }

    private static <T extends CustomPacketPayload> void send(T payload, boolean toServer, BlockableEventLoop side, Player receiver) {
        PayloadRegistrar.Registration<T> registration = PayloadRegistrar.get(payload.type(), toServer);
        if (registration == null) {
            throw new UnsupportedOperationException("Payload " + payload.type().id() + " may not be sent to the "
                    + (toServer ? "server" : "client"));
        }
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
        registration.codec().encode(buffer, payload);
        T decoded = registration.codec().decode(buffer);
        side.execute(() -> registration.handler().accept(decoded, () -> receiver));
    }
}
