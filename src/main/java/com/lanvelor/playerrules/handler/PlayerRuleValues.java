package com.lanvelor.playerrules.handler;

import com.lanvelor.playerrules.config.AllowedStatesConfig;
import com.lanvelor.playerrules.rule.PlayerRule;
import com.lanvelor.playerrules.rule.RuleState;
import com.lanvelor.playerrules.rule.RuleStateAttachments;

import net.minecraft.world.entity.player.Player;

/**
 * Resolves a player's actual applied value for a {@link PlayerRule} from two
 * inputs: the player's own per-rule {@link RuleState} pick, filtered by the
 * allowed-states config, and the world's live gamerule —
 * {@link RuleState#DEFAULT} inherits the latter. Actual enforcement lives
 * in the per-rule handlers, not here.
 */
public final class PlayerRuleValues {

    private PlayerRuleValues() {
    }

    /** The player's pick for this rule after the allowed-states config applies, before Default resolves against the world. */
    public static RuleState effectiveState(Player player, PlayerRule rule) {
        return player.getData(RuleStateAttachments.PLAYER_RULE_STATES.get())
                .effective(rule, AllowedStatesConfig.current());
    }

    public static boolean effective(Player player, PlayerRule rule) {
        // Default resolves against the player's current level's gamerule, so the same pick can act
        // differently per dimension.
        return rule.effective(effectiveState(player, rule), rule.worldValue(player.level()));
    }
}
