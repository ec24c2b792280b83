// Stand-in for Minecraft's LivingEntity.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    private float health = 20;

    protected LivingEntity(Level level, BlockPos position) {
        super(level, position);
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        // Stored unclamped, unlike Minecraft, which clamps health between zero and the maximum.
        this.health = health;
    }

    public boolean isDeadOrDying() {
        return health <= 0;
    }
}
