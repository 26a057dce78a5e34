// Stand-in of Minecraft's ChatType: where a broadcast message is shown.
package net.minecraft.util.text;

public enum ChatType {
    SYSTEM
}
