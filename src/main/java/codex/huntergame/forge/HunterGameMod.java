/*
 * Runs a hunter-versus-runner game on a Forge server: one instance registers the /hunter command
 * tree and listens to server events, while a HunterGameEngine holds roles and game state. Commands
 * change role selections and settings. Start prepares the world and players and opens a 30-second
 * preparation window that onServerTick counts down once per second, holding participants near the
 * start point. Each game end (admin stop, runner death, dragon death, runner entering the watched
 * dimension) goes through beginEndCountdown, after which tickEndCountdown returns everyone to the
 * lobby. Between games, lobby guards cancel most interactions, scoreboard teams mirror roles, and
 * chat, titles and a rule book come out in the selected language.
 */
package codex.huntergame.forge;

import codex.huntergame.common.GameMode;
import codex.huntergame.common.GameSnapshot;
import codex.huntergame.common.HunterGameEngine;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.minecraft.block.BlockState;
import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.command.ISuggestionProvider;
import net.minecraft.entity.Entity;
import net.minecraft.entity.boss.dragon.EnderDragonEntity;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.nbt.NBTUtil;
import net.minecraft.nbt.StringNBT;
import net.minecraft.network.play.server.STitlePacket;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.scoreboard.ScorePlayerTeam;
import net.minecraft.scoreboard.Scoreboard;
import net.minecraft.scoreboard.ServerScoreboard;
import net.minecraft.scoreboard.Team;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RegistryKey;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.ChatType;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.event.ClickEvent;
import net.minecraft.util.text.event.HoverEvent;
import net.minecraft.world.GameType;
import net.minecraft.world.World;
import net.minecraft.world.gen.Heightmap;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityMountEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.server.ServerLifecycleHooks;

@Mod("huntergame")
public final class HunterGameMod {
    public static final String MODID = "huntergame";

    /**
     * Put in front of every chat line produced by send, broadcast and helpLine, so all output from
     * this class starts with the same tag.
     */
    private static final String PREFIX = "[HunterGame] ";
    private static final String AUTHORS = "author_one,author_two";
    private static final String VERSION = "1.0.53";
    /**
     * Length of the preparation window in seconds. It is counted down in onServerTick, which runs
     * its per-second work once every 20 END-phase ticks.
     */
    private static final int PREPARATION_SECONDS = 30;
    /**
     * Seconds between a game ending and everyone being moved back to the lobby. tickEndCountdown
     * actually needs one more one-second step to reach the teleport.
     */
    private static final int END_TELEPORT_SECONDS = 10;
    /**
     * Half-width of the square searched by randomStartPos. nextInt(36001) - 18000 gives x and z
     * each in -18000..18000 inclusive.
     */
    private static final int RANDOM_SPAWN_RANGE = 18_000;
    /**
     * Number of random columns randomStartPos tries before it falls back to the world's own
     * position from func_241135_u_.
     */
    private static final int RANDOM_SPAWN_ATTEMPTS = 128;
    /**
     * Duration in ticks of the effect given by applyGameNightVision. At 20 ticks per second, 72000
     * ticks is one hour.
     */
    private static final int NIGHT_VISION_TICKS = 72_000;
    private static final UUID SYSTEM_UUID = new UUID(0L, 0L);
    /**
     * Exact command texts that bookPage turns into clickable segments inside rule-book pages.
     * commandAt returns the first entry in this order that matches at a position. If a new entry
     * is a prefix of another entry, the longer one must come first or it will never be matched.
     */
    private static final String[] RULE_COMMANDS = new String[]{
        "/hunter help",
        "/hunter status",
        "/hunter compass",
        "/hunter role runner",
        "/hunter role hunter",
        "/hunter role spectator",
        "/hunter start",
        "/hunter stop",
        "/hunter clear",
        "/hunter setlobby",
        "/hunter randomstart true",
        "/hunter randomstart false"
    };

    /**
     * Single source of truth for roles, mode, and the active and preparing flags. This class reads
     * it through snapshot() and the is* queries and changes it only through engine calls.
     */
    private final HunterGameEngine engine = new HunterGameEngine();
    private final Random random = new Random();
    /**
     * Start block for each non-spectator participant during preparation. enforcePreparationBounds
     * pulls players back only when they have an entry here. The map is cleared at start, when
     * preparation ends, and in beginEndCountdown.
     */
    private final Map<UUID, BlockPos> preparationAnchors = new HashMap<UUID, BlockPos>();

    /**
     * Chooses which string table t() reads. The language command changes it server-wide, and it
     * takes effect on the next message, title, team label or rule book built.
     */
    private Language language = Language.ZH_CN;
    private boolean randomStartEnabled = true;
    /**
     * Counts END-phase server ticks only. onServerTick does its per-second work when this reaches
     * a multiple of 20.
     */
    private int tickCounter;
    /**
     * Seconds of preparation left. A value of -1 means no preparation is running. start sets it to
     * 30, onServerTick counts it down, and beginEndCountdown resets it.
     */
    private int preparationSecondsRemaining = -1;
    /**
     * -1 means no end countdown. Zero or more means a finished game is waiting to teleport
     * everyone, and onServerTick handles that before anything else.
     */
    private int endTeleportSecondsRemaining = -1;
    /**
     * World and block chosen by start. They stay fixed for the game and are the target
     * enforcePreparationBounds uses to pull players back.
     */
    private ServerWorld gameStartLevel;
    private BlockPos gameStartPos;
    /**
     * World key of the lobby, replaced by setlobby. If the server has no world for this key,
     * lobbyLevel falls back to func_241755_D_.
     */
    private RegistryKey<World> lobbyDimension = World.field_234918_g_;
    /**
     * Null until setlobby is run. While null, lobbyBlockPos uses the func_241135_u_ position of
     * the world from func_241755_D_.
     */
    private BlockPos lobbyPos;

