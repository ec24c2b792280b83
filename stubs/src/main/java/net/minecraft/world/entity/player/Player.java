// Stand-in for Minecraft's Player.
package net.minecraft.world.entity.player;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentEffectComponents;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.GameType;

public abstract class Player extends LivingEntity {
    private final String name;
    private final Inventory inventory = new Inventory(this);
    public int experienceLevel;
    public float experienceProgress;
    public int totalExperience;
    protected GameType gameMode = GameType.SURVIVAL;
    @Nullable
    protected List<ItemEntity> capturedDrops;

    protected Player(ServerLevel level, String name) {
        super(level, new BlockPos(0, 64, 0));
        this.name = name;
    }

    public String getScoreboardName() {
        return name;
    }

    public Component getDisplayName() {
        return Component.literal(name);
    }

    public Inventory getInventory() {
        return inventory;
    }

    public boolean isSpectator() {
        return gameMode == GameType.SPECTATOR;
    }

    public void drop(ItemStack stack) {
        // Drops at the player's block position with no throw motion, unlike Minecraft.
        ItemEntity entity = new ItemEntity(level(), blockPosition(), stack);
        if (capturedDrops != null) {
            capturedDrops.add(entity);
        } else {
            ((ServerLevel) level()).addFreshEntity(entity);
        }
    }

    protected void destroyVanishingCursedItems() {
        for (int slot = 0; slot < inventory.getContainerSize(); slot++) {
            if (EnchantmentHelper.has(inventory.getItem(slot), EnchantmentEffectComponents.PREVENT_EQUIPMENT_DROP)) {
                inventory.removeItemNoUpdate(slot);
            }
        }
    }
}
