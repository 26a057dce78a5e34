// Stand-in of Minecraft's ISuggestionProvider: completes a word from a fixed list.
package net.minecraft.command;

import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.Locale;
import java.util.concurrent.CompletableFuture;

public interface ISuggestionProvider {
    /**
     * Keeps the strings that start with what is typed so far, ignoring case.
     */
    static CompletableFuture<Suggestions> func_197008_a(String[] strings, SuggestionsBuilder builder) {
        String typed = builder.getRemaining().toLowerCase(Locale.ROOT);
        for (String candidate : strings) {
            if (candidate.toLowerCase(Locale.ROOT).startsWith(typed)) builder.suggest(candidate);
        }
        return builder.buildFuture();
    }
}
