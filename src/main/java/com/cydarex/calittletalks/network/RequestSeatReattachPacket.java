/*
 * Client-to-server request naming, by UUID, the seat entity the sender wants to ride again;
 * handleSeatReattach validates it before calling startRiding.
 */
package com.cydarex.calittletalks.network;

import java.util.UUID;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record RequestSeatReattachPacket(UUID seatId) implements CustomPacketPayload {
    public static final Type<RequestSeatReattachPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("calittletalks", "request_seat_reattach"));
    /**
     * The UUID travels as its UTF-8 string form and is parsed on decode, so a malformed string
     * makes UUID.fromString throw IllegalArgumentException during decoding.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, RequestSeatReattachPacket> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.STRING_UTF8, packet -> packet.seatId().toString(),
                    (String s) -> new RequestSeatReattachPacket(UUID.fromString(s))
            );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
