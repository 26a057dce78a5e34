// Part of the small Brigadier replacement in stubs/: keeps the command tree, runs lines and completes them.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final LiteralCommandNode<S> root = new LiteralCommandNode<>("", null, source -> true);

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public CommandNode<S> getRoot() {
        return root;
    }

    /**
     * Splits the line at spaces and walks the tree from the root; the last node's command runs.
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        CommandNode<S> node = root;
        for (String token : input.trim().split(" +")) {
            node = node.next(token, source, arguments);
        }
        if (node.getCommand() == null) {
            throw new CommandSyntaxException("Incomplete command: " + input.trim());
        }
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    /**
     * Completions for the word being typed at the end of the line: the matching argument's
     * suggestions, or the names of the literal children that start with it.
     */
    public List<String> getCompletionSuggestions(String input, S source) {
        String[] tokens = input.split(" ", -1);
        Map<String, Object> arguments = new HashMap<>();
        CommandNode<S> node = root;
        List<String> result = new ArrayList<>();
        try {
            for (int i = 0; i < tokens.length - 1; i++) {
                node = node.next(tokens[i], source, arguments);
            }
            String remaining = tokens[tokens.length - 1];
            for (CommandNode<S> child : node.getChildren()) {
                if (!child.canUse(source)) continue;
                result.addAll(child.suggest(new CommandContext<>(source, arguments), new SuggestionsBuilder(remaining)).join().getList());
            }
        } catch (CommandSyntaxException ex) {
            result.clear();
        }
        return result;
    }
}
