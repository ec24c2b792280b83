// Stand-in for Minecraft's ItemStack.
package net.minecraft.world.item;

import java.util.Set;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack("air", 0, Set.of());

    private final String item;
    private final int count;
    private final Set<String> effects;

    public ItemStack(String item, int count, Set<String> effects) {
        this.item = item;
        this.count = count;
        this.effects = Set.copyOf(effects);
    }

    public boolean isEmpty() {
        // Only the count decides here; Minecraft also treats an air item as empty.
        return count <= 0;
    }

    public ItemStack copy() {
        return new ItemStack(item, count, effects);
    }

    public boolean hasEffect(String effect) {
        return effects.contains(effect);
    }

    @Override
    public String toString() {
        return count + " " + item + (effects.isEmpty() ? "" : " " + effects);
    }
}
