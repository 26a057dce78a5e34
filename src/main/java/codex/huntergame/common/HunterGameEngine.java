/*
 * Runs a runner-versus-hunters game as a small state machine over player UUIDs. While no game is
 * active, the select, clear and randomize methods edit the chosen roles. start turns those choices
 * and the online player list into the runtime runner, hunter and spectator sets, and marks the
 * game active and preparing. finishPreparation ends the preparing phase, and the death, nether and
 * dragon event methods end the game through resetRuntime when they match the mode and the runner.
 * Results come back as message keys in CommandResult or StartPlan, and snapshot copies all state
 * for readers.
 */
package codex.huntergame.common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

public final class HunterGameEngine {
    /**
     * Used for the runner pick in start and the shuffle in randomizeRoles; passing a seeded Random
     * makes those picks repeatable.
     */
    private final Random random;

    /**
     * Insertion-ordered sets hold each player at most once, and the order of adding carries
     * through to snapshot and StartPlan lists. The selected sets change only while no game is
     * active; hunters and spectators are the runtime sets, filled by start and emptied by
     * resetRuntime.
     */
    private final Set<UUID> selectedHunters = new LinkedHashSet<>();
    private final Set<UUID> selectedSpectators = new LinkedHashSet<>();
    private final Set<UUID> hunters = new LinkedHashSet<>();
    private final Set<UUID> spectators = new LinkedHashSet<>();

    /**
     * The mode survives resetRuntime and stays DRAGON until setMode changes it.
     */
    private GameMode mode = GameMode.DRAGON;
    private UUID selectedRunner;
    private UUID runner;
    private boolean active;
    private boolean preparing;

    public HunterGameEngine() {
        this(new Random());
    }

    public HunterGameEngine(Random random) {
        this.random = random;
    }

    public CommandResult setMode(GameMode nextMode) {
        if (active) {
            return CommandResult.error("engine.error.active.mode");
        }
        if (nextMode == null) {
            return CommandResult.error("engine.error.unknownMode");
        }
        this.mode = nextMode;
        // The success key is built from the mode id, so each mode yields its own key,
        // engine.modeSet. followed by that id.
        return CommandResult.ok("engine.modeSet." + nextMode.id());
    }

    public CommandResult selectRunner(UUID playerId) {
        if (active) {
            return CommandResult.error("engine.error.active.role");
        }
        if (playerId == null) {
            return CommandResult.error("engine.error.noPlayer");
        }
        // Once a runner is chosen, a different player is refused until the slot is freed through
        // clearSelections or selectSpectator on the current runner. Choosing the same player again
        // succeeds.
        if (selectedRunner != null && !selectedRunner.equals(playerId)) {
            return CommandResult.error("engine.error.runnerLocked");
        }
        selectedRunner = playerId;
        // Removing the player from the other selections keeps each player in at most one selected
        // role.
        selectedHunters.remove(playerId);
        selectedSpectators.remove(playerId);
        return CommandResult.ok("engine.runnerSelected");
    }

    public CommandResult selectHunter(UUID playerId) {
        if (active) {
            return CommandResult.error("engine.error.active.role");
        }
        if (playerId == null) {
            return CommandResult.error("engine.error.noPlayer");
        }
        if (playerId.equals(selectedRunner)) {
            return CommandResult.error("engine.error.runnerCannotBeHunter");
        }

        // A chosen spectator becomes a hunter in one call.
        if (selectedSpectators.contains(playerId)) {
            selectedSpectators.remove(playerId);
        }

        // Acts as a toggle: calling again for a chosen hunter removes them, leaving that player
        // with no selected role.
        if (selectedHunters.contains(playerId)) {
            selectedHunters.remove(playerId);
            return CommandResult.ok("engine.hunterRemoved");
        }

        selectedHunters.add(playerId);
        return CommandResult.ok("engine.hunterSelected");
    }

    public CommandResult selectSpectator(UUID playerId) {
        if (active) {
            return CommandResult.error("engine.error.active.role");
        }
        if (playerId == null) {
            return CommandResult.error("engine.error.noPlayer");
        }

        // Choosing the runner as spectator frees the runner slot; toggling the spectator off later
        // does not restore it.
        if (playerId.equals(selectedRunner)) {
            selectedRunner = null;
        }
        selectedHunters.remove(playerId);

        if (selectedSpectators.contains(playerId)) {
            selectedSpectators.remove(playerId);
            return CommandResult.ok("engine.spectatorRemoved");
        }

        selectedSpectators.add(playerId);
        return CommandResult.ok("engine.spectatorSelected");
    }

    public CommandResult clearSelections() {
        if (active) {
            return CommandResult.error("engine.error.active.clear");
        }
        selectedRunner = null;
        selectedHunters.clear();
        selectedSpectators.clear();
        return CommandResult.ok("engine.rolesCleared");
    }

