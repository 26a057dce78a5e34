// Stand-in of Minecraft's Team: only its collision rules.
package net.minecraft.scoreboard;

public abstract class Team {
    public enum CollisionRule {
        ALWAYS,
        NEVER
    }
}
