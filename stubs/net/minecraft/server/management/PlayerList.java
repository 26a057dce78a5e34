// Stand-in of Minecraft's PlayerList: the players online, and broadcasts to all of them.
package net.minecraft.server.management;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.text.ChatType;
import net.minecraft.util.text.ITextComponent;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class PlayerList {
    private final List<ServerPlayerEntity> players = new ArrayList<>();

    public List<ServerPlayerEntity> func_181057_v() {
        return players;
    }

    /**
     * Printed once, and received by every player.
     */
    public void func_232641_a_(ITextComponent message, ChatType type, UUID sender) {
        System.out.println("[broadcast] " + message);
        for (ServerPlayerEntity player : players) player.getReceived().add(message);
    }
}
