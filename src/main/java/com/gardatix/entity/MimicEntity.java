/*
 * Each server tick, the monster looks up its stored player UUID in the server's player list, then
 * either jumps to or paths toward a swaying point behind that player, and strikes when it started
 * the tick within 8 blocks. The UUID lives in synced entity data, is set from outside through
 * setMimicTarget, and round-trips through the saved tag under MimicTarget. Because an unresolved
 * target means removal, setMimicTarget has to be called before the first server tick. On death it
 * drops tagged copies of the player's first nine inventory slots, plays a laugh and may drop a
 * shard.
 */
package com.gardatix.entity;

import com.gardatix.registry.ModItems;
import com.gardatix.registry.ModSounds;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * Monster bound to one player by a synced UUID. It removes itself whenever that player cannot be
 * resolved, is in another level or is dead, trails behind them and hits for 15.
 */
public class MimicEntity extends Monster {
    /**
     * Empty until setMimicTarget or a loaded tag fills it; while empty, the next server tick
     * removes the mimic.
     */
    private static final EntityDataAccessor<Optional<UUID>> MIMIC_TARGET =
            SynchedEntityData.m_135353_(MimicEntity.class, EntityDataSerializers.f_135041_);
    /**
     * Counted down before the client check, so it falls on both sides; set to 30 after each hit,
     * which allows at most one hit every 30 ticks. It is not saved, so a reload clears it.
     */
    private int attackCooldown;

    public MimicEntity(EntityType<? extends Monster> entityType, Level level) {
        super(entityType, level);
        this.m_20225_(true);
        this.m_21530_();
    }

