/*
 * Plays whole games through ExampleServer. Alice joins as op and Bob as a plain player, commands
 * are typed with handle and time passes with tick. Outcomes are read back from the messages each
 * player received, scoreboard team names, positions, game types, effects and inventory stacks.
 * Each test gets its own host, so the mod and its state begin anew. The helpers at the end turn
 * entities into the strings and lists the assertions compare, and startGame gives the common setup
 * of Alice as runner and Bob as hunter.
 */
package codex.huntergame.forge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import codex.huntergame.example.ExampleServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.potion.Effect;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.event.ClickEvent;
import net.minecraft.world.GameType;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityMountEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.world.BlockEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * One test a job: the mod joined as the example server joins it, players typing commands and the
 * host posting its events.
 */
class HunterGameModTest {
    /**
     * The op-only subcommands: completion must offer all of them to Alice and none to Bob.
     */
    private static final String[] OP_COMMANDS = {"random", "clear", "mode", "language", "randomstart", "start", "stop", "setlobby"};

    /**
     * Constructing the host calls ExampleServer.start, which takes the previous test's mod off the
     * shared event bus.
     */
    private final ExampleServer host = new ExampleServer();
    private ServerPlayerEntity alice;
    private ServerPlayerEntity bob;

    @BeforeEach
    void joinAndUseEnglish() {
        alice = host.join("Alice", true);
        bob = host.join("Bob", false);
        // Sets the language to English so the expected strings match; its broadcast is also the
        // first message each player receives.
        host.handle("Alice /hunter language en_us");
    }

    @Test
    void helpListsTheCommandsWithEachRoleClickable() {
        host.handle("Bob /hunter");
        host.handle("Bob /hunter help");
        // Both the bare /hunter and /hunter help print the header, so it must appear twice.
        assertEquals(2, bob.getReceived().stream().filter(line -> line.getString().contains("===== HunterGame Commands =====")).count());
        List<String> runs = new ArrayList<>();
        bob.getReceived().forEach(line -> collectRuns(line, runs));
        // The role and status commands must appear as run_command click events somewhere in the
        // help text, at any depth of siblings.
        assertTrue(runs.containsAll(Arrays.asList("/hunter role runner", "/hunter role hunter", "/hunter role spectator", "/hunter status")), runs.toString());
    }

    @Test
    void rolesAreBroadcastShownAsTeamsAndToggled() {
        ServerPlayerEntity carol = host.join("Carol", false);
        host.handle("Alice /hunter role runner");
        // Carol did not act, so the line reaching her shows the choice is broadcast.
        assertTrue(said(carol).contains("Alice selected runner."));
        host.handle("Bob /hunter role runner");
        assertTrue(last(bob).contains("The runner is already selected"));
        host.handle("Bob /hunter role hunter");
        host.handle("Carol /hunter role spectator");
        assertEquals(Arrays.asList("hg_sel_run", "hg_sel_hunt", "hg_sel_spec"), Arrays.asList(team(alice), team(bob), team(carol)));
        // Repeating the same role command toggles it off and puts the player back on hg_lobby.
        host.handle("Bob /hunter role hunter");
        host.handle("Carol /hunter role spectator");
        assertEquals(Arrays.asList("hg_lobby", "hg_lobby"), Arrays.asList(team(bob), team(carol)));
        assertTrue(said(bob).contains("Your hunter role has been removed."));
    }

    @Test
    void statusShowsModeRolesStartModeAndLobby() {
        host.handle("Alice /hunter role runner");
        host.handle("Bob /hunter role spectator");
        host.handle("Bob /hunter status");
        String status = said(bob);
        // With no setlobby, the lobby reported is minecraft:overworld 0 64 0, and random start is
        // the default start mode.
        for (String line : new String[]{"Status: inactive; preparing: no; mode: defeat Ender Dragon.", "Runner: -", "Hunters: -",
            "Spectators: Bob", "Start mode: random start", "Lobby point: minecraft:overworld 0 64 0"}) {
            assertTrue(status.contains(line), line);
        }
    }

