/*
 * Registers a Brigadier command that either lists every player rule for a target player or stores
 * a new state for one rule. The player-only path runs list, and the full path runs set. set parses
 * the typed names through PlayerRule.byName and RuleState.byName, writes the pick into the
 * player's data attachment with OP origin, then pushes it to that player through
 * PlayerRulesNetwork. Tab completion offers every rule's serialized name, and offers state names
 * only for the rule already typed.
 */
package com.lanvelor.playerrules.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.Dynamic2CommandExceptionType;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.lanvelor.playerrules.handler.PlayerRuleValues;
import com.lanvelor.playerrules.network.PlayerRulesNetwork;
import com.lanvelor.playerrules.rule.PlayerRule;
import com.lanvelor.playerrules.rule.RuleState;
import com.lanvelor.playerrules.rule.RuleStateAttachments;
import com.lanvelor.playerrules.rule.RuleStateOrigin;

import java.util.concurrent.CompletableFuture;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;

/**
 * {@code /playerrules <player>} to list a player's current rule states;
 * {@code /playerrules <player> <rule> <state>} to set one (gamemaster, op
 * level 2). Both tab-complete.
 */
public final class PlayerRulesCommand {

    /**
     * Raised by set with the raw typed rule name when PlayerRule.byName finds no match.
     */
    private static final DynamicCommandExceptionType UNKNOWN_RULE = new DynamicCommandExceptionType(
            name -> Component.translatable("playerrules.command.set.error.unknown_rule", name));
    /**
     * Raised both for a state name RuleState.byName does not know and for a known state that the
     * chosen rule's isValid rejects; the arguments are the typed state, then the typed rule.
     */
    private static final Dynamic2CommandExceptionType UNKNOWN_STATE = new Dynamic2CommandExceptionType(
            (state, rule) -> Component.translatable(
                    "playerrules.command.set.error.unknown_state", state, rule));

    private PlayerRulesCommand() {
    }

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The permission check sits only on the state node, so listing needs no permission level
        // while setting needs level 2; the rule node has no executes, so stopping after the rule
        // name is not a complete command.
        dispatcher.register(Commands.literal("playerrules")
                .then(Commands.argument("player", EntityArgument.player())
                        .executes(ctx -> list(ctx, EntityArgument.getPlayer(ctx, "player")))
                        .then(Commands.argument("rule", StringArgumentType.word())
                                .suggests(PlayerRulesCommand::suggestRules)
                                .then(Commands.argument("state", StringArgumentType.word())
                                        .requires(source -> source.hasPermission(2))
                                        .suggests(PlayerRulesCommand::suggestStates)
                                        .executes(PlayerRulesCommand::set)))));
    }

    /**
     * For each rule the listing shows the state after allowed-states filtering and the resolved
     * on/off value, so a Default entry can show either effect depending on the world's gamerule.
     */
    private static int list(CommandContext<CommandSourceStack> ctx, ServerPlayer player) {
        // The text is built lazily inside the supplier, and the false flag keeps this read-only
        // listing out of the operator broadcast.
        ctx.getSource().sendSuccess(() -> {
            MutableComponent head = Component.translatable("playerrules.command.list.header", player.getDisplayName());
            for (PlayerRule rule : PlayerRule.values()) {
                RuleState state = PlayerRuleValues.effectiveState(player, rule);
                boolean value = PlayerRuleValues.effective(player, rule);
                head.append("\n").append(Component.translatable("playerrules.command.list.entry",
                        Component.translatable(rule.displayKey()),
                        Component.translatable(state.displayKey()),
                        Component.translatable(rule.effectKey(value))));
            }
            return head;
        }, false);
        return 1;
    }

    private static int set(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer player = EntityArgument.getPlayer(ctx, "player");
        String ruleName = StringArgumentType.getString(ctx, "rule");
        String stateName = StringArgumentType.getString(ctx, "state");

        PlayerRule rule = PlayerRule.byName(ruleName);
        if (rule == null) {
            throw UNKNOWN_RULE.create(ruleName);
        }
        RuleState state = RuleState.byName(stateName);
        if (state == null || !rule.isValid(state)) {
            throw UNKNOWN_STATE.create(stateName, ruleName);
        }

        // This path never consults the allowed-states config, so an operator can store any state
        // the rule accepts.
        player.getData(RuleStateAttachments.PLAYER_RULE_STATES.get()).set(rule, state, RuleStateOrigin.OP);
        // Runs after the write so the target's client receives the new pick.
        PlayerRulesNetwork.syncToPlayer(player);
        // The true flag, unlike list, lets this change be reported to other operators and logged.
        ctx.getSource().sendSuccess(() -> Component.translatable("playerrules.command.set.success",
                player.getDisplayName(), Component.translatable(rule.displayKey()),
                Component.translatable(state.displayKey())), true);
        return 1;
    }

    private static CompletableFuture<Suggestions> suggestRules(
            CommandContext<CommandSourceStack> ctx, SuggestionsBuilder builder) {
        for (PlayerRule rule : PlayerRule.values()) {
            builder.suggest(rule.serializedName());
        }
        return builder.buildFuture();
    }

    private static CompletableFuture<Suggestions> suggestStates(
            CommandContext<CommandSourceStack> ctx, SuggestionsBuilder builder) {
        // Reads the rule argument typed so far; an unknown name leaves the builder empty, so no
        // states are offered.
        PlayerRule rule = PlayerRule.byName(StringArgumentType.getString(ctx, "rule"));
        if (rule != null) {
            for (RuleState state : rule.validStates()) {
                builder.suggest(state.serializedName());
            }
        }
        return builder.buildFuture();
    }
}
