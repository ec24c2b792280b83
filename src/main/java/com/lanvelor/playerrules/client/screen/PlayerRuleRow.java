package com.lanvelor.playerrules.client.screen;

import com.lanvelor.playerrules.rule.PlayerRule;
import com.lanvelor.playerrules.rule.RuleState;

import java.util.List;

/**
 * One row in the player rules screen.
 * <p>
 * {@code allowed} is the set of states this world permits for the rule; a single-element
 * set means a server operator has locked the rule out of player control.
 * </p>
 */
public record PlayerRuleRow(PlayerRule rule, RuleState state, boolean worldValue, List<RuleState> allowed) {
    /**
     * With no server list, every valid state is offered.
     */
    public PlayerRuleRow(PlayerRule rule, RuleState state, boolean worldValue) {
        this(rule, state, worldValue, rule.validStates());
    }

    /**
     * Whether the rule is in effect for this row's state and world value.
     */
    public boolean effective() {
        return rule.effective(state, worldValue);
    }

    /**
     * The states offered to the player, in cycle order.
     */
    public List<RuleState> allowedStates() {
        return allowed;
    }

    /**
     * The state the cycle button moves to when clicked, wrapping around the allowed set.
     */
    public RuleState next() {
        List<RuleState> offered = allowedStates();
        // This assumes allowed is non-empty; the screen model always supplies at least DEFAULT.
        int index = offered.indexOf(state);
        // A state not in the allowed set is treated as the first option
        if (index == -1) {
            index = 0;
        }
        // Wraps around, e.g. with three states and index 2 it gives (2+1)%3 = 0.
        return offered.get((index + 1) % offered.size());
    }

    /**
     * {@code true} if this row currently shows the effective world value
     */
    public boolean showsEffectiveWorldValue() {
        return state == RuleState.DEFAULT;
    }

    /**
     * {@code true} if the server operator has locked the rule
     */
    public boolean serverLocked() {
        // A single offered state means the player has nothing to choose, so the rule counts as
        // locked.
        return allowed.size() == 1;
    }

    /**
     * {@code true} once a one-way rule has been switched on, as it can't be switched back
     */
    public boolean hardcoreLocked() {
        return oneWayChoice(state);
    }

    /**
     * {@code true} if actually switching the rule to {@code state} must be confirmed first
     */
    public boolean needsEnableConfirm(RuleState state) {
        return oneWayChoice(state);
    }

    private boolean oneWayChoice(RuleState state) {
        // Only turning a one-way rule ON is irreversible; OFF and DEFAULT stay free to change.
        return rule.isOneWay() && state == RuleState.ON;
    }

    /**
     * Translation key for the rule's tooltip, which corresponds to different ones based on locked state
     */
    public String tooltipKey() {
        // The hardcore lock is checked first, so a rule locked both ways shows the hardcore
        // explanation.
        if (hardcoreLocked()) {
            return "playerrules.screen.tooltip.hardcore.locked";
        }
        if (serverLocked()) {
            return "playerrules.screen.tooltip.locked_by_server";
        }
        return "playerrules.screen.tooltip." + rule.serializedName();
    }
}
