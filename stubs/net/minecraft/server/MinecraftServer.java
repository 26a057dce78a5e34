// Stand-in of Minecraft's MinecraftServer: three flat worlds, players, scoreboard, recipes and the command manager.
package net.minecraft.server;

import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.item.crafting.RecipeManager;
import net.minecraft.scoreboard.ServerScoreboard;
import net.minecraft.server.management.PlayerList;
import net.minecraft.util.RegistryKey;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.fml.server.ServerLifecycleHooks;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MinecraftServer {
    private final Map<RegistryKey<World>, ServerWorld> worlds = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList();
    private final ServerScoreboard scoreboard = new ServerScoreboard();
    private final RecipeManager recipeManager = new RecipeManager();
    private final Commands commands = new Commands();
    private final List<ITextComponent> console = new ArrayList<>();

    /**
     * The new server becomes the current one.
     */
    public MinecraftServer() {
        // A fixed overworld, nether and end; Minecraft builds its worlds from the dimension
        // registry, data pack dimensions included.
        for (String name : new String[]{"minecraft:overworld", "minecraft:the_nether", "minecraft:the_end"}) {
            RegistryKey<World> key = RegistryKey.of(name);
            worlds.put(key, new ServerWorld(this, key));
        }
        // Minecraft sets the current server through Forge's lifecycle hooks while the server
        // starts, not when it is built.
        ServerLifecycleHooks.setCurrentServer(this);
    }

    public PlayerList func_184103_al() {
        return playerList;
    }

    public ServerScoreboard func_200251_aP() {
        return scoreboard;
    }

    public RecipeManager func_199529_aN() {
        return recipeManager;
    }

    public Commands func_195571_aL() {
        return commands;
    }

    public Iterable<ServerWorld> func_212370_w() {
        return worlds.values();
    }

    public ServerWorld func_241755_D_() {
        return worlds.get(World.field_234918_g_);
    }

    public ServerWorld func_71218_a(RegistryKey<World> key) {
        return worlds.get(key);
    }

    public CommandSource getCommandSource() {
        return new CommandSource(this, null, 4, true);
    }

    /**
     * What the console receives, printed and kept.
     */
    public void sendMessage(ITextComponent message) {
        console.add(message);
        System.out.println("[console] " + message);
    }

    public List<ITextComponent> getConsole() {
        return console;
    }
}
