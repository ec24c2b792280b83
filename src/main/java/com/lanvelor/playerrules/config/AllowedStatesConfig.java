/*
 * Defines a config section of three string lists naming the rule states players may choose for
 * each rule, and turns them into an AllowedRuleStates snapshot. Every list element is checked by
 * isStateName, and empty lists are accepted. rebuild copies the current lists into an EnumMap
 * keyed by rule and hands them to AllowedRuleStates.fromConfig. onConfigChange replaces the cached
 * snapshot when this spec loads or reloads, then broadcasts to all players, while current() serves
 * the cache or builds a snapshot on demand before the first such event.
 */
package com.lanvelor.playerrules.config;

import com.lanvelor.playerrules.network.PlayerRulesNetwork;
import com.lanvelor.playerrules.rule.AllowedRuleStates;
import com.lanvelor.playerrules.rule.PlayerRule;
import com.lanvelor.playerrules.rule.RuleState;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Per-{@link PlayerRule} "allowedStates" config: which {@link RuleState}s a
 * normal player may select for themselves. Ops are never checked against
 * this.
 *
 * <p>A rule's allow-list may be empty.
 */
public final class AllowedStatesConfig {

    /**
     * Static fields initialize in textual order: the builder pushes the section first, each entry
     * below defines a value inside it, and SPEC must stay after them so pop() and build() see all
     * three.
     */
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder().push("allowedStates");

    private static final String ALLOWED_COMMENT =
            "The Rule States players may choose for themselves for %s. Ops are not bound by this list. "
                    + "A player's stored choice that isn't here is kept but acts as Default until it's allowed again.";

    public static final ModConfigSpec.ConfigValue<List<? extends String>> KEEP_INVENTORY =
            BUILDER.comment(ALLOWED_COMMENT.formatted("Keep Inventory"))
                    .comment("Allowed states: " + allStateNames(
                            RuleState.DEFAULT, RuleState.ON, RuleState.OFF))
                    .defineListAllowEmpty("keep_inventory", List.of("default", "on", "off"),
                            AllowedStatesConfig::isStateName);
    public static final ModConfigSpec.ConfigValue<List<? extends String>> INSOMNIA =
            BUILDER.comment(ALLOWED_COMMENT.formatted("Insomnia"))
                    .comment("Allowed states: " + allStateNames(
                            RuleState.DEFAULT, RuleState.ON, RuleState.OFF))
                    .defineListAllowEmpty("insomnia", List.of("default", "on", "off"),
                            AllowedStatesConfig::isStateName);
    public static final ModConfigSpec.ConfigValue<List<? extends String>> HARDCORE =
            BUILDER.comment(ALLOWED_COMMENT.formatted("Hardcore"))
                    .comment("Hardcore only has Default and On: " + allStateNames(
                            RuleState.DEFAULT, RuleState.ON))
                    .defineListAllowEmpty("hardcore", List.of("default", "on"),
                            AllowedStatesConfig::isStateName);

    public static final ModConfigSpec SPEC = BUILDER.pop().build();

    /**
     * Null until the first Loading or Reloading event for SPEC; volatile so a snapshot written by
     * the config event is seen by any thread reading it through current().
     */
    private static volatile AllowedRuleStates current;

    private AllowedStatesConfig() {
    }

    /** The live allowed-states snapshot, rebuilt whenever the config loads or reloads. */
    public static AllowedRuleStates current() {
        // Reads the field once so the null check and the return use the same snapshot; a fallback
        // rebuild is not stored, so every call before the first event rebuilds again.
        AllowedRuleStates snapshot = current;
        if (snapshot == null) {
            snapshot = rebuild();
        }
        return snapshot;
    }

    private static AllowedRuleStates rebuild() {
        // List.copyOf detaches each list from the live config value, and only these three rules
        // are put in the map.
        Map<PlayerRule, List<String>> raw = new EnumMap<>(PlayerRule.class);
        raw.put(PlayerRule.KEEP_INVENTORY, List.copyOf(KEEP_INVENTORY.get()));
        raw.put(PlayerRule.INSOMNIA, List.copyOf(INSOMNIA.get()));
        raw.put(PlayerRule.HARDCORE, List.copyOf(HARDCORE.get()));
        return AllowedRuleStates.fromConfig(raw);
    }

    /** Only known state names may enter an allow-list — keep garbage out before it reaches {@link AllowedRuleStates#fromConfig}. */
    private static boolean isStateName(Object obj) {
        // Rejects non-strings and any name RuleState.byName does not recognise; the builder
        // applies it to each list element.
        return obj instanceof String name && RuleState.byName(name) != null;
    }

    private static String allStateNames(RuleState... states) {
        // Joins the serialized names with ", ", so DEFAULT and ON give both names in one line of
        // the config comment.
        return Stream.of(states)
                .map(RuleState::serializedName)
                .collect(Collectors.joining(", "));
    }

    public static void onConfigChange(ModConfigEvent event) {
        // Comparing the event's spec to SPEC by identity skips events for other configs; the
        // snapshot is replaced before the broadcast runs.
        if ((event instanceof ModConfigEvent.Reloading || event instanceof ModConfigEvent.Loading)
                && event.getConfig().getSpec() == SPEC) {
            current = rebuild();
            PlayerRulesNetwork.broadcastStateToAll();
        }
    }
}