    @Test
    void randomGivesEveryOnlinePlayerARoleWithOneRunner() {
        ServerPlayerEntity carol = host.join("Carol", false);
        host.handle("Alice /hunter random");
        List<String> teams = Arrays.asList(team(alice), team(bob), team(carol));
        // Three online players with no picks give one runner and two hunters, so nobody is left as
        // a spectator.
        assertEquals(1, teams.stream().filter("hg_sel_run"::equals).count(), teams.toString());
        assertEquals(2, teams.stream().filter("hg_sel_hunt"::equals).count(), teams.toString());
        assertTrue(said(carol).contains("Roles randomized: runner "));
    }

    @Test
    void clearDropsEverySelection() {
        host.handle("Alice /hunter role runner");
        host.handle("Bob /hunter role hunter");
        host.handle("Alice /hunter clear");
        assertEquals(Arrays.asList("hg_lobby", "hg_lobby"), Arrays.asList(team(alice), team(bob)));
        assertTrue(said(bob).contains("Selected roles cleared."));
    }

    @Test
    void modeSetsTheWinConditionAndRefusesAnUnknownOne() {
        host.handle("Alice /hunter mode nether");
        assertTrue(said(bob).contains("Mode set to nether."));
        host.handle("Alice /hunter mode lava");
        assertEquals("[HunterGame] Unknown mode. Use dragon or nether.", last(alice));
        host.handle("Alice /hunter status");
        assertTrue(said(alice).contains("mode: enter Nether."));
    }

    @Test
    void languageIsBroadcastAndRebuildsEachRuleBook() {
        // This broadcast comes from the language command in the setup.
        assertTrue(said(bob).contains("Language changed to en_us."));
        assertEquals(Arrays.asList("HunterGame Rules"), bookTitles(bob));
        // Passes Bob's rule book to func_70441_a once more. After the switch to zh_cn, the check
        // still expects exactly one book, with a title other than the English one.
        bob.field_71071_by.func_70441_a(ruleBook(bob));
        host.handle("Alice /hunter language fr_fr");
        // An unsupported language is refused, and the following switch to zh_cn still works.
        assertEquals("[HunterGame] Unknown language. Use zh_cn or en_us.", last(alice));
        host.handle("Alice /hunter language zh_cn");
        List<String> titles = bookTitles(bob);
        assertEquals(1, titles.size());
        assertFalse(titles.contains("HunterGame Rules"));
    }

    @Test
    void randomStartIsToggledOnlyWithTrueOrFalseAndOutsideAGame() {
        host.handle("Alice /hunter randomstart false");
        assertTrue(said(bob).contains("Random game start disabled. The lobby point will be used."));
        host.handle("Alice /hunter randomstart maybe");
        assertEquals("[HunterGame] Use true or false.", last(alice));
        // startGame runs with random start off, so the status below must still read lobby start
        // after the refused change.
        startGame();
        host.handle("Alice /hunter randomstart true");
        assertEquals("[HunterGame] Cannot change start mode while a game is active.", last(alice));
        host.handle("Alice /hunter status");
        assertTrue(said(alice).contains("Start mode: lobby start"));
    }

    @Test
    void setLobbySetsTheSpawnAndLaterIdlePlayersGoThere() {
        // setlobby takes Alice's position, so moving her first makes the lobby 10 64 20. That
        // point also becomes the overworld's func_241135_u_ and the position of a player who joins
        // later.
        host.handle("move Alice 10 64 20");
        host.handle("Alice /hunter setlobby");
        assertTrue(said(bob).contains("Lobby set to minecraft:overworld 10 64 20."));
        assertEquals(new BlockPos(10, 64, 20), host.server().func_241755_D_().func_241135_u_());
        ServerPlayerEntity carol = host.join("Carol", false);
        assertEquals(new BlockPos(10, 64, 20), carol.func_233580_cy_());
    }

