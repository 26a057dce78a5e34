// Stand-in of Minecraft's ServerScoreboard: the server's scoreboard.
package net.minecraft.scoreboard;

public class ServerScoreboard extends Scoreboard {
}
