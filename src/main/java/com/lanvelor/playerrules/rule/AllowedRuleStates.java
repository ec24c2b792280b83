package com.lanvelor.playerrules.rule;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * The world's allowlist for individual player rules: which {@link RuleState}s each
 * rule may take for players. A player-set or absent value outside the list does not
 * take effect; the rule then resolves to {@link RuleState#DEFAULT} if that is allowed,
 * otherwise to its first allowed state.
 *
 * <p>A rule with exactly one allowed state is <i>locked</i>.
 */
public final class AllowedRuleStates {
    /**
     * Holds an entry for every PlayerRule, and no list is ever empty, so get() and get(0) below
     * never see null or an empty list.
     */
    private final Map<PlayerRule, List<RuleState>> allowed;

    private AllowedRuleStates(Map<PlayerRule, List<RuleState>> allowed) {
        this.allowed = allowed;
    }

    /** Every state valid for each rule — equivalent to no configuration. */
    public static AllowedRuleStates allAllowed() {
        Map<PlayerRule, List<RuleState>> allowed = new EnumMap<>(PlayerRule.class);
        for (PlayerRule rule : PlayerRule.values()) {
            // The copy is immutable, so callers of allowedStates cannot modify it.
            allowed.put(rule, List.copyOf(rule.validStates()));
        }
        return new AllowedRuleStates(allowed);
    }

    /**
     * Builds the allowed lists from the config's rule → state-names map. A rule with no
     * entry is unrestricted. Unknown or invalid state names are dropped, and a list that
     * leaves no valid state falls back to {@link RuleState#DEFAULT} only.
     */
    public static AllowedRuleStates fromConfig(Map<PlayerRule, List<String>> config) {
        Map<PlayerRule, List<RuleState>> allowed = new EnumMap<>(PlayerRule.class);
        for (PlayerRule rule : PlayerRule.values()) {
            List<String> names = config.get(rule);
            if (names == null) {
                allowed.put(rule, List.copyOf(rule.validStates()));
                continue;
            }
            List<RuleState> states = new ArrayList<>();
            // Iterates over the valid states rather than the config names, so the result keeps the
            // enum's declared order and drops duplicates. For example, ["off","on","off"] becomes
            // [ON, OFF].
            for (RuleState candidate : rule.validStates()) {
                if (names.contains(candidate.serializedName())) {
                    states.add(candidate);
                }
            }
            if (states.isEmpty()) {
                // DEFAULT is valid for every rule, so this fallback never produces an invalid
                // state.
                states.add(RuleState.DEFAULT);
            }
            allowed.put(rule, List.copyOf(states));
        }
        return new AllowedRuleStates(allowed);
    }

    public boolean allows(PlayerRule rule, RuleState state) {
        return allowed.get(rule).contains(state);
    }

    public List<RuleState> allowedStates(PlayerRule rule) {
        return allowed.get(rule);
    }

    /** A locked rule has exactly one allowed state. */
    public boolean isLocked(PlayerRule rule) {
        return allowed.get(rule).size() == 1;
    }

    /**
     * The state a rule resolves to for a player. An op-set stored value always takes
     * effect. Player-set and absent values take effect only if allowed; otherwise the
     * rule resolves to the vanilla default when that is allowed, or else to its first
     * allowed state.
     */
    public RuleState effectiveState(PlayerRule rule, RuleState stored, RuleStateOrigin origin) {
        if (origin == RuleStateOrigin.OP) {
            return stored;
        }
        if (allows(rule, stored)) {
            return stored;
        }
        List<RuleState> offer = allowed.get(rule);
        // For example, with allowed [ON, OFF] and a stored DEFAULT, the result is ON.
        return offer.contains(RuleState.DEFAULT) ? RuleState.DEFAULT : offer.get(0);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof AllowedRuleStates other && allowed.equals(other.allowed);
    }

    @Override
    public int hashCode() {
        return Objects.hash(allowed);
    }

    @Override
    public String toString() {
        Map<PlayerRule, List<RuleState>> ordered = new LinkedHashMap<>();
        for (PlayerRule rule : PlayerRule.values()) {
            ordered.put(rule, allowed.get(rule));
        }
        return "AllowedRuleStates" + ordered;
    }
}
