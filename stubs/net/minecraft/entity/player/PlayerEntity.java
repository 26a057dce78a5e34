// Stand-in of Minecraft's PlayerEntity: inventory, food and permission level.
package net.minecraft.entity.player;

import net.minecraft.entity.LivingEntity;
import net.minecraft.util.FoodStats;
import net.minecraft.world.server.ServerWorld;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public abstract class PlayerEntity extends LivingEntity {
    public final PlayerInventory field_71071_by = new PlayerInventory();
    private final FoodStats foodStats = new FoodStats();
    private final int permissionLevel;

    /**
     * The UUID comes from the name, so a name that comes back is the same player.
     */
    protected PlayerEntity(ServerWorld world, String name, int permissionLevel) {
        super(world, name, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)),
            world.func_241135_u_().func_177958_n() + 0.5D, world.func_241135_u_().func_177956_o(), world.func_241135_u_().func_177952_p() + 0.5D);
        this.permissionLevel = permissionLevel;
    }

    public FoodStats func_71024_bL() {
        return foodStats;
    }

    public int getPermissionLevel() {
        return permissionLevel;
    }

    public boolean func_211513_k(int level) {
        return permissionLevel >= level;
    }
}
