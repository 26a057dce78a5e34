// Stand-in of Forge's LivingEvent: an event about a living entity.
package net.minecraftforge.event.entity.living;

import net.minecraft.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Event;

public class LivingEvent extends Event {
    private final LivingEntity entityLiving;

    public LivingEvent(LivingEntity entityLiving) {
        this.entityLiving = entityLiving;
    }

    public LivingEntity getEntityLiving() {
        return entityLiving;
    }
}
