// Stand-in for Minecraft's ServerPlayer.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.stats.Stats;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.GameType;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.event.entity.living.LivingExperienceDropEvent;

public class ServerPlayer extends Player {
    public final ServerGamePacketListenerImpl connection;
    private Stats.Counter stats = new Stats.Counter();

    public ServerPlayer(ServerLevel level, String name, ServerGamePacketListenerImpl connection) {
        super(level, name);
        this.connection = connection;
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) level();
    }

    public Stats.Counter getStats() {
        return stats;
    }

    public GameType gameMode() {
        return gameMode;
    }

    public boolean setGameMode(GameType mode) {
        if (mode == gameMode) {
            return false;
        }
        gameMode = mode;
        return true;
    }

    public void sendSystemMessage(Component message) {
        // Prints to standard output, where Minecraft sends the message to the player's client.
        System.out.println("[" + getScoreboardName() + "] " + message.getString());
    }

    public void die() {
        setHealth(0);
        if (NeoForge.EVENT_BUS.post(new LivingDeathEvent(this)).isCanceled()) {
            setHealth(20);
            return;
        }
        // Printed to standard output here rather than sent as a death message in chat.
        System.out.println(getScoreboardName() + " died");
        boolean keep = level().getGameRules().getBoolean(GameRules.RULE_KEEPINVENTORY);
        capturedDrops = new ArrayList<>();
        if (!keep) {
            destroyVanishingCursedItems();
            getInventory().dropAll();
        }
        List<ItemEntity> drops = capturedDrops;
        capturedDrops = null;
        if (!NeoForge.EVENT_BUS.post(new LivingDropsEvent(this, drops)).isCanceled()) {
            drops.forEach(serverLevel()::addFreshEntity);
        }
        int reward = keep || isSpectator() ? 0 : Math.min(experienceLevel * 7, 100);
        int xp = NeoForge.EVENT_BUS.post(new LivingExperienceDropEvent(this, reward)).getDroppedExperience();
        if (xp > 0) {
            serverLevel().addFreshEntity(new ExperienceOrb(serverLevel(), blockPosition(), xp));
        }
        stats.setValue(Stats.CUSTOM.get(Stats.TIME_SINCE_REST), 0);
    }

    public void restoreFrom(ServerPlayer that, boolean keepEverything) {
        gameMode = that.gameMode;
        stats = that.stats;
        if (keepEverything || level().getGameRules().getBoolean(GameRules.RULE_KEEPINVENTORY) || that.isSpectator()) {
            getInventory().replaceWith(that.getInventory());
            experienceLevel = that.experienceLevel;
            experienceProgress = that.experienceProgress;
            totalExperience = that.totalExperience;
        }
    }
}
