/*
 * Drives a Forge server from console lines. Each line either runs a /hunter command through the
 * server's dispatcher, as the server or as a named player, or makes the host act itself, such as
 * ticking, moving a player or posting a block or interaction event. Construction calls start(),
 * which builds the server and loads HunterGameMod, so the mod listens on the shared
 * MinecraftForge.EVENT_BUS before any line is handled. Players are found by name in the list that
 * func_181057_v returns. knownPlayers keeps one entity per name, so a player who leaves and joins
 * again is the same object. Tests drive the same class through handle, join and tick.
 */
package codex.huntergame.example;

import codex.huntergame.forge.HunterGameMod;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.entity.boss.dragon.EnderDragonEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.scoreboard.ScorePlayerTeam;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.DamageSource;
import net.minecraft.util.RegistryKey;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityMountEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.eventbus.api.Event;

/**
 * The example host: does a Forge server's part on the stand-ins in stubs/, one console line an
 * action. Every game rule is the mod's; this class only logs players in, types their commands and
 * posts the host's events.
 */
public final class ExampleServer {
    /**
     * Printed once at startup and again after every refused line; NAME is a player's login name
     * and bracketed words are optional.
     */
    private static final String USAGE = "lines: join NAME [op] | leave NAME | NAME /hunter ... | /hunter ... | tab NAME /hunter ... | tick N"
        + " | move NAME X Y Z | portal NAME nether|overworld|end | attack NAME TARGET [DAMAGE] | kill NAME | respawn NAME | dragon"
        + " | break|place|trample|mount NAME | use|useblock NAME [SLOT] | interact NAME TARGET | look NAME | inv NAME | teams | world | quit";
    /**
     * Static because MinecraftForge.EVENT_BUS is static. It remembers the mod registered by the
     * last start() call so the next call can take it off the bus; otherwise two mods would answer
     * every event when several ExampleServers are built in one JVM, as the tests do.
     */
    private static HunterGameMod loadedMod;

    /**
     * Initialized on every construction, so each new ExampleServer replaces the mod that listens
     * on the bus.
     */
    private final MinecraftServer server = start();
    /**
     * Holds the entity created for each name and is never cleared, so a rejoining player gets back
     * the same object and whatever state it carried from the first join.
     */
    private final Map<String, ServerPlayerEntity> knownPlayers = new HashMap<>();

