// Stand-in of Minecraft's EnderDragonEntity: the dragon, as a living entity of the end.
package net.minecraft.entity.boss.dragon;

import net.minecraft.entity.LivingEntity;
import net.minecraft.world.server.ServerWorld;

import java.util.UUID;

public class EnderDragonEntity extends LivingEntity {
    public EnderDragonEntity(ServerWorld world) {
        super(world, "Ender Dragon", UUID.randomUUID(), 0.0D, 128.0D, 0.0D);
    }
}
