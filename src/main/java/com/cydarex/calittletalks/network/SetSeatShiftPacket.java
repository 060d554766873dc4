/*
 * Client-to-server payload reporting whether Shift is held; handleSeatShift forwards it into
 * SeatShiftTracker for the sending player.
 */
package com.cydarex.calittletalks.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * 客户端→服务端：告知当前 Shift 键状态。
 *
 * 服务端收到后写入 SeatShiftTracker；down = true 表示 Shift 按下。
 */
public record SetSeatShiftPacket(boolean down) implements CustomPacketPayload {

    public static final Type<SetSeatShiftPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("calittletalks", "set_seat_shift"));
    /**
     * The composite codec writes the down flag as one boolean and decodes it straight into a new
     * record; any change to the encoding has to ship to both sides together.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, SetSeatShiftPacket> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.BOOL, SetSeatShiftPacket::down,
                    SetSeatShiftPacket::new
            );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
