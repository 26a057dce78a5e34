// Stand-in of Minecraft's Item: an item kind, known by its id.
package net.minecraft.item;

public class Item {
    private final String id;

    public Item(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return id;
    }
}
