// Stand-in for Minecraft's ServerLevel.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.stats.Stats;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Phantom;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.storage.LevelData;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerSpawnPhantomsEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

public class ServerLevel extends Level {
    private static final DimensionType OVERWORLD_TYPE = new DimensionType(true);

    private final MinecraftServer server;
    private final List<Entity> entities = new ArrayList<>();
    public boolean hardcore;
    public Difficulty difficulty = Difficulty.NORMAL;
    public int skyDarken;
    private int phantomCountdown;

    public ServerLevel(MinecraftServer server) {
        super(RandomSource.create(0));
        this.server = server;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public ResourceKey<Level> dimension() {
        return OVERWORLD;
    }

    public DimensionType dimensionType() {
        return OVERWORLD_TYPE;
    }

    @Override
    public LevelData getLevelData() {
        return () -> hardcore;
    }

    public Difficulty getDifficulty() {
        return difficulty;
    }

    public DifficultyInstance getCurrentDifficultyAt(BlockPos pos) {
        return new DifficultyInstance(difficulty);
    }

    public int getSkyDarken() {
        return skyDarken;
    }

    public int getSeaLevel() {
        return 63;
    }

    /**
     * Always true in this stub, unlike Minecraft, where the blocks above the position decide.
     */
    public boolean canSeeSky(BlockPos pos) {
        return true;
    }

    /**
     * Every position reads as air in this stub.
     */
    public BlockState getBlockState(BlockPos pos) {
        return BlockState.AIR;
    }

    public FluidState getFluidState(BlockPos pos) {
        return FluidState.EMPTY;
    }

    public List<ServerPlayer> players() {
        return server.getPlayerList().getPlayers();
    }

    public List<Entity> getEntities() {
        return entities;
    }

    public void addFreshEntity(Entity entity) {
        entities.add(entity);
    }

    public void addFreshEntityWithPassengers(Entity entity) {
        addFreshEntity(entity);
    }

    public void tick() {
        if (getGameRules().getBoolean(GameRules.RULE_DOINSOMNIA)
                && getGameRules().getBoolean(GameRules.RULE_DOMOBSPAWNING) && server.isSpawningMonsters()) {
            rollPhantoms();
        }
        NeoForge.EVENT_BUS.post(new LevelTickEvent.Post(this));
    }

    private void rollPhantoms() {
        if (--phantomCountdown > 0) {
            return;
        }
        phantomCountdown = (60 + random.nextInt(60)) * 20;
        if (skyDarken < 5) {
            return;
        }
        // Minecraft's phantom spawner also checks each player's sea level, sky access and local
        // difficulty, offsets each phantom sideways and checks the spawn block, none of which this
        // stub does.
        for (ServerPlayer player : players()) {
            if (player.isSpectator() || player.isDeadOrDying()) {
                continue;
            }
            PlayerSpawnPhantomsEvent event = NeoForge.EVENT_BUS.post(
                    new PlayerSpawnPhantomsEvent(player, 1 + random.nextInt(difficulty.getId() + 1)));
            int awake = Math.max(1, player.getStats().getValue(Stats.CUSTOM.get(Stats.TIME_SINCE_REST)));
            if (event.getResult() == PlayerSpawnPhantomsEvent.Result.DENY
                    || event.getResult() == PlayerSpawnPhantomsEvent.Result.DEFAULT && random.nextInt(awake) < 72000) {
                continue;
            }
            for (int i = 0; i < event.getPhantomsToSpawn(); i++) {
                Phantom phantom = EntityType.PHANTOM.create(this);
                phantom.moveTo(player.blockPosition().above(20 + random.nextInt(15)), 0.0F, 0.0F);
                addFreshEntity(phantom);
            }
        }
    }
}
