// Stand-in for Minecraft's Stats, StatType, Stat and ServerStatsCounter.
package net.minecraft.stats;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public final class Stats {
    public static final StatType<ResourceLocation> CUSTOM = new StatType<>();
    public static final ResourceLocation TIME_SINCE_REST = ResourceLocation.withDefaultNamespace("time_since_rest");

    private Stats() {
    }

    public static final class StatType<T> {
        public Stat<T> get(T value) {
            return new Stat<>(this, value);
        }
    }

    public record Stat<T>(StatType<T> type, T value) {
    }

    public static final class Counter {
        private final Map<Stat<?>, Integer> values = new HashMap<>();

        public int getValue(Stat<?> stat) {
            return values.getOrDefault(stat, 0);
        }

        public void setValue(Stat<?> stat, int value) {
            values.put(stat, value);
        }

        public void increment(Stat<?> stat, int by) {
            // Sums with no cap, unlike Minecraft, which stops the count at Integer.MAX_VALUE.
            values.merge(stat, by, Integer::sum);
        }
    }
}
