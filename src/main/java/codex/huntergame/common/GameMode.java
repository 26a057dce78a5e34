package codex.huntergame.common;

/**
 * The win condition of a game. The id is the word the mode command takes and the suffix of the
 * engine's modeSet key.
 */
public enum GameMode {
    DRAGON("dragon"),
    NETHER("nether");

    private final String id;

    GameMode(String id) {
        this.id = id;
    }

    public String id() {
        return id;
    }

    /**
     * Matching ignores case. An unknown or null id returns null.
     */
    public static GameMode parse(String raw) {
        for (GameMode mode : values()) {
            if (mode.id.equalsIgnoreCase(raw)) return mode;
        }
        return null;
    }
}
