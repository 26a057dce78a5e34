// Stand-in of Minecraft's ListNBT: a list of NBT values.
package net.minecraft.nbt;

import java.util.ArrayList;

public class ListNBT extends ArrayList<INBT> implements INBT {
}
