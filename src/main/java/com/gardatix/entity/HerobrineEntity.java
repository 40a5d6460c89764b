/*
 * Implements a hostile mob bound to one player, whose UUID sits in synced entity data; it discards
 * itself whenever that player cannot be resolved or fails m_6084_. On each server-side update it
 * copies memory from the event handler's per-player data and chooses a phase, where a locked phase
 * overrides the resolved one. It then advances any pending TNT placement and removes tagged blocks
 * near the player before dispatching to the observation, interference or terror routine. Those
 * routines share tick counters that time knocking, torch and chest tampering, TNT sabotage and
 * minion waves. Damage is refused unless it comes from a shard holder or through applyShardDamage.
 */
package com.gardatix.entity;

import com.gardatix.config.HerobrineConfig;
import com.gardatix.event.HerobrineEventHandler;
import com.gardatix.registry.ModEntities;
import com.gardatix.registry.ModSounds;

import java.util.Comparator;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.TorchBlock;
import net.minecraft.world.level.block.WallTorchBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class HerobrineEntity extends Monster {
    /**
     * This value is both the movement attribute and the divisor in
     * navigationModifierForWorldSpeed, so asking for this exact speed gives a modifier equal to
     * the configured multiplier.
     */
    private static final double BASE_MOVEMENT_SPEED = 0.30D;
    /**
     * Empty until setObservedPlayer runs; getObservedPlayer resolves it only on the server, and an
     * unresolved value makes the update discard the entity.
     */
    private static final EntityDataAccessor<Optional<UUID>> OBSERVED_PLAYER =
            SynchedEntityData.m_135353_(HerobrineEntity.class, EntityDataSerializers.f_135041_);
    /**
     * Stored as the enum ordinal, and getCurrentPhase clamps it back into range before indexing.
     */
    private static final EntityDataAccessor<Integer> PHASE =
            SynchedEntityData.m_135353_(HerobrineEntity.class, EntityDataSerializers.f_135028_);

    // BlockPos.f_121853_ (origin) marks an unknown home / no pending TNT
    private BlockPos rememberedHome = BlockPos.f_121853_;
    /**
     * Copied from handler data in refreshMemory and saved as a packed long; it keeps the origin
     * sentinel until the handler supplies a value.
     */
    private BlockPos lastNightPosition = BlockPos.f_121853_;
    /**
     * RUNNER is the only pattern tested here, and it enables the periodic forward teleport during
     * interference.
     */
    private HerobrineEventHandler.BehaviorPattern behaviorPattern = HerobrineEventHandler.BehaviorPattern.OBSERVER;
    /**
     * Each survived night pulls the observation distance in by 6 blocks, down to a floor of 150.
     */
    private int survivedNights;
    /**
     * Decremented on both sides at the top of every update; set to 20 after each melee hit.
     */
    private int attackCooldown;
    /**
     * Counts consecutive indoor updates and is reset to 0 whenever the player is outdoors in
     * interference or terror.
     */
    private int indoorTicks;
    /**
     * Reset only when handleDoorAssault fires, so in terror it keeps growing outdoors and the
     * first indoor update can knock at once.
     */
    private int knockTicks;
    /**
     * Also read with a modulo in handleIndoorInterference, which runs before tickInterference
     * resets it at 100.
     */
    private int torchTicks;
    private int tntTicks;
    private int tntHoldTicks;
    private int minionTicks;
    private int waitingNoticeTicks;
    /**
     * Counts knocks toward a door break, and three knocks break a door; it is cleared outdoors and
     * after each break.
     */
    private int knockCount;
    /**
     * True while frozen in a dark corner waiting to be looked at.
     */
    private boolean waitingForNotice;
    /**
     * Set only for the span of the damage call inside applyShardDamage, and it opens the damage
     * override.
     */
    private boolean acceptingShardDamage;
    /**
     * Null means the phase is re-resolved from the player every update.
     */
    private HerobrineEventHandler.HerobrinePhase lockedPhase;
    /**
     * tickPreparedTnt compares this by reference to the origin constant, so clearing it must
     * assign that constant itself.
     */
    private BlockPos pendingTntPos = BlockPos.f_121853_;
    /**
     * Set only through receiveWatcherPing and never cleared here, so once set it keeps drawing
     * movement every 40 counts of f_19797_.
     */
    private Vec3 watcherPing;

    public HerobrineEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        this.f_21364_ = 0;
        this.m_20225_(true);
        this.m_21530_();
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Extends the Monster attribute set with five overrides, and movement uses
        // BASE_MOVEMENT_SPEED so every navigation modifier below is relative to it.
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 200.0)
                .m_22268_(Attributes.f_22279_, BASE_MOVEMENT_SPEED)
                .m_22268_(Attributes.f_22281_, 8.0)
                .m_22268_(Attributes.f_22277_, 64.0)
                .m_22268_(Attributes.f_22278_, 1.0);
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(8, new RandomLookAroundGoal(this));
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(OBSERVED_PLAYER, Optional.empty());
        this.f_19804_.m_135372_(PHASE, HerobrineEventHandler.HerobrinePhase.OBSERVATION.ordinal());
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // The cooldown counts down before the client-side return, so it runs on both sides.
        if (this.attackCooldown > 0) {
            this.attackCooldown--;
        }
        if (this.m_9236_().f_46443_) {
            return;
        }

        ServerPlayer player = this.getObservedPlayer();
        // Without an observed, live player the entity discards itself and no behaviour below runs.
        if (player == null || !player.m_6084_()) {
            this.m_146870_();
            return;
        }

        this.refreshMemory(player);
        // A locked phase freezes progression, but it is still pushed to synced data every update.
        HerobrineEventHandler.HerobrinePhase phase = this.lockedPhase != null
                ? this.lockedPhase
                : HerobrineEventHandler.resolvePhase(player);
        this.setPhase(phase);
        this.tickPreparedTnt(player);
        this.sabotageLeavesNearPlayer(player);

        // This runs before the phase routine, which may issue its own movement during the same
        // update.
        if (this.watcherPing != null && this.f_19797_ % 40 == 0) {
            this.moveToward(this.watcherPing, this.speedForPhase(phase));
        }

        switch (phase) {
            case OBSERVATION -> this.tickObservation(player);
            case INTERFERENCE -> this.tickInterference(player);
            case TERROR -> this.tickTerror(player);
        }
    }

    /**
     * A null data object leaves every field unchanged. Null home or night positions keep the
     * previous or loaded values, while the pattern and night count are overwritten each time.
     */
    private void refreshMemory(ServerPlayer player) {
        HerobrineEventHandler.PlayerHauntData data = HerobrineEventHandler.getPlayerData(player);
        if (data == null) {
            return;
        }
        if (data.homePos != null) {
            this.rememberedHome = data.homePos;
        }
        if (data.lastNightPosition != null) {
            this.lastNightPosition = data.lastNightPosition;
        }
        this.behaviorPattern = data.behaviorPattern;
        this.survivedNights = data.nightsSurvived;
    }

    /**
     * Stands still while watched within 15. Otherwise it walks toward the player, and it jumps
     * away when the player gets within 10 or when it drifts more than 25 beyond the preferred
     * distance.
     */
    private void tickObservation(ServerPlayer player) {
        if (HerobrineEventHandler.isPlayerLookingAt(player, this, 15.0)) {
            this.freezeInPlace();
            return;
        }

        // With 0 nights the distance is 200, with 5 it is 170, and with 9 it is 146, which clamps
        // to 150.
        double preferredDistance = Mth.m_14008_(200.0 - this.survivedNights * 6.0, 150.0, 200.0);
        double distance = this.m_20270_(player);
        if (distance < 10.0) {
            this.teleportBehindPlayer(player, 80.0, true);
            return;
        }
        // At 0 nights the limit is 225, and the teleport puts it 200 back along the player's look
        // vector.
        if (distance > preferredDistance + 25.0) {
            this.teleportBehindPlayer(player, preferredDistance, true);
            return;
        }
        this.moveToward(player.m_20182_(), this.speedForPhase(HerobrineEventHandler.HerobrinePhase.OBSERVATION));
        this.m_21391_(player, 30.0F, 30.0F);
    }

    /**
     * These three counters advance only in this phase; terror keeps its own increments of tntTicks
     * and knockTicks.
     */
    private void tickInterference(ServerPlayer player) {
        this.knockTicks++;
        this.torchTicks++;
        this.tntTicks++;

        if (HerobrineEventHandler.isIndoors(player)) {
            this.handleIndoorInterference(player);
        } else {
            // Leaving the house clears all indoor progress, so both the 4200-update vanish and the
            // knock count start over next time.
            this.indoorTicks = 0;
            this.knockCount = 0;
            this.waitingForNotice = false;

            boolean huntingAnimal = this.huntPassiveMob(player);
            // A live animal target takes priority, and following the player or teleporting as a
            // runner happens only when none is found.
            if (!huntingAnimal) {
                this.followAtDistance(player, 22.0, 30.0,
                        this.speedForPhase(HerobrineEventHandler.HerobrinePhase.INTERFERENCE));
            }
            // Fires when f_19797_ is a multiple of 200, putting the entity 24 blocks ahead along
            // the player's look vector with effects.
            if (!huntingAnimal && this.behaviorPattern == HerobrineEventHandler.BehaviorPattern.RUNNER
                    && this.f_19797_ % 200 == 0) {
                this.teleportAheadOfPlayer(player, 24.0, false);
            }
        }

        // Every 100 interference updates it removes up to four torches within 20 blocks, empties
        // chests near the home and tags one trap floor block.
        if (this.torchTicks >= 100) {
            this.torchTicks = 0;
            this.extinguishTorches(player.m_20183_(), 20, 4);
            this.emptyNearbyChests(player);
            this.tagTrapFloor(player);
        }
        // Every 200 interference updates it tries a non-aggressive TNT placement, which succeeds
        // 28% of the time when candidates exist.
        if (this.tntTicks >= 200) {
            this.tntTicks = 0;
            this.sabotagePlayerBlocksWithTnt(player, false);
        }
    }

    /**
     * Circles outside at modifier 0.4 (0.12 over 0.30) times the configured multiplier, knocks
     * every 1200 knockTicks and removes one torch within 8 each time torchTicks reaches 100.
     */
    private void handleIndoorInterference(ServerPlayer player) {
        this.indoorTicks++;
        this.moveToward(this.findExteriorStalkPosition(player),
                this.navigationModifierForWorldSpeed(0.12));
        this.m_21391_(player, 10.0F, 10.0F);
        this.handleDoorAssault(player, 1200);

        if (this.torchTicks % 100 == 0) {
            this.extinguishTorches(player.m_20183_(), 8, 1);
        }
        // After 4200 consecutive indoor updates it marks a door and discards itself, with no
        // further behaviour from this entity.
        if (this.indoorTicks >= 4200) {
            this.leaveDoorMark(player);
            this.vanishFromPlayer(player);
        }
    }

    /**
     * Indoors it knocks every 120 knockTicks, so three knocks and a door break take 360.
     */
    private void tickTerror(ServerPlayer player) {
        this.minionTicks++;
        this.tntTicks++;
        this.knockTicks++;
        if (HerobrineEventHandler.isIndoors(player)) {
            this.indoorTicks++;
            this.handleDoorAssault(player, 120);
            // After 2400 indoor updates it moves to the darkest nearby spot and waits. Because
            // indoorTicks is not reset, each time the wait ends the next indoor update repeats the
            // relocation.
            if (this.indoorTicks >= 2400 && !this.waitingForNotice) {
                this.teleportInsideDarkCorner(player);
                this.waitingForNotice = true;
                this.waitingNoticeTicks = 0;
            }
            if (this.waitingForNotice) {
                this.freezeInPlace();
                this.waitingNoticeTicks++;
                // Returns early, skipping attacks and spawns, until the player looks at it or 200
                // waiting updates pass.
                if (!HerobrineEventHandler.isPlayerLookingAt(player, this, 15.0)
                        && this.waitingNoticeTicks <= 200) {
                    return;
                }
                this.waitingForNotice = false;
            }
        } else {
            this.indoorTicks = 0;
            this.knockCount = 0;
            this.waitingForNotice = false;
        }

        // A player idle for 200 or more ticks gets the entity placed 5 blocks behind them, with
        // effects, whenever f_19797_ is a multiple of 40.
        if (HerobrineEventHandler.getPlayerData(player).stationaryTicks >= 200 && this.f_19797_ % 40 == 0) {
            this.teleportBehindPlayer(player, 5.0, false);
        }

        // While paused it only stares. Counters were already advanced above, so a wave or TNT that
        // came due during the pause fires on the first unpaused update.
        if (HerobrineEventHandler.isAttackPaused(player)) {
            this.freezeInPlace();
            this.m_21391_(player, 60.0F, 60.0F);
            return;
        }

        // When m_142582_ is false for the player and the distance is over 6, it relocates 2 blocks
        // behind the player every 40 counts of f_19797_.
        if (!this.m_142582_(player) && this.m_20270_(player) > 6.0 && this.f_19797_ % 40 == 0) {
            this.teleportThroughWalls(player);
        }
        // Keeps between 1.5 and 5 blocks from the player at modifier 1.0 times the configured
        // multiplier.
        this.followAtDistance(player, 1.5, 5.0,
                this.speedForPhase(HerobrineEventHandler.HerobrinePhase.TERROR));
        this.m_21391_(player, 60.0F, 60.0F);

        // With the 20-update cooldown counted down at the top of each update, hits land at most
        // once per 20 updates when within 2.8 blocks.
        if (this.attackCooldown <= 0 && this.m_20270_(player) <= 2.8) {
            this.m_6674_(InteractionHand.MAIN_HAND);
            this.m_7327_(player);
            this.attackCooldown = 20;
        }

        // Every 600 terror updates a minion wave spawns, and every 120 an aggressive TNT attempt
        // is made that proceeds 55% of the time.
        if (this.minionTicks >= 600) {
            this.minionTicks = 0;
            this.spawnMinionWave(player);
        }
        if (this.tntTicks >= 120) {
            this.tntTicks = 0;
            this.sabotagePlayerBlocksWithTnt(player, true);
        }
    }

    /**
     * Each wave attempts a zombie around this entity, then rolls independently for a watcher near
     * the player (50%) and a mimic farther out (35%).
     */
    private void spawnMinionWave(ServerPlayer player) {
        if (!(this.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }
        // The zombie's offset is from this entity's position, while the watcher and mimic offsets
        // below are from the player's.
        BlockPos basePos = BlockPos.m_274446_(this.m_20182_()).m_7918_(
                this.f_19796_.m_216332_(-4, 4), 0, this.f_19796_.m_216332_(-4, 4));
        SilentZombieEntity zombie = ModEntities.SILENT_ZOMBIE.get().m_20615_(serverLevel);
        if (zombie != null) {
            zombie.m_20035_(basePos, this.f_19796_.m_188501_() * 360.0F, 0.0F);
            zombie.setHuntedPlayer(player);
            zombie.m_6710_(player);
            serverLevel.m_7967_(zombie);
        }
        if (this.f_19796_.m_188501_() < 0.50F) {
            WatcherEntity watcher = ModEntities.WATCHER.get().m_20615_(serverLevel);
            if (watcher != null) {
                watcher.m_7678_(
                        player.m_20185_() + this.f_19796_.m_216332_(-6, 6),
                        player.m_20186_(),
                        player.m_20189_() + this.f_19796_.m_216332_(-6, 6),
                        0.0F, 0.0F);
                watcher.setObservedPlayer(player.m_20148_());
                serverLevel.m_7967_(watcher);
            }
        }
        if (this.f_19796_.m_188501_() < 0.35F) {
            MimicEntity mimic = ModEntities.MIMIC.get().m_20615_(serverLevel);
            if (mimic != null) {
                mimic.setMimicTarget(player);
                mimic.m_7678_(
                        player.m_20185_() + this.f_19796_.m_216332_(-16, 16),
                        player.m_20186_(),
                        player.m_20189_() + this.f_19796_.m_216332_(-16, 16),
                        0.0F, 0.0F);
                serverLevel.m_7967_(mimic);
            }
        }
    }

    /**
     * Searches a box grown by 40 around the player for animals that pass m_6084_, fail m_6162_ and
     * are not horses, and picks the one nearest this entity. It returns true whenever a target
     * exists, even while still walking toward it.
     */
    private boolean huntPassiveMob(ServerPlayer player) {
        if (!(this.m_9236_() instanceof ServerLevel serverLevel)) {
            return false;
        }
        var mobs = serverLevel.m_6443_(Animal.class,
                player.m_20191_().m_82400_(40.0),
                animal -> animal.m_6084_() && !animal.m_6162_() && !(animal instanceof AbstractHorse));
        Animal target = mobs.stream().min(Comparator.comparingDouble(this::m_20280_)).orElse(null);
        if (target == null) {
            return false;
        }
        this.m_21391_(target, 30.0F, 30.0F);
        double distance = this.m_20270_(target);
        // Beyond 2.75 blocks it paths at modifier 0.8 (0.24 over 0.30); closer, it stops and
        // strikes for 10 whenever f_19797_ is a multiple of 8.
        if (distance > 2.75) {
            this.moveToward(target.m_20182_(), this.navigationModifierForWorldSpeed(0.24));
        } else {
            this.freezeInPlace();
            if (this.f_19797_ % 8 == 0) {
                this.m_6674_(InteractionHand.MAIN_HAND);
                // The target's f_19802_ is zeroed before each strike so the hit is not skipped.
                target.f_19802_ = 0;
                target.m_6469_(this.m_269291_().m_269333_(this), 10.0F);
            }
        }
        return true;
    }

    /**
     * Scans a box spanning radius horizontally and 4 vertically, replacing torch and wall torch
     * blocks until limit is reached; a limit of 1 or less still removes one.
     */
    private void extinguishTorches(BlockPos center, int radius, int limit) {
        int changed = 0;
        for (BlockPos pos : BlockPos.m_121940_(center.m_7918_(-radius, -4, -radius), center.m_7918_(radius, 4, radius))) {
            BlockState state = this.m_9236_().m_8055_(pos);
            if (!(state.m_60734_() instanceof TorchBlock) && !(state.m_60734_() instanceof WallTorchBlock)) {
                continue;
            }
            this.m_9236_().m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
            changed++;
            if (changed >= limit) {
                return;
            }
        }
    }

    private void emptyNearbyChests(ServerPlayer player) {
        // The origin sentinel means no home is known, so the player's position is used instead.
        BlockPos reference = !this.rememberedHome.equals(BlockPos.f_121853_) ? this.rememberedHome : player.m_20183_();
        for (BlockPos pos : BlockPos.m_121940_(reference.m_7918_(-8, -3, -8), reference.m_7918_(8, 3, 8))) {
            BlockState state = this.m_9236_().m_8055_(pos);
            if (!(state.m_60734_() instanceof ChestBlock)) {
                continue;
            }
            BlockEntity blockEntity = this.m_9236_().m_7702_(pos);
            if (blockEntity instanceof ChestBlockEntity chest) {
                boolean hadItems = false;
                // Clears only non-empty slots, and tags the chest's persistent data with the
                // emptying flag and the player's UUID only when something was removed.
                for (int slot = 0; slot < chest.m_6643_(); slot++) {
                    if (!chest.m_8020_(slot).m_41619_()) {
                        chest.m_6836_(slot, ItemStack.f_41583_);
                        hadItems = true;
                    }
                }
                if (hadItems) {
                    CompoundTag tag = chest.getPersistentData();
                    tag.m_128379_("HerobrineEmptied", true);
                    tag.m_128362_("HerobrinePlayer", player.m_20148_());
                    chest.m_6596_();
                }
            }
        }
    }

    /**
     * Makes up to six random picks one block below the reference within 4 blocks. The first state
     * passing both checks is registered as a trap and re-set with flag 3; if all six fail, nothing
     * is marked.
     */
    private void tagTrapFloor(ServerPlayer player) {
        BlockPos reference = !this.rememberedHome.equals(BlockPos.f_121853_) ? this.rememberedHome : player.m_20183_();
        RandomSource randomSource = this.m_217043_();
        for (int attempts = 0; attempts < 6; attempts++) {
            BlockPos floorPos = reference.m_7918_(randomSource.m_216332_(-4, 4), -1,
                    randomSource.m_216332_(-4, 4));
            BlockState state = this.m_9236_().m_8055_(floorPos);
            if (state.m_60795_() || !state.m_60804_(this.m_9236_(), floorPos)) {
                continue;
            }
            HerobrineEventHandler.markTrap(player, floorPos);
            this.m_9236_().m_7731_(floorPos, state, 3);
            return;
        }
    }

    private void leaveDoorMark(ServerPlayer player) {
        // Acts on the first door block the box iteration reaches, removing the block beneath it if
        // that block fails m_60795_. It returns after that first door either way.
        BlockPos anchor = !this.rememberedHome.equals(BlockPos.f_121853_) ? this.rememberedHome : player.m_20183_();
        for (BlockPos pos : BlockPos.m_121940_(anchor.m_7918_(-6, -2, -6), anchor.m_7918_(6, 2, 6))) {
            if (!(this.m_9236_().m_8055_(pos).m_60734_() instanceof DoorBlock)) {
                continue;
            }
            BlockPos below = pos.m_7495_();
            if (!this.m_9236_().m_8055_(below).m_60795_()) {
                this.m_9236_().m_7731_(below, Blocks.f_50016_.m_49966_(), 3);
            }
            return;
        }
    }

    /**
     * Knocks are played at this entity's own position, not at the door; the third knock triggers
     * breakFirstDoor and restarts the count.
     */
    private void handleDoorAssault(ServerPlayer player, int intervalTicks) {
        if (this.knockTicks < intervalTicks) {
            return;
        }
        this.knockTicks = 0;
        this.knockCount++;
        this.m_9236_().m_5594_(null, this.m_20183_(), ModSounds.HEROBRINE_AMBIENT_KNOCK.get(),
                SoundSource.HOSTILE, 2.0F, 0.85F);
        if (this.knockCount >= 3) {
            this.breakFirstDoor(player);
            this.knockCount = 0;
        }
    }

    private void breakFirstDoor(ServerPlayer player) {
        BlockPos anchor = !this.rememberedHome.equals(BlockPos.f_121853_) ? this.rememberedHome : player.m_20183_();
        for (BlockPos pos : BlockPos.m_121940_(anchor.m_7918_(-8, -3, -8), anchor.m_7918_(8, 3, 8))) {
            BlockState state = this.m_9236_().m_8055_(pos);
            if (!(state.m_60734_() instanceof DoorBlock)) {
                continue;
            }
            // Normalises to the lower half. An upper half steps down one, and anything else,
            // including a door without the half property, is treated as the lower half itself.
            BlockPos lowerPos = state.m_61138_(DoorBlock.f_52730_)
                    && state.m_61143_(DoorBlock.f_52730_) == DoubleBlockHalf.UPPER
                    ? pos.m_7495_() : pos.m_7949_();
            BlockState lowerState = this.m_9236_().m_8055_(lowerPos);
            BlockPos upperPos = lowerPos.m_7494_();
            BlockState upperState = this.m_9236_().m_8055_(upperPos);
            this.m_9236_().m_5594_(null, lowerPos, lowerState.m_60827_().m_56775_(),
                    SoundSource.HOSTILE, 1.6F, 0.7F);
            // The lower half is destroyed first, and the upper is destroyed only if a door block
            // is still there afterwards.
            this.m_9236_().m_46961_(lowerPos, false);
            if (upperState.m_60734_() instanceof DoorBlock) {
                this.m_9236_().m_46961_(upperPos, false);
            }
            return;
        }
    }

    /**
     * Needs a non-empty set of player-placed blocks and a passing chance roll (55% aggressive, 28%
     * otherwise). It then picks a target near the home (18) or the player (14) and arms a delayed
     * placement rather than placing at once.
     */
    private void sabotagePlayerBlocksWithTnt(ServerPlayer player, boolean aggressive) {
        if (!(this.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }
        HerobrineEventHandler.PlayerHauntData data = HerobrineEventHandler.getPlayerData(player);
        if (data.playerPlacedBlocks.isEmpty()) {
            return;
        }
        if (this.f_19796_.m_188501_() >= (aggressive ? 0.55F : 0.28F)) {
            return;
        }

        BlockPos anchor = !this.rememberedHome.equals(BlockPos.f_121853_) ? this.rememberedHome : player.m_20183_();
        BlockPos targetBlock = null;
        int checked = 0;
        // Each qualifying candidate overwrites the target, and the loop stops after 12 qualifiers
        // or on a 35% roll per qualifier. The first qualifier is therefore kept 35% of the time,
        // and later ones only when earlier rolls fail.
        for (long packedPos : data.playerPlacedBlocks) {
            BlockPos candidate = BlockPos.m_122022_(packedPos);
            if (!serverLevel.m_46749_(candidate) || serverLevel.m_8055_(candidate).m_60795_()) {
                continue;
            }
            if (!candidate.m_123314_(anchor, 18.0) && !candidate.m_123314_(player.m_20183_(), 14.0)) {
                continue;
            }
            targetBlock = candidate;
            checked++;
            if (checked >= 12 || this.f_19796_.m_188501_() < 0.35F) {
                break;
            }
        }
        if (targetBlock == null) {
            return;
        }

        BlockPos tntPos = this.findTntPlacement(targetBlock);
        if (tntPos == null) {
            return;
        }
        this.pendingTntPos = tntPos.m_7949_();
        // The hold delay is 18 updates when aggressive and 32 otherwise, and the entity holds TNT
        // in its main hand meanwhile; the drop chance is set to 0.
        this.tntHoldTicks = aggressive ? 18 : 32;
        this.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Blocks.f_50077_.m_5456_()));
        this.m_21409_(EquipmentSlot.MAINHAND, 0.0F);
    }

    @Nullable
    private BlockPos findTntPlacement(BlockPos targetBlock) {
        // Tries above the target first, then four horizontal neighbours, returning an immutable
        // copy of the first whose state passes m_60795_, or null if none does.
        BlockPos[] candidates = {
                targetBlock.m_7494_(),
                targetBlock.m_122012_(),
                targetBlock.m_122019_(),
                targetBlock.m_122029_(),
                targetBlock.m_122024_()
        };
        for (BlockPos candidate : candidates) {
            if (this.m_9236_().m_8055_(candidate).m_60795_()) {
                return candidate.m_7949_();
            }
        }
        return null;
    }

    /**
     * Runs every update. Without a pending charge it only removes a leftover TNT item from the
     * hand, leaving other items alone.
     */
    private void tickPreparedTnt(ServerPlayer player) {
        if (this.pendingTntPos == BlockPos.f_121853_) {
            if (this.m_21205_().m_150930_(Blocks.f_50077_.m_5456_())) {
                this.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
            }
            return;
        }

        this.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Blocks.f_50077_.m_5456_()));
        this.m_21391_(player, 60.0F, 60.0F);
        // Counts the hold down first, and the charge is acted on only on the update after it
        // reaches 0.
        if (this.tntHoldTicks > 0) {
            this.tntHoldTicks--;
            return;
        }

        // If the spot was filled during the hold, nothing is placed, but the pending state is
        // still cleared below.
        if (this.m_9236_() instanceof ServerLevel serverLevel
                && this.m_9236_().m_8055_(this.pendingTntPos).m_60795_()) {
            serverLevel.m_7731_(this.pendingTntPos, Blocks.f_50077_.m_49966_(), 3);
            serverLevel.m_5594_(null, this.pendingTntPos,
                    Blocks.f_50077_.m_49966_().m_60827_().m_56777_(), SoundSource.HOSTILE, 0.9F, 0.9F);
            // The placed block is immediately removed and replaced by a primed TNT entity owned by
            // this entity, with m_32085_ given 40.
            serverLevel.m_7471_(this.pendingTntPos, false);
            PrimedTnt primedTnt = new PrimedTnt(serverLevel,
                    this.pendingTntPos.m_123341_() + 0.5,
                    this.pendingTntPos.m_123342_(),
                    this.pendingTntPos.m_123343_() + 0.5,
                    this);
            primedTnt.m_32085_(40);
            serverLevel.m_7967_(primedTnt);
            serverLevel.m_5594_(null, this.pendingTntPos, SoundEvents.f_12512_,
                    SoundSource.HOSTILE, 1.0F, 1.0F);
        }
        this.pendingTntPos = BlockPos.f_121853_;
        this.tntHoldTicks = 0;
        this.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
    }

    /**
     * Runs only when f_19797_ is a multiple of 60 and the player is not looking, removing at most
     * three tagged blocks from a box 6 wide each way, 2 below and 4 above the player.
     */
    private void sabotageLeavesNearPlayer(ServerPlayer player) {
        if (this.f_19797_ % 60 != 0 || HerobrineEventHandler.isPlayerLookingAt(player, this, 15.0)) {
            return;
        }
        int removed = 0;
        for (BlockPos pos : BlockPos.m_121940_(player.m_20183_().m_7918_(-6, -2, -6),
                player.m_20183_().m_7918_(6, 4, 6))) {
            BlockState state = this.m_9236_().m_8055_(pos);
            if (state.m_204336_(BlockTags.f_13035_)) {
                this.m_9236_().m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
                if (++removed >= 3) {
                    return;
                }
            }
        }
    }

    /**
     * Scans an 11 by 4 by 11 box and keeps the lowest m_46803_ value. Ties keep the first spot
     * found, and the sound plays before the move.
     */
    private void teleportInsideDarkCorner(ServerPlayer player) {
        BlockPos best = player.m_20183_();
        int darkest = Integer.MAX_VALUE;
        for (BlockPos pos : BlockPos.m_121940_(player.m_20183_().m_7918_(-5, -1, -5),
                player.m_20183_().m_7918_(5, 2, 5))) {
            // A spot qualifies only if it is air over a solid block. If none qualify,
            // it lands on the player's own position.
            if (!this.m_9236_().m_8055_(pos.m_7495_()).m_60804_(this.m_9236_(), pos.m_7495_())
                    || !this.m_9236_().m_8055_(pos).m_60795_()) {
                continue;
            }
            int light = this.m_9236_().m_46803_(pos);
            if (light < darkest) {
                darkest = light;
                best = pos.m_7949_();
            }
        }
        this.playDisappearMood(player, 0.75F);
        this.m_6021_(best.m_123341_() + 0.5, best.m_123342_(), best.m_123343_() + 0.5);
    }

    /**
     * Targets 2 blocks behind the look vector, but teleportToSafe replaces the height with the
     * heightmap top, so under a roof the landing spot is on the surface.
     */
    private void teleportThroughWalls(ServerPlayer player) {
        Vec3 direction = player.m_20154_().m_82541_();
        Vec3 behind = player.m_20182_().m_82546_(direction.m_82490_(2.0));
        this.teleportToSafe(behind, false);
    }

    /**
     * Too close means retreating along the current side to maxDistance from the player; for
     * example, at 1.0 with min 1.5 and max 5 it heads 5 blocks out. Coincident positions fall back
     * to the +x direction.
     */
    private void followAtDistance(ServerPlayer player, double minDistance, double maxDistance, double speed) {
        double distance = this.m_20270_(player);
        if (distance < minDistance) {
            Vec3 offset = this.m_20182_().m_82546_(player.m_20182_());
            if (offset.m_82556_() < 0.0001) {
                offset = new Vec3(1.0, 0.0, 0.0);
            }
            Vec3 retreat = offset.m_82541_().m_82490_(maxDistance);
            this.moveToward(player.m_20182_().m_82549_(retreat), speed);
        } else if (distance > maxDistance) {
            this.moveToward(player.m_20182_(), speed);
        } else {
            this.m_21573_().m_26573_();
            this.m_20256_(Vec3.f_82478_);
        }
    }

    /**
     * The speed argument is a navigation modifier, not a world speed; callers convert through
     * navigationModifierForWorldSpeed.
     */
    private void moveToward(Vec3 destination, double speed) {
        this.m_21573_().m_26519_(destination.f_82479_, destination.f_82480_, destination.f_82481_, speed);
    }

    /**
     * Checks the four horizontal directions 4 blocks out, requiring m_45527_ and a block below
     * passing m_60804_. Sky light picks the winner, with earlier directions winning ties. If none
     * qualify it returns the NORTH spot, centred in its block.
     */
    private Vec3 findExteriorStalkPosition(ServerPlayer player) {
        BlockPos base = player.m_20183_();
        Direction best = Direction.NORTH;
        int bestLight = -1;
        for (Direction direction : Direction.Plane.HORIZONTAL) {
            BlockPos pos = base.m_5484_(direction, 4);
            if (this.m_9236_().m_45527_(pos)
                    && this.m_9236_().m_8055_(pos.m_7495_()).m_60804_(this.m_9236_(), pos.m_7495_())) {
                int light = this.m_9236_().m_45517_(LightLayer.SKY, pos);
                if (light > bestLight) {
                    bestLight = light;
                    best = direction;
                }
            }
        }
        BlockPos result = base.m_5484_(best, 4);
        return new Vec3(result.m_123341_() + 0.5, result.m_123342_(), result.m_123343_() + 0.5);
    }

    private void freezeInPlace() {
        this.m_21573_().m_26573_();
        this.m_20256_(Vec3.f_82478_);
    }

    /**
     * The look vector includes its vertical part, so a player looking steeply up or down gives a
     * much smaller horizontal offset than distance; the height is then replaced by teleportToSafe.
     */
    private void teleportBehindPlayer(ServerPlayer player, double distance, boolean silent) {
        Vec3 behind = player.m_20182_().m_82546_(player.m_20154_().m_82541_().m_82490_(distance));
        this.teleportToSafe(behind, silent);
    }

    private void teleportAheadOfPlayer(ServerPlayer player, double distance, boolean silent) {
        Vec3 ahead = player.m_20182_().m_82549_(player.m_20154_().m_82541_().m_82490_(distance));
        this.teleportToSafe(ahead, silent);
    }

    /**
     * Snaps to the block centre and heightmap top of the column. The silent flag only drops the
     * particles and teleport sound; the disappear sound still plays, at 0.95 volume instead of
     * 0.65.
     */
    private void teleportToSafe(Vec3 desired, boolean silent) {
        if (!(this.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }
        BlockPos base = BlockPos.m_274446_(desired);
        int y = serverLevel.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, base.m_123341_(), base.m_123343_());
        Vec3 target = new Vec3(base.m_123341_() + 0.5, y, base.m_123343_() + 0.5);
        this.playDisappearMood(this.getObservedPlayer(), silent ? 0.95F : 0.65F);
        this.m_6021_(target.f_82479_, target.f_82480_, target.f_82481_);
        if (!silent) {
            serverLevel.m_8767_(ParticleTypes.f_123762_, target.f_82479_, target.f_82480_ + 1.0,
                    target.f_82481_, 12, 0.3, 0.6, 0.3, 0.01);
            serverLevel.m_6263_(null, target.f_82479_, target.f_82480_, target.f_82481_,
                    ModSounds.HEROBRINE_TELEPORT.get(), SoundSource.HOSTILE, 0.7F, 1.0F);
        }
    }

    /**
     * Gives 0.5, about 0.733 and 1.0 before the configured multiplier for the three phases.
     */
    private double speedForPhase(HerobrineEventHandler.HerobrinePhase phase) {
        double targetWorldSpeed = switch (phase) {
            case OBSERVATION -> 0.15;
            case INTERFERENCE -> 0.22;
            case TERROR -> BASE_MOVEMENT_SPEED;
        };
        return this.navigationModifierForWorldSpeed(targetWorldSpeed);
    }

    // Converts a desired blocks-per-tick speed into a navigation speed modifier
    private double navigationModifierForWorldSpeed(double targetWorldSpeed) {
        return (targetWorldSpeed / BASE_MOVEMENT_SPEED) * HerobrineConfig.herobrineSpeedMultiplier();
    }

    @Override
    public boolean m_7327_(Entity entity) {
        if (this.getCurrentPhase() != HerobrineEventHandler.HerobrinePhase.TERROR) {
            return false;
        }
        return super.m_7327_(entity);
    }

    /**
     * Server only. The flag brackets the damage call so the override below accepts it, with a
     * player-sourced damage source for players and a mob-sourced one otherwise, for 10 each time.
     */
    public void applyShardDamage(LivingEntity attacker) {
        if (this.m_9236_().f_46443_) {
            return;
        }
        this.acceptingShardDamage = true;
        if (attacker instanceof Player player) {
            super.m_6469_(this.m_269291_().m_269075_(player), 10.0F);
        } else {
            super.m_6469_(this.m_269291_().m_269333_(attacker), 10.0F);
        }
        this.acceptingShardDamage = false;
    }

    // Only shard damage can hurt this entity
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // An attacker holding a shard goes on to the attack event, which routes it to
        // applyShardDamage; every other route returns false unless the flag is set.
        if (this.acceptingShardDamage
                || source.m_7639_() instanceof LivingEntity attacker && HerobrineEventHandler.isHoldingShard(attacker)) {
            return super.m_6469_(source, amount);
        }
        return false;
    }

    /**
     * Lets outside handlers tell whether a damage call is currently coming from applyShardDamage.
     */
    public boolean isAcceptingShardDamage() {
        return this.acceptingShardDamage;
    }

    /**
     * Replaces any earlier ping; the value is not saved with the entity.
     */
    public void receiveWatcherPing(Vec3 target) {
        this.watcherPing = target;
    }

    /**
     * Passing null unlocks, so the phase is resolved from the player again on the next update.
     */
    public void setLockedPhase(@Nullable HerobrineEventHandler.HerobrinePhase phase) {
        this.lockedPhase = phase;
    }

    /**
     * These overrides either have an empty body, return null or return false, with no dependence
     * on their arguments.
     */
    @Override
    protected void m_7355_(BlockPos pos, BlockState blockState) {
    }

    @Nullable
    @Override
    protected SoundEvent m_7515_() {
        return null;
    }

    @Nullable
    @Override
    protected SoundEvent m_7975_(DamageSource damageSource) {
        return null;
    }

    @Nullable
    @Override
    protected SoundEvent m_5592_() {
        return null;
    }

    @Override
    public boolean m_6052_() {
        return false;
    }

    @Override
    public boolean m_6149_() {
        return false;
    }

    @Override
    public boolean m_6785_(double distanceToClosestPlayer) {
        return false;
    }

    @Override
    public boolean m_6072_() {
        return false;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        if (this.getObservedPlayerId() != null) {
            tag.m_128362_("ObservedPlayer", this.getObservedPlayerId());
        }
        tag.m_128356_("RememberedHome", this.rememberedHome.m_121878_());
        tag.m_128356_("LastNightPosition", this.lastNightPosition.m_121878_());
        tag.m_128359_("BehaviorPattern", this.behaviorPattern.name());
        tag.m_128405_("SurvivedNights", this.survivedNights);
        if (this.lockedPhase != null) {
            tag.m_128359_("LockedPhase", this.lockedPhase.name());
        }
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128403_("ObservedPlayer")) {
            this.setObservedPlayer(tag.m_128342_("ObservedPlayer"));
        }
        if (tag.m_128441_("RememberedHome")) {
            this.rememberedHome = BlockPos.m_122022_(tag.m_128454_("RememberedHome"));
        }
        if (tag.m_128441_("LastNightPosition")) {
            this.lastNightPosition = BlockPos.m_122022_(tag.m_128454_("LastNightPosition"));
        }
        if (tag.m_128441_("BehaviorPattern")) {
            this.behaviorPattern = HerobrineEventHandler.BehaviorPattern.valueOf(tag.m_128461_("BehaviorPattern"));
        }
        if (tag.m_128441_("LockedPhase")) {
            this.lockedPhase = HerobrineEventHandler.HerobrinePhase.valueOf(tag.m_128461_("LockedPhase"));
        }
        this.survivedNights = tag.m_128451_("SurvivedNights");
    }

    public void setObservedPlayer(UUID uuid) {
        this.f_19804_.m_135381_(OBSERVED_PLAYER, Optional.of(uuid));
    }

    @Nullable
    public UUID getObservedPlayerId() {
        return this.f_19804_.m_135370_(OBSERVED_PLAYER).orElse(null);
    }

    @Nullable
    public ServerPlayer getObservedPlayer() {
        UUID uuid = this.getObservedPlayerId();
        if (uuid == null || !(this.m_9236_() instanceof ServerLevel serverLevel)) {
            return null;
        }
        return serverLevel.m_7654_().m_6846_().m_11259_(uuid);
    }

    public boolean isTracking(Player player) {
        UUID observed = this.getObservedPlayerId();
        return observed != null && observed.equals(player.m_20148_());
    }

    public void setPhase(HerobrineEventHandler.HerobrinePhase phase) {
        this.f_19804_.m_135381_(PHASE, phase.ordinal());
    }

    public HerobrineEventHandler.HerobrinePhase getCurrentPhase() {
        // There are three phases, so stored ordinals clamp to 0 through 2; a stored 5 reads as
        // TERROR.
        int ordinal = Mth.m_14045_(this.f_19804_.m_135370_(PHASE), 0,
                HerobrineEventHandler.HerobrinePhase.values().length - 1);
        return HerobrineEventHandler.HerobrinePhase.values()[ordinal];
    }

    /**
     * Plays the sound before m_146870_, and the update loop stops for this entity after that.
     */
    private void vanishFromPlayer(@Nullable ServerPlayer player) {
        this.playDisappearMood(player, 0.9F);
        this.m_146870_();
    }

    /**
     * Silent when the player is null or more than 96 blocks away, and pitch varies between 0.75
     * and 1.10. The sound plays at the player's position, not at this entity's.
     */
    private void playDisappearMood(@Nullable ServerPlayer player, float volume) {
        if (!(this.m_9236_() instanceof ServerLevel serverLevel)
                || player == null || this.m_20270_(player) > 96.0) {
            return;
        }
        serverLevel.m_5594_(null, player.m_20183_(), SoundEvents.f_11689_.m_203334_(),
                SoundSource.AMBIENT, volume, 0.75F + this.f_19796_.m_188501_() * 0.35F);
    }

    @Nullable
    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty,
                                  MobSpawnType spawnType, @Nullable SpawnGroupData spawnGroupData,
                                  @Nullable CompoundTag dataTag) {
        this.m_21153_(this.m_21233_());
        return super.m_6518_(level, difficulty, spawnType, spawnGroupData, dataTag);
    }
}
