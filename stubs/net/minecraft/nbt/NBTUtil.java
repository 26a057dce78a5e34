// Stand-in of Minecraft's NBTUtil: writes a block position as {X,Y,Z}.
package net.minecraft.nbt;

import net.minecraft.util.math.BlockPos;

public final class NBTUtil {
    private NBTUtil() {
    }

    public static CompoundNBT func_186859_a(BlockPos pos) {
        CompoundNBT tag = new CompoundNBT();
        tag.func_74768_a("X", pos.func_177958_n());
        tag.func_74768_a("Y", pos.func_177956_o());
        tag.func_74768_a("Z", pos.func_177952_p());
        return tag;
    }
}
