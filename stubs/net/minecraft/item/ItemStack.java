// Stand-in of Minecraft's ItemStack: an item with an optional tag and display name.
package net.minecraft.item;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.text.ITextComponent;

public final class ItemStack {
    public static final ItemStack field_190927_a = new ItemStack(new Item("minecraft:air"));

    private final Item item;
    private CompoundNBT tag;
    private ITextComponent displayName;

    public ItemStack(Item item) {
        this.item = item;
    }

    /**
     * Only the shared empty stack is empty here; Minecraft also counts air and counts of zero or
     * less.
     */
    public boolean isEmpty() {
        return this == field_190927_a;
    }

    public Item func_77973_b() {
        return item;
    }

    public CompoundNBT func_196082_o() {
        if (tag == null) tag = new CompoundNBT();
        return tag;
    }

    public boolean func_77942_o() {
        return tag != null;
    }

    public CompoundNBT func_77978_p() {
        return tag;
    }

    public ItemStack func_200302_a(ITextComponent name) {
        displayName = name;
        return this;
    }

    @Override
    public String toString() {
        return item + (displayName == null ? "" : " \"" + displayName.getString() + "\"") + (tag == null ? "" : " " + tag);
    }
}
