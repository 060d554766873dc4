/*
 * Empty server-to-client payload whose arrival, handled in SeatDismountNetworking, passes the
 * receiving player to SeatDismountGuard.allow.
 */
package com.cydarex.calittletalks.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * 服务端 → 客户端：通知客户端放行本地玩家的下座位。
 */
public record AllowSeatDismountPacket() implements CustomPacketPayload {

    public static final Type<AllowSeatDismountPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("calittletalks", "allow_seat_dismount"));
    /**
     * StreamCodec.unit writes no bytes and decodes every packet as this one shared instance, which
     * works because the record has no fields.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, AllowSeatDismountPacket> STREAM_CODEC =
            StreamCodec.unit(new AllowSeatDismountPacket());

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
