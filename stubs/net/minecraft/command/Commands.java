// Stand-in of Minecraft's Commands: the server's command manager, running lines through its dispatcher.
package net.minecraft.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TextFormatting;

public class Commands {
    private final CommandDispatcher<CommandSource> dispatcher = new CommandDispatcher<>();

    public static LiteralArgumentBuilder<CommandSource> func_197057_a(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    public static <T> RequiredArgumentBuilder<CommandSource, T> func_197056_a(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    public CommandDispatcher<CommandSource> getDispatcher() {
        return dispatcher;
    }

    /**
     * Prints the line and runs it; a failure goes back to the source as a red line. A line that no
     * registered command takes is one of Minecraft's own commands, which the stand-in does not
     * rebuild: it is printed and goes no further.
     */
    public int func_197059_a(CommandSource source, String command) {
        String line = command.startsWith("/") ? command.substring(1) : command;
        System.out.println("> " + source.getName() + ": /" + line);
        if (dispatcher.getRoot().getChild(line.trim().split(" ")[0]) == null) {
            System.out.println("  (a Minecraft command: not rebuilt by the stand-in)");
            return 0;
        }
        String error;
        try {
            return dispatcher.execute(line, source);
        } catch (CommandSyntaxException ex) {
            error = ex.getMessage();
        } catch (RuntimeException ex) {
            Throwable cause = ex;
            while (cause.getCause() != null) cause = cause.getCause();
            error = "An unexpected error occurred trying to execute that command: " + cause.getMessage();
        }
        StringTextComponent message = new StringTextComponent(error);
        message.func_240699_a_(TextFormatting.RED);
        source.func_197030_a(message, false);
        return 0;
    }
}
