package com.cydarex.calittletalks;

import static com.cydarex.calittletalks.StandInGame.G;
import static com.cydarex.calittletalks.StandInGame.MC;
import static com.cydarex.calittletalks.StandInGame.SHIFT;
import static com.cydarex.calittletalks.StandInGame.serverPlayer;
import static com.cydarex.calittletalks.StandInGame.sit;
import static com.cydarex.calittletalks.StandInGame.tick;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cydarex.calittletalks.client.ModKeyMappings;
import com.cydarex.calittletalks.client.SeatDismountGuard;
import com.cydarex.calittletalks.client.SeatShiftTracker;
import com.simibubi.create.content.contraptions.actors.seat.SeatEntity;

import net.minecraft.client.KeyMapping;
import net.minecraft.world.entity.Pose;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SeatTest {

    @BeforeEach
    void startWorld() throws Exception {
        StandInGame.start(null);
    }

    /**
     * With the stub KeyMapping, a press that finds the key up also adds one click to each mapping
     * bound to G.
     */
    private static void press(boolean down) {
        KeyMapping.set(G, down);
    }

    /**
     * Neither the server's nor the client's view of the player may show a vehicle, and the seat
     * itself must be removed.
     */
    private static void assertOff(SeatEntity seat) {
        assertNull(serverPlayer().getVehicle());
        assertNull(MC.player.getVehicle());
        assertTrue(seat.isRemoved());
    }

    @Test
    void dismountKeyTakesThePlayerOffAndRemovesTheSeat() {
        ModKeyMappings.SEAT_DISMOUNT.setKey(G);
        SeatEntity seat = sit();
        tick(1);
        press(true);
        tick(2);
        assertOff(seat);
    }

    @Test
    void sneakKeepsThePlayerSeatedWhileTheKeyIsBound() {
        ModKeyMappings.SEAT_DISMOUNT.setKey(G);
        SeatEntity seat = sit();
        KeyMapping.set(SHIFT, true);
        tick(5);
        assertEquals(seat, serverPlayer().getVehicle());
        assertTrue(MC.player.getVehicle() instanceof SeatEntity);
        assertTrue(serverPlayer().isShiftKeyDown() && SeatShiftTracker.wantsShift(serverPlayer()));
        // Shift is held on the server and recorded as wanted, yet neither side may show the
        // crouching pose.
        assertNotEquals(Pose.CROUCHING, serverPlayer().getPose());
        assertNotEquals(Pose.CROUCHING, MC.player.getPose());

        // Shift is released while a screen is open, and the wish to sneak must still be cleared
        // once the screen closes.
        MC.screen = new Object();
        tick(1);
        KeyMapping.set(SHIFT, false);
        MC.screen = null;
        tick(2);
        assertFalse(SeatShiftTracker.wantsShift(serverPlayer()));
    }

    @Test
    void sneakDismountsAndRemovesTheSeatWhileTheKeyIsUnbound() {
        SeatEntity seat = sit();
        KeyMapping.set(SHIFT, true);
        tick(3);
        assertOff(seat);
    }

    @Test
    void serverTakesAClientThatNeverReportedAsHavingTheKeyUnbound() {
        SeatEntity seat = sit();
        // Only the server sees shift here, with no client report about the key, and one server
        // tick alone must take the player off.
        serverPlayer().setShiftKeyDown(true);
        StandInGame.server.tick();
        assertNull(serverPlayer().getVehicle());
        assertTrue(seat.isRemoved());
    }

    @Test
    void playerTakenOffAnExistingSeatIsPutBack() {
        SeatEntity seat = sit();
        // Taking the player off leaves the seat standing, so two ticks later the player is back on
        // the same seat.
        serverPlayer().stopRiding();
        assertNull(MC.player.getVehicle());
        tick(2);
        assertEquals(seat, serverPlayer().getVehicle());
        assertTrue(MC.player.getVehicle() instanceof SeatEntity);
    }

    @Test
    void reattachIsSkippedWhenRidingAgainOrTheSeatIsGone() {
        SeatEntity first = sit();
        serverPlayer().stopRiding();
        // Riding a second seat cancels the return to the first. Once the second seat is discarded,
        // the player is not remounted and the first seat is left alone.
        SeatEntity second = sit();
        tick(2);
        assertEquals(second, serverPlayer().getVehicle());

        serverPlayer().stopRiding();
        second.discard();
        tick(2);
        assertNull(serverPlayer().getVehicle());
        assertFalse(first.isRemoved());
    }

    @Test
    void teleportTakesThePlayerOffFirst() {
        SeatEntity seat = sit();
        serverPlayer().teleportTo(100, 70, 100);
        assertOff(seat);
        assertEquals(100, serverPlayer().position().x);
    }

    @Test
    void playerOnARemovedSeatIsTakenOffAndUnseatedPlayerLosesForcedPose() {
        SeatEntity seat = sit();
        seat.discard();
        tick(1);
        assertOff(seat);
        // Once the player is unseated, a forced crouch must be cleared on the next tick.
        serverPlayer().setForcedPose(Pose.CROUCHING);
        tick(1);
        assertNull(serverPlayer().getForcedPose());
    }

    @Test
    void mountHintNamesTheBoundDismountKey() {
        sit();
        // With the dismount key unbound, the hint names left shift; binding G and being put back
        // on the seat gives a hint that names G.
        assertEquals("mount.onboard[key.keyboard.left.shift[]]", MC.gui.getOverlayMessage().toString());
        serverPlayer().stopRiding();
        ModKeyMappings.SEAT_DISMOUNT.setKey(G);
        tick(2);
        assertEquals("mount.onboard[key.keyboard.g[]]", MC.gui.getOverlayMessage().toString());
    }

    @Test
    void keyClicksAreDroppedBehindAScreenOrWhenNotSeated() {
        ModKeyMappings.SEAT_DISMOUNT.setKey(G);
        // This click comes before sitting and the next one comes behind a screen; both are to be
        // dropped, so the player stays seated.
        press(true);
        press(false);
        tick(1);
        SeatEntity seat = sit();
        MC.screen = new Object();
        press(true);
        tick(1);
        MC.screen = null;
        tick(2);
        assertEquals(seat, serverPlayer().getVehicle());
    }

    @Test
    void dismountAllowanceIsUsedOnceAndExpires() throws InterruptedException {
        SeatDismountGuard.allow(MC.player);
        assertTrue(SeatDismountGuard.consumeIfAllowed(MC.player));
        assertFalse(SeatDismountGuard.consumeIfAllowed(MC.player));
        SeatDismountGuard.allow(MC.player);
        // The allowance must lapse in under 800 ms even when it is never used.
        Thread.sleep(800);
        assertFalse(SeatDismountGuard.consumeIfAllowed(MC.player));
    }
}
