/*
 * Holds one player's stored rule overrides, each paired with who set it, and resolves them against
 * an allowlist. Through set, only non-default states are stored, so a missing entry means default
 * with player origin. The codec saves the entries as a map from rule name to state name, with
 * op-set states prefixed by op:. Loading drops entries whose rule or state is unknown, or whose
 * state is not valid for that rule.
 */
package com.lanvelor.playerrules.rule;

import com.mojang.serialization.Codec;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public final class RuleStates {
    private static final String OP_PREFIX = "op:";

    /**
     * Decoding goes through fromMap, so unrecognised entries are dropped silently instead of
     * failing the load.
     */
    public static final Codec<RuleStates> CODEC = Codec.unboundedMap(Codec.STRING, Codec.STRING)
            .xmap(RuleStates::fromMap, RuleStates::toMap);

    /**
     * EnumMap keeps entries in PlayerRule order, and toMap writes them out in that order.
     */
    private final EnumMap<PlayerRule, StoredRuleState> states;

    public RuleStates() {
        states = new EnumMap<>(PlayerRule.class);
    }

    private RuleStates(EnumMap<PlayerRule, StoredRuleState> states) {
        this.states = states;
    }

    /** The stored state, or {@link RuleState#DEFAULT} when nothing is stored. */
    public RuleState get(PlayerRule rule) {
        StoredRuleState stored = states.get(rule);
        return stored == null ? RuleState.DEFAULT : stored.state;
    }

    public RuleStateOrigin origin(PlayerRule rule) {
        StoredRuleState stored = states.get(rule);
        // A missing entry reports PLAYER, so effectiveState still checks the allowlist for it.
        return stored == null ? RuleStateOrigin.PLAYER : stored.origin;
    }

    /** The state the player actually experiences under the given world rules. */
    public RuleState effective(PlayerRule rule, AllowedRuleStates allowed) {
        // For example, ON set by an op under an allowlist of [default] stays ON, while the same ON
        // set by a player resolves to DEFAULT.
        return allowed.effectiveState(rule, get(rule), origin(rule));
    }

    /**
     * Stores a player-set state. Player-set values take effect only while the
     * allowlist allows them.
     */
    public RuleStates set(PlayerRule rule, RuleState state) {
        return set(rule, state, RuleStateOrigin.PLAYER);
    }

    /**
     * Stores a state together with its origin; {@link RuleState#DEFAULT} removes the
     * stored entry. Op-set values take effect regardless of the allowlist.
     */
    public RuleStates set(PlayerRule rule, RuleState state, RuleStateOrigin origin) {
        // Removing the entry for DEFAULT also discards any OP origin, so the rule then resolves
        // like any unset rule.
        if (state == RuleState.DEFAULT) {
            states.remove(rule);
        } else {
            states.put(rule, new StoredRuleState(state, origin));
        }
        // The map is changed in place; returning this allows chained calls.
        return this;
    }

    /** Whether the rule is stored (non-default) at all. */
    public boolean has(PlayerRule rule) {
        return states.containsKey(rule);
    }

    public boolean isEmpty() {
        return states.isEmpty();
    }

    public Map<String, String> toMap() {
        Map<String, String> map = new LinkedHashMap<>();
        // For example, hardcore set to on by an op is written as hardcore mapped to op:on.
        states.forEach((rule, stored) -> map.put(rule.serializedName(), serialize(stored)));
        return map;
    }

    private static String serialize(StoredRuleState stored) {
        return stored.origin == RuleStateOrigin.OP
                ? OP_PREFIX + stored.state.serializedName()
                : stored.state.serializedName();
    }

    public static RuleStates fromMap(Map<String, String> map) {
        RuleStates ruleStates = new RuleStates();
        map.forEach((ruleName, rawValue) -> {
            PlayerRule rule = PlayerRule.byName(ruleName);
            // A null value is treated as a player value, fails byName, and is skipped.
            RuleStateOrigin origin = rawValue != null && rawValue.startsWith(OP_PREFIX)
                    ? RuleStateOrigin.OP
                    : RuleStateOrigin.PLAYER;
            String stateName = origin == RuleStateOrigin.OP
                    ? rawValue.substring(OP_PREFIX.length())
                    : rawValue;
            RuleState state = RuleState.byName(stateName);
            // For example, hardcore mapped to off is dropped because off is not among hardcore's
            // valid states. An explicit default passes this check and is stored, unlike through
            // set.
            if (rule != null && state != null && rule.isValid(state)) {
                ruleStates.states.put(rule, new StoredRuleState(state, origin));
            }
        });
        return ruleStates;
    }

    /**
     * Record equality compares state and origin, so equals and hashCode compare the stored maps by
     * value.
     */
    private record StoredRuleState(RuleState state, RuleStateOrigin origin) {
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof RuleStates other && states.equals(other.states);
    }

    @Override
    public int hashCode() {
        return Objects.hash(states);
    }

    @Override
    public String toString() {
        return "RuleStates" + states;
    }
}
