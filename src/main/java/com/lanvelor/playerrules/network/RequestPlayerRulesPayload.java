/*
 * Empty client-to-server request for the current rule snapshot; the server answers with a
 * PlayerRulesStatePayload.
 */
package com.lanvelor.playerrules.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record RequestPlayerRulesPayload() implements CustomPacketPayload {
    public static final Type<RequestPlayerRulesPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("playerrules", "request_player_rules")
    );

    /**
     * StreamCodec.unit writes no bytes, and every decode returns this one instance.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, RequestPlayerRulesPayload> STREAM_CODEC =
            StreamCodec.unit(new RequestPlayerRulesPayload());

    @Override
    public Type<RequestPlayerRulesPayload> type() {
        return TYPE;
    }
}
