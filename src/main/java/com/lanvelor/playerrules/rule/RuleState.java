/*
 * The three states a player rule can take, each with a lowercase name used on the wire, in saved
 * data and in translation keys.
 */
package com.lanvelor.playerrules.rule;

public enum RuleState {
    DEFAULT("default"),
    ON("on"),
    OFF("off");

    private final String serializedName;

    RuleState(String serializedName) {
        this.serializedName = serializedName;
    }

    public String serializedName() {
        return serializedName;
    }

    public String displayKey() {
        return "playerrules.state." + serializedName;
    }

    /**
     * Returns null for unknown or null names; callers treat that as invalid input and skip it.
     */
    public static RuleState byName(String name) {
        for (RuleState state : values()) {
            if (state.serializedName.equals(name)) {
                return state;
            }
        }
        return null;
    }
}
