/*
 * Registers the per-player RuleStates data attachment under the playerrules namespace.
 */
package com.lanvelor.playerrules.rule;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public final class RuleStateAttachments {
    private static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES =
            DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, "playerrules");

    /**
     * Each player gets an empty RuleStates on first access. It is saved with RuleStates.CODEC only
     * when non-empty, and copyOnDeath carries it over to the respawned player.
     */
    public static final DeferredHolder<AttachmentType<?>, AttachmentType<RuleStates>> PLAYER_RULE_STATES =
            ATTACHMENT_TYPES.register("player_rule_states", () -> AttachmentType.builder(RuleStates::new)
                    .serialize(RuleStates.CODEC, ruleStates -> !ruleStates.isEmpty())
                    .copyOnDeath()
                    .build());

    private RuleStateAttachments() {
    }

    /**
     * Must be called with the mod event bus before PLAYER_RULE_STATES is used.
     */
    public static void register(IEventBus modEventBus) {
        ATTACHMENT_TYPES.register(modEventBus);
    }
}
