package com.lanvelor.playerrules.rule;

/**
 * The rules a <i>player</i> must respect when changing a rule state.
 */
public final class PlayerRulePolicy {
    private PlayerRulePolicy() {
    }

    /**
     * Whether a player may move a rule from {@code current} to {@code requested}.
     *
     * <p>Two rules:
     * <ul>
     *   <li>The requested state must be allowed by the allowlist.</li>
     *   <li>One-way rules cannot be cleared back to {@link RuleState#DEFAULT} while the
     *       current state is {@link RuleState#ON}.</li>
     * </ul>
     */
    public static boolean allowsPlayerStateChange(
            AllowedRuleStates allowed, PlayerRule rule, RuleState current, RuleState requested) {
        if (!allowed.allows(rule, requested)) {
            return false;
        }
        // Only the ON to DEFAULT change is blocked for one-way rules; moving to OFF is excluded
        // because one-way rules accept no OFF state.
        return !rule.isOneWay() || current != RuleState.ON || requested != RuleState.DEFAULT;
    }
}
