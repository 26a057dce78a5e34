// Stand-in of Minecraft's INBT: any NBT value.
package net.minecraft.nbt;

public interface INBT {
}
