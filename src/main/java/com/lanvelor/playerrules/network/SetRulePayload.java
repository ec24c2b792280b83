/*
 * Client-to-server request to set one rule to one state, both given as serialized names such as
 * keep_inventory and on. Decoding does not check the strings; the server's applyToPlayer resolves
 * them and ignores unknown or invalid ones.
 */
package com.lanvelor.playerrules.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record SetRulePayload(String rule, String state) implements CustomPacketPayload {
    public static final Type<SetRulePayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("playerrules", "set_rule"));

    /**
     * Two UTF-8 strings are written, rule first and then state.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, SetRulePayload> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.STRING_UTF8, SetRulePayload::rule,
                    ByteBufCodecs.STRING_UTF8, SetRulePayload::state,
                    SetRulePayload::new
            );

    @Override
    public Type<SetRulePayload> type() {
        return TYPE;
    }
}
