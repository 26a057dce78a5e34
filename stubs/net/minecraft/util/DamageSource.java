// Stand-in of Minecraft's DamageSource: a kind of damage and the entity that caused it, if any.
package net.minecraft.util;

import net.minecraft.entity.Entity;

public class DamageSource {
    private final String type;
    private final Entity trueSource;

    public DamageSource(String type, Entity trueSource) {
        this.type = type;
        this.trueSource = trueSource;
    }

    public Entity func_76346_g() {
        return trueSource;
    }

    @Override
    public String toString() {
        return type;
    }
}
