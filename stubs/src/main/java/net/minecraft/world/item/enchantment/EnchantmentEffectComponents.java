// Stand-in for Minecraft's EnchantmentEffectComponents.
package net.minecraft.world.item.enchantment;

public final class EnchantmentEffectComponents {
    public static final String PREVENT_EQUIPMENT_DROP = "prevent_equipment_drop";

    private EnchantmentEffectComponents() {
    }
}