    /**
     * Creates the server and loads the mod as Forge does: the mod's constructor registers it on the
     * event bus, then RegisterCommandsEvent hands it the server's dispatcher. A mod loaded for an
     * earlier server in this JVM is taken off the bus first.
     */
    public static MinecraftServer start() {
        if (loadedMod != null) MinecraftForge.EVENT_BUS.unregister(loadedMod);
        MinecraftServer server = new MinecraftServer();
        loadedMod = new HunterGameMod();
        // Posted only after the mod exists, so the mod's handler for RegisterCommandsEvent can add
        // /hunter to this server's dispatcher.
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(server.func_195571_aL().getDispatcher()));
        return server;
    }

    /**
     * Reads standard input as UTF-8 until end of stream or a line that is just quit after
     * trimming; blank lines are skipped, so they print no usage hint.
     */
    public static void main(String[] args) throws IOException {
        ExampleServer example = new ExampleServer();
        System.out.println("HunterGame example server. " + USAGE);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("quit"); line = in.readLine()) {
            if (!line.trim().isEmpty()) example.handle(line);
        }
    }

    public MinecraftServer server() {
        return server;
    }

    /**
     * Linear search comparing func_195047_I_ exactly and case-sensitively; returns null when
     * nobody by that name is listed, which join relies on to refuse duplicates.
     */
    public ServerPlayerEntity player(String name) {
        for (ServerPlayerEntity player : server.func_184103_al().func_181057_v()) {
            if (player.func_195047_I_().equals(name)) return player;
        }
        return null;
    }

    /**
     * Runs one console line; a bad line prints a usage hint and changes nothing.
     */
    public void handle(String line) {
        // Splits on runs of spaces, so words never holds empty entries between words: a line such
        // as Alice   /hunter status still gives words[1] = /hunter.
        String[] words = line.trim().split(" +");
        try {
            if (line.startsWith("/")) {
                server.func_195571_aL().func_197059_a(server.getCommandSource(), line);
            } else if (words.length > 1 && words[1].startsWith("/")) {
                server.func_195571_aL().func_197059_a(online(words[0]).getCommandSource(), line.substring(line.indexOf('/')));
            } else {
                run(words, line);
            }
        } catch (RuntimeException ex) {
            System.out.println("? " + ex.getMessage() + ". " + USAGE);
        }
    }

    /**
     * Throws for a name already online. The op flag becomes level 4 or 0 only when the name is new
     * to knownPlayers, so join Bob op after an earlier plain join Bob reuses the level-0 entity.
     */
    public ServerPlayerEntity join(String name, boolean op) {
        if (player(name) != null) throw new IllegalArgumentException(name + " is already online");
        ServerPlayerEntity player = knownPlayers.computeIfAbsent(name, newName -> new ServerPlayerEntity(server.func_241755_D_(), newName, op ? 4 : 0));
        server.func_184103_al().func_181057_v().add(player);
        // The printed op mark comes from func_211513_k(4) on the entity, not from the op argument.
        System.out.println(name + " joined" + (player.func_211513_k(4) ? " as op" : ""));
        // The player is added to the list before the login event is posted, so the mod's login
        // handler can already find them by name.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    /**
     * Each tick posts ServerTickEvent START then END; 20 ticks are one second.
     */
    public void tick(int count) {
        // A count of zero or less posts nothing; tick(600) is thirty seconds.
        for (int i = 0; i < count; i++) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
            MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
        }
    }

    private void run(String[] words, String line) {
        switch (words[0]) {
            case "join":
                // op is read only as the third word: join Carol op makes Carol level 4 on her
                // first join.
                join(name(words), words.length > 2 && words[2].equals("op"));
                return;
            case "leave":
                // Only removes the entity from the list; no logout event is posted.
                server.func_184103_al().func_181057_v().remove(online(name(words)));
                System.out.println(words[1] + " left");
                return;
            case "tab":
                // The dispatcher gets the text after the first slash, so tab Alice /hunter mode
                // asks for completions of hunter mode.
                System.out.println(server.func_195571_aL().getDispatcher().getCompletionSuggestions(line.substring(line.indexOf('/') + 1), online(name(words)).getCommandSource()));
                return;
            case "tick":
                tick(Integer.parseInt(words[1]));
                return;
            case "move":
                online(name(words)).moveTo(online(words[1]).getWorld(), Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
                return;
            case "portal":
                ServerPlayerEntity traveller = online(name(words));
                // Builds the key from the word: nether gives minecraft:the_nether, end gives
                // minecraft:the_end and overworld gives minecraft:overworld. A null world is
                // refused on the next line.
                ServerWorld to = server.func_71218_a(RegistryKey.of("minecraft:" + (words[2].equals("overworld") ? "" : "the_") + words[2]));
                if (to == null) throw new IllegalArgumentException("no world " + words[2]);
                // Keeps the traveller's coordinates and the field_70177_z and field_70125_A
                // values, changing only the world passed to func_200619_a.
                traveller.func_200619_a(to, traveller.func_226277_ct_(), traveller.getY(), traveller.func_226281_cx_(), traveller.field_70177_z, traveller.field_70125_A);
                System.out.println(traveller.func_195047_I_() + " is in " + traveller.func_71121_q().func_234923_W_());
                return;
            case "attack":
                ServerPlayerEntity target = online(words[2]);
                // Damage defaults to 20.0 when no fourth word is given; a false result from hurt
                // is printed as cancelled.
                boolean hurt = target.hurt(new DamageSource(online(name(words))), words.length > 3 ? Float.parseFloat(words[3]) : 20.0f);
                System.out.println(hurt ? "allowed: " + words[2] + " health " + target.getHealth() : "cancelled");
                return;
            case "kill":
                online(name(words)).func_174812_G();
                return;
            case "respawn":
                online(name(words)).respawn();
                return;
            case "dragon":
                // The dragon is made in the minecraft:the_end world and added before func_174812_G
                // is called, so the printed line comes before anything the mod reports about it.
                EnderDragonEntity dragon = new EnderDragonEntity(server.func_71218_a(RegistryKey.of("minecraft:the_end")));
                dragon.getWorld().addEntity(dragon);
                System.out.println("the ender dragon dies");
                dragon.func_174812_G();
                return;
            case "break":
                report(new BlockEvent.BreakEvent(online(name(words))));
                return;
            case "place":
                report(new BlockEvent.EntityPlaceEvent(online(name(words))));
                return;
            case "trample":
                report(new BlockEvent.FarmlandTrampleEvent(online(name(words))));
                return;
            case "mount":
                report(new EntityMountEvent(online(name(words))));
                return;
            case "use":
                // held picks slot 0 unless a slot number follows the name, so use Bob 3 posts a
                // right-click with Bob's stack at index 3.
                report(new PlayerInteractEvent.RightClickItem(online(name(words)), held(words)));
                return;
            case "useblock":
                report(new PlayerInteractEvent.RightClickBlock(online(name(words)), held(words)));
                return;
            case "interact":
                // The stack passed is always index 0 of the actor's list, and the target must be
                // online too.
                report(new PlayerInteractEvent.EntityInteract(online(name(words)), online(words[1]).field_71071_by.field_70462_a.get(0), online(words[2])));
                return;
            case "look":
                ServerPlayerEntity looked = online(name(words));
                // Prints - when getPlayersTeam returns null, that is, when the player has no team.
                ScorePlayerTeam team = server.func_200251_aP().getPlayersTeam(looked.func_195047_I_());
                System.out.println(looked + ", team " + (team == null ? "-" : team.getName()));
                return;
            case "inv":
                ServerPlayerEntity owner = online(name(words));
                for (int slot = 0; slot < owner.field_71071_by.field_70462_a.size(); slot++) {
                    ItemStack stack = owner.field_71071_by.field_70462_a.get(slot);
                    if (!stack.isEmpty()) System.out.println("slot " + slot + ": " + stack);
                }
                // Index 0 of field_184439_c is printed separately under the label offhand, and
                // only when it is not empty.
                if (!owner.field_71071_by.field_184439_c.get(0).isEmpty()) System.out.println("offhand: " + owner.field_71071_by.field_184439_c.get(0));
                return;
            case "teams":
                for (ScorePlayerTeam each : server.func_200251_aP().getTeams()) System.out.println(each);
                return;
            case "world":
                for (ServerWorld world : server.func_212370_w()) System.out.println(world);
                return;
            default:
                System.out.println("? unknown line. " + USAGE);
        }
    }

    private static String name(String[] words) {
        if (words.length < 2) throw new IllegalArgumentException(words[0] + " needs a player name");
        return words[1];
    }

    private ServerPlayerEntity online(String name) {
        ServerPlayerEntity player = player(name);
        if (player == null) throw new IllegalArgumentException("no player " + name + " online");
        return player;
    }

    private ItemStack held(String[] words) {
        return online(words[1]).field_71071_by.field_70462_a.get(words.length > 2 ? Integer.parseInt(words[2]) : 0);
    }

    /**
     * EVENT_BUS.post returns true when a listener cancelled the event.
     */
    private static void report(Event event) {
        System.out.println(MinecraftForge.EVENT_BUS.post(event) ? "cancelled" : "allowed");
    }
}
