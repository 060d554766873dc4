/*
 * Defines the server config schema in three sections: create, aeronautics and littletalks. It
 * holds four block-id lists that force blocks movable or non-movable, a damping multiplier, and a
 * seat-frame fix mode. The static block defines every value, and SPEC is built afterwards. Each
 * config event for this spec makes onConfigLoad copy the current values into volatile caches, and
 * the public getters read only those caches. Until the first load, the caches hold empty sets,
 * 15.0 and AUTO.
 */
package com.cydarex.calittletalks.config;

import com.cydarex.calittletalks.Calittletalks;

import java.util.List;
import java.util.Set;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.ModConfigSpec;

@EventBusSubscriber(modid = Calittletalks.MODID)
public class ServerConfig {

    /**
     * Static initializers run in textual order, so BUILDER exists before the static block below
     * uses it.
     */
    public static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    /**
     * These fields are assigned once in the static block and hold the live config entries. Callers
     * go through the cached copies instead.
     */
    public static final ModConfigSpec.ConfigValue<List<? extends String>> MOVABLE_CREATE;
    public static final ModConfigSpec.ConfigValue<List<? extends String>> NONMOVABLE_CREATE;
    public static final ModConfigSpec.ConfigValue<List<? extends String>> MOVABLE_AERONAUTICS;
    public static final ModConfigSpec.ConfigValue<List<? extends String>> NONMOVABLE_AERONAUTICS;
    public static final ModConfigSpec.DoubleValue HANDLE_SEAT_ANGULAR_DAMPING_MULTIPLIER;
    public static final ModConfigSpec.EnumValue<SeatFrameFixMode> SEAT_FRAME_FIX_MODE;

    /**
     * Volatile, so a reload that swaps in a new set is seen by other threads without locking. Each
     * set is immutable (Set.of or Set.copyOf), so a reader never sees one half-filled.
     */
    private static volatile Set<String> movableCreateCache = Set.of();
    private static volatile Set<String> nonmovableCreateCache = Set.of();
    private static volatile Set<String> movableAeronauticsCache = Set.of();
    private static volatile Set<String> nonmovableAeronauticsCache = Set.of();
    /**
     * Same as the defineInRange default below, so reads made before the first load behave as if
     * the config held its default.
     */
    private static volatile double handleSeatAngularDampingMultiplierCache = 15.0D;
    private static volatile SeatFrameFixMode seatFrameFixModeCache = SeatFrameFixMode.AUTO;

