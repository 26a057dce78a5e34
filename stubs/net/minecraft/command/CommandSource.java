// Stand-in of Minecraft's CommandSource: who runs a command (a player or the console) and where its feedback goes.
package net.minecraft.command;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.ITextComponent;

public class CommandSource implements ISuggestionProvider {
    private final MinecraftServer server;
    private final ServerPlayerEntity player;
    private final int permissionLevel;
    private final boolean feedback;

    /**
     * player is null for the console.
     */
    public CommandSource(MinecraftServer server, ServerPlayerEntity player, int permissionLevel, boolean feedback) {
        this.server = server;
        this.player = player;
        this.permissionLevel = permissionLevel;
        this.feedback = feedback;
    }

    public String getName() {
        return player == null ? "Server" : player.func_195047_I_();
    }

    public MinecraftServer func_197028_i() {
        return server;
    }

    public CommandSource func_197031_a() {
        return new CommandSource(server, player, permissionLevel, false);
    }

    public boolean func_197034_c(int level) {
        return permissionLevel >= level;
    }

    public ServerPlayerEntity func_197035_h() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }

    /**
     * allowLogging is ignored in this stub; in Minecraft a true value also sends the message on to
     * operators.
     */
    public void func_197030_a(ITextComponent message, boolean allowLogging) {
        if (!feedback) return;
        if (player != null) player.receive(message);
        else server.sendMessage(message);
    }
}