    @Test
    void startPreparesEveryPlayerAndTheWorld() {
        ServerPlayerEntity carol = host.join("Carol", false);
        host.handle("move Alice 10 64 20");
        host.handle("Alice /hunter setlobby");
        host.handle("Alice /hunter randomstart false");
        // Alice goes back to 0 64 0, so finding her at 10 64 20 after start shows that the start
        // teleport used the lobby.
        host.handle("move Alice 0 64 0");
        host.handle("Carol /hunter role spectator");
        // Bob's dirt must be gone after start, leaving only the compass.
        bob.field_71071_by.func_70441_a(new ItemStack(new Item("minecraft:dirt")));
        startGame();
        for (ServerPlayerEntity player : Arrays.asList(alice, bob)) {
            assertEquals(GameType.SURVIVAL, player.getGameType());
            assertEquals(new BlockPos(10, 64, 20), player.func_233580_cy_());
            assertEquals(new BlockPos(10, 64, 20), player.getRespawnPosition());
            assertTrue(titles(player).contains("title: Get Ready"), titles(player).toString());
        }
        assertEquals(GameType.SPECTATOR, carol.getGameType());
        assertEquals(Arrays.asList("minecraft:compass"), items(bob));
        assertEquals(Arrays.asList(), items(alice));
        // Effect field_76440_q goes to the hunter only; field_76439_r goes to runner, hunter and
        // spectator alike.
        assertTrue(has(bob, Effects.field_76440_q));
        assertFalse(has(alice, Effects.field_76440_q));
        for (ServerPlayerEntity player : Arrays.asList(alice, bob, carol)) assertTrue(has(player, Effects.field_76439_r));
        // Each participant's toString must end with recipes 0 after start.
        assertTrue(alice.toString().endsWith(", recipes 0") && bob.toString().endsWith(", recipes 0"));
        // Start also sets the overworld to day time 1000 and clear weather.
        assertTrue(host.server().func_241755_D_().toString().contains("day time 1000, weather clear"));
        assertTrue(said(carol).contains("Lobby start point: 10 64 20, set as world spawn."));
    }

    @Test
    void startIsRefusedWithoutTwoPlayersFromTheConsoleAndFromANonOp() {
        // With Bob a spectator, Alice is alone to play, so start is refused; the second spectator
        // command toggles Bob back.
        host.handle("Bob /hunter role spectator");
        host.handle("Alice /hunter start");
        assertEquals("[HunterGame] At least 2 online players are required.", last(alice));
        host.handle("Bob /hunter role spectator");
        // From the console the command needs a player, so it is refused and the reply goes to the
        // server's console list.
        host.handle("/hunter start");
        assertTrue(host.server().getConsole().stream().anyMatch(line -> line.getString().contains("A player is required")));
        host.handle("Bob /hunter start");
        // A non-op typing start gets the same reply as an unknown word.
        assertEquals("[HunterGame] Unknown hidden command.", last(bob));
        host.handle("Alice /hunter status");
        assertTrue(said(alice).contains("Status: inactive"));
    }

    @Test
    void preparationHoldsParticipantsForThirtySeconds() {
        startGame();
        BlockPos start = alice.func_233580_cy_();
        // Bob steps five blocks along x during preparation, and twenty ticks later he is back at
        // the start position.
        host.handle("move Bob " + (start.func_177958_n() + 5) + " 64 " + start.func_177952_p());
        host.tick(20);
        assertEquals(start, bob.func_233580_cy_());
        // 20 + 580 = 600 ticks, thirty seconds, ends preparation; after that the same five-block
        // move sticks.
        host.tick(580);
        assertTrue(said(bob).contains("gl & hf"));
        assertTrue(titles(bob).contains("title: Game Started"));
        host.handle("move Bob " + (start.func_177958_n() + 5) + " 64 " + start.func_177952_p());
        host.tick(20);
        assertEquals(start.func_177958_n() + 5, bob.func_233580_cy_().func_177958_n());
    }