    static {
        BUILDER.push("create");

        // push and pop nest the keys, so this list lives at create.movable. The () -> "" supplier
        // provides new list elements. The validator accepts any String without checking that it
        // names a real block.
        MOVABLE_CREATE = BUILDER
                .comment(
                        " List of blocks that should be movable by vanilla Create contraptions",
                        " regardless of Create's defaults (e.g. minecraft:end_portal_frame).",
                        " Use full block ids."
                )
                .defineList("movable", List.of(),
                        () -> "",
                        obj -> obj instanceof String);

        // Both lists are cached separately and queried independently. The priority of nonmovable
        // over movable stated in the comment has to be applied by whoever calls the isForced
        // checks.
        NONMOVABLE_CREATE = BUILDER
                .comment(
                        " List of blocks that should never be movable by vanilla Create contraptions",
                        " regardless of Create's defaults (e.g. minecraft:diamond_block). Use full block ids.",
                        " Takes priority over \"movable\" if the same block id ends up in both lists."
                )
                .defineList("nonmovable", List.of(),
                        () -> "",
                        obj -> obj instanceof String);

        BUILDER.pop();

        BUILDER.push("aeronautics");

        // Uses the same key names as the create section; nesting under aeronautics keeps the two
        // sets of entries apart.
        MOVABLE_AERONAUTICS = BUILDER
                .comment(
                        " List of blocks that should be movable while assembling Aeronautics contraptions",
                        " regardless of Aeronautics' defaults. Use full block ids."
                )
                .defineList("movable", List.of(),
                        () -> "",
                        obj -> obj instanceof String);

        NONMOVABLE_AERONAUTICS = BUILDER
                .comment(
                        " List of blocks that should never be movable while assembling Aeronautics contraptions",
                        " regardless of Aeronautics' defaults. Use full block ids.",
                        " Takes priority over \"movable\" if the same block id ends up in both lists."
                )
                .defineList("nonmovable", List.of(),
                        () -> "",
                        obj -> obj instanceof String);

        BUILDER.pop();

        BUILDER.push("littletalks");

        // Values outside 1.0 to 100.0 fail the spec's range check. Since 1.0 means no change, the
        // default 15.0 scales the handle's angular damping fifteen times.
        HANDLE_SEAT_ANGULAR_DAMPING_MULTIPLIER = BUILDER
                .comment(
                        " Multiplier applied to the Simulated/Aeronautics handle's angular",
                        " damping while the player steering it is seated in a Create seat.",
                        " Fights the pitch/roll feedback loop that can occur when",
                        " steering a flying contraption via a handle while seated on it, since",
                        " a seated player's eye position rotates together with the very body",
                        " being pulled (unlike a standing player, whose eye position is",
                        " independent of the contraption's rotation).",
                        " This is only needed when you want to use bug in",
                        " handle logic and fly via it.",
                        " 1.0 = original game value / no change.",
                        " If it still bobs, raise this. If steering while seated feels too heavy",
                        " or sluggish to turn, lower it."
                )
                .defineInRange("handleSeatAngularDampingMultiplier", 15.0D, 1.0D, 100.0D);

        // Only the three SeatFrameFixMode constant names are valid values here; AUTO is the
        // default.
        SEAT_FRAME_FIX_MODE = BUILDER
                .comment(
                        " Controls the seat reference-frame correction for handles.",
                        " While seated in a Create seat on a Sable/Simulated sub-level, the player's",
                        " look direction is expressed in sub-level space, while the handle's grab",
                        " center is in world space. Without a correction the grabbed block ends up",
                        " offset by the contraption's rotation (e.g. to your left instead of in front).",
                        " The correction rotates the look direction by the sub-level's orientation.",
                        " It is only needed on dedicated servers -- on an integrated server",
                        " (singleplayer / LAN) the direction already lines up, and applying the",
                        " correction there reintroduces the very same bug.",
                        " AUTO   = apply only on a dedicated server (recommended)",
                        " ALWAYS = always apply, regardless of server type",
                        " NEVER  = never apply (vanilla Simulated behaviour)",
                        " Change this only if handles misbehave while seated on your particular setup."
                )
                .defineEnum("seatFrameFixMode", SeatFrameFixMode.AUTO);

        BUILDER.pop();

    }


    /**
     * Declared after the static block, so it is built only once every value is defined and every
     * push has its matching pop.
     */
    public static final ModConfigSpec SPEC = BUILDER.build();

    /**
     * Exact, case-sensitive match against the ids as written in the config, for example
     * "minecraft:diamond_block". Before the first load this returns false for every id.
     */
    public static boolean isForcedMovableCreate(String blockId) {
        return movableCreateCache.contains(blockId);
    }

    public static boolean isForcedNonMovableCreate(String blockId) {
        return nonmovableCreateCache.contains(blockId);
    }

    public static boolean isForcedMovableAeronautics(String blockId) {
        return movableAeronauticsCache.contains(blockId);
    }

    public static boolean isForcedNonMovableAeronautics(String blockId) {
        return nonmovableAeronauticsCache.contains(blockId);
    }

    public static double getHandleSeatAngularDampingMultiplier() {
        return handleSeatAngularDampingMultiplierCache;
    }

    public static SeatFrameFixMode getSeatFrameFixMode() {
        return seatFrameFixModeCache;
    }

    @SubscribeEvent
    static void onConfigLoad(final ModConfigEvent event) {
        // ModConfigEvent fires for other configs too; the identity check on SPEC skips everything
        // except this spec.
        if (event.getConfig().getSpec() != SPEC) return;

        // Set.copyOf takes an immutable snapshot and collapses duplicate ids into one entry. Each
        // cache swaps in a single volatile write, but the six caches are not replaced together as
        // one atomic step.
        movableCreateCache = Set.copyOf(MOVABLE_CREATE.get());
        nonmovableCreateCache = Set.copyOf(NONMOVABLE_CREATE.get());
        movableAeronauticsCache = Set.copyOf(MOVABLE_AERONAUTICS.get());
        nonmovableAeronauticsCache = Set.copyOf(NONMOVABLE_AERONAUTICS.get());
        handleSeatAngularDampingMultiplierCache = HANDLE_SEAT_ANGULAR_DAMPING_MULTIPLIER.get();
        seatFrameFixModeCache = SEAT_FRAME_FIX_MODE.get();
    }
}
