// Stand-in for Minecraft's NaturalSpawner.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

public final class NaturalSpawner {
    private NaturalSpawner() {
    }

    public static boolean isValidEmptySpawnBlock(ServerLevel level, BlockPos pos, BlockState block, FluidState fluid,
            EntityType<?> type) {
        // Accepts only air here, where Minecraft allows any harmless block that is not a full
        // solid and holds no fluid.
        return block.isAir() && fluid.isEmpty();
    }
}
