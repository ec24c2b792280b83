// Stand-in for Minecraft's DifficultyInstance.
package net.minecraft.world;

public class DifficultyInstance {
    private final Difficulty base;

    public DifficultyInstance(Difficulty base) {
        this.base = base;
    }

    public Difficulty getDifficulty() {
        return base;
    }

    public boolean isHarderThan(float threshold) {
        // Uses the difficulty id alone, where Minecraft also weighs in time and moon phase.
        return base.getId() * 0.75F > threshold;
    }
}
