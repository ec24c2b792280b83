package com.lanvelor.playerrules.handler;

import com.lanvelor.playerrules.rule.PlayerRule;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentEffectComponents;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.event.entity.living.LivingExperienceDropEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

/**
 * Drives per-player keep inventory on death via {@link PlayerRule#KEEP_INVENTORY}.
 *
 * <p>Three-way, depending on the dying player's effective per-player choice
 * versus the world's {@code minecraft:keep_inventory} gamerule:
 *
 * <ul>
 *   <li><b>Player and world agree</b> — nothing extra needs to happen;
 *       vanilla obeys {@code RULE_KEEPINVENTORY} on its own.</li>
 *   <li><b>Per-player on, world off</b> — snapshots the inventory at
 *       {@link LivingDeathEvent}, then cancels {@link LivingDropsEvent} and
 *       restores the snapshot onto the player, dropping no XP via
 *       {@link LivingExperienceDropEvent}.</li>
 *   <li><b>Per-player off, world on</b> — actively drops everything off the
 *       player and drops 7 XP per level up to a cap of 100
 *       ({@code min(experienceLevel * 7, 100)}) via
 *       {@link LivingDropsEvent} / {@link LivingExperienceDropEvent}.</li>
 * </ul>
 *
 * <p>{@link #onPlayerClone} then carries over or clears inventory and
 * experience on the respawned entity when the player's choice differs from
 * the world's.
 */
public final class KeepInventoryHandler {

    /** Per-player inventory snapshot, keyed by the dying player instance. */
    private static final Map<Player, List<ItemStack>> DEATH_INVENTORY = new IdentityHashMap<>();

    private KeepInventoryHandler() {
    }

    public static int droppedXp(int experienceLevel) {
        // Seven per level, capped at 100: level 10 gives 70, level 15 gives 100 rather than 105.
        return Math.min(experienceLevel * 7, 100);
    }

    /** Whether this player's keep-inventory setting is effectively on (their pick, or Default inherited from the world). */
    public static boolean keepsOnDeath(Player player) {
        return PlayerRuleValues.effective(player, PlayerRule.KEEP_INVENTORY);
    }

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        // Snapshot only when vanilla will drop, i.e. player keeps but world doesn't; otherwise
        // vanilla already keeps the inventory.
        if (event.getEntity() instanceof ServerPlayer player && keepsOnDeath(player)
                && !PlayerRule.KEEP_INVENTORY.worldValue(player.level())) {
            List<ItemStack> snapshot = new ArrayList<>(player.getInventory().getContainerSize());
            for (int slot = 0; slot < player.getInventory().getContainerSize(); slot++) {
                // Copies are taken because the drop logic empties or moves the live stacks before
                // drops fire.
                snapshot.add(player.getInventory().getItem(slot).copy());
            }
            DEATH_INVENTORY.put(player, snapshot);
        }
    }

    @SubscribeEvent
    public static void onDeathItems(LivingDropsEvent event) {
        if (!(event.getEntity() instanceof Player player)) {
            return;
        }
        // Drops are cancelled whenever the player keeps, even if the world keeps too and there's
        // no snapshot; then the list is already empty.
        if (keepsOnDeath(player)) {
            event.getDrops().clear();
            event.setCanceled(true);
            List<ItemStack> snapshot = DEATH_INVENTORY.remove(player);
            if (snapshot != null) {
                for (int slot = 0; slot < snapshot.size(); slot++) {
                    // The snapshot is written back onto the dead entity so onPlayerClone can copy
                    // it to the respawned one.
                    player.getInventory().setItem(slot, snapshot.get(slot));
                }
            }
        } else if (PlayerRule.KEEP_INVENTORY.worldValue(player.level())) {
            /* The world keeps inventories, so vanilla dropped nothing: destroy
             * Curse of Vanishing items, then drop the rest ourselves. */
            destroyVanishingCursedItems(player);
            // Vanishing items are removed first so dropAll can't scatter them into the world.
            player.getInventory().dropAll();
            event.getDrops().clear();
            event.setCanceled(true);
        }
    }

    /** Removes every item carrying the prevent-equipment-drop effect (Curse of Vanishing). */
    private static void destroyVanishingCursedItems(Player player) {
        for (int slot = 0; slot < player.getInventory().getContainerSize(); slot++) {
            ItemStack stack = player.getInventory().getItem(slot);
            if (stack.isEmpty()) continue;
            if (EnchantmentHelper.has(stack, EnchantmentEffectComponents.PREVENT_EQUIPMENT_DROP)) {
                player.getInventory().removeItemNoUpdate(slot);
            }
        }
    }

    @SubscribeEvent
    public static void onDeathXp(LivingExperienceDropEvent event) {
        if (!(event.getEntity() instanceof Player player)) {
            return;
        }
        if (keepsOnDeath(player)) {
            event.setDroppedExperience(0);
        } else if (PlayerRule.KEEP_INVENTORY.worldValue(player.level())) {
            event.setDroppedExperience(droppedXp(player.experienceLevel));
        }
    }

    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        if (!event.isWasDeath()) {
            return;
        }
        // Cleared on every death clone so a snapshot left over, for instance when drops never
        // fired, can't leak or be restored later.
        DEATH_INVENTORY.remove(event.getOriginal());
        /* Where the player's choice differs from the world's, vanilla's copy
         * on respawn is wrong: carry over or clear inventory and experience. */
        Player fresh = event.getEntity();
        Player dead = event.getOriginal();
        boolean worldKeeps = PlayerRule.KEEP_INVENTORY.worldValue(dead.level());
        boolean keeps = keepsOnDeath(dead);
        // This check uses the original entity's level and effective rule, matching what the death
        // and drop handlers decided.
        if (keeps == worldKeeps) {
            return; // either both want to keep or both want to drop — vanilla already did its thing
        }
        if (keeps) {
            // Relies on the dead entity still holding its items, which the restore in onDeathItems
            // ensures.
            fresh.getInventory().replaceWith(dead.getInventory());
            fresh.experienceLevel = dead.experienceLevel;
            fresh.experienceProgress = dead.experienceProgress;
            fresh.totalExperience = dead.totalExperience;
        } else {
            fresh.getInventory().clearContent();
            fresh.experienceLevel = 0;
            fresh.experienceProgress = 0f;
            fresh.totalExperience = 0;
        }
    }
}
