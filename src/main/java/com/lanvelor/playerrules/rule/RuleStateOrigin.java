package com.lanvelor.playerrules.rule;

/**
 * Who set a stored rule state. {@link #OP} values take effect regardless of the
 * world's allowlist; {@link #PLAYER} values take effect only when allowed. The origin
 * is persisted (see {@link RuleStates}).
 */
public enum RuleStateOrigin {
    /**
     * This is also what an absent entry reports.
     */
    PLAYER,
    OP
}
