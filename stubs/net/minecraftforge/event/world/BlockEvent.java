// Stand-in of Forge's BlockEvent: a block broken, placed or trampled.
package net.minecraftforge.event.world;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraftforge.eventbus.api.Event;

/**
 * Carries no world, position or block state, all of which Forge's BlockEvent holds.
 */
public class BlockEvent extends Event {
    public static class BreakEvent extends BlockEvent {
        private final PlayerEntity player;

        public BreakEvent(PlayerEntity player) {
            this.player = player;
        }

        public PlayerEntity getPlayer() {
            return player;
        }
    }

    public static class EntityPlaceEvent extends BlockEvent {
        private final Entity entity;

        public EntityPlaceEvent(Entity entity) {
            this.entity = entity;
        }

        public Entity getEntity() {
            return entity;
        }
    }

    public static class FarmlandTrampleEvent extends BlockEvent {
        private final Entity entity;

        public FarmlandTrampleEvent(Entity entity) {
            this.entity = entity;
        }

        public Entity getEntity() {
            return entity;
        }
    }
}
