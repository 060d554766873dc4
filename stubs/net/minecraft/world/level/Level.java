// Stand-in for Minecraft's Level: its side and its entities by UUID.
package net.minecraft.world.level;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class Level {

    private final boolean clientSide;
    private final Map<UUID, Entity> entities = new ConcurrentHashMap<>();
    // In single player, the client's copy of this server level.
    public Level mirror;

    public Level(boolean clientSide) {
        this.clientSide = clientSide;
    }

    public boolean isClientSide() {
        return clientSide;
    }

    public MinecraftServer getServer() {
        return null;
    }

    public void addFreshEntity(Entity entity) {
        entities.put(entity.getUUID(), entity);
        if (mirror != null) {
            try {
                // The copy needs a public constructor taking one Level; Minecraft builds client
                // entities from spawn packets instead.
                Entity copy = entity.getClass().getConstructor(Level.class).newInstance(mirror);
                copy.setUUID(entity.getUUID());
                mirror.addFreshEntity(copy);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("No client copy of " + entity.getClass(), e);
            }
        }
    }

    public Entity getEntity(UUID uuid) {
        Entity entity = entities.get(uuid);
        return entity == null || entity.isRemoved() ? null : entity;
    }

    public Player getPlayerByUUID(UUID uuid) {
        return getEntity(uuid) instanceof Player player ? player : null;
    }

    public List<Entity> getEntities() {
        return List.copyOf(entities.values());
    }
}
