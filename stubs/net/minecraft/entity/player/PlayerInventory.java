// Stand-in of Minecraft's PlayerInventory: 36 main slots and 1 offhand slot.
package net.minecraft.entity.player;

import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;

public class PlayerInventory {
    public final NonNullList<ItemStack> field_70462_a = NonNullList.withSize(36, ItemStack.field_190927_a);
    public final NonNullList<ItemStack> field_184439_c = NonNullList.withSize(1, ItemStack.field_190927_a);

    /**
     * Puts the stack into the first free main slot; false when none is free.
     */
    public boolean func_70441_a(ItemStack stack) {
        int free = field_70462_a.indexOf(ItemStack.field_190927_a);
        if (free < 0) return false;
        field_70462_a.set(free, stack);
        return true;
    }

    public void func_174888_l() {
        field_70462_a.replaceAll(stack -> ItemStack.field_190927_a);
        field_184439_c.replaceAll(stack -> ItemStack.field_190927_a);
    }
}
