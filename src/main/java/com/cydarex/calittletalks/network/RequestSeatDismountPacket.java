/*
 * Field-less client-to-server payload registered with handleDismountRequest, which acts only when
 * the sender's vehicle is a SeatEntity.
 */
package com.cydarex.calittletalks.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * 客户端→服务端，请求下座位。
 * 服务端确认玩家在座位上后，先用 SeatDismountGuard.allow 放行，
 * 再用 SeatShiftTracker.set 标记不 Shift 状态，最后调 stopRiding。
 */
public record RequestSeatDismountPacket() implements CustomPacketPayload {

    public static final Type<RequestSeatDismountPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("calittletalks", "request_seat_dismount"));
    /**
     * Only the type id travels; the request needs no data because the server reads the seat from
     * the player's current vehicle.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, RequestSeatDismountPacket> STREAM_CODEC =
            StreamCodec.unit(new RequestSeatDismountPacket());

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
