// Stand-in for Minecraft's BlockPos.
package net.minecraft.core;

public record BlockPos(int getX, int getY, int getZ) {
    public BlockPos above(int n) {
        return new BlockPos(getX, getY + n, getZ);
    }

    public BlockPos east(int n) {
        return new BlockPos(getX + n, getY, getZ);
    }

    public BlockPos south(int n) {
        return new BlockPos(getX, getY, getZ + n);
    }

    @Override
    public String toString() {
        // Prints x,y,z, unlike Minecraft's BlockPos{x=…, y=…, z=…}.
        return getX + "," + getY + "," + getZ;
    }
}