    @Test
    void theCompassTracksTheRunnerInTheSameWorldOnly() {
        startGame();
        // Waits 600 ticks so preparation is over before the compass is checked.
        host.tick(600);
        host.handle("move Alice 300 64 -200");
        host.tick(20);
        CompoundNBT tag = compassTag(bob);
        assertEquals("minecraft:overworld", tag.get("LodestoneDimension"));
        // The compass tag points within one block of the runner while both are in the same world.
        assertTrue(near(tag, 300, -200, 1), tag.toString());
        host.handle("portal Alice nether");
        host.tick(20);
        tag = compassTag(bob);
        assertEquals("minecraft:overworld", tag.get("LodestoneDimension"));
        // Once the runner is in the nether, the tag keeps minecraft:overworld and only has to lie
        // within 1024 blocks of Bob himself.
        assertTrue(near(tag, bob.func_233580_cy_().func_177958_n(), bob.func_233580_cy_().func_177952_p(), 1024), tag.toString());
    }

    @Test
    void compassCommandIsForHuntersAndGivesNoSecondCompass() {
        host.handle("Bob /hunter compass");
        assertEquals("[HunterGame] Only hunters can use this command.", last(bob));
        startGame();
        host.handle("Alice /hunter compass");
        assertEquals("[HunterGame] Only hunters can use this command.", last(alice));
        host.handle("Bob /hunter compass");
        // Asking while already holding a compass leaves exactly one.
        assertEquals(Arrays.asList("minecraft:compass"), items(bob));
        // After func_174888_l, the command answers Compass given and Bob again holds exactly one
        // compass.
        bob.field_71071_by.func_174888_l();
        host.handle("Bob /hunter compass");
        assertEquals("[HunterGame] Compass given.", last(bob));
        assertEquals(Arrays.asList("minecraft:compass"), items(bob));
    }

    @Test
    void killIsForHuntersOnly() {
        startGame();
        host.handle("Alice /hunter kill");
        assertEquals("[HunterGame] Only hunters can use this command.", last(alice));
        // The runner's refused kill leaves full health of 20.0, while Bob as hunter drops to 0.
        assertEquals(20.0f, alice.getHealth());
        host.handle("Bob /hunter kill");
        assertEquals(0.0f, bob.getHealth());
    }

    @Test
    void runnerDeathGivesTheHuntersTheWinAndEndsInTheLobby() {
        host.handle("Alice /hunter setlobby");
        startGame();
        host.tick(600);
        host.handle("kill Alice");
        assertTrue(said(bob).contains("Hunters win. The runner died."));
        assertTrue(titles(bob).contains("title: Hunters win. The runner died."));
        // The dead runner is put in spectator and is back in survival after respawning.
        assertEquals(GameType.SPECTATOR, alice.getGameType());
        host.handle("respawn Alice");
        assertEquals(GameType.SURVIVAL, alice.getGameType());
        // After 200 ticks there is no teleport yet, and after 220 there is, so the lobby return
        // comes between ten and eleven seconds after the win.
        host.tick(200);
        assertFalse(said(bob).contains("Teleported to lobby"));
        host.tick(20);
        assertTrue(said(bob).contains("Teleported to lobby and cleaned players/items."));
        for (ServerPlayerEntity player : Arrays.asList(alice, bob)) {
            // The lobby was set where Alice stood, 0 64 0. Each player ends there in survival with
            // 20 health, only the rule book and team hg_lobby.
            assertEquals(new BlockPos(0, 64, 0), player.func_233580_cy_());
            assertEquals(GameType.SURVIVAL, player.getGameType());
            assertEquals(20.0f, player.getHealth());
            assertEquals(Arrays.asList("minecraft:written_book"), items(player));
            assertEquals("hg_lobby", team(player));
        }
    }

    @Test
    void dragonDeathWinsForTheRunnerInDragonModeOnly() {
        startGame();
        host.handle("dragon");
        assertTrue(said(bob).contains("Runner wins. The Ender Dragon was defeated."));
        host.handle("Alice /hunter mode nether");
        // A second game starts in nether mode without roles being picked again.
        host.handle("Alice /hunter start");
        // Clearing Bob's messages means the next check sees only what the second dragon death
        // sends.
        bob.getReceived().clear();
        host.handle("dragon");
        assertFalse(said(bob).contains("Runner wins"));
        host.handle("Alice /hunter status");
        assertTrue(said(alice).contains("Status: active"));
    }

