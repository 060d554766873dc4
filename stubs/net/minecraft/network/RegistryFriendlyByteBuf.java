// Stand-in for Minecraft's RegistryFriendlyByteBuf: the bytes a payload is written to and read back from.
package net.minecraft.network;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class RegistryFriendlyByteBuf {

    private final ByteBuffer bytes = ByteBuffer.allocate(1 << 16);
    private int readerIndex;

    public void writeBoolean(boolean value) {
        bytes.put((byte) (value ? 1 : 0));
    }

    public boolean readBoolean() {
        return bytes.get(readerIndex++) != 0;
    }

    public void writeUtf(String value) {
        byte[] utf8 = value.getBytes(StandardCharsets.UTF_8);
        // An int length prefix with no cap, unlike Minecraft's VarInt prefix and length limit.
        bytes.putInt(utf8.length).put(utf8);
    }

    public String readUtf() {
        int length = bytes.getInt(readerIndex);
        String value = new String(bytes.array(), readerIndex + 4, length, StandardCharsets.UTF_8);
        readerIndex += 4 + length;
        return value;
    }
}
