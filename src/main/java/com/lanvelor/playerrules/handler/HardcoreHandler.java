package com.lanvelor.playerrules.handler;

import com.lanvelor.playerrules.network.PlayerRulesNetwork;
import com.lanvelor.playerrules.rule.PlayerRule;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

/**
 * Drives per-player hardcore death via {@link PlayerRule#HARDCORE}.
 *
 * <p>A player whose hardcore setting is effectively on is switched to
 * {@link GameType#SPECTATOR} when they respawn after a death, or at login
 * if they are still dead.
 */
public final class HardcoreHandler {

    private HardcoreHandler() {
    }

    /** Whether this player's hardcore setting is effectively on (their pick, or Default inherited from the world). */
    public static boolean effectiveHardcore(Player player) {
        return PlayerRuleValues.effective(player, PlayerRule.HARDCORE);
    }

    /**
     * Syncs the player's rules on login and puts a hardcore player who
     * logged out while dead into spectator, so relogging can't skip the
     * hardcore respawn.
     */
    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        // Login sync runs for every player, whether or not hardcore is on.
        if (event.getEntity() instanceof ServerPlayer player) {
            PlayerRulesNetwork.syncToPlayer(player);
            // Covers a player who logged out on the death screen and so never hit the respawn
            // event.
            if (effectiveHardcore(player) && player.isDeadOrDying()) {
                player.setGameMode(GameType.SPECTATOR);
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        // Leaving the End fires a respawn without a death, so it must not trigger spectator mode.
        if (event.isEndConquered()) {
            return; // returning from the End, not a death
        }
        if (event.getEntity() instanceof ServerPlayer player && effectiveHardcore(player)) {
            player.setGameMode(GameType.SPECTATOR);
        }
    }
}
