// Stand-in for Minecraft 1.21.1's FriendlyByteBuf: values are read back in the order they were written.
package net.minecraft.network;

import java.util.ArrayDeque;
import java.util.Queue;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;

public class FriendlyByteBuf {
    /**
     * Holds objects here, so a read that does not match the next write's type throws; Minecraft's
     * buffer holds raw bytes.
     */
    private final Queue<Object> values = new ArrayDeque<>();
    private FriendlyByteBuf write(Object value) {
        values.add(value);
        return this;
    }
    public FriendlyByteBuf writeByte(int value) { return write((byte) value); }
    public byte readByte() { return (Byte) values.remove(); }
    public FriendlyByteBuf writeLong(long value) { return write(value); }
    public long readLong() { return (Long) values.remove(); }
    public FriendlyByteBuf writeResourceLocation(ResourceLocation id) { return write(id.toString()); }
    public ResourceLocation readResourceLocation() { return ResourceLocation.parse((String) values.remove()); }
    public FriendlyByteBuf writeBlockPos(BlockPos pos) { return write(new int[] {pos.getX(), pos.getY(), pos.getZ()}); }
    public BlockPos readBlockPos() {
        int[] xyz = (int[]) values.remove();
        return new BlockPos(xyz[0], xyz[1], xyz[2]);
    }
}
