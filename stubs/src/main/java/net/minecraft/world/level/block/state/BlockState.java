// Stand-in for Minecraft's BlockState.
package net.minecraft.world.level.block.state;

public final class BlockState {
    public static final BlockState AIR = new BlockState();

    private BlockState() {
    }

    public boolean isAir() {
        return this == AIR;
    }
}
