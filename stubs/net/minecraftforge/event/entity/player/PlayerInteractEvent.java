// Stand-in of Forge's PlayerInteractEvent: a player using the stack in hand on air, a block or an entity.
package net.minecraftforge.event.entity.player;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;

public class PlayerInteractEvent extends PlayerEvent {
    private final ItemStack itemStack;

    /**
     * Takes the stack as given; Forge's event holds a hand, position and face and reads the stack
     * from the player's hand.
     */
    public PlayerInteractEvent(PlayerEntity player, ItemStack itemStack) {
        super(player);
        this.itemStack = itemStack;
    }

    public ItemStack getItemStack() {
        return itemStack;
    }

    public static class RightClickItem extends PlayerInteractEvent {
        public RightClickItem(PlayerEntity player, ItemStack itemStack) {
            super(player, itemStack);
        }
    }

    public static class RightClickBlock extends PlayerInteractEvent {
        public RightClickBlock(PlayerEntity player, ItemStack itemStack) {
            super(player, itemStack);
        }
    }

    public static class EntityInteract extends PlayerInteractEvent {
        private final Entity target;

        public EntityInteract(PlayerEntity player, ItemStack itemStack, Entity target) {
            super(player, itemStack);
            this.target = target;
        }

        public Entity getTarget() {
            return target;
        }
    }
}