    /**
     * Fills the hunter selection from the online players, keeping a chosen runner or picking one
     * at random if none. Example: online A, B, C, D, with D a chosen spectator, B a chosen hunter
     * and no runner, gives candidates A, B, C; the unassigned A and C are shuffled, the first
     * becomes runner and the other joins B as hunter.
     */
    public CommandResult randomizeRoles(List<UUID> onlinePlayers) {
        if (active) {
            return CommandResult.error("engine.error.active.random");
        }

        List<UUID> candidates = playerCandidates(onlinePlayers);
        // Fewer than two candidates, including a null list, is refused before any state changes.
        if (candidates.size() < 2) {
            return CommandResult.error("engine.error.needTwo");
        }

        if (selectedRunner != null && !candidates.contains(selectedRunner)) {
            return CommandResult.error("engine.error.selectedRunnerOffline");
        }

        LinkedHashSet<UUID> plannedHunters = new LinkedHashSet<>(selectedHunters);
        // Chosen hunters who are offline or chosen as spectators are dropped here, so the final
        // hunter selection excludes them.
        plannedHunters.retainAll(candidates);

        List<UUID> unassigned = new ArrayList<>(candidates);
        if (selectedRunner != null) {
            unassigned.remove(selectedRunner);
        }
        unassigned.removeAll(plannedHunters);
        Collections.shuffle(unassigned, random);

        // A runner is picked only when none was chosen; an existing choice is never replaced by
        // the shuffle.
        if (selectedRunner == null) {
            // Reached when every candidate is already a chosen hunter.
            if (unassigned.isEmpty()) {
                return CommandResult.error("engine.error.needTwo");
            }
            selectedRunner = unassigned.remove(0);
        }

        // Every remaining candidate becomes a hunter after the already chosen ones, so no
        // candidate is left without a role.
        plannedHunters.addAll(unassigned);

        if (plannedHunters.isEmpty()) {
            return CommandResult.error("engine.error.needTwo");
        }

        // The hunter selection is replaced only once the checks above have passed.
        selectedHunters.clear();
        selectedHunters.addAll(plannedHunters);
        return CommandResult.ok("engine.rolesRandomized");
    }

    /**
     * Starts a game from the current choices: the runner is the chosen one or a random candidate,
     * and every other candidate becomes a hunter. Example: online A, B, C, with C a chosen
     * spectator and no runner, gives candidates A and B; nextInt(2) returning 1 makes B the runner
     * and A the only hunter.
     */
    public StartPlan start(List<UUID> onlinePlayers) {
        if (active) {
            return StartPlan.error("engine.error.alreadyStarted");
        }

        List<UUID> candidates = playerCandidates(onlinePlayers);
        if (candidates.size() < 2) {
            return StartPlan.error("engine.error.needTwo");
        }

        UUID plannedRunner = selectedRunner;
        if (plannedRunner != null && !candidates.contains(plannedRunner)) {
            return StartPlan.error("engine.error.selectedRunnerOffline");
        }
        if (plannedRunner == null) {
            plannedRunner = candidates.get(random.nextInt(candidates.size()));
        }

        candidates.remove(plannedRunner);

        LinkedHashSet<UUID> plannedHunters = new LinkedHashSet<>(candidates);
        candidates.clear();

        this.runner = plannedRunner;
        this.hunters.clear();
        this.hunters.addAll(plannedHunters);
        this.spectators.clear();
        // Spectators come from the selection as it stands, including chosen spectators not in the
        // online list; the selections themselves are kept for the next game.
        this.spectators.addAll(selectedSpectators);
        this.active = true;
        // A new game always begins in the preparing phase, which finishPreparation ends.
        this.preparing = true;

        // The plan gets fresh list copies, so the caller can use them without touching the runtime
        // sets.
        return StartPlan.ok(this.runner, new ArrayList<>(this.hunters), new ArrayList<>(this.spectators));
    }

    public CommandResult stop(String reason) {
        if (!active) {
            return CommandResult.error("engine.error.noActiveGame");
        }
        resetRuntime();
        // A given reason is returned as the message in place of the default key.
        return CommandResult.ok(reason == null ? "engine.gameStopped" : reason);
    }

    public CommandResult finishPreparation() {
        if (!active) {
            return CommandResult.error("engine.error.noActiveGame");
        }
        // Only the flag changes; calling it again after preparation has ended still succeeds.
        preparing = false;
        return CommandResult.ok("engine.preparationFinished");
    }

    /**
     * Ends the game as a hunter win in any mode. Events that do not concern the current runner
     * return ignored, with handled false, so callers can tell an unrelated event from an error.
     */
    public CommandResult onRunnerDeath(UUID playerId) {
        if (!active || runner == null || !runner.equals(playerId)) {
            return CommandResult.ignored();
        }
        resetRuntime();
        return CommandResult.ok("engine.huntersWin.runnerDied");
    }