    @Test
    void runnerEnteringTheNetherWinsInNetherMode() {
        host.handle("Alice /hunter mode nether");
        startGame();
        host.tick(600);
        // A hunter entering the nether is not a win; only the runner's entry is.
        host.handle("portal Bob nether");
        assertFalse(said(bob).contains("Runner wins"));
        host.handle("portal Alice nether");
        assertTrue(said(bob).contains("Runner wins. The runner entered the Nether."));
    }

    @Test
    void stopEndsAGameAndIsRefusedWithoutOne() {
        host.handle("Alice /hunter stop");
        assertEquals("[HunterGame] There is no active game.", last(alice));
        startGame();
        host.handle("Alice /hunter stop");
        assertTrue(said(bob).contains("Game stopped by an admin."));
        assertTrue(said(bob).contains("Teleporting to lobby in 10 seconds."));
    }

    @Test
    void joinSendsIdlePlayersToTheLobbyAndKeepsRolesMidGame() {
        ServerPlayerEntity dave = host.join("Dave", false);
        // An idle player joining outside a game gets only the written rule book.
        assertEquals(Arrays.asList("minecraft:written_book"), items(dave));
        host.handle("Alice /hunter setlobby");
        host.handle("Dave /hunter role spectator");
        startGame();
        BlockPos start = bob.func_233580_cy_();
        // The host keeps Bob's entity across leave and join, and the mod gives him back the hunter
        // role and team without moving him.
        host.handle("leave Bob");
        host.handle("join Bob");
        assertEquals("[HunterGame] You rejoined as hunter.", last(bob));
        assertEquals(start, bob.func_233580_cy_());
        assertEquals("hg_hunter", team(bob));
        ServerPlayerEntity carol = host.join("Carol", false);
        // A newcomer during a game becomes a spectator on hg_spec, placed at the lobby.
        assertEquals("[HunterGame] Game is active; you joined as spectator.", last(carol));
        assertEquals(new BlockPos(0, 64, 0), carol.func_233580_cy_());
        assertEquals("hg_spec", team(carol));
    }

    @Test
    void respawnGoesToTheLobbyAfterAGameAndGivesNightVisionDuringOne() {
        host.handle("Alice /hunter setlobby");
        // func_242111_a is given 300 64 300 for Bob, yet with no game running his respawn lands at
        // the lobby, 0 64 0, with the rule book.
        bob.func_242111_a(World.field_234918_g_, new BlockPos(300, 64, 300), 0.0f, true, false);
        host.handle("kill Bob");
        host.handle("respawn Bob");
        assertEquals(new BlockPos(0, 64, 0), bob.func_233580_cy_());
        assertEquals(Arrays.asList("minecraft:written_book"), items(bob));
        startGame();
        // During a game, the hunter's respawn gives field_76439_r.
        host.handle("Bob /hunter kill");
        host.handle("respawn Bob");
        assertTrue(has(bob, Effects.field_76439_r));
    }

    @Test
    void dropsKeepTheRunnersItemsAndEveryCompass() {
        startGame();
        host.tick(600);
        List<ItemEntity> runnerDrops = new ArrayList<>(Arrays.asList(new ItemEntity(alice.getWorld(), 0, 64, 0, new ItemStack(new Item("minecraft:dirt")))));
        // The runner's drops are posted directly, and the mod empties the list, so none of the
        // runner's items fall.
        MinecraftForge.EVENT_BUS.post(new LivingDropsEvent(alice, runnerDrops));
        assertTrue(runnerDrops.isEmpty());
        bob.field_71071_by.func_70441_a(new ItemStack(new Item("minecraft:dirt")));
        host.handle("kill Bob");
        List<String> dropped = bob.getWorld().getEntities().filter(entity -> entity instanceof ItemEntity)
            .map(entity -> ((ItemEntity) entity).func_92059_d().func_77973_b().toString()).collect(Collectors.toList());
        // Bob's dirt falls as an item entity but his compass does not, so the world holds only
        // dirt.
        assertEquals(Arrays.asList("minecraft:dirt"), dropped);
    }

