// Stand-in of Minecraft's World: a flat world, solid below y=64 and air from 64 up.
package net.minecraft.world;

import net.minecraft.block.BlockState;
import net.minecraft.util.RegistryKey;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.gen.Heightmap;

public abstract class World implements IBlockReader {
    public static final RegistryKey<World> field_234918_g_ = RegistryKey.of("minecraft:overworld");
    public static final RegistryKey<World> field_234919_h_ = RegistryKey.of("minecraft:the_nether");
    public static final int GROUND = 64;

    private final RegistryKey<World> key;

    protected World(RegistryKey<World> key) {
        this.key = key;
    }

    public RegistryKey<World> func_234923_W_() {
        return key;
    }

    @Override
    public BlockState func_180495_p(BlockPos pos) {
        return pos.func_177956_o() < GROUND ? BlockState.STONE : BlockState.AIR;
    }

    /**
     * The first open block above the ground in that column; the same everywhere on flat ground.
     */
    public BlockPos func_205770_a(Heightmap.Type type, BlockPos pos) {
        return new BlockPos(pos.func_177958_n(), GROUND, pos.func_177952_p());
    }
}
