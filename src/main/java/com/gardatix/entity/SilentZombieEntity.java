/*
 * Each server tick, the zombie picks a player, either the one stored through setHuntedPlayer or
 * else the nearest one within 48, and makes it the target. When a Herobrine within 48 is tracking
 * that player, it paths to a spot three blocks past the player on the far side from the nearest
 * such Herobrine. The UUID sits in synced data and round-trips through the saved tag under
 * HuntedPlayer. Unlike the other bound entities, it never removes itself: with no stored or nearby
 * player it does nothing that tick.
 */
package com.gardatix.entity;

import com.gardatix.registry.ModItems;

import java.util.Comparator;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

/**
 * Zombie that chases a set hunted player, or the nearest player within 48, and flanks it opposite
 * the nearest Herobrine tracking that player.
 */
public class SilentZombieEntity extends Zombie {
    /**
     * While this is empty, or its player is offline, the tick falls back to the nearest player.
     */
    private static final EntityDataAccessor<Optional<UUID>> HUNTED_PLAYER =
            SynchedEntityData.m_135353_(SilentZombieEntity.class, EntityDataSerializers.f_135041_);

    public SilentZombieEntity(EntityType<? extends Zombie> entityType, Level level) {
        super(entityType, level);
        this.m_20225_(true);
    }

    /**
     * This is a static method with the parent's name, so it hides the parent's method rather than
     * overriding it, and only calls through SilentZombieEntity get these values.
     */
    public static AttributeSupplier.Builder m_34328_() {
        return Zombie.m_34328_()
                .m_22268_(Attributes.f_22276_, 24.0D)
                .m_22268_(Attributes.f_22279_, 0.26D)
                .m_22268_(Attributes.f_22277_, 40.0D)
                .m_22268_(Attributes.f_22281_, 4.0D);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(HUNTED_PLAYER, Optional.empty());
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().f_46443_) {
            return;
        }

        // An offline stored player yields null here, so the nearest player takes over for that
        // tick while the stored UUID stays. No level check is made on the stored player.
        Player target = this.getHuntedPlayer();
        if (target == null) {
            target = this.m_9236_().m_45930_(this, 48.0D);
        }
        if (target == null) {
            return;
        }

        // An effectively final copy, so the filter lambda below can capture it.
        Player finalTarget = target;
        // The target is set on every tick, before the Herobrine search, so a zombie with no leader
        // still has its target.
        this.m_6710_(target);
        // Considers only Herobrines in a box grown by 48 that track this target, the nearest one
        // winning.
        HerobrineEntity leader = this.m_9236_().m_6443_(HerobrineEntity.class, this.m_20191_().m_82400_(48.0D),
                        herobrine -> herobrine.isTracking(finalTarget))
                .stream()
                .min(Comparator.comparingDouble(this::m_20280_))
                .orElse(null);
        // With no leader, no path is set here; the target has still been set.
        if (leader != null) {
            // Move to the side of the target facing away from the nearest Herobrine
            BlockPos flank = finalTarget.m_20183_().m_7918_(
                    (int) Math.signum(finalTarget.m_20185_() - leader.m_20185_()) * 3,
                    0,
                    (int) Math.signum(finalTarget.m_20189_() - leader.m_20189_()) * 3);
            // signum gives -1, 0 or 1 on each axis, and any nonzero difference gives the full 3.
            // For example, a player at x=10 with the Herobrine at x=4 and the same z gives +3 and
            // 0, so the goal is (13, y, z). The path is reissued on every tick.
            this.m_21573_().m_26519_(flank.m_123341_(), flank.m_123342_(), flank.m_123343_(), 1.0D);
        }
    }

    public void setHuntedPlayer(Player player) {
        // Only the UUID is stored, and the player is looked up again on every tick.
        this.f_19804_.m_135381_(HUNTED_PLAYER, Optional.of(player.m_20148_()));
    }

    @Nullable
    public UUID getHuntedPlayerId() {
        return this.f_19804_.m_135370_(HUNTED_PLAYER).orElse(null);
    }

    @Nullable
    private Player getHuntedPlayer() {
        UUID uuid = this.getHuntedPlayerId();
        // Null on a level with no server, or when no online player has this UUID.
        return uuid != null && this.m_9236_().m_7654_() != null
                ? this.m_9236_().m_7654_().m_6846_().m_11259_(uuid)
                : null;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        if (this.getHuntedPlayerId() != null) {
            // Saved only when set, so an unbound zombie reloads unbound and keeps its
            // nearest-player fallback.
            tag.m_128362_("HuntedPlayer", this.getHuntedPlayerId());
        }
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128403_("HuntedPlayer")) {
            this.f_19804_.m_135381_(HUNTED_PLAYER, Optional.of(tag.m_128342_("HuntedPlayer")));
        }
    }

    @Override
    protected boolean m_5884_() {
        // Never burns in daylight.
        return false;
    }

    /**
     * Left empty, so nothing happens for this hook.
     */
    @Override
    protected void m_7355_(BlockPos pos, BlockState blockState) {
    }

    /**
     * All three hooks return null, so the zombie plays none of these sounds.
     */
    @Nullable @Override protected SoundEvent m_7515_() { return null; }
    @Nullable @Override protected SoundEvent m_7975_(DamageSource source) { return null; }
    @Nullable @Override protected SoundEvent m_5592_() { return null; }

    @Override
    protected void m_7472_(DamageSource source, int looting, boolean hitByPlayer) {
        // Unlike the mimic's death, there is no laugh and there are no item copies.
        super.m_7472_(source, looting, hitByPlayer);
        // A 5% chance of a shard, on the server only.
        if (!this.m_9236_().f_46443_ && this.f_19796_.m_188501_() < 0.05F) {
            this.m_19983_(new ItemStack(ModItems.HEROBRINE_SHARD.get()));
        }
    }
}
