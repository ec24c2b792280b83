// Stand-in for Minecraft's FriendlyByteBuf and RegistryFriendlyByteBuf, which play payloads are written to.
package net.minecraft.network;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class RegistryFriendlyByteBuf {
    private byte[] bytes = new byte[64];
    private int writerIndex;
    private int readerIndex;

    public void writeByte(int value) {
        if (writerIndex == bytes.length) {
            bytes = Arrays.copyOf(bytes, bytes.length * 2);
        }
        bytes[writerIndex++] = (byte) value;
    }

    public byte readByte() {
        if (readerIndex >= writerIndex) {
            throw new IndexOutOfBoundsException("Read past the end of the buffer");
        }
        return bytes[readerIndex++];
    }

    public void writeVarInt(int value) {
        while ((value & ~0x7F) != 0) {
            writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        writeByte(value);
    }

    public int readVarInt() {
        int value = 0;
        int shift = 0;
        byte b;
        do {
            b = readByte();
            value |= (b & 0x7F) << shift;
            shift += 7;
        } while ((b & 0x80) != 0);
        return value;
    }

    public void writeUtf(String text) {
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        // Has no length limit, unlike Minecraft, which rejects strings over 32767 characters.
        writeVarInt(data.length);
        for (byte b : data) {
            writeByte(b);
        }
    }

    public String readUtf() {
        byte[] data = new byte[readVarInt()];
        for (int i = 0; i < data.length; i++) {
            data[i] = readByte();
        }
        return new String(data, StandardCharsets.UTF_8);
    }

    public void writeBoolean(boolean value) {
        writeByte(value ? 1 : 0);
    }

    public boolean readBoolean() {
        return readByte() != 0;
    }
}
