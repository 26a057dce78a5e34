// Stand-in of Minecraft's Heightmap: the one heightmap type the mod asks for.
package net.minecraft.world.gen;

public class Heightmap {
    public enum Type {
        MOTION_BLOCKING_NO_LEAVES
    }
}
