// Stand-in of Minecraft's Scoreboard: its teams, and each player in at most one of them.
package net.minecraft.scoreboard;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class Scoreboard {
    private final Map<String, ScorePlayerTeam> teams = new LinkedHashMap<>();

    public ScorePlayerTeam func_96508_e(String name) {
        return teams.get(name);
    }

    public ScorePlayerTeam func_96527_f(String name) {
        if (teams.containsKey(name)) throw new IllegalArgumentException("A team with the name '" + name + "' already exists!");
        ScorePlayerTeam team = new ScorePlayerTeam(name);
        teams.put(name, team);
        return team;
    }

    /**
     * Moves the player into the team, out of any other.
     */
    public boolean func_197901_a(String player, ScorePlayerTeam team) {
        for (ScorePlayerTeam other : teams.values()) other.getPlayers().remove(player);
        return team.getPlayers().add(player);
    }

    public ScorePlayerTeam getPlayersTeam(String player) {
        for (ScorePlayerTeam team : teams.values()) if (team.getPlayers().contains(player)) return team;
        return null;
    }

    public Collection<ScorePlayerTeam> getTeams() {
        return teams.values();
    }
}
