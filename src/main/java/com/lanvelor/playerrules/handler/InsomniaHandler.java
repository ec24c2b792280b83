package com.lanvelor.playerrules.handler;

import com.lanvelor.playerrules.rule.PlayerRule;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.monster.Phantom;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.NaturalSpawner;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.player.PlayerSpawnPhantomsEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

/**
 * Drives natural phantom spawning for players whose {@link PlayerRule#INSOMNIA}
 * setting is effectively on — spawned around them.
 *
 * <p>When the vanilla insomnia gamerule is on, {@link PlayerSpawnPhantomsEvent}
 * is denied for players without effective insomnia. When it is off, this
 * handler runs its own phantom spawner for players with effective insomnia.
 */
public final class InsomniaHandler {

    /** Minimum time since rest, in ticks, before phantoms may spawn for a player. */
    private static final int TIME_SINCE_REST_THRESHOLD = 72000;

    private InsomniaHandler() {
    }

    /** Whether this player's insomnia setting is effectively on (their pick, or Default inherited from the world). */
    public static boolean effectiveInsomnia(Player player) {
        return PlayerRuleValues.effective(player, PlayerRule.INSOMNIA);
    }

    @SubscribeEvent
    public static void onPhantomSpawnCheck(PlayerSpawnPhantomsEvent event) {
        // Only ever denies; players with effective insomnia keep vanilla's own decision, so this
        // has effect only while the vanilla gamerule is on.
        if (!effectiveInsomnia(event.getEntity())) {
            event.setResult(PlayerSpawnPhantomsEvent.Result.DENY);
        }
    }

    /**
     * Whether this handler's own phantom spawner runs for this level: the
     * Overworld, with the vanilla insomnia gamerule off, mob spawning on and
     * monsters enabled on the server.
     */
    public static boolean phantomSpawnerActive(ServerLevel level) {
        // Disjoint from onPhantomSpawnCheck: this runs only while vanilla's spawner is off, so the
        // two never both spawn for one player.
        return level.dimension() == Level.OVERWORLD
                && !level.getGameRules().getBoolean(GameRules.RULE_DOINSOMNIA)
                && level.getGameRules().getBoolean(GameRules.RULE_DOMOBSPAWNING)
                && level.getServer() != null
                && level.getServer().isSpawningMonsters();
    }

    /** Ticks remaining until the next phantom roll, per level. */
    private static final Map<ServerLevel, Integer> NEXT_SPAWN_TICK = new ConcurrentHashMap<>();

    @SubscribeEvent
    public static void onServerLevelTick(LevelTickEvent.Post event) {
        if (event.getLevel() instanceof ServerLevel level && phantomSpawnerActive(level)) {
            spawnForInsomniaOnPlayers(level);
        }
    }

    /**
     * Mirrors vanilla's phantom spawner, but only around non-spectator
     * players whose insomnia setting is effectively on, with the same
     * sky/darkness, difficulty, time-since-rest and spawn-block checks.
     */
    private static void spawnForInsomniaOnPlayers(ServerLevel level) {
        // One countdown per level, not per player, so all insomniac players in a level share each
        // roll.
        int remaining = NEXT_SPAWN_TICK.getOrDefault(level, 0);
        if (remaining > 0) {
            NEXT_SPAWN_TICK.put(level, remaining - 1);
            return;
        }
        // Re-roll the interval once the countdown runs out, whether or not a
        // phantom actually spawns this round.
        RandomSource random = level.random;
        // Next roll in 60 to 119 seconds, e.g. nextInt giving 30 yields 90 s = 1800 ticks.
        NEXT_SPAWN_TICK.put(level, (60 + random.nextInt(60)) * 20);

        // Skips the whole round unless the sky is darkened to at least 5, night or storm, in a
        // skylit dimension.
        if (level.getSkyDarken() < 5 && level.dimensionType().hasSkyLight()) {
            return;
        }

        for (ServerPlayer player : level.players()) {
            if (player.isSpectator() || !effectiveInsomnia(player)) {
                continue;
            }
            BlockPos pos = player.blockPosition();
            if (level.dimensionType().hasSkyLight()
                    && (pos.getY() < level.getSeaLevel() || !level.canSeeSky(pos))) {
                continue;
            }
            DifficultyInstance difficulty = level.getCurrentDifficultyAt(pos);
            // Harder local difficulty passes more often; the threshold is a random value from 0 to
            // 3.
            if (!difficulty.isHarderThan(random.nextFloat() * 3.0F)) {
                continue;
            }
            // Clamped to at least 1 because nextInt needs a positive bound; a fresh stat of 0
            // would otherwise throw.
            int timeSinceRest = Mth.clamp(
                    player.getStats().getValue(Stats.CUSTOM.get(Stats.TIME_SINCE_REST)),
                    1, Integer.MAX_VALUE);
            // Can only pass once time since rest exceeds 72000 ticks, and passes more often the
            // longer it grows; at 144000 it's about half the time.
            if (random.nextInt(timeSinceRest) < TIME_SINCE_REST_THRESHOLD) {
                continue;
            }
            // 20 to 34 blocks above the player, offset up to 10 blocks on each horizontal axis.
            BlockPos spawnPos = pos.above(20 + random.nextInt(15))
                    .east(-10 + random.nextInt(21))
                    .south(-10 + random.nextInt(21));
            BlockState blockState = level.getBlockState(spawnPos);
            FluidState fluidState = level.getFluidState(spawnPos);
            if (!NaturalSpawner.isValidEmptySpawnBlock(level, spawnPos, blockState, fluidState, EntityType.PHANTOM)) {
                continue;
            }
            // Group size is 1 to difficulty id + 1, e.g. up to 4 on hard (id 3).
            int phantoms = 1 + random.nextInt(difficulty.getDifficulty().getId() + 1);
            for (int i = 0; i < phantoms; i++) {
                Phantom phantom = EntityType.PHANTOM.create(level);
                // create can return null, for example if the entity type is disabled, so that
                // phantom is skipped.
                if (phantom != null) {
                    phantom.moveTo(spawnPos, 0.0F, 0.0F);
                    phantom.finalizeSpawn(level, difficulty, MobSpawnType.NATURAL, null);
                    level.addFreshEntityWithPassengers(phantom);
                }
            }
        }
    }
}
