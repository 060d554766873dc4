/*
 * Declares one client-only key mapping for leaving a seat, and registers it under a mod-specific
 * category when the key-mapping registration event fires.
 */
package com.cydarex.calittletalks.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.cydarex.calittletalks.Calittletalks;

import net.minecraft.client.KeyMapping;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.settings.KeyConflictContext;

@EventBusSubscriber(modid = Calittletalks.MODID, value = Dist.CLIENT)
public class ModKeyMappings {

    public static final String CATEGORY = "key.categories." + Calittletalks.MODID;

    /**
     * Starts unbound (UNKNOWN key) and is active only in-game. SeatDismountHandler checks
     * isUnbound(), so binding or leaving this key changes how sneaking and dismounting are
     * handled.
     */
    public static final KeyMapping SEAT_DISMOUNT = new KeyMapping(
            "key.calittletalks.seat_dismount",
            KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYSYM,
            InputConstants.UNKNOWN.getValue(),
            CATEGORY
    );

    @SubscribeEvent
    public static void register(RegisterKeyMappingsEvent event) {
        event.register(SEAT_DISMOUNT);
    }
}
