/*
 * Lists the player-adjustable rules, and for each one its serialized name, display key, whether it
 * is one-way, and which RuleStates it accepts. worldValue reads the world setting the rule
 * overrides, either a boolean game rule or, for hardcore, the level's hardcore flag. effective
 * combines that value with a RuleState to give the final on or off answer.
 */
package com.lanvelor.playerrules.rule;

import java.util.List;

import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;

public enum PlayerRule {
    KEEP_INVENTORY("keep_inventory", "playerrules.rule.keep_inventory", false, RuleState.DEFAULT, RuleState.ON, RuleState.OFF),
    INSOMNIA("insomnia", "playerrules.rule.insomnia", false, RuleState.DEFAULT, RuleState.ON, RuleState.OFF),
    /**
     * Hardcore accepts only default and on, so it can never be set to off, and because it is
     * one-way a player cannot clear it from on back to default.
     */
    HARDCORE("hardcore", "playerrules.rule.hardcore", true, RuleState.DEFAULT, RuleState.ON);

    private final String serializedName;
    private final String displayKey;
    private final boolean oneWay;
    private final List<RuleState> validStates;

    PlayerRule(String serializedName, String displayKey, boolean oneWay, RuleState... validStates) {
        this.serializedName = serializedName;
        this.displayKey = displayKey;
        this.oneWay = oneWay;
        // The varargs order fixes the order validStates returns, and AllowedRuleStates builds its
        // allowed lists in that order.
        this.validStates = List.of(validStates);
    }

    public String serializedName() {
        return serializedName;
    }

    public String displayKey() {
        return displayKey;
    }

    /**
     * One-way rules cannot be cleared by a player from {@link RuleState#ON} back to
     * {@link RuleState#DEFAULT}.
     */
    public boolean isOneWay() {
        return oneWay;
    }

    public String effectKey(boolean effective) {
        return switch (this) {
            case KEEP_INVENTORY -> effective
                    ? "playerrules.rule.effect.keep_inventory.on"
                    : "playerrules.rule.effect.keep_inventory.off";
            case INSOMNIA -> effective
                    ? "playerrules.rule.effect.insomnia.on"
                    : "playerrules.rule.effect.insomnia.off";
            case HARDCORE -> effective
                    ? "playerrules.rule.effect.hardcore.on"
                    : "playerrules.rule.effect.hardcore.off";
        };
    }

    /**
     * Hardcore has no game rule and gives null, so callers must handle null, as worldValue does.
     */
    public GameRules.Key<GameRules.BooleanValue> worldGameRule() {
        return switch (this) {
            case KEEP_INVENTORY -> GameRules.RULE_KEEPINVENTORY;
            case INSOMNIA -> GameRules.RULE_DOINSOMNIA;
            case HARDCORE -> null;
        };
    }

    public boolean worldValue(Level level) {
        GameRules.Key<GameRules.BooleanValue> key = worldGameRule();
        // A null key selects the level data's hardcore flag instead of a game rule lookup.
        return key == null ? level.getLevelData().isHardcore() : level.getGameRules().getBoolean(key);
    }

    public List<RuleState> validStates() {
        return validStates;
    }

    public boolean isValid(RuleState state) {
        return validStates.contains(state);
    }

    /** Resolves a state against the world's value: DEFAULT follows the world. */
    public boolean effective(RuleState state, boolean worldValue) {
        // For example, insomnia with DEFAULT in a world where doInsomnia is false resolves to
        // false, while ON gives true whatever the world says.
        return switch (state) {
            case DEFAULT -> worldValue;
            case ON -> true;
            case OFF -> false;
        };
    }

    /**
     * Linear scan over the constants; unknown or null names give null rather than an exception.
     */
    public static PlayerRule byName(String name) {
        for (PlayerRule rule : values()) {
            if (rule.serializedName.equals(name)) {
                return rule;
            }
        }
        return null;
    }
}