    @Test
    void attacksAreCancelledInPreparationAndForNonOpsInTheLobby() {
        // In the lobby Bob, who is not op, cannot hurt Alice, while Alice as op takes one point
        // from Bob.
        host.handle("attack Bob Alice 1");
        assertEquals(20.0f, alice.getHealth());
        host.handle("attack Alice Bob 1");
        assertEquals(19.0f, bob.getHealth());
        startGame();
        // During preparation even the op's attack is cancelled; after 600 ticks damage goes
        // through again.
        host.handle("attack Alice Bob 1");
        assertEquals(20.0f, bob.getHealth());
        host.tick(600);
        host.handle("attack Bob Alice 1");
        assertEquals(19.0f, alice.getHealth());
    }

    @Test
    void lobbyProtectsTheWorldFromNonOpsButLetsThemReadBooks() {
        ItemStack dirt = new ItemStack(new Item("minecraft:dirt"));
        for (ServerPlayerEntity player : Arrays.asList(bob, alice)) {
            boolean restricted = player == bob;
            // post returns true when the mod cancelled the event, so each result must equal
            // whether the player is the non-op Bob.
            assertEquals(restricted, MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(player)));
            assertEquals(restricted, MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(player)));
            assertEquals(restricted, MinecraftForge.EVENT_BUS.post(new BlockEvent.FarmlandTrampleEvent(player)));
            assertEquals(restricted, MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(player, dirt)));
            // A plain stack of the rule book's item, without the rule-book flag, is still blocked
            // for Bob.
            assertEquals(restricted, MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(player, new ItemStack(Items.field_151164_bB))));
            assertEquals(restricted, MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, dirt)));
            assertEquals(restricted, MinecraftForge.EVENT_BUS.post(new EntityMountEvent(player)));
            assertEquals(restricted, MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(player, dirt, alice)));
            // Right-clicking the flagged rule book, and using item field_151099_bA on a block, are
            // allowed for both players.
            assertFalse(MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(player, ruleBook(bob))));
            assertFalse(MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, new ItemStack(Items.field_151099_bA))));
        }
    }

    @Test
    void theRuleBookIsAFlaggedWrittenBookWithClickableCommands() {
        ItemStack book = ruleBook(bob);
        assertEquals(Items.field_151164_bB, book.func_77973_b());
        assertTrue(book.func_77978_p().func_74767_n("HunterGameRules"));
        String pages = book.func_77978_p().get("pages").toString();
        // The page JSON is stored as a string, so its quotes appear escaped in the tag's text.
        assertTrue(pages.contains("\\\"clickEvent\\\":{\\\"action\\\":\\\"run_command\\\",\\\"value\\\":\\\"/hunter role runner\\\"}"), pages);
        // The rule book has six pages.
        assertEquals(6, ((ListNBT) book.func_77978_p().get("pages")).size());
    }

    @Test
    void authorIsAHiddenWordAndOtherWordsAreRefused() {
        host.handle("Bob /hunter author");
        assertEquals("[HunterGame] Authors: author_one,author_two", last(bob));
        host.handle("Bob /hunter nothing");
        assertEquals("[HunterGame] Unknown hidden command.", last(bob));
    }

    @Test
    void completionsOfferEachArgumentsValues() {
        assertEquals(Arrays.asList("dragon", "nether"), complete(alice, "hunter mode "));
        assertEquals(Arrays.asList("zh_cn", "en_us"), complete(alice, "hunter language "));
        // Each argument offers its fixed values in this order.
        assertEquals(Arrays.asList("true", "false"), complete(alice, "hunter randomstart "));
    }

    @Test
    void nonOpsGetNoneOfTheOpSubcommands() {
        assertTrue(complete(alice, "hunter ").containsAll(Arrays.asList(OP_COMMANDS)));
        List<String> offered = complete(bob, "hunter ");
        for (String command : OP_COMMANDS) assertFalse(offered.contains(command), command);
        host.handle("Alice /hunter role runner");
        // Bob's clear is refused like an unknown word, and Alice keeps her runner team.
        host.handle("Bob /hunter clear");
        assertEquals("[HunterGame] Unknown hidden command.", last(bob));
        assertEquals("hg_sel_run", team(alice));
    }

    /**
     * Alice picks runner and Bob hunter before Alice, who is op, starts. Tests that need
     * preparation to be over then tick 600.
     */
    private void startGame() {
        host.handle("Alice /hunter role runner");
        host.handle("Bob /hunter role hunter");
        host.handle("Alice /hunter start");
    }

    private List<String> complete(ServerPlayerEntity player, String line) {
        // The completion text has no leading slash.
        return host.server().func_195571_aL().getDispatcher().getCompletionSuggestions(line, player.getCommandSource());
    }

    private String team(ServerPlayerEntity player) {
        return host.server().func_200251_aP().getPlayersTeam(player.func_195047_I_()).getName();
    }

    private static String said(ServerPlayerEntity player) {
        return player.getReceived().stream().map(ITextComponent::getString).collect(Collectors.joining("\n"));
    }

    private static String last(ServerPlayerEntity player) {
        // The newest message the player received.
        return player.getReceived().get(player.getReceived().size() - 1).getString();
    }

    private static List<String> titles(ServerPlayerEntity player) {
        // Everything the player's field_71135_a recorded as sent, as strings; title packets read
        // as title: followed by the text.
        return player.field_71135_a.getSent().stream().map(Object::toString).collect(Collectors.toList());
    }

    private static List<String> items(ServerPlayerEntity player) {
        return player.field_71071_by.field_70462_a.stream().filter(stack -> !stack.isEmpty())
            .map(stack -> stack.func_77973_b().toString()).collect(Collectors.toList());
    }

    private static boolean has(ServerPlayerEntity player, Effect effect) {
        return player.getActiveEffects().stream().map(EffectInstance::getEffect).anyMatch(effect::equals);
    }

    private static ItemStack ruleBook(ServerPlayerEntity player) {
        // The first stack of the written-book item; get throws if the player holds none.
        return player.field_71071_by.field_70462_a.stream().filter(stack -> stack.func_77973_b() == Items.field_151164_bB).findFirst().get();
    }

    private static List<String> bookTitles(ServerPlayerEntity player) {
        return player.field_71071_by.field_70462_a.stream().filter(stack -> stack.func_77973_b() == Items.field_151164_bB)
            .map(stack -> (String) stack.func_77978_p().get("title")).collect(Collectors.toList());
    }

    private static CompoundNBT compassTag(ServerPlayerEntity player) {
        // The tag of the first field_151111_aL stack, which holds LodestoneDimension and
        // LodestonePos.
        return player.field_71071_by.field_70462_a.stream().filter(stack -> stack.func_77973_b() == Items.field_151111_aL).findFirst().get().func_77978_p();
    }

    private static boolean near(CompoundNBT tag, int x, int z, int range) {
        CompoundNBT pos = (CompoundNBT) tag.get("LodestonePos");
        // True when both X and Z of LodestonePos are within range blocks of the given point; Y is
        // not compared.
        return Math.abs((Integer) pos.get("X") - x) <= range && Math.abs((Integer) pos.get("Z") - z) <= range;
    }

    private static void collectRuns(ITextComponent text, List<String> runs) {
        ClickEvent click = text.getStyle().getClickEvent();
        // Only run_command clicks count, and siblings are walked recursively so nested parts are
        // found too.
        if (click != null && click.getAction() == ClickEvent.Action.RUN_COMMAND) runs.add(click.getValue());
        text.getSiblings().forEach(sibling -> collectRuns(sibling, runs));
    }
}
