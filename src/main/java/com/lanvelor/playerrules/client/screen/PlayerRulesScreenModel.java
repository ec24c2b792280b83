/*
 * Turns rule states, world values and server-sent allowed states, each keyed by rule name, into
 * exactly one row per PlayerRule, in the order of PlayerRule.values(). Names that match no rule
 * are ignored, and missing or unusable states fall back to DEFAULT, so the result always has a row
 * for every rule.
 */
package com.lanvelor.playerrules.client.screen;

import com.lanvelor.playerrules.network.PlayerRulesStatePayload;
import com.lanvelor.playerrules.rule.PlayerRule;
import com.lanvelor.playerrules.rule.RuleState;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Client-state model for the player rules screen.
 */
public final class PlayerRulesScreenModel {

    private PlayerRulesScreenModel() {
    }

    /**
     * Builds the row list for {@code statesByName} and {@code worldByName}.
     */
    public static List<PlayerRuleRow> rows(Map<String, String> statesByName, Map<String, Boolean> worldByName) {
        // With no allowed map, every rule offers all of its valid states.
        return build(statesByName, worldByName, null);
    }

    /**
     * Builds the row list for a synced state snapshot.
     */
    public static List<PlayerRuleRow> rows(PlayerRulesStatePayload payload) {
        // Linked maps keep payload order, though rows follow PlayerRule.values(); a rule sent
        // twice keeps its last entry.
        Map<String, String> statesByName = new LinkedHashMap<>();
        Map<String, Boolean> worldByName = new LinkedHashMap<>();
        Map<String, List<String>> allowedByName = new LinkedHashMap<>();

        for (PlayerRulesStatePayload.Entry entry : payload.entries()) {
            statesByName.put(entry.rule(), entry.state());
            worldByName.put(entry.rule(), entry.worldValue());
            allowedByName.put(entry.rule(), entry.allowed());
        }
        return build(statesByName, worldByName, allowedByName);
    }

    private static List<PlayerRuleRow> build(Map<String, String> statesByName,
                                             Map<String, Boolean> worldByName,
                                             Map<String, List<String>> allowedByName) {
        List<PlayerRuleRow> rows = new ArrayList<>();

        for (PlayerRule rule : PlayerRule.values()) {
            // Server-sent allowed states, or all valid states when the server sent none
            List<RuleState> allowed = allowedFor(rule, allowedByName == null ? null : allowedByName.get(rule.serializedName()));
            RuleState state = RuleState.byName(statesByName.get(rule.serializedName()));
            if (state == null || !rule.isValid(state)) {
                state = RuleState.DEFAULT;
            }
            // A rule absent from the world map shows a world value of false.
            rows.add(new PlayerRuleRow(rule, state, worldByName.getOrDefault(rule.serializedName(), false), allowed));
        }
        return rows;
    }

    private static List<RuleState> allowedFor(PlayerRule rule, List<String> serverAllowed) {
        if (serverAllowed == null) {
            return rule.validStates();
        }
        List<RuleState> allowed = new ArrayList<>();
        for (String name : serverAllowed) {
            RuleState state = RuleState.byName(name);
            if (state != null && rule.isValid(state) && !allowed.contains(state)) {
                allowed.add(state);
            }
        }
        // When nothing the server sent is usable, the row offers only DEFAULT, which serverLocked
        // treats as locked by the server; duplicates are dropped above, so the size counts
        // distinct states.
        return allowed.isEmpty() ? List.of(RuleState.DEFAULT) : allowed;
    }
}
