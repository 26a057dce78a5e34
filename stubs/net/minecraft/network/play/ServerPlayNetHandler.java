// Stand-in of Minecraft's ServerPlayNetHandler: a player's connection; sent packets are printed and kept.
package net.minecraft.network.play;

import net.minecraft.network.IPacket;

import java.util.ArrayList;
import java.util.List;

public class ServerPlayNetHandler {
    private final String playerName;
    private final List<IPacket<?>> sent = new ArrayList<>();

    public ServerPlayNetHandler(String playerName) {
        this.playerName = playerName;
    }

    public void func_147359_a(IPacket<?> packet) {
        sent.add(packet);
        System.out.println("  " + playerName + " <- " + packet);
    }

    public List<IPacket<?>> getSent() {
        return sent;
    }
}