    public CommandResult onRunnerEnteredNether(UUID playerId) {
        // Counts as a runner win only in NETHER mode and only for the current runner.
        if (!active || mode != GameMode.NETHER || runner == null || !runner.equals(playerId)) {
            return CommandResult.ignored();
        }
        resetRuntime();
        return CommandResult.ok("engine.runnerWin.nether");
    }

    public CommandResult onDragonKilled() {
        // Any dragon kill during an active DRAGON game ends it as a runner win, whoever made the
        // kill.
        if (!active || mode != GameMode.DRAGON) {
            return CommandResult.ignored();
        }
        resetRuntime();
        return CommandResult.ok("engine.runnerWin.dragon");
    }

    public boolean isRunner(UUID playerId) {
        return runner != null && runner.equals(playerId);
    }

    /**
     * Reads the runtime set only, so it is false for chosen hunters before start and for everyone
     * after the game ends.
     */
    public boolean isHunter(UUID playerId) {
        return hunters.contains(playerId);
    }

    public boolean isSpectator(UUID playerId) {
        return spectators.contains(playerId);
    }

    /**
     * Adds to the runtime spectators only while a game is active and only for players who are
     * neither runner nor hunter; in every other case it returns without any effect or result.
     */
    public void addSpectator(UUID playerId) {
        if (playerId == null || !active || isParticipant(playerId)) {
            return;
        }
        spectators.add(playerId);
    }

    public boolean isParticipant(UUID playerId) {
        return isRunner(playerId) || isHunter(playerId);
    }

    /**
     * Passes copies of the sets, and GameSnapshot copies again, so a snapshot never follows later
     * engine changes.
     */
    public GameSnapshot snapshot() {
        return new GameSnapshot(
                active,
                preparing,
                mode,
                selectedRunner,
                runner,
                new ArrayList<>(selectedHunters),
                new ArrayList<>(selectedSpectators),
                new ArrayList<>(hunters),
                new ArrayList<>(spectators)
        );
    }

    /**
     * Keeps the online order and drops chosen spectators; a null list yields an empty one, which
     * callers report as needTwo.
     */
    private List<UUID> playerCandidates(List<UUID> onlinePlayers) {
        List<UUID> candidates = new ArrayList<>();
        if (onlinePlayers == null) {
            return candidates;
        }
        for (UUID playerId : onlinePlayers) {
            if (!selectedSpectators.contains(playerId)) {
                candidates.add(playerId);
            }
        }
        return candidates;
    }

    /**
     * Clears only the runtime state: the mode and all selections remain, so the same choices apply
     * to the next start.
     */
    private void resetRuntime() {
        active = false;
        preparing = false;
        runner = null;
        hunters.clear();
        spectators.clear();
    }

    /**
     * Has three outcomes: ok and error are handled and carry a message key, while ignored is
     * unhandled with an empty message.
     */
    public static final class CommandResult {
        private final boolean handled;
        private final boolean success;
        private final String message;

        private CommandResult(boolean handled, boolean success, String message) {
            this.handled = handled;
            this.success = success;
            this.message = message;
        }

        public static CommandResult ok(String message) {
            return new CommandResult(true, true, message);
        }

        public static CommandResult error(String message) {
            return new CommandResult(true, false, message);
        }

        public static CommandResult ignored() {
            return new CommandResult(false, false, "");
        }

        public boolean handled() {
            return handled;
        }

        public boolean success() {
            return success;
        }

        public String message() {
            return message;
        }
    }

    /**
     * Outcome of start: ok always carries the key engine.gameStarted and the lists passed in,
     * while error carries the given key, a null runner and empty lists.
     */
    public static final class StartPlan {
        private final boolean success;
        private final String message;
        private final UUID runner;
        private final List<UUID> hunters;
        private final List<UUID> spectators;

        private StartPlan(boolean success, String message, UUID runner, List<UUID> hunters, List<UUID> spectators) {
            this.success = success;
            this.message = message;
            this.runner = runner;
            // Lists are stored as given; start passes fresh copies.
            this.hunters = hunters;
            this.spectators = spectators;
        }

        public static StartPlan ok(UUID runner, List<UUID> hunters, List<UUID> spectators) {
            return new StartPlan(true, "engine.gameStarted", runner, hunters, spectators);
        }

        public static StartPlan error(String message) {
            return new StartPlan(false, message, null, Collections.emptyList(), Collections.emptyList());
        }

        public boolean success() {
            return success;
        }

        public String message() {
            return message;
        }

        public UUID runner() {
            return runner;
        }

        public List<UUID> hunters() {
            return hunters;
        }

        public List<UUID> spectators() {
            return spectators;
        }
    }
}
