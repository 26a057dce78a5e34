// Stand-in of Forge's EntityMountEvent: an entity getting on another.
package net.minecraftforge.event.entity;

import net.minecraft.entity.Entity;
import net.minecraftforge.eventbus.api.Event;

public class EntityMountEvent extends Event {
    private final Entity entityMounting;

    public EntityMountEvent(Entity entityMounting) {
        this.entityMounting = entityMounting;
    }

    public Entity getEntityMounting() {
        return entityMounting;
    }
}
