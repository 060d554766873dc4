// Stand-in for NeoForge's EntityTeleportEvent: posted before an entity is teleported.
package net.neoforged.neoforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public class EntityTeleportEvent extends Event implements ICancellableEvent {

    private final Entity entity;

    public EntityTeleportEvent(Entity entity) {
        this.entity = entity;
    }

    public Entity getEntity() {
        return entity;
    }
}
