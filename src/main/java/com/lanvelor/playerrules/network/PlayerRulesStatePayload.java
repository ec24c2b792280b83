/*
 * Server-to-client snapshot of every player rule, sent as a list of entries. Each entry holds the
 * rule name, the effective state name, the world's boolean value for the rule, and the allowed
 * state names, so the client can show what applies and what it may choose.
 */
package com.lanvelor.playerrules.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record PlayerRulesStatePayload(List<Entry> entries) implements CustomPacketPayload {
    /**
     * This namespace and path identify the payload on the wire, so both sides must register the
     * same identifier.
     */
    public static final Type<PlayerRulesStatePayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("playerrules", "player_rules_state"));

    /**
     * Encoded as a length-prefixed collection of entries; decoding rebuilds them into an ArrayList
     * in the order they were written.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, PlayerRulesStatePayload> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.collection(ArrayList::new, Entry.STREAM_CODEC),
                    PlayerRulesStatePayload::entries,
                    PlayerRulesStatePayload::new
            );

    @Override
    public Type<PlayerRulesStatePayload> type() {
        return TYPE;
    }

    public record Entry(
            String rule,
            String state,
            boolean worldValue,
            List<String> allowed
    ) {
        /**
         * Fields are written in this order: rule, state, worldValue, then the allowed names as a
         * length-prefixed string collection. Encoder and decoder share this order.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, Entry> STREAM_CODEC =
                StreamCodec.composite(
                        ByteBufCodecs.STRING_UTF8, Entry::rule,
                        ByteBufCodecs.STRING_UTF8, Entry::state,
                        ByteBufCodecs.BOOL, Entry::worldValue,
                        ByteBufCodecs.collection(ArrayList::new, ByteBufCodecs.STRING_UTF8), Entry::allowed,
                        Entry::new
                );
    }
}
