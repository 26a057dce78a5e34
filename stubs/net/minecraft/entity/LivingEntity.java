// Stand-in of Minecraft's LivingEntity: health and effects; attacks and deaths post Forge's events.
package net.minecraft.entity;

import net.minecraft.potion.Effect;
import net.minecraft.potion.EffectInstance;
import net.minecraft.util.DamageSource;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public abstract class LivingEntity extends Entity {
    private final Map<Effect, EffectInstance> effects = new LinkedHashMap<>();
    private float health = func_110138_aP();

    protected LivingEntity(ServerWorld world, String name, UUID uuid, double x, double y, double z) {
        super(world, name, uuid, x, y, z);
    }

    public float func_110138_aP() {
        return 20.0f;
    }

    public float getHealth() {
        return health;
    }

    public void func_70606_j(float health) {
        this.health = Math.max(0.0f, Math.min(health, func_110138_aP()));
    }

    public boolean func_195061_cb() {
        boolean had = !effects.isEmpty();
        effects.clear();
        return had;
    }

    public boolean func_195064_c(EffectInstance effect) {
        effects.put(effect.getEffect(), effect);
        return true;
    }

    public Collection<EffectInstance> getActiveEffects() {
        return effects.values();
    }

    /**
     * Posts LivingAttackEvent; unless it is cancelled, the damage is taken and the entity dies at
     * no health. Says whether the attack went through.
     */
    public boolean hurt(DamageSource source, float amount) {
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source))) return false;
        func_70606_j(health - amount);
        if (health <= 0.0f) die();
        return true;
    }

    @Override
    public void func_174812_G() {
        func_70606_j(0.0f);
        die();
    }

    /**
     * Posts LivingDeathEvent; unless it is cancelled, the entity drops what it holds.
     */
    public void die() {
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this))) return;
        dropLoot();
    }

    /**
     * A creature leaves its world when it dies.
     */
    protected void dropLoot() {
        func_70106_y();
    }
}
