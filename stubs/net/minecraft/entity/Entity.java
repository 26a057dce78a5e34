// Stand-in of Minecraft's Entity: identity, world, position and rotation held as plain state.
package net.minecraft.entity;

import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.server.ServerWorld;

import java.util.UUID;

public abstract class Entity {
    private final UUID uuid;
    private final String name;
    private ServerWorld world;
    private double x;
    private double y;
    private double z;
    private boolean invulnerable;
    public float field_70177_z;
    public float field_70125_A;

    protected Entity(ServerWorld world, String name, UUID uuid, double x, double y, double z) {
        this.uuid = uuid;
        this.name = name;
        moveTo(world, x, y, z);
    }

    public UUID func_110124_au() {
        return uuid;
    }

    public ITextComponent func_200200_C_() {
        return new StringTextComponent(name);
    }

    public String func_195047_I_() {
        return name;
    }

    public MinecraftServer func_184102_h() {
        return world.getServer();
    }

    public ServerWorld getWorld() {
        return world;
    }

    public void moveTo(ServerWorld world, double x, double y, double z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double func_226277_ct_() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double func_226281_cx_() {
        return z;
    }

    public BlockPos func_233580_cy_() {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public void func_184224_h(boolean invulnerable) {
        this.invulnerable = invulnerable;
    }

    public boolean isInvulnerable() {
        return invulnerable;
    }

    /**
     * Here the entity leaves its world at once; Minecraft only marks it removed, and the world
     * drops it during its tick.
     */
    public void func_70106_y() {
        world.removeEntity(this);
    }

    public void func_174812_G() {
        func_70106_y();
    }
}
