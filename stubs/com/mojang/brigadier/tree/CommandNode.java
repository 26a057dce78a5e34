// Part of the small Brigadier replacement in stubs/: one node of the command tree.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.function.Predicate;

public abstract class CommandNode<S> {
    private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();
    private final Command<S> command;
    private final Predicate<S> requirement;

    protected CommandNode(Command<S> command, Predicate<S> requirement) {
        this.command = command;
        this.requirement = requirement;
    }

    public abstract String getName();

    /**
     * Whether the token is this node's, recording an argument's value in arguments.
     */
    protected abstract boolean matches(String token, Map<String, Object> arguments) throws CommandSyntaxException;

    public abstract CompletableFuture<Suggestions> suggest(CommandContext<S> context, SuggestionsBuilder builder) throws CommandSyntaxException;

    public Command<S> getCommand() {
        return command;
    }

    public boolean canUse(S source) {
        return requirement.test(source);
    }

    public Collection<CommandNode<S>> getChildren() {
        return children.values();
    }

    public CommandNode<S> getChild(String name) {
        return children.get(name);
    }

    public void addChild(CommandNode<S> node) {
        children.put(node.getName(), node);
    }

    /**
     * The child that takes the token: literal children are tried before argument children, and a
     * child whose requirement refuses the source does not exist for it.
     */
    public CommandNode<S> next(String token, S source, Map<String, Object> arguments) throws CommandSyntaxException {
        for (boolean literals : new boolean[]{true, false}) {
            for (CommandNode<S> child : children.values()) {
                if (child instanceof LiteralCommandNode == literals && child.canUse(source) && child.matches(token, arguments)) {
                    return child;
                }
            }
        }
        throw new CommandSyntaxException("Unknown or incomplete command at '" + token + "'");
    }
}
