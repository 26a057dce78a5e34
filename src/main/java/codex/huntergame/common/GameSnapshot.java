/*
 * Holds a read-only picture of the game engine's state: whether a game is running or still
 * preparing, the mode, the chosen and actual runner, and the chosen and actual hunter and
 * spectator lists. The engine builds it through the package-private constructor, so outside code
 * can read one but not create it.
 */
package codex.huntergame.common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public final class GameSnapshot {
    private final boolean active;
    private final boolean preparing;
    private final GameMode mode;
    /**
     * Either runner may be null: the selected one when nobody is chosen, and the actual one when
     * no game is running.
     */
    private final UUID selectedRunner;
    private final UUID runner;
    private final List<UUID> selectedHunters;
    private final List<UUID> selectedSpectators;
    private final List<UUID> hunters;
    private final List<UUID> spectators;

    GameSnapshot(
            boolean active,
            boolean preparing,
            GameMode mode,
            UUID selectedRunner,
            UUID runner,
            List<UUID> selectedHunters,
            List<UUID> selectedSpectators,
            List<UUID> hunters,
            List<UUID> spectators
    ) {
        this.active = active;
        this.preparing = preparing;
        this.mode = mode;
        this.selectedRunner = selectedRunner;
        this.runner = runner;
        // Each list is copied and wrapped, so later changes to the caller's lists never show
        // through and readers cannot change these.
        this.selectedHunters = Collections.unmodifiableList(new ArrayList<>(selectedHunters));
        this.selectedSpectators = Collections.unmodifiableList(new ArrayList<>(selectedSpectators));
        this.hunters = Collections.unmodifiableList(new ArrayList<>(hunters));
        this.spectators = Collections.unmodifiableList(new ArrayList<>(spectators));
    }

    public boolean active() {
        return active;
    }

    public boolean preparing() {
        return preparing;
    }

    public GameMode mode() {
        return mode;
    }

    public UUID selectedRunner() {
        return selectedRunner;
    }

    public UUID runner() {
        return runner;
    }

    public List<UUID> selectedHunters() {
        return selectedHunters;
    }

    public List<UUID> selectedSpectators() {
        return selectedSpectators;
    }

    public List<UUID> hunters() {
        return hunters;
    }

    public List<UUID> spectators() {
        return spectators;
    }
}
