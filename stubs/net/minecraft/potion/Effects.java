// Stand-in of Minecraft's Effects: the effects the mod uses.
package net.minecraft.potion;

public final class Effects {
    public static final Effect field_76440_q = new Effect("blindness");
    public static final Effect field_76439_r = new Effect("night_vision");

    private Effects() {
    }
}
