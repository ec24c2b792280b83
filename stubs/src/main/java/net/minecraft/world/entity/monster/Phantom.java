// Stand-in for Minecraft's Phantom.
package net.minecraft.world.entity.monster;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.Level;

public class Phantom extends Entity {
    public Phantom(Level level) {
        super(level, new BlockPos(0, 0, 0));
    }

    @Nullable
    public Object finalizeSpawn(ServerLevel level, DifficultyInstance difficulty, MobSpawnType type,
            @Nullable Object groupData) {
        // Only returns groupData, where Minecraft's phantom sets its anchor point and size.
        return groupData;
    }
}
