// Stand-in of Minecraft's TextFormatting: the colours the mod uses.
package net.minecraft.util.text;

public enum TextFormatting {
    BLACK,
    AQUA,
    RED,
    GOLD,
    GRAY,
    GREEN,
    WHITE
}
