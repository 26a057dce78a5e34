// Part of the small Brigadier replacement in stubs/: a node matched by its exact name.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.function.Predicate;

public class LiteralCommandNode<S> extends CommandNode<S> {
    private final String literal;

    public LiteralCommandNode(String literal, Command<S> command, Predicate<S> requirement) {
        super(command, requirement);
        this.literal = literal;
    }

    @Override
    public String getName() {
        return literal;
    }

    @Override
    protected boolean matches(String token, Map<String, Object> arguments) {
        return literal.equals(token);
    }

    @Override
    public CompletableFuture<Suggestions> suggest(CommandContext<S> context, SuggestionsBuilder builder) {
        // Case matters here, unlike Brigadier, which compares both in lower case, so typing Ho
        // offers nothing for home.
        if (literal.startsWith(builder.getRemaining())) builder.suggest(literal);
        return builder.buildFuture();
    }
}
