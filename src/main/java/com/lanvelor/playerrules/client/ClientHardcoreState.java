package com.lanvelor.playerrules.client;

import com.lanvelor.playerrules.network.PlayerRulesStatePayload;
import com.lanvelor.playerrules.rule.PlayerRule;
import com.lanvelor.playerrules.rule.RuleState;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * Owns the hardcore rule's meaning, and its visible effect on the client.
 */
@OnlyIn(Dist.CLIENT)
public final class ClientHardcoreState {
    // Rule's effective value as last reported by the server. Forced false on reset
    private static boolean effective;
    // Level and value we last wrote to its level data. This makes us only poke the hardcore flag whenever the
    // level changes or the effective value does
    private static ClientLevel lastAppliedLevel;
    private static boolean lastAppliedEffective;

    private ClientHardcoreState() {
    }

    /**
     * Returns false when the payload has no hardcore entry. An unknown state name counts as
     * DEFAULT, which leaves the world value to decide.
     */
    public static boolean derive(PlayerRulesStatePayload payload) {
        for (PlayerRulesStatePayload.Entry entry : payload.entries()) {
            if (entry.rule().equals(PlayerRule.HARDCORE.serializedName())) {
                RuleState state = RuleState.byName(entry.state());
                return PlayerRule.HARDCORE.effective(state == null ? RuleState.DEFAULT : state, entry.worldValue());
            }
        }
        return false;
    }

    public static void accept(boolean hardcore) {
        effective = hardcore;
        applyToCurrentLevel();
    }

    /**
     * Clearing the last level makes the next level count as new, so it gets written even if
     * effective stays false.
     */
    public static void reset() {
        effective = false;
        lastAppliedLevel = null;
        lastAppliedEffective = false;
    }

    /**
     * Push {@link #effective} onto the current level data's {@code hardcore} flag
     */
    public static void applyToCurrentLevel() {
        Minecraft minecraft = Minecraft.getInstance();
        ClientLevel level = minecraft.level;

        // The flag is written only when the level or the effective value has changed since the
        // last write.
        if (level == lastAppliedLevel && effective == lastAppliedEffective) {
            return;
        }

        if (level != null) {
            level.getLevelData().hardcore = effective;
            // This is recorded only when a level exists, so a value that arrives while no level is
            // loaded is still written once a level appears.
            lastAppliedEffective = effective;
        }
        // Remember the current level, even when there is none, so a later level counts as new
        lastAppliedLevel = level;
    }
}
