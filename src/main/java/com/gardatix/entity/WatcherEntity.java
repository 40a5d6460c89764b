/*
 * Each server tick, the watcher looks up its stored player, removes itself if that fails, and
 * otherwise does two timed things. Every 100 ticks it breathes if the player is near, and every
 * 200 ticks it passes the player's current position to the nearest Herobrine tracking them through
 * receiveWatcherPing. The UUID is set through setObservedPlayer, kept in synced data and saved
 * under ObservedPlayer. It has to be set before the first server tick, or the watcher removes
 * itself at once.
 */
package com.gardatix.entity;

import com.gardatix.registry.ModSounds;

import java.util.Comparator;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * Stationary observer of one player by UUID: speed 0, motion zeroed each tick, removed when the
 * player can't be resolved or is dead.
 */
public class WatcherEntity extends Monster {
    /**
     * Filled by setObservedPlayer, both from outside and on load; while it is empty, the next
     * server tick removes the watcher.
     */
    private static final EntityDataAccessor<Optional<UUID>> OBSERVED_PLAYER =
            SynchedEntityData.m_135353_(WatcherEntity.class, EntityDataSerializers.f_135041_);

    public WatcherEntity(EntityType<? extends Monster> entityType, Level level) {
        super(entityType, level);
        this.m_6842_(true);
        this.m_20225_(true);
        // No physics: it passes through blocks.
        this.f_19794_ = true;
    }

    /**
     * No damage value is added, and the zero speed means no goal could move it.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 10.0D)
                .m_22268_(Attributes.f_22279_, 0.0D)
                .m_22268_(Attributes.f_22277_, 24.0D);
    }

    @Override
    protected void m_8099_() {
        // Floating is the only goal; everything else happens in the tick.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(OBSERVED_PLAYER, Optional.empty());
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Zeroed after the parent's update and before the client return, so both sides drop any
        // velocity left from that step.
        this.m_20334_(0.0D, 0.0D, 0.0D);
        if (this.m_9236_().f_46443_) {
            return;
        }

        ServerPlayer observed = this.getObservedPlayer();
        // No level check is made, so a living player in another level keeps the watcher alive.
        if (observed == null || !observed.m_6084_()) {
            this.m_146870_();
            return;
        }

        // Every 100 ticks, a breath when the player is within 5 blocks.
        if (this.f_19797_ % 100 == 0 && this.m_20270_(observed) <= 5.0D) {
            // Age is tested first, so distance is measured only on multiples of 100. On multiples
            // of 200, such as 200 or 400, the breath check and the ping both run in the same tick.
            // The ping sends the player's position at that moment, not the watcher's.
            this.m_9236_().m_5594_(null, this.m_20183_(), ModSounds.HEROBRINE_AMBIENT_BREATH.get(),
                    SoundSource.HOSTILE, 0.5F, 1.0F);
        }

        // Report the observed player's position to the nearest Herobrine tracking them
        if (this.f_19797_ % 200 == 0) {
            // Every 200 ticks. Only the nearest tracking Herobrine within
            // 96 gets the ping; with none found, nothing happens.
            this.m_9236_().m_6443_(HerobrineEntity.class, this.m_20191_().m_82400_(96.0D),
                            herobrine -> herobrine.isTracking(observed))
                    .stream()
                    .min(Comparator.comparingDouble(this::m_20280_))
                    .ifPresent(herobrine -> herobrine.receiveWatcherPing(observed.m_20182_()));
        }
    }

    public void setObservedPlayer(UUID uuid) {
        // Takes a bare UUID, unlike the mimic and zombie setters, which is why load can reuse it
        // directly.
        this.f_19804_.m_135381_(OBSERVED_PLAYER, Optional.of(uuid));
    }

    @Nullable
    private ServerPlayer getObservedPlayer() {
        // Reads the data directly; the same null cases as the other entities apply: no server, or
        // no online player with this UUID.
        UUID uuid = this.f_19804_.m_135370_(OBSERVED_PLAYER).orElse(null);
        return uuid != null && this.m_9236_().m_7654_() != null
                ? this.m_9236_().m_7654_().m_6846_().m_11259_(uuid)
                : null;
    }

    @Override
    public boolean m_20145_() {
        // Always invisible.
        return true;
    }

    /**
     * All three hooks return null, so the only sound it makes is the breath.
     */
    @Nullable @Override protected SoundEvent m_7515_() { return null; }
    @Nullable @Override protected SoundEvent m_7975_(DamageSource source) { return null; }
    @Nullable @Override protected SoundEvent m_5592_() { return null; }

    @Override
    public boolean m_6785_(double distanceToClosestPlayer) {
        // Never despawns, however far the players are.
        return false;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Written only when present, so an unbound watcher reloads unbound and then removes
        // itself.
        if (this.f_19804_.m_135370_(OBSERVED_PLAYER).isPresent()) {
            tag.m_128362_("ObservedPlayer", this.f_19804_.m_135370_(OBSERVED_PLAYER).get());
        }
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128403_("ObservedPlayer")) {
            // Reuses the public setter, which refills the same synced slot.
            this.setObservedPlayer(tag.m_128342_("ObservedPlayer"));
        }
    }
}
