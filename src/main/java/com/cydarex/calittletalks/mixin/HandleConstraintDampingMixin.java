/*
 * Adjusts the physics tick of the handle constraint when the player holding it sits on a
 * SeatEntity. The getPlayerByUUID redirect records in calittletalks$seated whether that player is
 * seated, and the setMotor redirect reads that flag to scale damping on the three angular axes by
 * a server config multiplier. The getLookAngle redirect rotates the player's look vector by the
 * orientation of the sub-level tracking the player, depending on the configured frame fix mode.
 * The damping boost relies on getPlayerByUUID running before setMotor inside physicsTick, because
 * the flag is an instance field that keeps its value across ticks.
 */
package com.cydarex.calittletalks.mixin;

import com.cydarex.calittletalks.config.SeatFrameFixMode;
import com.cydarex.calittletalks.config.ServerConfig;
import com.simibubi.create.content.contraptions.actors.seat.SeatEntity;

import dev.ryanhcode.sable.Sable;
import dev.ryanhcode.sable.api.physics.constraint.ConstraintJointAxis;
import dev.ryanhcode.sable.api.physics.constraint.PhysicsConstraintHandle;
import dev.ryanhcode.sable.sublevel.SubLevel;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3d;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(targets = "dev.simulated_team.simulated.content.blocks.handle.HandleBlockEntity$HandleConstraint")
public class HandleConstraintDampingMixin {

    /**
     * False until the first getPlayerByUUID call, and rewritten only by that call; between calls
     * it holds the previous result.
     */
    @Unique
    private boolean calittletalks$seated = false;

    /**
     * 捕获该方法内 getPlayerByUUID 调用的返回值，顺便填充 calittletalks$seated。
     */
    @Redirect(
        method = "physicsTick",
        at = @At(value = "INVOKE",
                 target = "Lnet/minecraft/world/level/Level;getPlayerByUUID(Ljava/util/UUID;)Lnet/minecraft/world/entity/player/Player;"),
        require = 1
    )
    private Player calittletalks$captureSeated(Level level, UUID uuid) {
        Player player = level.getPlayerByUUID(uuid);
        // require = 1 makes mixin application fail if physicsTick has no such call; a missing
        // player counts as not seated.
        calittletalks$seated = player != null && player.getVehicle() instanceof SeatEntity;
        return player;
    }

    /**
     * 玩家坐在座位上且需要修正时，把 getLookAngle() 的结果按座位所在子关卡的朝向变换后再归一化；
     * 结果无效时退回原值。
     */
    @Redirect(
        method = "physicsTick",
        at = @At(value = "INVOKE",
                 target = "Lnet/minecraft/world/entity/player/Player;getLookAngle()Lnet/minecraft/world/phys/Vec3;"),
        require = 1
    )
    private Vec3 calittletalks$worldLook(Player player) {
        Vec3 look = player.getLookAngle();
        // Checked directly rather than through the flag, so this redirect does not depend on call
        // order within physicsTick.
        if (!(player.getVehicle() instanceof SeatEntity)) {
            return look;
        }
        if (!calittletalks$needsFrameFix(player)) {
            return look;
        }

        // With no tracking sub-level there is no frame to convert from, so the local look vector
        // is returned.
        SubLevel seatSubLevel = Sable.HELPER.getTrackingSubLevel(player);
        if (seatSubLevel == null) return look;

        Vector3d w = new Vector3d(look.x, look.y, look.z);
        seatSubLevel.logicalPose().orientation().transform(w);
        // Falls back when the transform produced NaN or infinity, or when the squared length is
        // below 1e-9 (length about 3.2e-5), where normalizing would divide by almost zero.
        if (!Double.isFinite(w.x) || !Double.isFinite(w.y) || !Double.isFinite(w.z)
                || w.lengthSquared() < 1.0e-9) {
            return look;
        }
        // Normalizing guarantees a unit vector even if the orientation is not an exact rotation.
        w.normalize();
        return new Vec3(w.x, w.y, w.z);
    }

    @Unique
    private static boolean calittletalks$needsFrameFix(Player player) {
        // ALWAYS and NEVER decide outright; any other mode applies the fix only on a dedicated
        // server, so an integrated server or a null server gives false.
        SeatFrameFixMode mode = ServerConfig.getSeatFrameFixMode();
        if (mode == SeatFrameFixMode.ALWAYS) return true;
        if (mode == SeatFrameFixMode.NEVER) return false;
        MinecraftServer server = player.getServer();
        return server != null && server.isDedicatedServer();
    }

    /**
     * 玩家坐在座位上时，把角轴 setMotor 的 damping 乘以配置的倍数，其余参数不变。
     */
    @Redirect(
        method = "physicsTick",
        at = @At(value = "INVOKE",
                 target = "Ldev/ryanhcode/sable/api/physics/constraint/PhysicsConstraintHandle;setMotor(Ldev/ryanhcode/sable/api/physics/constraint/ConstraintJointAxis;DDDZD)V")
    )
    private void calittletalks$boostAngularDamping(PhysicsConstraintHandle handle,
            ConstraintJointAxis axis, double target, double stiffness, double damping,
            boolean hasMaxForce, double maxForce) {
        // Linear axes pass through untouched; for example, seated damping 2.0 with multiplier 3.0
        // becomes 6.0 on ANGULAR_Y, while LINEAR axes keep 2.0.
        boolean angular = axis == ConstraintJointAxis.ANGULAR_X
                || axis == ConstraintJointAxis.ANGULAR_Y
                || axis == ConstraintJointAxis.ANGULAR_Z;
        if (angular && calittletalks$seated) {
            damping = damping * ServerConfig.getHandleSeatAngularDampingMultiplier();
        }
        // The call is always forwarded with all other arguments unchanged, so no motor update is
        // dropped.
        handle.setMotor(axis, target, stiffness, damping, hasMaxForce, maxForce);
    }
}