    public HunterGameMod() {
        MinecraftForge.EVENT_BUS.register(this);
    }

    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        register(event.getDispatcher());
    }

    private void register(CommandDispatcher<CommandSource> dispatcher) {
        // Builds the whole /hunter tree. help, role, compass, kill and status have no requirement;
        // every other branch needs func_197034_c(2) on the source. Brigadier prefers a matching
        // literal child over an argument node, so known words reach their handlers, and any other
        // single word falls into the hidden argument. That argument's suggestion provider adds
        // nothing, which keeps it out of tab completion. A bare /hunter runs help.
        dispatcher.register(Commands.func_197057_a("hunter")
            .then(Commands.func_197057_a("help").executes(this::help))
            .then(Commands.func_197057_a("role")
                .then(Commands.func_197057_a("runner").executes(this::runner))
                .then(Commands.func_197057_a("hunter").executes(this::hunter))
                .then(Commands.func_197057_a("spectator").executes(this::spectator)))
            .then(Commands.func_197057_a("compass").executes(this::compass))
            .then(Commands.func_197057_a("kill").executes(this::hunterKill))
            .then(Commands.func_197057_a("status").executes(this::status))
            .then(Commands.func_197057_a("random")
                .requires(source -> source.func_197034_c(2))
                .executes(this::randomRoles))
            .then(Commands.func_197057_a("clear")
                .requires(source -> source.func_197034_c(2))
                .executes(this::clear))
            .then(Commands.func_197057_a("mode")
                .requires(source -> source.func_197034_c(2))
                .then(Commands.func_197056_a("mode", StringArgumentType.word())
                    .suggests((context, builder) -> ISuggestionProvider.func_197008_a(new String[]{"dragon", "nether"}, builder))
                    .executes(this::mode)))
            .then(Commands.func_197057_a("language")
                .requires(source -> source.func_197034_c(2))
                .then(Commands.func_197056_a("language", StringArgumentType.word())
                    .suggests((context, builder) -> ISuggestionProvider.func_197008_a(new String[]{"zh_cn", "en_us"}, builder))
                    .executes(this::language)))
            .then(Commands.func_197057_a("randomstart")
                .requires(source -> source.func_197034_c(2))
                .then(Commands.func_197056_a("enabled", StringArgumentType.word())
                    .suggests((context, builder) -> ISuggestionProvider.func_197008_a(new String[]{"true", "false"}, builder))
                    .executes(this::randomStart)))
            .then(Commands.func_197057_a("start")
                .requires(source -> source.func_197034_c(2))
                .executes(this::start))
            .then(Commands.func_197057_a("stop")
                .requires(source -> source.func_197034_c(2))
                .executes(this::stop))
            .then(Commands.func_197057_a("setlobby")
                .requires(source -> source.func_197034_c(2))
                .executes(this::setLobby))
            .then(Commands.func_197056_a("hidden", StringArgumentType.word())
                .suggests((context, builder) -> builder.buildFuture())
                .executes(this::hiddenCommand))
            .executes(this::help));
    }

    /**
     * Prints a title and the author line, then each help entry through helpLine, which makes the
     * command part clickable and leaves the description plain. Always returns 1.
     */
    private int help(CommandContext<CommandSource> context) {
        send(context, t("help.title"), TextFormatting.GREEN);
        send(context, t("help.authors", AUTHORS), TextFormatting.GREEN);
        helpLine(context, t("help.role"));
        helpLine(context, t("help.compass"));
        helpLine(context, t("help.status"));
        helpLine(context, t("help.random"));
        helpLine(context, t("help.clear"));
        helpLine(context, t("help.mode"));
        helpLine(context, t("help.start"));
        helpLine(context, t("help.stop"));
        helpLine(context, t("help.setlobby"));
        helpLine(context, t("help.randomstart"));
        helpLine(context, t("help.language"));
        return 1;
    }

    /**
     * The engine decides whether the caller becomes runner; this method only reports.
     * player(context) throws if the source is not a player. Teams are refreshed even on failure so
     * the scoreboard always follows the engine's selections. The 1 or 0 returned is the Brigadier
     * result count.
     */
    private int runner(CommandContext<CommandSource> context) {
        ServerPlayerEntity player = player(context);
        HunterGameEngine.CommandResult result = engine.selectRunner(player.func_110124_au());
        reply(context, result);
        if (result.success()) broadcast(context.getSource().func_197028_i(), t("select.runner", player.func_200200_C_().getString()));
        updateTeams(context.getSource().func_197028_i());
        return result.success() ? 1 : 0;
    }

    /**
     * Same flow as runner, using engine.selectHunter for the calling player.
     */
    private int hunter(CommandContext<CommandSource> context) {
        ServerPlayerEntity player = player(context);
        HunterGameEngine.CommandResult result = engine.selectHunter(player.func_110124_au());
        reply(context, result);
        if (result.success()) broadcast(context.getSource().func_197028_i(), t("select.hunter", player.func_200200_C_().getString()));
        updateTeams(context.getSource().func_197028_i());
        return result.success() ? 1 : 0;
    }

    /**
     * Same flow as runner, using engine.selectSpectator.
     */
    private int spectator(CommandContext<CommandSource> context) {
        ServerPlayerEntity player = player(context);
        HunterGameEngine.CommandResult result = engine.selectSpectator(player.func_110124_au());
        reply(context, result);
        if (result.success()) broadcast(context.getSource().func_197028_i(), t("select.spectator", player.func_200200_C_().getString()));
        updateTeams(context.getSource().func_197028_i());
        return result.success() ? 1 : 0;
    }

    /**
     * Hands every online player's id to the engine. On success the announcement reads the selected
     * runner, hunters and spectators back from a fresh snapshot. Any id whose player is not online
     * shows as "-".
     */
    private int randomRoles(CommandContext<CommandSource> context) {
        HunterGameEngine.CommandResult result = engine.randomizeRoles(onlineIds(context.getSource()));
        reply(context, result);
        if (result.success()) {
            GameSnapshot snapshot = engine.snapshot();
            broadcast(context.getSource().func_197028_i(), t("random.roles",
                nameOf(context.getSource().func_197028_i(), snapshot.selectedRunner()),
                namesOf(context.getSource().func_197028_i(), snapshot.selectedHunters()),
                namesOf(context.getSource().func_197028_i(), snapshot.selectedSpectators())));
        }
        updateTeams(context.getSource().func_197028_i());
        return result.success() ? 1 : 0;
    }

    /**
     * Asks the engine to drop all selections and announces it only on success. The team refresh
     * runs either way.
     */
    private int clear(CommandContext<CommandSource> context) {
        HunterGameEngine.CommandResult result = engine.clearSelections();
        reply(context, result);
        if (result.success()) broadcast(context.getSource().func_197028_i(), t("roles.cleared"));
        updateTeams(context.getSource().func_197028_i());
        return result.success() ? 1 : 0;
    }

    /**
     * The engine validates the parsed mode. The broadcast label is "nether" for GameMode.NETHER
     * and "dragon" for any other value. Teams are not touched because mode does not change
     * membership.
     */
    private int mode(CommandContext<CommandSource> context) {
        GameMode mode = GameMode.parse(StringArgumentType.getString(context, "mode"));
        HunterGameEngine.CommandResult result = engine.setMode(mode);
        reply(context, result);
        if (result.success()) broadcast(context.getSource().func_197028_i(), t("mode.set", mode == GameMode.NETHER ? "nether" : "dragon"));
        return result.success() ? 1 : 0;
    }

    /**
     * An unrecognised code leaves language unchanged and answers in the current language. The
     * broadcast is built after the switch, so it already uses the new language. Rule books of
     * online players are then rebuilt so their pages match it.
     */
    private int language(CommandContext<CommandSource> context) {
        String raw = StringArgumentType.getString(context, "language");
        Language next = Language.parse(raw);
        if (next == null) {
            send(context, t("language.unknown"), TextFormatting.RED);
            return 0;
        }
        language = next;
        broadcast(context.getSource().func_197028_i(), t("language.changed", next.id));
        for (ServerPlayerEntity player : context.getSource().func_197028_i().func_184103_al().func_181057_v()) {
            refreshRuleBook(player);
        }
        return 1;
    }

    /**
     * The toggle is parsed before the active check, so bad input is reported even during a game.
     * While a game runs the change is refused, so gameStartLevel and gameStartPos keep matching
     * the mode that was announced. The caller gets a direct reply and everyone gets the broadcast.
     */
    private int randomStart(CommandContext<CommandSource> context) {
        Boolean enabled = parseToggle(StringArgumentType.getString(context, "enabled"));
        if (enabled == null) {
            send(context, t("randomstart.unknown"), TextFormatting.RED);
            return 0;
        }
        if (engine.snapshot().active()) {
            send(context, t("randomstart.active"), TextFormatting.RED);
            return 0;
        }
        randomStartEnabled = enabled;
        send(context, t(randomStartEnabled ? "randomstart.enabled" : "randomstart.disabled"), TextFormatting.GREEN);
        broadcast(context.getSource().func_197028_i(), t(randomStartEnabled ? "randomstart.enabled" : "randomstart.disabled"));
        return 1;
    }

    /**
     * Nothing in the world changes unless engine.start succeeds with the current online ids. After
     * that the order matters. The start point is chosen before prepareWorld uses it. Inventories
     * are cleared by preparePlayerForStart before giveCompass, so hunters keep the compass. Teams
     * are refreshed only after game modes and anchors are set.
     */
    private int start(CommandContext<CommandSource> context) {
        CommandSource source = context.getSource();
        ServerPlayerEntity starter = player(context);
        HunterGameEngine.StartPlan plan = engine.start(onlineIds(source));
        if (!plan.success()) {
            send(context, resolve(plan.message()), TextFormatting.RED);
            return 0;
        }

        // Drops any end countdown still running from the previous game, so its teleport cannot
        // fire in the middle of this one.
        endTeleportSecondsRemaining = -1;
        // Random start searches the starter's current world. Lobby start uses the lobby world and
        // block. For example, with random start off and no lobby set, both come from
        // func_241755_D_ and its func_241135_u_ position.
        gameStartLevel = randomStartEnabled ? starter.func_71121_q() : lobbyLevel(source.func_197028_i());
        gameStartPos = randomStartEnabled ? randomStartPos(gameStartLevel) : lobbyBlockPos(source.func_197028_i());
        prepareWorld(gameStartLevel, gameStartPos);
        clearDroppedItems(source.func_197028_i());
        revokeAdvancements(source);
        preparationSecondsRemaining = PREPARATION_SECONDS;
        preparationAnchors.clear();
        // Spectators only get spectator mode. Everyone else gets survival, a respawn point at the
        // start, and a move to the block centre (+0.5 on x and z). Each of them also gets a
        // preparation anchor.
        for (ServerPlayerEntity player : source.func_197028_i().func_184103_al().func_181057_v()) {
            preparePlayerForStart(player);
            // preparePlayerForStart already gave field_76439_r for 600 ticks. This call gives the
            // same effect again with the 72000-tick duration.
            applyGameNightVision(player);
            if (engine.isSpectator(player.func_110124_au())) {
                player.func_71033_a(GameType.SPECTATOR);
            } else {
                player.func_71033_a(GameType.SURVIVAL);
                player.func_242111_a(gameStartLevel.func_234923_W_(), gameStartPos, 0.0f, true, false);
                player.func_200619_a(gameStartLevel, gameStartPos.func_177958_n() + 0.5D, gameStartPos.func_177956_o(), gameStartPos.func_177952_p() + 0.5D, player.field_70177_z, player.field_70125_A);
                preparationAnchors.put(player.func_110124_au(), gameStartPos);
                if (engine.isHunter(player.func_110124_au())) {
                    // 620 ticks is 31 seconds, just longer than the 30-second preparation window.
                    player.func_195064_c(new EffectInstance(Effects.field_76440_q, 620, 0, false, false));
                    giveCompass(player);
                }
            }
        }
        updateTeams(source.func_197028_i());
        broadcast(source.func_197028_i(), t("start.authors", AUTHORS), TextFormatting.GREEN);
        // The start point is announced with coordinates in both modes. The message key only says
        // whether it came from the random search or from the lobby.
        broadcast(source.func_197028_i(), t(randomStartEnabled ? "start.spawnRandom" : "start.spawnLobby", gameStartPos.func_177958_n(), gameStartPos.func_177956_o(), gameStartPos.func_177952_p()), TextFormatting.GREEN);
        broadcast(source.func_197028_i(), t("start.runner", nameOf(source.func_197028_i(), plan.runner())), TextFormatting.GREEN);
        showStartTitle(source.func_197028_i(), nameOf(source.func_197028_i(), plan.runner()));
        broadcast(source.func_197028_i(), t("preparation.observe"), TextFormatting.GREEN);
        broadcast(source.func_197028_i(), t("preparation.countdown", PREPARATION_SECONDS), TextFormatting.GREEN);
        return 1;
    }

    /**
     * The engine's stop result decides whether anything happens. On success the translated message
     * becomes the end reason, and beginEndCountdown passes it to engine.stop a second time.
     */
    private int stop(CommandContext<CommandSource> context) {
        HunterGameEngine.CommandResult result = engine.stop("mod.adminStop");
        if (!result.success()) {
            reply(context, result);
            return 0;
        }
        beginEndCountdown(context.getSource().func_197028_i(), resolve(result.message()));
        return 1;
    }

    /**
     * Refused while a game runs, so the lobby that tickEndCountdown and the respawn paths use
     * cannot move mid-game. The caller's current world key and block position become the lobby.
     */
    private int setLobby(CommandContext<CommandSource> context) {
        if (engine.snapshot().active()) {
            send(context, t("setlobby.active"), TextFormatting.RED);
            return 0;
        }
        ServerPlayerEntity player = player(context);
        lobbyDimension = player.func_71121_q().func_234923_W_();
        lobbyPos = player.func_233580_cy_();
        player.func_71121_q().func_241124_a__(lobbyPos, 0.0f);
        broadcast(context.getSource().func_197028_i(), t("setlobby.done", dimensionName(lobbyDimension), lobbyPos.func_177958_n(), lobbyPos.func_177956_o(), lobbyPos.func_177952_p()));
        return 1;
    }

    /**
     * Runner and hunters always come from runner() and hunters(). The spectator line switches
     * between the in-game spectators and the lobby selections depending on whether a game is
     * active. Every id whose player is offline prints as "-".
     */
    private int status(CommandContext<CommandSource> context) {
        GameSnapshot snapshot = engine.snapshot();
        send(context, t("status.line", snapshot.active() ? t("status.active") : t("status.inactive"), snapshot.preparing() ? t("yes") : t("no"), modeLabel(snapshot.mode())), TextFormatting.GREEN);
        send(context, t("status.runner", nameOf(context.getSource().func_197028_i(), snapshot.runner())));
        send(context, t("status.hunters", namesOf(context.getSource().func_197028_i(), snapshot.hunters())));
        send(context, t("status.spectators", namesOf(context.getSource().func_197028_i(), snapshot.active() ? snapshot.spectators() : snapshot.selectedSpectators())));
        send(context, t("status.startMode", randomStartEnabled ? t("randomstart.on") : t("randomstart.off")));
        send(context, t("status.lobby", endPointText(context.getSource().func_197028_i())));
        return 1;
    }

    /**
     * Only the engine's current hunters may ask. giveCompass does nothing if the player already
     * holds any compass, so repeated calls never stack copies.
     */
    private int compass(CommandContext<CommandSource> context) {
        ServerPlayerEntity player = player(context);
        if (!engine.isHunter(player.func_110124_au())) {
            send(context, t("hunter.only"), TextFormatting.RED);
            return 0;
        }
        giveCompass(player);
        send(context, t("compass.given"));
        return 1;
    }

    /**
     * Restricted to hunters. It acts only on the calling hunter's own entity through
     * func_174812_G.
     */
    private int hunterKill(CommandContext<CommandSource> context) {
        ServerPlayerEntity player = player(context);
        if (!engine.isHunter(player.func_110124_au())) {
            send(context, t("hunter.only"), TextFormatting.RED);
            return 0;
        }
        player.func_174812_G();
        return 1;
    }

    /**
     * The only recognised hidden word is "author", compared case-insensitively. Any other word
     * lands here too and gets the unknown reply.
     */
    private int hiddenCommand(CommandContext<CommandSource> context) {
        String hidden = StringArgumentType.getString(context, "hidden");
        if ("author".equalsIgnoreCase(hidden)) {
            send(context, t("author.private", AUTHORS), TextFormatting.GREEN);
            return 1;
        }
        send(context, t("hidden.unknown"), TextFormatting.RED);
        return 0;
    }

    /**
     * Per-second driver. An end countdown takes priority: if a game became active while it ran,
     * the countdown is cancelled instead of teleporting the new game's players. With no game, only
     * teams are refreshed. During a game, preparation is advanced first, then every online
     * hunter's compass is retargeted at the runner, including during preparation.
     */
    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        // tickCounter is incremented only in the END phase, and only when that phase passes. So
        // the work below runs on END ticks 20, 40, 60 and so on.
        if (event.phase != TickEvent.Phase.END || ++tickCounter % 20 != 0) return;
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;
        GameSnapshot snapshot = engine.snapshot();
        if (endTeleportSecondsRemaining >= 0) {
            if (snapshot.active()) {
                endTeleportSecondsRemaining = -1;
                broadcast(server, t("end.cancelled"));
                return;
            }
            tickEndCountdown(server);
            return;
        }
        snapshot = engine.snapshot();
        if (!snapshot.active()) {
            updateTeams(server);
            return;
        }
        // Decrement then test. With 30 left, the first second broadcasts 29 and the twenty-ninth
        // broadcasts 1. The thirtieth second reaches 0, ends preparation in the engine, clears the
        // anchors, and shows the live title.
        if (preparationSecondsRemaining > 0) {
            enforcePreparationBounds(server);
            if (--preparationSecondsRemaining > 0) {
                broadcast(server, t("preparation.countdown", preparationSecondsRemaining), TextFormatting.GREEN);
            } else {
                engine.finishPreparation();
                preparationAnchors.clear();
                broadcast(server, t("preparation.finished"), TextFormatting.GOLD);
                broadcast(server, "gl & hf", TextFormatting.GOLD);
                showGameLiveTitle(server);
            }
        }
        // With the runner offline, compasses are left as they were. Hunters who are offline are
        // skipped one by one.
        ServerPlayerEntity runner = findPlayer(server.func_184103_al().func_181057_v(), snapshot.runner());
        if (runner == null) return;
        for (UUID hunterId : snapshot.hunters()) {
            ServerPlayerEntity hunter = findPlayer(server.func_184103_al().func_181057_v(), hunterId);
            if (hunter != null) updateCompass(hunter, runner);
        }
    }

    /**
     * The guard also clears anchors whenever preparation is not actually running, so stale entries
     * cannot pull anyone after it ends. Only engine participants with an anchor are checked.
     * Anyone in another world, or more than 2 blocks from the anchor centre on x or z, is moved
     * back; height is not checked. Example: an anchor at x=100 has its centre at 100.5, so a
     * player at 103.0 is 2.5 away and gets pulled back.
     */
    private void enforcePreparationBounds(MinecraftServer server) {
        GameSnapshot snapshot = engine.snapshot();
        if (!snapshot.active() || !snapshot.preparing() || preparationSecondsRemaining <= 0 || gameStartLevel == null) {
            preparationAnchors.clear();
            return;
        }

        for (ServerPlayerEntity player : server.func_184103_al().func_181057_v()) {
            if (!engine.isParticipant(player.func_110124_au())) continue;
            BlockPos anchor = preparationAnchors.get(player.func_110124_au());
            if (anchor == null) continue;
            if (player.func_71121_q().func_234923_W_() == gameStartLevel.func_234923_W_()) {
                if (Math.abs(player.func_226277_ct_() - (anchor.func_177958_n() + 0.5D)) <= 2.0D
                    && Math.abs(player.func_226281_cx_() - (anchor.func_177952_p() + 0.5D)) <= 2.0D) {
                    continue;
                }
            }
            player.func_200619_a(gameStartLevel, anchor.func_177958_n() + 0.5D, anchor.func_177956_o(), anchor.func_177952_p() + 0.5D, player.field_70177_z, player.field_70125_A);
        }
    }

    /**
     * During a game, the known runner or hunter is put back in survival with func_184224_h(false).
     * Any other joiner is registered with the engine as a spectator, moved to the lobby with
     * func_184224_h(true), and told so. With no game, the joiner is made idle in the lobby. Teams
     * are refreshed in every case so the new name gets a team tag.
     */
    @SubscribeEvent
    public void onPlayerJoin(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getPlayer() instanceof ServerPlayerEntity)) return;
        ServerPlayerEntity player = (ServerPlayerEntity)event.getPlayer();
        if (engine.snapshot().active()) {
            applyGameNightVision(player);
            if (engine.isRunner(player.func_110124_au()) || engine.isHunter(player.func_110124_au())) {
                player.func_71033_a(GameType.SURVIVAL);
                player.func_184224_h(false);
                send(player, engine.isRunner(player.func_110124_au()) ? t("join.runner") : t("join.hunter"));
            } else {
                engine.addSpectator(player.func_110124_au());
                player.func_71033_a(GameType.SURVIVAL);
                movePlayerToLobby(player);
                player.func_184224_h(true);
                send(player, t("join.spectator"));
            }
        } else {
            idlePlayer(player);
        }
        updateTeams(player.func_184102_h());
    }

    /**
     * Every player death is offered to the engine, and only a death it reports as handled ends the
     * game. The lobby respawn point is set before the end countdown starts, so the eventual
     * respawn lands in the lobby. The player is then put in spectator mode until that respawn.
     */
    @SubscribeEvent
    public void onLivingDeath(LivingDeathEvent event) {
        // Every player death reaches engine.onRunnerDeath; whether it counts is decided there. The
        // unresolved message key is passed on because beginEndCountdown resolves it.
        if (event.getEntityLiving() instanceof ServerPlayerEntity) {
            ServerPlayerEntity player = (ServerPlayerEntity)event.getEntityLiving();
            HunterGameEngine.CommandResult result = engine.onRunnerDeath(player.func_110124_au());
            if (result.handled()) {
                setLobbyRespawn(player);
                beginEndCountdown(player.func_184102_h(), result.message());
                player.func_71033_a(GameType.SPECTATOR);
            }
        }
        // An ender dragon death is a separate check from the player branch. The engine decides
        // whether it ends the game; a missing server is ignored.
        if (event.getEntityLiving() instanceof EnderDragonEntity) {
            MinecraftServer server = event.getEntityLiving().func_184102_h();
            if (server == null) return;
            HunterGameEngine.CommandResult result = engine.onDragonKilled();
            if (result.success()) beginEndCountdown(server, resolve(result.message()));
        }
    }

    /**
     * Cancels any attack whose source func_76346_g is a server player. During preparation this
     * applies to every player, not just participants. Outside a game it applies to players covered
     * by shouldRestrictLobbyAction.
     */
    @SubscribeEvent
    public void onLivingAttack(LivingAttackEvent event) {
        if (!(event.getSource().func_76346_g() instanceof ServerPlayerEntity)) return;
        ServerPlayerEntity player = (ServerPlayerEntity)event.getSource().func_76346_g();
        if (isPreparationPhase() || shouldRestrictLobbyAction(player)) event.setCanceled(true);
    }

    /**
     * Only player deaths during a game are filtered. The runner drops nothing. Everyone else drops
     * everything except compasses, so tracking compasses never lie on the ground.
     */
    @SubscribeEvent
    public void onLivingDrops(LivingDropsEvent event) {
        if (!(event.getEntityLiving() instanceof ServerPlayerEntity) || !engine.snapshot().active()) return;
        if (engine.isRunner(event.getEntityLiving().func_110124_au())) {
            event.getDrops().clear();
        } else {
            event.getDrops().removeIf(drop -> isCompass(drop.func_92059_d()));
        }
    }

    /**
     * With no game, or while the end countdown runs, a respawning player is healed and moved to
     * the lobby. During a game, anyone with a role gets the long effect again after respawning.
     */
    @SubscribeEvent
    public void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (!(event.getPlayer() instanceof ServerPlayerEntity)) return;
        ServerPlayerEntity player = (ServerPlayerEntity)event.getPlayer();
        if (!engine.snapshot().active() || endTeleportSecondsRemaining >= 0) {
            restoreRespawnedLobbyPlayer(player);
            updateTeams(player.func_184102_h());
            return;
        }
        if (engine.isRunner(player.func_110124_au()) || engine.isHunter(player.func_110124_au()) || engine.isSpectator(player.func_110124_au())) {
            applyGameNightVision(player);
        }
    }

    /**
     * Only relevant for the runner in NETHER mode, and only when the world just entered has the
     * key World.field_234919_h_. The engine then decides the result.
     */
    @SubscribeEvent
    public void onChangeDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (!(event.getPlayer() instanceof ServerPlayerEntity)) return;
        ServerPlayerEntity player = (ServerPlayerEntity)event.getPlayer();
        if (!engine.isRunner(player.func_110124_au()) || engine.snapshot().mode() != GameMode.NETHER) return;
        if (player.func_71121_q().func_234923_W_() == World.field_234919_h_) {
            HunterGameEngine.CommandResult result = engine.onRunnerEnteredNether(player.func_110124_au());
            if (result.success()) beginEndCountdown(player.func_184102_h(), resolve(result.message()));
        }
    }

    /**
     * Operator precedence makes this "restricted lobby player, or (preparation and participant)".
     * So during preparation, spectators who are not participants can still break blocks.
     */
    @SubscribeEvent
    public void onBlockBreak(BlockEvent.BreakEvent event) {
        if (!(event.getPlayer() instanceof ServerPlayerEntity)) return;
        ServerPlayerEntity player = (ServerPlayerEntity)event.getPlayer();
        if (shouldRestrictLobbyAction(player) || isPreparationPhase() && engine.isParticipant(player.func_110124_au())) event.setCanceled(true);
    }

    /**
     * Block placing is blocked only by the lobby rule; preparation does not restrict it here.
     */
    @SubscribeEvent
    public void onBlockPlace(BlockEvent.EntityPlaceEvent event) {
        if (!(event.getEntity() instanceof ServerPlayerEntity)) return;
        if (shouldRestrictLobbyAction((ServerPlayerEntity)event.getEntity())) event.setCanceled(true);
    }

    @SubscribeEvent
    public void onFarmlandTrample(BlockEvent.FarmlandTrampleEvent event) {
        if (!(event.getEntity() instanceof ServerPlayerEntity)) return;
        if (shouldRestrictLobbyAction((ServerPlayerEntity)event.getEntity())) event.setCanceled(true);
    }

    @SubscribeEvent
    public void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        if (!(event.getPlayer() instanceof ServerPlayerEntity)) return;
        // The HunterGame rule book is exempt, so players in the lobby can still open it while
        // every other item use is cancelled.
        if (shouldRestrictLobbyAction((ServerPlayerEntity)event.getPlayer()) && !isRuleBook(event.getItemStack())) event.setCanceled(true);
    }

    @SubscribeEvent
    public void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        if (!(event.getPlayer() instanceof ServerPlayerEntity)) return;
        // Right-clicking a block is allowed while holding either book item accepted by
        // canReadBook. Any other held item cancels the click in the lobby.
        if (shouldRestrictLobbyAction((ServerPlayerEntity)event.getPlayer()) && !canReadBook(event.getItemStack())) event.setCanceled(true);
    }

    @SubscribeEvent
    public void onEntityMount(EntityMountEvent event) {
        if (!(event.getEntityMounting() instanceof ServerPlayerEntity)) return;
        if (shouldRestrictLobbyAction((ServerPlayerEntity)event.getEntityMounting())) event.setCanceled(true);
    }

    @SubscribeEvent
    public void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        if (!(event.getPlayer() instanceof ServerPlayerEntity)) return;
        if (shouldRestrictLobbyAction((ServerPlayerEntity)event.getPlayer())) event.setCanceled(true);
    }

    /**
     * Applies only when no game is active. Players for whom func_211513_k(2) is true are never
     * restricted.
     */
    private boolean shouldRestrictLobbyAction(ServerPlayerEntity player) {
        return isLobbyPhase() && !player.func_211513_k(2);
    }

    /**
     * "Lobby" means exactly "no active game". That includes the end countdown, because
     * beginEndCountdown stops the engine first.
     */
    private boolean isLobbyPhase() {
        return !engine.snapshot().active();
    }

    private boolean isPreparationPhase() {
        GameSnapshot snapshot = engine.snapshot();
        return snapshot.active() && snapshot.preparing();
    }

    /**
     * Resets a player to a fresh state before start places them. The inventory is cleared and
     * health is set to func_110138_aP. Food is refilled and both experience values are zeroed. A
     * 600-tick field_76439_r effect is given, then every recipe is removed.
     */
    private void preparePlayerForStart(ServerPlayerEntity player) {
        player.field_71071_by.func_174888_l();
        player.func_195061_cb();
        player.func_70606_j(player.func_110138_aP());
        refillFood(player);
        player.func_195399_b(0);
        player.func_195394_a(0);
        player.func_184224_h(false);
        player.func_195064_c(new EffectInstance(Effects.field_76439_r, 600, 0, false, false));
        clearRecipes(player);
    }

    /**
     * Lobby state for a player outside a game: survival, func_184224_h(true), func_195061_cb,
     * moved to the lobby if away from it, and given the rule book if they lack one.
     */
    private void idlePlayer(ServerPlayerEntity player) {
        player.func_71033_a(GameType.SURVIVAL);
        player.func_184224_h(true);
        player.func_195061_cb();
        movePlayerToLobby(player);
        giveRuleBookIfMissing(player);
    }

    /**
     * Sets both food values to 20, the same values every heal path in this class uses.
     */
    private void refillFood(ServerPlayerEntity player) {
        player.func_71024_bL().func_75114_a(20);
        player.func_71024_bL().func_75119_b(20.0f);
    }

    private void applyGameNightVision(ServerPlayerEntity player) {
        player.func_195064_c(new EffectInstance(Effects.field_76439_r, NIGHT_VISION_TICKS, 0, false, false));
    }

    /**
     * Takes every recipe the server's recipe manager knows and passes the whole set to
     * func_195069_b, so all players start from the same recipe state.
     */
    private void clearRecipes(ServerPlayerEntity player) {
        Collection<IRecipe<?>> recipes = player.func_184102_h().func_199529_aN().func_199510_b();
        player.func_195069_b(recipes);
    }

    /**
     * Runs the command through the server's command manager with the starting player's own source.
     * It therefore depends on that source being allowed to run it.
     */
    private void revokeAdvancements(CommandSource source) {
        source.func_197028_i().func_195571_aL().func_197059_a(source.func_197031_a(), "advancement revoke @a everything");
    }

    /**
     * Shared ending path for every game end. It stops the engine with the given reason and cancels
     * preparation and anchors. Then it starts the 10-second teleport countdown and clears dropped
     * items in all worlds. resolve passes already-translated text through unchanged, because zh
     * and en return unknown keys as they are.
     */
    private void beginEndCountdown(MinecraftServer server, String reason) {
        engine.stop(reason);
        preparationSecondsRemaining = -1;
        preparationAnchors.clear();
        endTeleportSecondsRemaining = END_TELEPORT_SECONDS;
        clearDroppedItems(server);
        String endMessage = resolve(reason);
        broadcast(server, endMessage, TextFormatting.GREEN);
        showEndTitle(server, endMessage);
        broadcast(server, t("end.teleportSoon", END_TELEPORT_SECONDS), TextFormatting.GREEN);
    }

    /**
     * Beginning at 10, each call broadcasts and decrements: 10, 9, down to 1. The eleventh call
     * sees 0 and teleports, so the move happens eleven seconds after the end. Every online player
     * is cleared, healed, set to survival with func_184224_h(true), given a lobby respawn point,
     * moved, and given a rule book. Roles are then cleared so the next game starts from a clean
     * selection.
     */
    private void tickEndCountdown(MinecraftServer server) {
        if (endTeleportSecondsRemaining > 0) {
            broadcast(server, t("end.countdown", endTeleportSecondsRemaining));
            endTeleportSecondsRemaining--;
            return;
        }

        ServerWorld level = lobbyLevel(server);
        BlockPos pos = lobbyBlockPos(server);
        level.func_241124_a__(pos, 0.0f);
        clearDroppedItems(server);
        for (ServerPlayerEntity player : server.func_184103_al().func_181057_v()) {
            player.field_71071_by.func_174888_l();
            player.func_195061_cb();
            player.func_70606_j(player.func_110138_aP());
            refillFood(player);
            player.func_71033_a(GameType.SURVIVAL);
            player.func_184224_h(true);
            player.func_242111_a(level.func_234923_W_(), pos, 0.0f, true, false);
            player.func_200619_a(level, pos.func_177958_n() + 0.5D, pos.func_177956_o(), pos.func_177952_p() + 0.5D, player.field_70177_z, player.field_70125_A);
            giveRuleBookIfMissing(player);
        }
        endTeleportSecondsRemaining = -1;
        engine.clearSelections();
        updateTeams(server);
        broadcast(server, t("end.teleported"));
    }

    /**
     * Gives the player a respawn point at the lobby before they respawn. onPlayerRespawn then
     * finds them already at the lobby.
     */
    private void setLobbyRespawn(ServerPlayerEntity player) {
        ServerWorld level = lobbyLevel(player.func_184102_h());
        BlockPos pos = lobbyBlockPos(player.func_184102_h());
        level.func_241124_a__(pos, 0.0f);
        player.func_242111_a(level.func_234923_W_(), pos, 0.0f, true, false);
    }

    /**
     * Unlike tickEndCountdown, this keeps the inventory. It only heals, refills food, sets
     * survival with func_184224_h(true), and moves the player to the lobby.
     */
    private void restoreRespawnedLobbyPlayer(ServerPlayerEntity player) {
        player.func_195061_cb();
        player.func_70606_j(player.func_110138_aP());
        refillFood(player);
        player.func_71033_a(GameType.SURVIVAL);
        player.func_184224_h(true);
        movePlayerToLobby(player);
        giveRuleBookIfMissing(player);
    }

    /**
     * Moves the player only when they are in another world or func_177951_i to the lobby is above
     * 16.0. Players already close by are left where they stand.
     */
    private void movePlayerToLobby(ServerPlayerEntity player) {
        ServerWorld level = lobbyLevel(player.func_184102_h());
        BlockPos pos = lobbyBlockPos(player.func_184102_h());
        if (player.func_71121_q().func_234923_W_() != level.func_234923_W_() || player.func_233580_cy_().func_177951_i(pos) > 16.0D) {
            player.func_200619_a(level, pos.func_177958_n() + 0.5D, pos.func_177956_o(), pos.func_177952_p() + 0.5D, player.field_70177_z, player.field_70125_A);
        }
    }

    /**
     * Falls back to func_241755_D_ when the saved key has no loaded world on this server.
     */
    private ServerWorld lobbyLevel(MinecraftServer server) {
        ServerWorld level = server.func_71218_a(lobbyDimension);
        return level == null ? server.func_241755_D_() : level;
    }

    private BlockPos lobbyBlockPos(MinecraftServer server) {
        return lobbyPos == null ? server.func_241755_D_().func_241135_u_() : lobbyPos;
    }

    /**
     * Applies three world settings to the chosen start world only, once per start.
     */
    private void prepareWorld(ServerWorld level, BlockPos pos) {
        level.func_241124_a__(pos, 0.0f);
        level.func_241113_a_(0, 0, false, false);
        level.func_241114_a_(1_000L);
    }

    /**
     * Each attempt picks x and z in ±18000 and takes the func_205770_a height at that column. With
     * MOTION_BLOCKING_NO_LEAVES, tree canopies do not raise the candidate. The first position
     * isSafeSpawnPos accepts wins. After 128 failures the world's func_241135_u_ position is used
     * without checking it.
     */
    private BlockPos randomStartPos(ServerWorld level) {
        for (int i = 0; i < RANDOM_SPAWN_ATTEMPTS; i++) {
            int x = random.nextInt(RANDOM_SPAWN_RANGE * 2 + 1) - RANDOM_SPAWN_RANGE;
            int z = random.nextInt(RANDOM_SPAWN_RANGE * 2 + 1) - RANDOM_SPAWN_RANGE;
            BlockPos pos = level.func_205770_a(Heightmap.Type.MOTION_BLOCKING_NO_LEAVES, new BlockPos(x, 0, z));
            if (isSafeSpawnPos(level, pos)) return pos;
        }
        return level.func_241135_u_();
    }

    /**
     * Rejects any position at y 5 or lower. Otherwise it checks three cells: the one below must
     * pass the material test func_76220_a, and the feet and head cells must have shapes passing
     * func_197766_b.
     */
    private boolean isSafeSpawnPos(ServerWorld level, BlockPos pos) {
        if (pos.func_177956_o() <= 5) return false;
        BlockState below = level.func_180495_p(pos.func_177977_b());
        BlockState body = level.func_180495_p(pos);
        BlockState head = level.func_180495_p(pos.func_177984_a());
        return below.func_185904_a().func_76220_a()
            && body.func_196952_d(level, pos).func_197766_b()
            && head.func_196952_d(level, pos.func_177984_a()).func_197766_b();
    }

    /**
     * Copies each world's entity list into an array before removing items, so removing entities
     * does not disturb the list being walked. Only ItemEntity instances are removed, in every
     * loaded world.
     */
    private void clearDroppedItems(MinecraftServer server) {
        for (ServerWorld level : server.func_212370_w()) {
            for (Entity entity : level.getEntities().toArray(Entity[]::new)) {
                if (entity instanceof ItemEntity) entity.func_70106_y();
            }
        }
    }

    /**
     * Skips players already holding any compass in the two lists hasCompass scans. With the runner
     * offline the new compass gets no target until the next per-second updateCompass.
     */
    private void giveCompass(ServerPlayerEntity player) {
        if (hasCompass(player)) return;
        ItemStack compass = new ItemStack(Items.field_151111_aL);
        compass.func_200302_a(text(t("compass.name"), TextFormatting.AQUA));
        ServerPlayerEntity runner = findPlayer(player.func_184102_h().func_184103_al().func_181057_v(), engine.snapshot().runner());
        if (runner != null) writeCompassTarget(compass, player, runner);
        player.field_71071_by.func_70441_a(compass);
    }

    /**
     * Scans the main list and field_184439_c, and matches any compass regardless of name or tags.
     */
    private boolean hasCompass(ServerPlayerEntity player) {
        for (ItemStack stack : player.field_71071_by.field_70462_a) {
            if (stack != null && stack.func_77973_b() == Items.field_151111_aL) return true;
        }
        for (ItemStack stack : player.field_71071_by.field_184439_c) {
            if (stack != null && stack.func_77973_b() == Items.field_151111_aL) return true;
        }
        return false;
    }

    private boolean isCompass(ItemStack stack) {
        return stack != null && stack.func_77973_b() == Items.field_151111_aL;
    }

    /**
     * Runs every second during a game. Every compass the hunter holds is renamed and retargeted,
     * so a compass the hunter picked up elsewhere is converted as well.
     */
    private void updateCompass(ServerPlayerEntity hunter, ServerPlayerEntity runner) {
        for (ItemStack stack : hunter.field_71071_by.field_70462_a) updateCompassStack(stack, hunter, runner);
        for (ItemStack stack : hunter.field_71071_by.field_184439_c) updateCompassStack(stack, hunter, runner);
    }

    private void updateCompassStack(ItemStack stack, ServerPlayerEntity hunter, ServerPlayerEntity runner) {
        if (stack != null && stack.func_77973_b() == Items.field_151111_aL) {
            stack.func_200302_a(text(t("compass.name"), TextFormatting.AQUA));
            writeCompassTarget(stack, hunter, runner);
        }
    }

    // Same dimension: point near the runner; otherwise point somewhere random around the hunter.
    private void writeCompassTarget(ItemStack stack, ServerPlayerEntity hunter, ServerPlayerEntity runner) {
        RegistryKey<World> targetDimension;
        BlockPos targetPos;
        if (hunter.func_71121_q().func_234923_W_() == runner.func_71121_q().func_234923_W_()) {
            targetDimension = runner.func_71121_q().func_234923_W_();
            // Offsets of -1, 0 or +1 on x and z blur the runner's block slightly. Example: a
            // runner at (200, 64, -50) can give any target from (199, 64, -51) to (201, 64, -49).
            targetPos = runner.func_233580_cy_().func_177982_a(random.nextInt(3) - 1, 0, random.nextInt(3) - 1);
        } else {
            targetDimension = hunter.func_71121_q().func_234923_W_();
            // With the runner in another world, the target is redrawn every second within ±1024
            // blocks of the hunter. The needle keeps jumping instead of giving away direction.
            targetPos = hunter.func_233580_cy_().func_177982_a(random.nextInt(2049) - 1024, 0, random.nextInt(2049) - 1024);
        }
        // Lodestone tags on the stack itself. With LodestoneTracked false, vanilla points the
        // compass at the stored position and world without needing a lodestone block there.
        CompoundNBT tag = stack.func_196082_o();
        tag.func_218657_a("LodestonePos", NBTUtil.func_186859_a(targetPos));
        tag.func_74778_a("LodestoneDimension", targetDimension.func_240901_a_().toString());
        tag.func_74757_a("LodestoneTracked", false);
    }

    /**
     * Does nothing if any rule book is present. If func_70441_a reports the book was not added,
     * slot 0 of the main list is overwritten with a new book.
     */
    private void giveRuleBookIfMissing(ServerPlayerEntity player) {
        if (hasRuleBook(player)) return;
        if (!player.field_71071_by.func_70441_a(createRuleBook()) && !player.field_71071_by.field_70462_a.isEmpty()) {
            player.field_71071_by.field_70462_a.set(0, createRuleBook());
        }
    }

    /**
     * Rebuilds the book in the current language while keeping one copy. The first rule book found,
     * main list first and then field_184439_c, is replaced in place and any later copies are
     * emptied. A player with none gets one added.
     */
    private void refreshRuleBook(ServerPlayerEntity player) {
        boolean replaced = false;
        for (int i = 0; i < player.field_71071_by.field_70462_a.size(); i++) {
            if (isRuleBook(player.field_71071_by.field_70462_a.get(i))) {
                if (!replaced) {
                    player.field_71071_by.field_70462_a.set(i, createRuleBook());
                    replaced = true;
                } else {
                    player.field_71071_by.field_70462_a.set(i, ItemStack.field_190927_a);
                }
            }
        }
        for (int i = 0; i < player.field_71071_by.field_184439_c.size(); i++) {
            if (isRuleBook(player.field_71071_by.field_184439_c.get(i))) {
                if (!replaced) {
                    player.field_71071_by.field_184439_c.set(i, createRuleBook());
                    replaced = true;
                } else {
                    player.field_71071_by.field_184439_c.set(i, ItemStack.field_190927_a);
                }
            }
        }
        if (!replaced) player.field_71071_by.func_70441_a(createRuleBook());
    }

    private boolean hasRuleBook(ServerPlayerEntity player) {
        for (ItemStack stack : player.field_71071_by.field_70462_a) if (isRuleBook(stack)) return true;
        for (ItemStack stack : player.field_71071_by.field_184439_c) if (isRuleBook(stack)) return true;
        return false;
    }

    /**
     * Only books carrying the boolean HunterGameRules tag count. Other books of the same item are
     * treated as ordinary items by the lobby guards and refreshRuleBook.
     */
    private boolean isRuleBook(ItemStack stack) {
        return stack != null && stack.func_77973_b() == Items.field_151164_bB && stack.func_77942_o() && stack.func_77978_p().func_74767_n("HunterGameRules");
    }

    private boolean canReadBook(ItemStack stack) {
        return stack != null && (stack.func_77973_b() == Items.field_151164_bB || stack.func_77973_b() == Items.field_151099_bA);
    }

    /**
     * Builds a fresh book each call from the current language: title, author, the HunterGameRules
     * marker, and six pages. The last two pages are red.
     */
    private ItemStack createRuleBook() {
        ItemStack book = new ItemStack(Items.field_151164_bB);
        CompoundNBT tag = book.func_196082_o();
        tag.func_74778_a("title", t("rule.title"));
        tag.func_74778_a("author", AUTHORS);
        tag.func_74757_a("HunterGameRules", true);

        ListNBT pages = new ListNBT();
        pages.add(bookPage(t("rule.page1"), TextFormatting.BLACK));
        pages.add(bookPage(t("rule.page2"), TextFormatting.BLACK));
        pages.add(bookPage(t("rule.page3"), TextFormatting.BLACK));
        pages.add(bookPage(t("rule.page4"), TextFormatting.BLACK));
        pages.add(bookPage(t("rule.red1"), TextFormatting.RED));
        pages.add(bookPage(t("rule.red2"), TextFormatting.RED));
        tag.func_218657_a("pages", pages);
        return book;
    }

    /**
     * Splits the page text into plain runs and clickable command runs. Example: "Use /hunter help
     * now." finds no command at 0, so the next command index is 4 and "Use " is appended. At 4,
     * commandAt returns "/hunter help", which is appended as clickable, and the index moves to 16.
     * No command follows, so " now." is appended. An empty string gives an empty component. The
     * component is serialized to JSON and stored as a string tag, the format written-book pages
     * use.
     */
    private StringNBT bookPage(String raw, TextFormatting color) {
        StringTextComponent component = text("", color);
        int index = 0;
        while (index < raw.length()) {
            String command = commandAt(raw, index);
            if (command != null) {
                component.func_230529_a_(clickableCommandComponent(command));
                index += command.length();
                continue;
            }
            int next = nextCommandIndex(raw, index);
            if (next < 0) {
                component.func_230529_a_(text(raw.substring(index), color));
                break;
            }
            component.func_230529_a_(text(raw.substring(index, next), color));
            index = next;
        }
        return StringNBT.func_229705_a_(ITextComponent.Serializer.func_150696_a(component));
    }

    /**
     * Checks RULE_COMMANDS in array order and returns the first one that starts exactly at index,
     * or null.
     */
    private String commandAt(String raw, int index) {
        for (String command : RULE_COMMANDS) {
            if (raw.startsWith(command, index)) return command;
        }
        return null;
    }

    /**
     * Returns the smallest index at or after start where any rule command begins, or -1 when none
     * appears in the rest of the text.
     */
    private int nextCommandIndex(String raw, int start) {
        int best = -1;
        for (String command : RULE_COMMANDS) {
            int found = raw.indexOf(command, start);
            if (found >= 0 && (best < 0 || found < best)) best = found;
        }
        return best;
    }

    /**
     * During a game, membership goes runner, then hunter, then hg_spec for everyone else,
     * including online players without a role. In the lobby, the selected runner comes first, then
     * selected hunters, then selected spectators, and everyone else goes to hg_lobby. All seven
     * teams are reconfigured after assignment on each call, so names and prefixes follow a
     * language change.
     */
    private void updateTeams(MinecraftServer server) {
        ServerScoreboard scoreboard = server.func_200251_aP();
        GameSnapshot snapshot = engine.snapshot();
        for (ServerPlayerEntity player : server.func_184103_al().func_181057_v()) {
            String team = "hg_lobby";
            if (snapshot.active()) {
                if (engine.isRunner(player.func_110124_au())) team = "hg_runner";
                else if (engine.isHunter(player.func_110124_au())) team = "hg_hunter";
                else team = "hg_spec";
            } else if (snapshot.selectedRunner() != null && snapshot.selectedRunner().equals(player.func_110124_au())) {
                team = "hg_sel_run";
            } else if (snapshot.selectedHunters().contains(player.func_110124_au())) {
                team = "hg_sel_hunt";
            } else if (snapshot.selectedSpectators().contains(player.func_110124_au())) {
                team = "hg_sel_spec";
            }
            addToTeam(scoreboard, player.func_195047_I_(), team);
        }
        configureTeam(scoreboard, "hg_runner", t("team.runner"), t("team.prefix.runner"), TextFormatting.GREEN, Team.CollisionRule.ALWAYS);
        configureTeam(scoreboard, "hg_hunter", t("team.hunter"), t("team.prefix.hunter"), TextFormatting.RED, Team.CollisionRule.ALWAYS);
        configureTeam(scoreboard, "hg_spec", t("team.spectator"), t("team.prefix.spectator"), TextFormatting.GRAY, Team.CollisionRule.NEVER);
        configureTeam(scoreboard, "hg_sel_run", t("team.selectedRunner"), t("team.prefix.selectedRunner"), TextFormatting.GREEN, Team.CollisionRule.NEVER);
        configureTeam(scoreboard, "hg_sel_hunt", t("team.selectedHunter"), t("team.prefix.selectedHunter"), TextFormatting.RED, Team.CollisionRule.NEVER);
        configureTeam(scoreboard, "hg_sel_spec", t("team.selectedSpectator"), t("team.prefix.selectedSpectator"), TextFormatting.GRAY, Team.CollisionRule.NEVER);
        // Lobby-team collision follows the game state: ALWAYS while a game is active, NEVER
        // otherwise.
        configureTeam(scoreboard, "hg_lobby", t("team.lobby"), "", TextFormatting.WHITE, engine.snapshot().active() ? Team.CollisionRule.ALWAYS : Team.CollisionRule.NEVER);
    }

    /**
     * Creates the team on first use, so assignment works before configureTeam has ever run for
     * that name.
     */
    private void addToTeam(Scoreboard scoreboard, String playerName, String teamName) {
        ScorePlayerTeam team = scoreboard.func_96508_e(teamName);
        if (team == null) team = scoreboard.func_96527_f(teamName);
        scoreboard.func_197901_a(playerName, team);
    }

    /**
     * Creates the team if needed, then sets its display name, prefix, colour and collision rule on
     * every call. Calling it repeatedly is harmless.
     */
    private void configureTeam(Scoreboard scoreboard, String name, String displayName, String prefix, TextFormatting color, Team.CollisionRule collision) {
        ScorePlayerTeam team = scoreboard.func_96508_e(name);
        if (team == null) team = scoreboard.func_96527_f(name);
        team.func_96664_a(text(displayName, color));
        team.func_207408_a(text(prefix, color));
        team.func_178774_a(color);
        team.func_186682_a(collision);
    }

    /**
     * Turns the checked exception thrown for a source that is not a player into an
     * IllegalStateException, so handlers can use the result directly.
     */
    private ServerPlayerEntity player(CommandContext<CommandSource> context) {
        try {
            return context.getSource().func_197035_h();
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
    }

    private List<UUID> onlineIds(CommandSource source) {
        List<UUID> ids = new ArrayList<UUID>();
        for (ServerPlayerEntity player : source.func_197028_i().func_184103_al().func_181057_v()) ids.add(player.func_110124_au());
        return ids;
    }

    /**
     * A null id gives null without scanning, so callers can pass an unset runner. Otherwise the
     * list is scanned in order for an equal UUID.
     */
    private ServerPlayerEntity findPlayer(List<ServerPlayerEntity> players, UUID id) {
        if (id == null) return null;
        for (ServerPlayerEntity player : players) if (player.func_110124_au().equals(id)) return player;
        return null;
    }

    private String nameOf(MinecraftServer server, UUID id) {
        ServerPlayerEntity player = findPlayer(server.func_184103_al().func_181057_v(), id);
        return player == null ? "-" : player.func_200200_C_().getString();
    }

    /**
     * Null or empty lists print as "-". Each offline id inside a list also prints as "-", keeping
     * the list length.
     */
    private String namesOf(MinecraftServer server, List<UUID> ids) {
        if (ids == null || ids.isEmpty()) return "-";
        List<String> names = new ArrayList<String>();
        for (UUID id : ids) names.add(nameOf(server, id));
        return String.join(", ", names);
    }

    /**
     * Resolves the engine's message key and colours it green on success, red otherwise.
     */
    private void reply(CommandContext<CommandSource> context, HunterGameEngine.CommandResult result) {
        send(context, resolve(result.message()), result.success() ? TextFormatting.GREEN : TextFormatting.RED);
    }

    private void helpLine(CommandContext<CommandSource> context, String line) {
        StringTextComponent component = new StringTextComponent(PREFIX);
        component.func_230529_a_(commandComponent(line));
        context.getSource().func_197030_a(component, false);
    }

    /**
     * Splits at the first " - ". The command part is handled by appendHelpCommand and the
     * description keeps its leading " - ". Example: "/hunter status - Show game status" gives
     * "/hunter status" clickable plus " - Show game status" in white. A line without the separator
     * is all command.
     */
    private ITextComponent commandComponent(String line) {
        String command = line.contains(" - ") ? line.substring(0, line.indexOf(" - ")) : line;
        String desc = line.contains(" - ") ? line.substring(line.indexOf(" - ")) : "";
        StringTextComponent component = text("", TextFormatting.WHITE);
        appendHelpCommand(component, command);
        component.func_230529_a_(text(desc, TextFormatting.WHITE));
        return component;
    }

    /**
     * Handles only the first <...> group. "/hunter role <runner/hunter/spectator>" gives prefix
     * "/hunter role " and an empty suffix. Three gold options are separated by " / ", each running
     * its full command, such as "/hunter role hunter". Without both brackets, the whole text
     * becomes one clickable command.
     */
    private void appendHelpCommand(StringTextComponent component, String command) {
        int optionStart = command.indexOf('<');
        int optionEnd = command.indexOf('>', optionStart + 1);
        if (optionStart < 0 || optionEnd < 0) {
            component.func_230529_a_(clickableCommandComponent(command));
            return;
        }

        String prefix = command.substring(0, optionStart);
        String suffix = command.substring(optionEnd + 1);
        String[] options = command.substring(optionStart + 1, optionEnd).split("/");
        component.func_230529_a_(text(prefix + "<", TextFormatting.GOLD));
        for (int i = 0; i < options.length; i++) {
            if (i > 0) component.func_230529_a_(text(" / ", TextFormatting.WHITE));
            String executableCommand = prefix + options[i] + suffix;
            component.func_230529_a_(commandOptionComponent(options[i], executableCommand));
        }
        component.func_230529_a_(text(">" + suffix, TextFormatting.GOLD));
    }

    /**
     * Clicking runs the full command; hovering shows the localized hint followed by that command.
     */
    private ITextComponent commandOptionComponent(String label, String command) {
        StringTextComponent component = text(label, TextFormatting.GOLD);
        component.func_240700_a_(style -> style
            .func_240715_a_(new ClickEvent(ClickEvent.Action.RUN_COMMAND, command))
            .func_240716_a_(new HoverEvent(HoverEvent.Action.field_230550_a_,
                text(t("click.run") + ": " + command, TextFormatting.WHITE))));
        return component;
    }

    /**
     * Gold text that runs exactly its own text when clicked. The hover shows only the localized
     * hint.
     */
    private ITextComponent clickableCommandComponent(String command) {
        StringTextComponent component = text(command, TextFormatting.GOLD);
        component.func_240700_a_(style -> style
            .func_240715_a_(new ClickEvent(ClickEvent.Action.RUN_COMMAND, command))
            .func_240716_a_(new HoverEvent(HoverEvent.Action.field_230550_a_,
                text(t("click.run"), TextFormatting.WHITE))));
        return component;
    }

    private void send(CommandContext<CommandSource> context, String message) {
        send(context, message, TextFormatting.WHITE);
    }

    /**
     * Replies only to the command's source, in the given colour with the standard prefix.
     */
    private void send(CommandContext<CommandSource> context, String message, TextFormatting color) {
        context.getSource().func_197030_a(text(PREFIX + message, color), false);
    }

    private void send(ServerPlayerEntity player, String message) {
        player.func_146105_b(text(PREFIX + message, TextFormatting.WHITE), false);
    }

    private void broadcast(MinecraftServer server, String message) {
        broadcast(server, message, TextFormatting.WHITE);
    }

    /**
     * Sends to every online player as a system chat message, with SYSTEM_UUID as the sender id.
     */
    private void broadcast(MinecraftServer server, String message, TextFormatting color) {
        server.func_184103_al().func_232641_a_(text(PREFIX + message, color), ChatType.SYSTEM, SYSTEM_UUID);
    }

    private void showEndTitle(MinecraftServer server, String message) {
        showTitle(server, message, t("end.teleportSoon", END_TELEPORT_SECONDS), TextFormatting.WHITE, 10, 70, 20);
    }

    private void showStartTitle(MinecraftServer server, String runnerName) {
        showTitle(server, t("start.title"), t("start.subtitle", runnerName, AUTHORS), TextFormatting.GREEN, 10, 70, 20);
    }

    private void showGameLiveTitle(MinecraftServer server) {
        showTitle(server, t("game.title"), t("game.subtitle"), TextFormatting.GREEN, 10, 70, 20);
    }

    /**
     * The timing packet goes first so the title and subtitle that follow use it. The times are
     * ticks: 10, 70, 20 is half a second in, three and a half seconds shown, one second out.
     */
    private void showTitle(MinecraftServer server, String titleText, String subtitleText, TextFormatting color, int fadeIn, int stay, int fadeOut) {
        STitlePacket timing = new STitlePacket(fadeIn, stay, fadeOut);
        STitlePacket title = new STitlePacket(STitlePacket.Type.TITLE, text(titleText, color));
        STitlePacket subtitle = new STitlePacket(STitlePacket.Type.SUBTITLE, text(subtitleText, color));
        for (ServerPlayerEntity player : server.func_184103_al().func_181057_v()) {
            player.field_71135_a.func_147359_a(timing);
            player.field_71135_a.func_147359_a(title);
            player.field_71135_a.func_147359_a(subtitle);
        }
    }

    private StringTextComponent text(String raw, TextFormatting color) {
        StringTextComponent component = new StringTextComponent(raw);
        component.func_240699_a_(color);
        return component;
    }

    /**
     * A thin alias over t() for engine message keys. Text that is already translated or unknown
     * comes back unchanged, because both tables return unknown keys as they are.
     */
    private String resolve(String key) {
        return t(key);
    }

    private String dimensionName(RegistryKey<World> key) {
        return key == null ? "unknown" : key.func_240901_a_().toString();
    }

    /**
     * Shows the effective lobby, including the fallback block when setlobby has never run. The
     * world key is the stored lobbyDimension even if lobbyLevel would fall back.
     */
    private String endPointText(MinecraftServer server) {
        BlockPos pos = lobbyBlockPos(server);
        return dimensionName(lobbyDimension) + " " + pos.func_177958_n() + " " + pos.func_177956_o() + " " + pos.func_177952_p();
    }

    /**
     * Accepts only "true" or "false" after trimming and lowercasing, so " TRUE " counts. Anything
     * else, and null, gives null, which callers report as bad input.
     */
    private Boolean parseToggle(String raw) {
        if (raw == null) return null;
        String normalized = raw.trim().toLowerCase();
        if ("true".equals(normalized)) return Boolean.TRUE;
        if ("false".equals(normalized)) return Boolean.FALSE;
        return null;
    }

    private String modeLabel(GameMode mode) {
        return mode == GameMode.NETHER ? t("mode.nether") : t("mode.dragon");
    }

    /**
     * Without arguments the template is returned untouched, so a literal '%' in it is safe. With
     * arguments it goes through String.format. Example: t("preparation.countdown", 29) in en_us
     * gives "Preparation countdown: 29 seconds."
     */
    private String t(String key, Object... args) {
        String value = language == Language.ZH_CN ? zh(key) : en(key);
        return args.length == 0 ? value : String.format(value, args);
    }

    /**
     * Linear lookup in which the first matching line wins; a key that is not listed returns the
     * key itself. That fallback lets resolve and t pass through text that is already translated.
     */
    private String zh(String key) {
        if ("command.unknown".equals(key)) return "未知指令，请使用 /hunter help。";
        if ("hidden.unknown".equals(key)) return "未知隐藏指令。";
        if ("author.private".equals(key)) return "作者：%s";
        if ("help.title".equals(key)) return "===== 猎人游戏指令 =====";
        if ("help.authors".equals(key)) return "作者：%s";
        if ("help.role".equals(key)) return "/hunter role <runner/hunter/spectator> - 选择身份";
        if ("help.role.runner".equals(key)) return "选择逃脱者";
        if ("help.role.hunter".equals(key)) return "选择或取消猎人";
        if ("help.role.spectator".equals(key)) return "选择或取消观察者";
        if ("help.compass".equals(key)) return "/hunter compass - 获取磁石指针";
        if ("help.status".equals(key)) return "/hunter status - 查看游戏状态";
        if ("help.random".equals(key)) return "/hunter random - 随机分配身份（OP）";
        if ("help.clear".equals(key)) return "/hunter clear - 清除身份（OP）";
        if ("help.mode".equals(key)) return "/hunter mode <dragon/nether> - 设置胜利条件（OP）";
        if ("help.start".equals(key)) return "/hunter start - 开始游戏（OP）";
        if ("help.stop".equals(key)) return "/hunter stop - 结束游戏（OP）";
        if ("help.setlobby".equals(key)) return "/hunter setlobby - 设置大厅点（OP）";
        if ("help.randomstart".equals(key)) return "/hunter randomstart <true/false> - 设置是否随机开局（OP）";
        if ("help.language".equals(key)) return "/hunter language <zh_cn/en_us> - 设置语言（OP）";
        if ("mode.dragon".equals(key)) return "击败末影龙";
        if ("mode.nether".equals(key)) return "进入下界";
        if ("tab.runner".equals(key)) return "[逃脱者] ";
        if ("tab.hunter".equals(key)) return "[猎人] ";
        if ("tab.spectator".equals(key)) return "[观察者] ";
        if ("tab.selectedRunner".equals(key)) return "[已选逃脱者] ";
        if ("tab.selectedHunter".equals(key)) return "[已选猎人] ";
        if ("tab.selectedSpectator".equals(key)) return "[已选观察者] ";
        if ("help.compass".equals(key)) return "获取磁石指针";
        if ("help.status".equals(key)) return "查看游戏状态";
        if ("help.random".equals(key)) return "随机分配身份";
        if ("help.clear".equals(key)) return "清除身份";
        if ("help.mode".equals(key)) return "设置胜利条件";
        if ("help.randomstart".equals(key)) return "设置是否随机开局";
        if ("help.language".equals(key)) return "设置语言";
        if ("help.setlobby".equals(key)) return "设置大厅点";
        if ("help.start".equals(key)) return "开始游戏";
        if ("help.stop".equals(key)) return "结束游戏";
        if ("click.run".equals(key)) return "点击执行";
        if ("select.runner".equals(key)) return "%s 已选择成为逃脱者。";
        if ("select.hunter".equals(key)) return "%s 已切换猎人身份。";
        if ("select.spectator".equals(key)) return "%s 已切换观察者身份。";
        if ("random.roles".equals(key)) return "身份已随机分配：逃脱者 %s，猎人 %s，观察者 %s。";
        if ("roles.cleared".equals(key)) return "已清除所有已选择身份。";
        if ("mode.set".equals(key)) return "模式已设为：%s。";
        if ("language.unknown".equals(key)) return "未知语言，请使用 zh_cn 或 en_us。";
        if ("language.changed".equals(key)) return "语言已切换为 %s。";
        if ("randomstart.unknown".equals(key)) return "请使用 true 或 false。";
        if ("randomstart.active".equals(key)) return "游戏进行中不能修改开局方式。";
        if ("randomstart.enabled".equals(key)) return "已开启随机开局。";
        if ("randomstart.disabled".equals(key)) return "已关闭随机开局，将使用大厅点开局。";
        if ("randomstart.on".equals(key)) return "随机开局";
        if ("randomstart.off".equals(key)) return "大厅点开局";
        if ("start.authors".equals(key)) return "作者：%s";
        if ("start.runner".equals(key)) return "游戏开始，逃脱者：%s。";
        if ("start.spawnRandom".equals(key)) return "随机开局点：%s %s %s，已设为世界重生点。";
        if ("start.spawnLobby".equals(key)) return "使用大厅点开局：%s %s %s，已设为世界重生点。";
        if ("start.title".equals(key)) return "准备开始";
        if ("start.subtitle".equals(key)) return "逃脱者：%s  作者：%s";
        if ("game.title".equals(key)) return "游戏开始";
        if ("game.subtitle".equals(key)) return "猎人开始追捕！";
        if ("preparation.observe".equals(key)) return "准备期间只能观察周围地形。";
        if ("preparation.countdown".equals(key)) return "准备倒计时：%s 秒。";
        if ("preparation.finished".equals(key)) return "准备时间结束，猎人开始追捕！";
        if ("setlobby.active".equals(key)) return "游戏进行中不能设置大厅点。";
        if ("setlobby.done".equals(key)) return "大厅点已设置为：%s %s %s %s。";
        if ("status.line".equals(key)) return "状态：%s；准备：%s；模式：%s。";
        if ("status.active".equals(key)) return "进行中";
        if ("status.inactive".equals(key)) return "未开始";
        if ("status.runner".equals(key)) return "逃脱者：%s";
        if ("status.hunters".equals(key)) return "猎人：%s";
        if ("status.spectators".equals(key)) return "观察者：%s";
        if ("status.startMode".equals(key)) return "开局方式：%s";
        if ("status.lobby".equals(key)) return "大厅点：%s";
        if ("yes".equals(key)) return "是";
        if ("no".equals(key)) return "否";
        if ("hunter.only".equals(key)) return "只有猎人可以使用这个指令。";
        if ("compass.name".equals(key)) return "磁石指针";
        if ("compass.given".equals(key)) return "已给予磁石指针。";
        if ("join.runner".equals(key)) return "你重新加入了游戏，身份是逃脱者。";
        if ("join.hunter".equals(key)) return "你重新加入了游戏，身份是猎人。";
        if ("join.spectator".equals(key)) return "游戏进行中，你已作为观察者加入。";
        if ("mod.adminStop".equals(key)) return "游戏已被管理员结束。";
        if ("end.teleportSoon".equals(key)) return "%s 秒后传送回大厅点。";
        if ("end.countdown".equals(key)) return "结束传送倒计时：%s 秒。";
        if ("end.cancelled".equals(key)) return "新游戏开始，已取消结束传送。";
        if ("end.teleported".equals(key)) return "已传送到大厅点，并清理玩家状态和掉落物。";
        if ("team.runner".equals(key)) return "逃脱者";
        if ("team.hunter".equals(key)) return "猎人";
        if ("team.spectator".equals(key)) return "观察者";
        if ("team.selectedRunner".equals(key)) return "已选逃脱者";
        if ("team.selectedHunter".equals(key)) return "已选猎人";
        if ("team.selectedSpectator".equals(key)) return "已选观察者";
        if ("team.lobby".equals(key)) return "大厅";
        if ("team.prefix.runner".equals(key)) return "[逃脱者] ";
        if ("team.prefix.hunter".equals(key)) return "[猎人] ";
        if ("team.prefix.spectator".equals(key)) return "[观察者] ";
        if ("team.prefix.selectedRunner".equals(key)) return "[已选逃脱者] ";
        if ("team.prefix.selectedHunter".equals(key)) return "[已选猎人] ";
        if ("team.prefix.selectedSpectator".equals(key)) return "[已选观察者] ";
        if ("rule.title".equals(key)) return "HunterGame 规则";
        if ("rule.page1".equals(key)) return "欢迎来到 HunterGame！\n\n原创作者：author_one,author_two\n\n开局前请在大厅等待。\n\n其余指令可以通过 /hunter help 获取。";
        if ("rule.page2".equals(key)) return "身份选择：\n\n/hunter role runner 选择逃脱者。\n\n/hunter role hunter 选择猎人。\n\n/hunter role spectator 选择观察者，不参与本局。";
        if ("rule.page3".equals(key)) return "准备阶段：\n\n游戏开始后会进入观察时间。\n\n准备期间只能观察周围地形，猎人会获得失明。\n\n所有参赛者活动范围会被限制。";
        if ("rule.page4".equals(key)) return "胜利目标：\n\n猎人：追踪并击杀逃脱者。\n\n逃脱者：按当前模式完成胜利条件。\n\n磁石指针会持续更新。游戏结束后所有人会回到大厅点。";
        if ("rule.red1".equals(key)) return "重要限制：\n\n逃脱者只能使用一个传送门进入下界，并且只能从那个门回来。\n\n禁止完成“曲速泡”成就。";
        if ("rule.red2".equals(key)) return "重要限制：\n\n猎人不能在这个门周围提前设置陷阱。这里的“这个门”只指主世界中的那个下界门。\n\n逃脱者只能使用末影之眼第一次指向的传送门进入末地。";
        if ("engine.error.active.mode".equals(key)) return "游戏进行中不能切换模式。";
        if ("engine.error.unknownMode".equals(key)) return "未知模式，请使用 dragon 或 nether。";
        if ("engine.modeSet.dragon".equals(key)) return "模式已设为：dragon。";
        if ("engine.modeSet.nether".equals(key)) return "模式已设为：nether。";
        if ("engine.error.active.role".equals(key)) return "游戏进行中不能更改身份。";
        if ("engine.error.noPlayer".equals(key)) return "没有选中玩家。";
        if ("engine.error.runnerLocked".equals(key)) return "逃脱者已经被选择，只有管理员清除身份后才能重新选择。";
        if ("engine.error.runnerCannotBeHunter".equals(key)) return "你已经是逃脱者，不能选择猎人。";
        if ("engine.runnerSelected".equals(key)) return "已将你设为逃脱者。";
        if ("engine.hunterRemoved".equals(key)) return "已取消你的猎人身份。";
        if ("engine.hunterSelected".equals(key)) return "已将你设为猎人。";
        if ("engine.spectatorRemoved".equals(key)) return "已取消你的观察者身份。";
        if ("engine.spectatorSelected".equals(key)) return "已将你设为观察者。";
        if ("engine.error.active.clear".equals(key)) return "游戏进行中不能清除身份。";
        if ("engine.rolesCleared".equals(key)) return "已清除已选择身份。";
        if ("engine.error.active.random".equals(key)) return "游戏进行中不能随机身份。";
        if ("engine.error.needTwo".equals(key)) return "至少需要 2 名在线玩家。";
        if ("engine.error.selectedRunnerOffline".equals(key)) return "已选择的逃脱者不在线。";
        if ("engine.rolesRandomized".equals(key)) return "身份已随机分配。";
        if ("engine.error.alreadyStarted".equals(key)) return "游戏已经开始。";
        if ("engine.error.noActiveGame".equals(key)) return "当前没有正在进行的游戏。";
        if ("engine.gameStopped".equals(key)) return "游戏已停止。";
        if ("engine.preparationFinished".equals(key)) return "准备时间结束。";
        if ("engine.huntersWin.runnerDied".equals(key)) return "猎人获胜，逃脱者已死亡。";
        if ("engine.runnerWin.nether".equals(key)) return "逃脱者获胜，逃脱者已进入下界。";
        if ("engine.runnerWin.dragon".equals(key)) return "逃脱者获胜，末影龙已被击败。";
        if ("engine.gameStarted".equals(key)) return "游戏已开始。";
        return key;
    }

    /**
     * Same lookup rules as zh: the first matching line wins and unknown keys come back unchanged.
     */
    private String en(String key) {
        if ("command.unknown".equals(key)) return "Unknown command. Use /hunter help.";
        if ("hidden.unknown".equals(key)) return "Unknown hidden command.";
        if ("author.private".equals(key)) return "Authors: %s";
        if ("help.title".equals(key)) return "===== HunterGame Commands =====";
        if ("help.authors".equals(key)) return "Authors: %s";
        if ("help.role".equals(key)) return "/hunter role <runner/hunter/spectator> - Choose role";
        if ("help.role.runner".equals(key)) return "select runner";
        if ("help.role.hunter".equals(key)) return "toggle hunter";
        if ("help.role.spectator".equals(key)) return "toggle spectator";
        if ("help.compass".equals(key)) return "/hunter compass - Get tracking compass";
        if ("help.status".equals(key)) return "/hunter status - Show game status";
        if ("help.random".equals(key)) return "/hunter random - Randomize roles (OP)";
        if ("help.clear".equals(key)) return "/hunter clear - Clear selected roles (OP)";
        if ("help.mode".equals(key)) return "/hunter mode <dragon/nether> - Set win condition (OP)";
        if ("help.start".equals(key)) return "/hunter start - Start game (OP)";
        if ("help.stop".equals(key)) return "/hunter stop - Stop game (OP)";
        if ("help.setlobby".equals(key)) return "/hunter setlobby - Set lobby point (OP)";
        if ("help.randomstart".equals(key)) return "/hunter randomstart <true/false> - Toggle random start (OP)";
        if ("help.language".equals(key)) return "/hunter language <zh_cn/en_us> - Set language (OP)";
        if ("mode.dragon".equals(key)) return "defeat Ender Dragon";
        if ("mode.nether".equals(key)) return "enter Nether";
        if ("tab.runner".equals(key)) return "[Runner] ";
        if ("tab.hunter".equals(key)) return "[Hunter] ";
        if ("tab.spectator".equals(key)) return "[Spectator] ";
        if ("tab.selectedRunner".equals(key)) return "[Selected Runner] ";
        if ("tab.selectedHunter".equals(key)) return "[Selected Hunter] ";
        if ("tab.selectedSpectator".equals(key)) return "[Selected Spectator] ";
        if ("help.compass".equals(key)) return "get tracking compass";
        if ("help.status".equals(key)) return "show game status";
        if ("help.random".equals(key)) return "randomize roles";
        if ("help.clear".equals(key)) return "clear selected roles";
        if ("help.mode".equals(key)) return "set win condition";
        if ("help.randomstart".equals(key)) return "set random start mode";
        if ("help.language".equals(key)) return "set language";
        if ("help.setlobby".equals(key)) return "set lobby point";
        if ("help.start".equals(key)) return "start game";
        if ("help.stop".equals(key)) return "stop game";
        if ("click.run".equals(key)) return "Click to run";
        if ("select.runner".equals(key)) return "%s selected runner.";
        if ("select.hunter".equals(key)) return "%s toggled hunter.";
        if ("select.spectator".equals(key)) return "%s toggled spectator.";
        if ("random.roles".equals(key)) return "Roles randomized: runner %s, hunters %s, spectators %s.";
        if ("roles.cleared".equals(key)) return "Selected roles cleared.";
        if ("mode.set".equals(key)) return "Mode set to %s.";
        if ("language.unknown".equals(key)) return "Unknown language. Use zh_cn or en_us.";
        if ("language.changed".equals(key)) return "Language changed to %s.";
        if ("randomstart.unknown".equals(key)) return "Use true or false.";
        if ("randomstart.active".equals(key)) return "Cannot change start mode while a game is active.";
        if ("randomstart.enabled".equals(key)) return "Random game start enabled.";
        if ("randomstart.disabled".equals(key)) return "Random game start disabled. The lobby point will be used.";
        if ("randomstart.on".equals(key)) return "random start";
        if ("randomstart.off".equals(key)) return "lobby start";
        if ("start.authors".equals(key)) return "Authors: %s";
        if ("start.runner".equals(key)) return "Game started. Runner: %s.";
        if ("start.spawnRandom".equals(key)) return "Random start point: %s %s %s, set as world spawn.";
        if ("start.spawnLobby".equals(key)) return "Lobby start point: %s %s %s, set as world spawn.";
        if ("start.title".equals(key)) return "Get Ready";
        if ("start.subtitle".equals(key)) return "Runner: %s  Authors: %s";
        if ("game.title".equals(key)) return "Game Started";
        if ("game.subtitle".equals(key)) return "Hunters may start chasing!";
        if ("preparation.observe".equals(key)) return "Preparation time: observe the terrain only.";
        if ("preparation.countdown".equals(key)) return "Preparation countdown: %s seconds.";
        if ("preparation.finished".equals(key)) return "Preparation is over. Hunters may start chasing!";
        if ("setlobby.active".equals(key)) return "Cannot set lobby while a game is active.";
        if ("setlobby.done".equals(key)) return "Lobby set to %s %s %s %s.";
        if ("status.line".equals(key)) return "Status: %s; preparing: %s; mode: %s.";
        if ("status.active".equals(key)) return "active";
        if ("status.inactive".equals(key)) return "inactive";
        if ("status.runner".equals(key)) return "Runner: %s";
        if ("status.hunters".equals(key)) return "Hunters: %s";
        if ("status.spectators".equals(key)) return "Spectators: %s";
        if ("status.startMode".equals(key)) return "Start mode: %s";
        if ("status.lobby".equals(key)) return "Lobby point: %s";
        if ("yes".equals(key)) return "yes";
        if ("no".equals(key)) return "no";
        if ("hunter.only".equals(key)) return "Only hunters can use this command.";
        if ("compass.name".equals(key)) return "Lodestone Compass";
        if ("compass.given".equals(key)) return "Compass given.";
        if ("join.runner".equals(key)) return "You rejoined as runner.";
        if ("join.hunter".equals(key)) return "You rejoined as hunter.";
        if ("join.spectator".equals(key)) return "Game is active; you joined as spectator.";
        if ("mod.adminStop".equals(key)) return "Game stopped by an admin.";
        if ("end.teleportSoon".equals(key)) return "Teleporting to lobby in %s seconds.";
        if ("end.countdown".equals(key)) return "End teleport countdown: %s seconds.";
        if ("end.cancelled".equals(key)) return "New game started; end teleport cancelled.";
        if ("end.teleported".equals(key)) return "Teleported to lobby and cleaned players/items.";
        if ("team.runner".equals(key)) return "Runner";
        if ("team.hunter".equals(key)) return "Hunter";
        if ("team.spectator".equals(key)) return "Spectator";
        if ("team.selectedRunner".equals(key)) return "Selected Runner";
        if ("team.selectedHunter".equals(key)) return "Selected Hunter";
        if ("team.selectedSpectator".equals(key)) return "Selected Spectator";
        if ("team.lobby".equals(key)) return "Lobby";
        if ("team.prefix.runner".equals(key)) return "[Runner] ";
        if ("team.prefix.hunter".equals(key)) return "[Hunter] ";
        if ("team.prefix.spectator".equals(key)) return "[Spectator] ";
        if ("team.prefix.selectedRunner".equals(key)) return "[Selected Runner] ";
        if ("team.prefix.selectedHunter".equals(key)) return "[Selected Hunter] ";
        if ("team.prefix.selectedSpectator".equals(key)) return "[Selected Spectator] ";
        if ("rule.title".equals(key)) return "HunterGame Rules";
        if ("rule.page1".equals(key)) return "Welcome to HunterGame!\n\nOriginal authors:\nauthor_one,author_two\n\nWait in the lobby before the game starts.\n\nUse /hunter help for other commands.";
        if ("rule.page2".equals(key)) return "Roles:\n\n/hunter role runner selects runner.\n\n/hunter role hunter selects hunter.\n\n/hunter role spectator selects spectator. Spectators do not play.";
        if ("rule.page3".equals(key)) return "Preparation:\n\nWhen the game starts, observation time begins.\n\nDuring preparation, only look around nearby terrain.\n\nHunters receive blindness. Movement is limited.";
        if ("rule.page4".equals(key)) return "Goals:\n\nHunters: track and kill the runner.\n\nRunner: complete the current win condition.\n\nThe lodestone compass keeps updating. After the game, everyone returns to the lobby.";
        if ("rule.red1".equals(key)) return "Important limits:\n\nThe runner may use only one Nether portal to enter the Nether, and must return through that same portal.\n\nSubspace Bubble is forbidden.";
        if ("rule.red2".equals(key)) return "Important limits:\n\nHunters may not set traps around that portal in advance. This means the Overworld side of that Nether portal.\n\nThe runner may enter the End only through the first stronghold portal pointed to by Eyes of Ender.";
        if ("engine.error.active.mode".equals(key)) return "Cannot change mode while a game is active.";
        if ("engine.error.unknownMode".equals(key)) return "Unknown mode. Use dragon or nether.";
        if ("engine.modeSet.dragon".equals(key)) return "Mode set to dragon.";
        if ("engine.modeSet.nether".equals(key)) return "Mode set to nether.";
        if ("engine.modeSet".equals(key)) return "Mode set to: %s.";
        if ("engine.error.active.role".equals(key)) return "Cannot change roles while a game is active.";
        if ("engine.error.noPlayer".equals(key)) return "No player selected.";
        if ("engine.error.runnerLocked".equals(key)) return "The runner is already selected. An admin must clear roles before another runner can be chosen.";
        if ("engine.error.runnerCannotBeHunter".equals(key)) return "You are already the runner and cannot choose hunter.";
        if ("engine.runnerSelected".equals(key)) return "You are now the runner.";
        if ("engine.hunterRemoved".equals(key)) return "Your hunter role has been removed.";
        if ("engine.hunterSelected".equals(key)) return "You are now a hunter.";
        if ("engine.spectatorRemoved".equals(key)) return "Your spectator role has been removed.";
        if ("engine.spectatorSelected".equals(key)) return "You are now a spectator.";
        if ("engine.error.active.clear".equals(key)) return "Cannot clear roles while a game is active.";
        if ("engine.rolesCleared".equals(key)) return "Selected roles cleared.";
        if ("engine.error.active.random".equals(key)) return "Cannot randomize roles while a game is active.";
        if ("engine.error.needTwo".equals(key)) return "At least 2 online players are required.";
        if ("engine.error.selectedRunnerOffline".equals(key)) return "The selected runner is not online.";
        if ("engine.rolesRandomized".equals(key)) return "Roles randomized.";
        if ("engine.error.alreadyStarted".equals(key)) return "The game has already started.";
        if ("engine.error.noActiveGame".equals(key)) return "There is no active game.";
        if ("engine.gameStopped".equals(key)) return "Game stopped.";
        if ("engine.preparationFinished".equals(key)) return "Preparation time ended.";
        if ("engine.huntersWin.runnerDied".equals(key)) return "Hunters win. The runner died.";
        if ("engine.runnerWin.nether".equals(key)) return "Runner wins. The runner entered the Nether.";
        if ("engine.runnerWin.dragon".equals(key)) return "Runner wins. The Ender Dragon was defeated.";
        if ("engine.gameStarted".equals(key)) return "Game started.";
        return key;
    }

    /**
     * The id is both the text the language command accepts and the name shown when announcing a
     * change.
     */
    private enum Language {
        ZH_CN("zh_cn"),
        EN_US("en_us");

        private final String id;

        Language(String id) {
            this.id = id;
        }

        /**
         * Case-insensitive match on id. Returns null for anything unrecognised, including null,
         * since equalsIgnoreCase(null) is false.
         */
        static Language parse(String raw) {
            for (Language language : values()) {
                if (language.id.equalsIgnoreCase(raw)) return language;
            }
            return null;
        }
    }
}
