// Stand-in for Minecraft's net.minecraft.network.FriendlyByteBuf, over a netty ByteBuf.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;

public class FriendlyByteBuf {
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) { this.source = source; }

    public int readInt() { return source.readInt(); }
    public void writeInt(int value) { source.writeInt(value); }

    /**
     * Lengths are written as plain ints here, while Minecraft writes them as VarInts and caps
     * string length.
     */
    public void m_130091_(long[] array) {
        writeInt(array.length);
        for (long value : array) source.writeLong(value);
    }

    public long[] m_178381_() {
        long[] array = new long[readInt()];
        for (int i = 0; i < array.length; i++) array[i] = source.readLong();
        return array;
    }

    public void m_130070_(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        writeInt(bytes.length);
        source.writeBytes(bytes);
    }

    public String m_130277_() {
        byte[] bytes = new byte[readInt()];
        source.readBytes(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
