// Stand-in for Minecraft's GameRules.
package net.minecraft.world.level;

import java.util.LinkedHashMap;
import java.util.Map;

public class GameRules {
    public static final Key<BooleanValue> RULE_KEEPINVENTORY = new Key<>("keepInventory");
    public static final Key<BooleanValue> RULE_DOINSOMNIA = new Key<>("doInsomnia");
    public static final Key<BooleanValue> RULE_DOMOBSPAWNING = new Key<>("doMobSpawning");

    private final Map<String, Boolean> values = new LinkedHashMap<>();

    /**
     * Only these three rules exist in this stub; Minecraft registers many more.
     */
    public GameRules() {
        values.put("keepInventory", false);
        values.put("doInsomnia", true);
        values.put("doMobSpawning", true);
    }

    public boolean getBoolean(Key<BooleanValue> key) {
        return values.get(key.id());
    }

    public boolean set(String id, boolean value) {
        return values.replace(id, value) != null;
    }

    @Override
    public String toString() {
        return values.toString();
    }

    public record Key<T>(String id) {
    }

    public static final class BooleanValue {
        private BooleanValue() {
        }
    }
}
