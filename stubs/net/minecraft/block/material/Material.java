// Stand-in of Minecraft's Material: only whether it is solid.
package net.minecraft.block.material;

public final class Material {
    public static final Material ROCK = new Material(true);
    public static final Material AIR = new Material(false);

    private final boolean solid;

    private Material(boolean solid) {
        this.solid = solid;
    }

    public boolean func_76220_a() {
        return solid;
    }
}
