// Stand-in for the host's class net.minecraft.network.FriendlyByteBuf.
package net.minecraft.network;

import java.util.Arrays;

public class FriendlyByteBuf {
    private byte[] bytes = new byte[16];
    private int readerIndex;
    private int writerIndex;

    /**
     * Minecraft's FriendlyByteBuf wraps a Netty ByteBuf passed to its constructor, while this one
     * owns a growing array.
     */
    public FriendlyByteBuf() {
    }

    public int readableBytes() {
        return writerIndex - readerIndex;
    }

    public void writeBoolean(boolean value) {
        writeByte(value ? 1 : 0);
    }

    public boolean readBoolean() {
        return readByte() != 0;
    }

    public void writeFloat(float value) {
        int bits = Float.floatToIntBits(value);
        for (int shift = 24; shift >= 0; shift -= 8) {
            writeByte(bits >> shift);
        }
    }

    public float readFloat() {
        int bits = 0;
        for (int i = 0; i < 4; i++) {
            bits = bits << 8 | readByte() & 0xFF;
        }
        return Float.intBitsToFloat(bits);
    }

    private void writeByte(int value) {
        if (writerIndex == bytes.length) {
            bytes = Arrays.copyOf(bytes, bytes.length * 2);
        }
        bytes[writerIndex++] = (byte) value;
    }

    private byte readByte() {
        if (readerIndex >= writerIndex) {
            throw new IndexOutOfBoundsException("No readable bytes left");
        }
        return bytes[readerIndex++];
    }
}
