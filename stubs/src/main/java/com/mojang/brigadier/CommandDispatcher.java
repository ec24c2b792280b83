// Stand-in for Brigadier's CommandDispatcher.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S>> roots = new ArrayList<>();

    public void register(ArgumentBuilder<S> command) {
        roots.add(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        // Splits on single spaces, one word per node, where Brigadier reads input through a
        // StringReader and lets an argument type consume quoted or multi-word text.
        String[] words = input.split(" ", -1);
        Parse<S> parse = parse(words, words.length, source);
        if (parse.node == null || parse.node.getCommand() == null) {
            throw unknown();
        }
        return parse.node.getCommand().run(parse.context);
    }

    public List<String> suggest(String input, S source) throws CommandSyntaxException {
        String[] words = input.split(" ", -1);
        Parse<S> parse;
        try {
            parse = parse(words, words.length - 1, source);
        } catch (CommandSyntaxException e) {
            return List.of();
        }
        List<String> result = new ArrayList<>();
        for (ArgumentBuilder<S> child : parse.node == null ? roots : parse.node.getArguments()) {
            if (child.getRequirement().test(source)) {
                SuggestionsBuilder builder = new SuggestionsBuilder(words[words.length - 1]);
                result.addAll(child.listSuggestions(parse.context, builder).join().getList());
            }
        }
        return result;
    }

    private Parse<S> parse(String[] words, int count, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new LinkedHashMap<>();
        ArgumentBuilder<S> node = null;
        for (int i = 0; i < count; i++) {
            ArgumentBuilder<S> next = null;
            // Takes the first passing child in registration order; Brigadier tries all relevant
            // children and, if a literal matches the word, uses only that literal.
            for (ArgumentBuilder<S> child : node == null ? roots : node.getArguments()) {
                Object value = child.getRequirement().test(source) ? child.parse(words[i]) : null;
                if (value != null) {
                    if (!child.isLiteral()) {
                        arguments.put(child.getName(), value);
                    }
                    next = child;
                    break;
                }
            }
            if (next == null) {
                throw unknown();
            }
            node = next;
        }
        return new Parse<>(node, new CommandContext<>(source, arguments));
    }

    private static CommandSyntaxException unknown() {
        return new CommandSyntaxException(() -> "Unknown or incomplete command");
    }

    private record Parse<S>(ArgumentBuilder<S> node, CommandContext<S> context) {
    }
}
