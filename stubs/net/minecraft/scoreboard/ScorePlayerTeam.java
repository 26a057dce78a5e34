// Stand-in of Minecraft's ScorePlayerTeam: a named team with display name, prefix, colour, collision rule and players.
package net.minecraft.scoreboard;

import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextFormatting;

import java.util.LinkedHashSet;
import java.util.Set;

public class ScorePlayerTeam extends Team {
    private final String name;
    private final Set<String> players = new LinkedHashSet<>();
    private ITextComponent displayName;
    private ITextComponent prefix;
    /**
     * Minecraft starts a team at RESET, not white.
     */
    private TextFormatting color = TextFormatting.WHITE;
    private Team.CollisionRule collisionRule = Team.CollisionRule.ALWAYS;

    public ScorePlayerTeam(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Set<String> getPlayers() {
        return players;
    }

    /**
     * Null is kept here; Minecraft throws on a null display name and tells the scoreboard of each
     * change.
     */
    public void func_96664_a(ITextComponent displayName) {
        this.displayName = displayName;
    }

    public void func_207408_a(ITextComponent prefix) {
        this.prefix = prefix;
    }

    public void func_178774_a(TextFormatting color) {
        this.color = color;
    }

    public void func_186682_a(Team.CollisionRule collisionRule) {
        this.collisionRule = collisionRule;
    }

    @Override
    public String toString() {
        return name + " \"" + (displayName == null ? name : displayName.getString()) + "\" prefix \"" + (prefix == null ? "" : prefix.getString())
            + "\" " + color.name().toLowerCase() + " collision " + collisionRule.name().toLowerCase() + " players " + players;
    }
}
