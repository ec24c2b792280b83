/*
 * Unit checks on the rule logic with no host: reading the config allow-list, resolving the state
 * that takes effect, the one-way limit on player changes, the stored string form of states, the
 * screen rows built from a sync payload and how the client decides it is hardcore.
 */
package com.lanvelor.playerrules;

import static com.lanvelor.playerrules.rule.PlayerRule.HARDCORE;
import static com.lanvelor.playerrules.rule.PlayerRule.INSOMNIA;
import static com.lanvelor.playerrules.rule.PlayerRule.KEEP_INVENTORY;
import static com.lanvelor.playerrules.rule.RuleState.DEFAULT;
import static com.lanvelor.playerrules.rule.RuleState.OFF;
import static com.lanvelor.playerrules.rule.RuleState.ON;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanvelor.playerrules.client.ClientHardcoreState;
import com.lanvelor.playerrules.client.screen.PlayerRuleRow;
import com.lanvelor.playerrules.client.screen.PlayerRulesScreenModel;
import com.lanvelor.playerrules.network.PlayerRulesStatePayload;
import com.lanvelor.playerrules.network.PlayerRulesStatePayload.Entry;
import com.lanvelor.playerrules.rule.AllowedRuleStates;
import com.lanvelor.playerrules.rule.PlayerRulePolicy;
import com.lanvelor.playerrules.rule.RuleStateOrigin;
import com.lanvelor.playerrules.rule.RuleStates;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/** The rules the jobs rest on: the allow-list, the one-way rule, stored states and the screen's rows. */
class RulesTest {
    @Test
    void allowListKeepsRuleOrderDropsUnknownNamesAndFallsBackToDefault() {
        // Keep inventory's list drops fly and the repeat and comes out on before off despite the
        // config order; insomnia, absent, gets all its states; hardcore's off is no hardcore
        // state, so only Default is left and the rule counts as locked.
        AllowedRuleStates allowed = AllowedRuleStates.fromConfig(Map.of(
                KEEP_INVENTORY, List.of("off", "fly", "on", "off"), HARDCORE, List.of("off")));
        assertEquals(List.of(ON, OFF), allowed.allowedStates(KEEP_INVENTORY));
        assertEquals(INSOMNIA.validStates(), allowed.allowedStates(INSOMNIA));
        assertEquals(List.of(DEFAULT), allowed.allowedStates(HARDCORE));
        assertTrue(allowed.isLocked(HARDCORE));
    }

    @Test
    void opValuesAlwaysApplyAndDisallowedPlayerValuesFallBack() {
        // A player value outside the list falls back to the list's first entry: Default with on
        // and off allowed becomes On, and Off with only default allowed becomes Default; an op's
        // Off stands either way.
        AllowedRuleStates onOff = AllowedRuleStates.fromConfig(Map.of(KEEP_INVENTORY, List.of("on", "off")));
        AllowedRuleStates defaultOnly = AllowedRuleStates.fromConfig(Map.of(KEEP_INVENTORY, List.of("default")));
        assertEquals(ON, onOff.effectiveState(KEEP_INVENTORY, DEFAULT, RuleStateOrigin.PLAYER));
        assertEquals(DEFAULT, defaultOnly.effectiveState(KEEP_INVENTORY, OFF, RuleStateOrigin.PLAYER));
        assertEquals(OFF, defaultOnly.effectiveState(KEEP_INVENTORY, OFF, RuleStateOrigin.OP));
    }

    @Test
    void playersCannotClearAOneWayRuleOrPickADisallowedState() {
        // Hardcore may go from Default to On but not from On back to Default, while keep inventory
        // may; insomnia limited to default refuses a move to On.
        AllowedRuleStates all = AllowedRuleStates.allAllowed();
        assertFalse(PlayerRulePolicy.allowsPlayerStateChange(all, HARDCORE, ON, DEFAULT));
        assertTrue(PlayerRulePolicy.allowsPlayerStateChange(all, HARDCORE, DEFAULT, ON));
        assertTrue(PlayerRulePolicy.allowsPlayerStateChange(all, KEEP_INVENTORY, ON, DEFAULT));
        assertFalse(PlayerRulePolicy.allowsPlayerStateChange(
                AllowedRuleStates.fromConfig(Map.of(INSOMNIA, List.of("default"))), INSOMNIA, DEFAULT, ON));
    }

    @Test
    void storedStatesKeepTheOpMarkAndDropGarbage() {
        // An op value is stored as op:on, a player's as the bare name; decoding drops an unknown
        // rule, a state the rule lacks and an unreadable op:maybe, keeping op:off. All rules at
        // Default leave nothing stored.
        RuleStates states = new RuleStates().set(HARDCORE, ON, RuleStateOrigin.OP).set(INSOMNIA, OFF);
        assertEquals(Map.of("insomnia", "off", "hardcore", "op:on"), states.toMap());
        assertEquals(states, RuleStates.fromMap(states.toMap()));
        assertEquals(new RuleStates().set(KEEP_INVENTORY, OFF, RuleStateOrigin.OP), RuleStates.fromMap(Map.of(
                "fly", "on", "hardcore", "off", "insomnia", "op:maybe", "keep_inventory", "op:off")));
        assertTrue(states.set(HARDCORE, DEFAULT).set(INSOMNIA, DEFAULT).isEmpty());
    }

    @Test
    void screenRowsFollowTheServersListsAndExplainTheirLocks() {
        // The payload lists only hardcore and insomnia, yet rows cover all three in fixed order;
        // absent keep inventory allows every state and steps from Default to On. Insomnia's maybe
        // reads as Default and its list shrinks to one Off, which locks it; hardcore at On gets
        // the one-way tooltip.
        List<PlayerRuleRow> rows = PlayerRulesScreenModel.rows(new PlayerRulesStatePayload(List.of(
                new Entry("hardcore", "on", false, List.of("default", "on")),
                new Entry("insomnia", "maybe", true, List.of("off", "junk", "off")))));
        assertEquals(List.of(KEEP_INVENTORY, INSOMNIA, HARDCORE), rows.stream().map(PlayerRuleRow::rule).toList());
        assertEquals(List.of(DEFAULT, ON, OFF), rows.get(0).allowedStates());
        assertEquals(ON, rows.get(0).next());
        assertEquals("playerrules.screen.tooltip.keep_inventory", rows.get(0).tooltipKey());
        assertEquals(List.of(OFF), rows.get(1).allowedStates());
        assertEquals(DEFAULT, rows.get(1).state());
        assertTrue(rows.get(1).effective());
        assertEquals("playerrules.screen.tooltip.locked_by_server", rows.get(1).tooltipKey());
        assertEquals("playerrules.screen.tooltip.hardcore.locked", rows.get(2).tooltipKey());
        assertTrue(new PlayerRuleRow(HARDCORE, DEFAULT, false).needsEnableConfirm(ON));
    }

    @Test
    void clientHardcoreFollowsTheStateOrTheWorld() {
        // On gives true even with the entry's flag false; an unreadable state reads as Default and
        // the flag decides; with no hardcore entry the result is false.
        assertTrue(ClientHardcoreState.derive(new PlayerRulesStatePayload(List.of(
                new Entry("hardcore", "on", false, List.of())))));
        assertTrue(ClientHardcoreState.derive(new PlayerRulesStatePayload(List.of(
                new Entry("hardcore", "maybe", true, List.of())))));
        assertFalse(ClientHardcoreState.derive(new PlayerRulesStatePayload(List.of(
                new Entry("insomnia", "on", true, List.of())))));
    }
}
