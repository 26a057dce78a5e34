// Stand-in of Minecraft's BlockState: stone or air, which is all the stand-in's flat worlds hold.
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.shapes.VoxelShape;
import net.minecraft.world.IBlockReader;

public final class BlockState {
    public static final BlockState STONE = new BlockState(Material.ROCK);
    public static final BlockState AIR = new BlockState(Material.AIR);

    private final Material material;

    private BlockState(Material material) {
        this.material = material;
    }

    public Material func_185904_a() {
        return material;
    }

    /**
     * Shape follows solidity alone, ignoring world and pos; in Minecraft each block gives its own.
     */
    public VoxelShape func_196952_d(IBlockReader world, BlockPos pos) {
        return material.func_76220_a() ? VoxelShape.FULL : VoxelShape.EMPTY;
    }
}
