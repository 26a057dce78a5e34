// Stand-in of Minecraft's Items: the items the mod uses.
package net.minecraft.item;

public final class Items {
    public static final Item field_151099_bA = new Item("minecraft:writable_book");
    public static final Item field_151111_aL = new Item("minecraft:compass");
    public static final Item field_151164_bB = new Item("minecraft:written_book");

    private Items() {
    }
}
