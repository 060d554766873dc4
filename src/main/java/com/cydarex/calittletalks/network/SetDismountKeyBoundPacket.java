/*
 * Client-to-server payload carrying one boolean, true when the seat-dismount key mapping has no
 * key bound; handleDismountKeyBound stores it for the sending player.
 */
package com.cydarex.calittletalks.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * 客户端→服务端：告知「座位下船快捷键」是否未绑定。
 *
 * 服务端收到后写入 SeatDismountKeyTracker。
 */
public record SetDismountKeyBoundPacket(boolean unbound) implements CustomPacketPayload {

    public static final Type<SetDismountKeyBoundPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("calittletalks", "set_dismount_key_bound"));
    /**
     * Encoded as a single boolean through the record accessor and rebuilt through the canonical
     * constructor; client and server must share this layout.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, SetDismountKeyBoundPacket> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.BOOL, SetDismountKeyBoundPacket::unbound,
                    SetDismountKeyBoundPacket::new
            );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
