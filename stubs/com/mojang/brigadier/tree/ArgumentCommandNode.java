// Part of the small Brigadier replacement in stubs/: a node that reads an argument value.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.function.Predicate;

public class ArgumentCommandNode<S, T> extends CommandNode<S> {
    private final String name;
    private final ArgumentType<T> type;
    private final SuggestionProvider<S> customSuggestions;

    public ArgumentCommandNode(String name, ArgumentType<T> type, SuggestionProvider<S> customSuggestions, Command<S> command, Predicate<S> requirement) {
        super(command, requirement);
        this.name = name;
        this.type = type;
        this.customSuggestions = customSuggestions;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    protected boolean matches(String token, Map<String, Object> arguments) throws CommandSyntaxException {
        arguments.put(name, type.parse(token));
        return true;
    }

    @Override
    public CompletableFuture<Suggestions> suggest(CommandContext<S> context, SuggestionsBuilder builder) throws CommandSyntaxException {
        // Without a provider this stub offers no suggestions, unlike Brigadier, which then asks
        // the argument type for its own.
        return customSuggestions == null ? builder.buildFuture() : customSuggestions.getSuggestions(context, builder);
    }
}
