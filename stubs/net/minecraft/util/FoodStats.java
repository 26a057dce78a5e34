// Stand-in of Minecraft's FoodStats: food level and saturation.
package net.minecraft.util;

public class FoodStats {
    private int foodLevel = 20;
    private float saturationLevel = 5.0f;

    public void func_75114_a(int foodLevel) {
        this.foodLevel = foodLevel;
    }

    public void func_75119_b(float saturationLevel) {
        this.saturationLevel = saturationLevel;
    }

    @Override
    public String toString() {
        return foodLevel + " (saturation " + saturationLevel + ")";
    }
}
