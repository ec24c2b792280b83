// Stand-in for Minecraft's ClientLevel.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.storage.LevelData;

public class ClientLevel {
    private final ClientLevelData levelData;

    /**
     * Takes only a hardcore flag, unlike Minecraft's many-argument constructor.
     */
    public ClientLevel(boolean hardcore) {
        this.levelData = new ClientLevelData(hardcore);
    }

    public ClientLevelData getLevelData() {
        return levelData;
    }

    public static class ClientLevelData implements LevelData {
        public boolean hardcore;

        public ClientLevelData(boolean hardcore) {
            this.hardcore = hardcore;
        }

        @Override
        public boolean isHardcore() {
            return hardcore;
        }
    }
}
