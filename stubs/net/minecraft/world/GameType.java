// Stand-in of Minecraft's GameType: the game modes the mod sets.
package net.minecraft.world;

public enum GameType {
    SURVIVAL,
    SPECTATOR
}
