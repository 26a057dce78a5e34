/*
 * Checks HunterGameEngine on its own, without a server: which role picks are allowed, how
 * randomizeRoles and start choose a runner, and which events end a game in each mode. Results are
 * compared by their message keys, and the engine gets Random(7), so random choices repeat from run
 * to run.
 */
package codex.huntergame.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.Random;
import java.util.UUID;

import org.junit.jupiter.api.Test;

class HunterGameEngineTest {
    private final UUID a = UUID.randomUUID();
    private final UUID b = UUID.randomUUID();
    private final UUID c = UUID.randomUUID();
    private final UUID d = UUID.randomUUID();
    /**
     * JUnit builds a new instance per test, so each test starts with a fresh engine and the same
     * seed.
     */
    private final HunterGameEngine engine = new HunterGameEngine(new Random(7));

    @Test
    void roleSelectionRules() {
        assertEquals("engine.runnerSelected", engine.selectRunner(a).message());
        // Once a runner is picked, another player is refused, while picking the same runner again
        // succeeds.
        assertEquals("engine.error.runnerLocked", engine.selectRunner(b).message());
        assertTrue(engine.selectRunner(a).success());
        assertEquals("engine.error.runnerCannotBeHunter", engine.selectHunter(a).message());
        assertEquals("engine.error.noPlayer", engine.selectHunter(null).message());

        // Choosing hunter moves b out of the spectators; choosing it again toggles the role off
        // rather than repeating it.
        engine.selectSpectator(b);
        assertEquals("engine.hunterSelected", engine.selectHunter(b).message());
        assertEquals(Collections.emptyList(), engine.snapshot().selectedSpectators());
        assertEquals("engine.hunterRemoved", engine.selectHunter(b).message());
        assertEquals(Collections.emptyList(), engine.snapshot().selectedHunters());

        // Making the runner a spectator clears the runner slot.
        assertEquals("engine.spectatorSelected", engine.selectSpectator(a).message());
        assertNull(engine.snapshot().selectedRunner());
        assertEquals("engine.spectatorRemoved", engine.selectSpectator(a).message());

        // While a game runs, every change to roles, mode or the randomizer answers with an
        // engine.error.active key.
        engine.start(Arrays.asList(a, b));
        assertEquals("engine.error.active.role", engine.selectRunner(a).message());
        assertEquals("engine.error.active.role", engine.selectHunter(c).message());
        assertEquals("engine.error.active.role", engine.selectSpectator(c).message());
        assertEquals("engine.error.active.clear", engine.clearSelections().message());
        assertEquals("engine.error.active.mode", engine.setMode(GameMode.NETHER).message());
        assertEquals("engine.error.active.random", engine.randomizeRoles(Arrays.asList(a, b)).message());
    }

    @Test
    void randomizeRoles() {
        engine.selectSpectator(b);
        // With b a spectator, only a is left to play, which is fewer than two.
        assertEquals("engine.error.needTwo", engine.randomizeRoles(Arrays.asList(a, b)).message());
        engine.clearSelections();

        engine.selectRunner(d);
        assertEquals("engine.error.selectedRunnerOffline", engine.randomizeRoles(Arrays.asList(a, b)).message());
        engine.clearSelections();

        // With both online players picked as hunters, nobody is left to run.
        engine.selectHunter(a);
        engine.selectHunter(b);
        assertEquals("engine.error.needTwo", engine.randomizeRoles(Arrays.asList(a, b)).message());

        // Picking a again removes a, leaving b as the only hunter. Randomizing over four players
        // then keeps b first, adds two of a, c and d as hunters and makes the last one runner:
        // three hunters and one runner.
        engine.selectHunter(a);
        assertTrue(engine.randomizeRoles(Arrays.asList(a, b, c, d)).success());
        GameSnapshot roles = engine.snapshot();
        assertEquals(b, roles.selectedHunters().get(0));
        assertEquals(3, roles.selectedHunters().size());
        assertFalse(roles.selectedHunters().contains(roles.selectedRunner()));
        assertTrue(Arrays.asList(a, c, d).contains(roles.selectedRunner()));
    }

    @Test
    void start() {
        engine.selectSpectator(b);
        assertEquals("engine.error.needTwo", engine.start(Arrays.asList(a, b)).message());
        assertFalse(engine.snapshot().active());

        engine.selectRunner(d);
        assertEquals("engine.error.selectedRunnerOffline", engine.start(Arrays.asList(a, b, c)).message());
        engine.clearSelections();

        engine.selectSpectator(c);
        // c stays a spectator, so the runner is a or b and the other becomes the only hunter.
        // Start also clears the selected runner and leaves the game in preparation.
        HunterGameEngine.StartPlan plan = engine.start(Arrays.asList(a, b, c));
        assertTrue(plan.success());
        assertTrue(Arrays.asList(a, b).contains(plan.runner()));
        assertEquals(Collections.singletonList(plan.runner().equals(a) ? b : a), plan.hunters());
        assertEquals(Collections.singletonList(c), plan.spectators());
        assertNull(engine.snapshot().selectedRunner());
        assertTrue(engine.snapshot().preparing());
        assertEquals("engine.error.alreadyStarted", engine.start(Arrays.asList(a, b, c)).message());
    }

    @Test
    void winPaths() {
        assertEquals("engine.error.noActiveGame", engine.stop(null).message());
        // With no game running, both stop and the dragon event are refused.
        assertFalse(engine.onDragonKilled().handled());

        engine.selectRunner(a);
        engine.start(Arrays.asList(a, b));
        // Events from a non-runner, or for the other mode's goal, are ignored.
        assertFalse(engine.onRunnerDeath(b).handled());
        assertFalse(engine.onRunnerEnteredNether(a).handled());
        assertEquals("engine.runnerWin.dragon", engine.onDragonKilled().message());
        assertFalse(engine.snapshot().active());

        // The mode set after the first game carries into the next ones, and the following
        // assertions expect a as runner on each restart.
        engine.setMode(GameMode.NETHER);
        engine.start(Arrays.asList(a, b));
        assertFalse(engine.onDragonKilled().handled());
        assertFalse(engine.onRunnerEnteredNether(b).handled());
        assertEquals("engine.runnerWin.nether", engine.onRunnerEnteredNether(a).message());
        // The nether win ended the game, so the later death is not handled.
        assertFalse(engine.onRunnerDeath(a).handled());

        engine.start(Arrays.asList(a, b));
        assertEquals("engine.huntersWin.runnerDied", engine.onRunnerDeath(a).message());
        engine.start(Arrays.asList(a, b));
        // stop answers with the reason key it was given.
        assertEquals("mod.adminStop", engine.stop("mod.adminStop").message());
        assertFalse(engine.snapshot().active());
    }
}
