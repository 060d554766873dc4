/*
 * Mod entry point. The constructor adds a common-setup listener to the mod event bus, registers
 * the server-side config spec, and logs the mod's display name and version. The contraption
 * movability guard is registered only once common setup fires.
 */
package com.cydarex.calittletalks;

import com.mojang.logging.LogUtils;
import com.cydarex.calittletalks.config.ServerConfig;
import com.cydarex.calittletalks.server.ContraptionMovabilityGuard;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;

import org.slf4j.Logger;

@Mod(Calittletalks.MODID)
public class Calittletalks {

    public static final String MODID = "calittletalks";

    private static final Logger LOGGER = LogUtils.getLogger();

    public Calittletalks(IEventBus modEventBus, ModContainer modContainer) {
        modEventBus.addListener(this::commonSetup);

        // ServerConfig.onConfigLoad checks for this same SPEC instance, so this registration is
        // what lets its cached values be filled.
        modContainer.registerConfig(ModConfig.Type.SERVER, ServerConfig.SPEC);

        LOGGER.info("[{} v{}] Loading!", modContainer.getModInfo().getDisplayName(), modContainer.getModInfo().getVersion());
    }

    private void commonSetup(final FMLCommonSetupEvent event) {
        ContraptionMovabilityGuard.register();
    }
}
