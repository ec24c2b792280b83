/*
 * Carries per-player rule states between server and client over three custom payloads. A client
 * sends SetRulePayload to ask for a change. The server resolves the names, checks them against the
 * rule's valid states and PlayerRulePolicy under the current allowlist, stores the result in the
 * player's RuleStates attachment, and then replies with a full PlayerRulesStatePayload.
 * RequestPlayerRulesPayload asks for that same snapshot without changing anything, and
 * syncToPlayer and broadcastStateToAll push it unprompted. On the client, received snapshots go to
 * ClientPlayerRulesState on the main thread.
 */
package com.lanvelor.playerrules.network;

import com.lanvelor.playerrules.client.ClientPlayerRulesState;
import com.lanvelor.playerrules.config.AllowedStatesConfig;
import com.lanvelor.playerrules.rule.AllowedRuleStates;
import com.lanvelor.playerrules.rule.PlayerRule;
import com.lanvelor.playerrules.rule.PlayerRulePolicy;
import com.lanvelor.playerrules.rule.RuleState;
import com.lanvelor.playerrules.rule.RuleStateAttachments;
import com.lanvelor.playerrules.rule.RuleStates;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public final class PlayerRulesNetwork {
    private PlayerRulesNetwork() {
    }

    public static void registerPayloadHandlers(RegisterPayloadHandlersEvent event) {
        // The string "2" is this registrar's protocol version; peers that register it with a
        // different version are not compatible.
        PayloadRegistrar registrar = event.registrar("2");
        // enqueueWork defers the update so ClientPlayerRulesState is changed on the client main
        // thread rather than the network thread.
        registrar.playToClient(
                PlayerRulesStatePayload.TYPE,
                PlayerRulesStatePayload.STREAM_CODEC,
                (payload, context) -> context.enqueueWork(() -> ClientPlayerRulesState.accept(payload))
        );
        registrar.playToServer(
                SetRulePayload.TYPE,
                SetRulePayload.STREAM_CODEC,
                (payload, context) -> {
                    // The cast holds because this handler is registered playToServer, where the
                    // context's player is the sending server player.
                    ServerPlayer player = (ServerPlayer) context.player();
                    applyToPlayer(payload, player);
                    // The reply is sent whether or not applyToPlayer stored anything, so the
                    // client always gets the server's state after a request.
                    context.reply(stateFor(player));
                }
        );
        registrar.playToServer(
                RequestPlayerRulesPayload.TYPE,
                RequestPlayerRulesPayload.STREAM_CODEC,
                (payload, context) -> context.reply(stateFor((ServerPlayer) context.player()))
        );
    }

    /**
     * Reads the allowlist from AllowedStatesConfig.current() at call time; the overload below
     * takes an explicit one.
     */
    public static void applyToPlayer(SetRulePayload payload, ServerPlayer player) {
        applyToPlayer(payload, player, AllowedStatesConfig.current());
    }

    public static void applyToPlayer(SetRulePayload payload, ServerPlayer player, AllowedRuleStates allowed) {
        PlayerRule rule = PlayerRule.byName(payload.rule());
        RuleState state = RuleState.byName(payload.state());
        // Requests are ignored silently when either name is unknown (byName gives null) or the
        // state is not valid for the rule, such as off for hardcore.
        if (rule == null || state == null || !rule.isValid(state)) {
            return;
        }

        RuleStates states = player.getData(RuleStateAttachments.PLAYER_RULE_STATES);
        // Policy is checked against the stored state, not the effective one; for example, hardcore
        // stored ON with a request for default is refused because hardcore is one-way.
        if (!PlayerRulePolicy.allowsPlayerStateChange(allowed, rule, states.get(rule), state)) {
            return;
        }

        // Uses the player-origin setter, so a player request replaces an op-set value with a
        // PLAYER one, and DEFAULT removes the entry.
        states.set(rule, state);
    }

    /** Sends the player's current rule states, if the player is still connected. */
    public static void syncToPlayer(ServerPlayer player) {
        // The check runs on each call, so broadcastStateToAll can pass every listed player without
        // filtering first.
        if (player.connection.getConnection().isConnected()) {
            PacketDistributor.sendToPlayer(player, stateFor(player));
        }
    }

    /**
     * Returns when no server is running; otherwise execute runs the loop on the server thread, so
     * callers on other threads never walk the player list or read attachments themselves.
     */
    public static void broadcastStateToAll() {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) {
            return;
        }

        server.execute(() -> {
            for (ServerPlayer player : server.getPlayerList().getPlayers()) {
                syncToPlayer(player);
            }
        });
    }

    public static PlayerRulesStatePayload stateFor(ServerPlayer player) {
        return stateFor(player, AllowedStatesConfig.current());
    }

    /**
     * Builds one entry per PlayerRule in enum order, holding the rule name, the effective state
     * after the allowlist and origin, the world value that DEFAULT follows, and the allowed state
     * names. For example, keep_inventory stored as off by a player under an allowlist of [default,
     * on] yields state default.
     */
    public static PlayerRulesStatePayload stateFor(ServerPlayer player, AllowedRuleStates allowed) {
        RuleStates states = player.getData(RuleStateAttachments.PLAYER_RULE_STATES);
        List<PlayerRulesStatePayload.Entry> entries = new ArrayList<>();
        for (PlayerRule rule : PlayerRule.values()) {
            entries.add(new PlayerRulesStatePayload.Entry(
                    rule.serializedName(),
                    states.effective(rule, allowed).serializedName(),
                    rule.worldValue(player.serverLevel()),
                    allowed.allowedStates(rule).stream().map(RuleState::serializedName).toList()
            ));
        }
        return new PlayerRulesStatePayload(entries);
    }
}
