// Stand-in of Forge's LivingDeathEvent: a living entity dying.
package net.minecraftforge.event.entity.living;

import net.minecraft.entity.LivingEntity;

public class LivingDeathEvent extends LivingEvent {
    public LivingDeathEvent(LivingEntity entity) {
        super(entity);
    }
}
