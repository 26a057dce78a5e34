// Stand-in of Minecraft's ItemEntity: a stack lying in a world.
package net.minecraft.entity.item;

import net.minecraft.entity.Entity;
import net.minecraft.item.ItemStack;
import net.minecraft.world.server.ServerWorld;

import java.util.UUID;

public class ItemEntity extends Entity {
    private final ItemStack stack;

    /**
     * The item stays still here; Minecraft gives a new item entity a random motion.
     */
    public ItemEntity(ServerWorld world, double x, double y, double z, ItemStack stack) {
        super(world, "item", UUID.randomUUID(), x, y, z);
        this.stack = stack;
    }

    public ItemStack func_92059_d() {
        return stack;
    }
}
