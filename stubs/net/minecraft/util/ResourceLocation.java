// Stand-in of Minecraft's ResourceLocation: a "namespace:path" name.
package net.minecraft.util;

public final class ResourceLocation {
    private final String location;

    public ResourceLocation(String location) {
        this.location = location;
    }

    @Override
    public String toString() {
        return location;
    }
}
