// Stand-in for Minecraft's Options: the sneak key and every registered key mapping.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.List;

import net.neoforged.neoforge.client.settings.KeyConflictContext;

public class Options {

    public final KeyMapping keyShift = new KeyMapping("key.sneak", KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYSYM, InputConstants.KEY_LSHIFT, "key.categories.movement");
    /**
     * List here, array in Minecraft.
     */
    public final List<KeyMapping> keyMappings = new ArrayList<>(List.of(keyShift));
}