    public static AttributeSupplier.Builder createAttributes() {
        // The 15 here and the 15.0F passed in the tick's hit are separate literals, so changing
        // one leaves the hit unchanged unless the other changes too.
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 20.0D)
                .m_22268_(Attributes.f_22279_, 0.28D)
                .m_22268_(Attributes.f_22277_, 48.0D)
                .m_22268_(Attributes.f_22281_, 15.0D);
    }

    @Override
    protected void m_8099_() {
        // Only these two goals exist; movement and hitting are driven directly from the tick
        // instead.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(8, new RandomLookAroundGoal(this));
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Registering an empty value lets getMimicTargetId return null until a target is set.
        this.f_19804_.m_135372_(MIMIC_TARGET, Optional.empty());
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.attackCooldown > 0) {
            this.attackCooldown--;
        }
        // Everything below runs on the server only.
        if (this.m_9236_().f_46443_) {
            return;
        }

        ServerPlayer target = this.getMimicTarget();
        // Nothing is kept from earlier ticks, so a player who logs out, dies or changes level ends
        // the mimic on the very next server tick.
        if (target == null || !target.m_6084_() || target.m_9236_() != this.m_9236_()) {
            this.m_146870_();
            return;
        }

        // Trail 35 blocks behind the target's view direction, swaying from side to side
        Vec3 forward = target.m_20154_().m_82541_();
        // Turns (x, z) into (-z, x) in the horizontal plane; for example, facing +x (1, 0, 0)
        // gives side (0, 0, 1).
        Vec3 side = new Vec3(-forward.f_82481_, 0.0D, forward.f_82479_);
        // The sine term swings between -8 and +8 blocks, one full cycle every 2π/0.1, about 63
        // ticks. A player at the origin facing +x at age 0 gives (-35, y, 0). Because forward
        // keeps its vertical part, looking up or down shortens the horizontal trail and moves the
        // point's height.
        Vec3 trailing = target.m_20182_().m_82546_(forward.m_82490_(35.0D)).m_82549_(side.m_82490_(Mth.m_14031_(this.f_19797_ * 0.1F) * 8.0F));
        // Outside the 20–50 band the mimic jumps straight to the trailing point; inside it, it
        // paths there. The hit below uses the distance from before this move.
        double distance = this.m_20270_(target);
        // For example, at 60 or 10 blocks it jumps and at 30 it paths. At 6 blocks it jumps away
        // and still hits, because the hit uses the old 6.
        if (distance > 50.0D || distance < 20.0D) {
            // The jump ignores trailing's y and lands on the top surface of that column; only the
            // pathing branch uses trailing's y.
            int groundY = target.m_284548_().m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    Mth.m_14107_(trailing.f_82479_), Mth.m_14107_(trailing.f_82481_));
            this.m_6021_(trailing.f_82479_, groundY, trailing.f_82481_);
        } else {
            this.m_21573_().m_26519_(trailing.f_82479_, trailing.f_82480_, trailing.f_82481_, 1.0D);
        }
        // Copy the target's head rotation
        this.m_146922_(target.m_146908_());
        this.m_146926_(target.m_146909_());
        if (distance <= 8.0D && this.attackCooldown <= 0) {
            // The damage is credited to this mimic as its attacker.
            target.m_6469_(this.m_269291_().m_269333_(this), 15.0F);
            this.attackCooldown = 30;
        }
    }

    public void setMimicTarget(Player player) {
        // Only the UUID is kept, and the player is looked up again on every tick.
        this.f_19804_.m_135381_(MIMIC_TARGET, Optional.of(player.m_20148_()));
    }

    @Nullable
    public UUID getMimicTargetId() {
        return this.f_19804_.m_135370_(MIMIC_TARGET).orElse(null);
    }

    @Nullable
    private ServerPlayer getMimicTarget() {
        // Null when the level reports no server, which is also why the tick returns before this is
        // called on the client, and null when no online player has this UUID.
        UUID uuid = this.getMimicTargetId();
        return uuid != null && this.m_9236_().m_7654_() != null
                ? this.m_9236_().m_7654_().m_6846_().m_11259_(uuid)
                : null;
    }

    @Override
    protected void m_7472_(DamageSource source, int looting, boolean hitByPlayer) {
        super.m_7472_(source, looting, hitByPlayer);
        // With no resolvable player, no items drop, but the laugh and the shard roll below still
        // happen.
        ServerPlayer target = this.getMimicTarget();
        if (target != null) {
            // Drop copies of the target's hotbar items
            for (int i = 0; i < 9; i++) {
                // Each stack is copied, so the player's own items stay unchanged; empty slots are
                // skipped, and each copy is tagged mimic_drop.
                ItemStack stack = target.m_150109_().m_8020_(i).m_41777_();
                if (!stack.m_41619_()) {
                    stack.m_41784_().m_128379_("mimic_drop", true);
                    this.m_19983_(stack);
                }
            }
        }
        this.m_9236_().m_5594_(null, this.m_20183_(), ModSounds.HEROBRINE_AMBIENT_LAUGH.get(), SoundSource.HOSTILE, 1.0F, 0.9F);
        // A 5% chance of a shard, on the server only.
        if (!this.m_9236_().f_46443_ && this.f_19796_.m_188501_() < 0.05F) {
            this.m_19983_(new ItemStack(ModItems.HEROBRINE_SHARD.get()));
        }
    }

    /**
     * All three hooks return null, so apart from the laugh and the breath-free tick, the mimic
     * makes no sound of its own.
     */
    @Nullable @Override protected SoundEvent m_7515_() { return null; }
    @Nullable @Override protected SoundEvent m_7975_(DamageSource source) { return null; }
    @Nullable @Override protected SoundEvent m_5592_() { return null; }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        if (this.getMimicTargetId() != null) {
            // Written only when set, so an unbound mimic saves no key, reloads unbound and then
            // removes itself.
            tag.m_128362_("MimicTarget", this.getMimicTargetId());
        }
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // A missing key leaves the empty default from the data setup.
        if (tag.m_128403_("MimicTarget")) {
            this.f_19804_.m_135381_(MIMIC_TARGET, Optional.of(tag.m_128342_("MimicTarget")));
        }
    }
}
