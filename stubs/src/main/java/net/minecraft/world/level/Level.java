// Stand-in for Minecraft's Level.
package net.minecraft.world.level;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.storage.LevelData;

public abstract class Level {
    public static final ResourceKey<Level> OVERWORLD = new ResourceKey<>(ResourceLocation.withDefaultNamespace("overworld"));

    public final RandomSource random;
    private final GameRules gameRules = new GameRules();

    protected Level(RandomSource random) {
        this.random = random;
    }

    public GameRules getGameRules() {
        return gameRules;
    }

    public abstract LevelData getLevelData();
}
