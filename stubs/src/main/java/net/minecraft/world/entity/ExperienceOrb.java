// Stand-in for Minecraft's ExperienceOrb.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public class ExperienceOrb extends Entity {
    private final int value;

    public ExperienceOrb(Level level, BlockPos pos, int value) {
        super(level, pos);
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
