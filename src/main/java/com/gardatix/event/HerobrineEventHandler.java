/*
 * Runs the server side of a haunting: it keeps per-player haunt state, drives a sanity capability,
 * spawns and assigns Herobrine entities, and reroutes damage to and from them. Each server tick,
 * at its END phase, checks for a night-to-day change in the overworld, ages corpse markers,
 * updates each online player's movement and behavior data and engagement timer, and every 20
 * player ticks adjusts sanity and may spawn a Herobrine. Attack events on Herobrine only let
 * shard-holders through, and attacks by Herobrine on players become a four-hit combo. Every change
 * to sanity is followed by a packet so the client mirrors the capability. All haunt, engagement
 * and corpse state lives in static maps keyed by player UUID or marker id, held only in memory by
 * this class.
 */
package com.gardatix.event;

import com.gardatix.capability.SanityCapability;
import com.gardatix.capability.SanityProvider;
import com.gardatix.config.HerobrineConfig;
import com.gardatix.entity.HerobrineEntity;
import com.gardatix.network.PacketHandler;
import com.gardatix.network.PacketSanitySync;
import com.gardatix.registry.ModEntities;
import com.gardatix.registry.ModItems;
import com.gardatix.registry.ModSounds;
import com.gardatix.world.MorningMarksGenerator;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.LootTableLoadEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.entity.player.PlayerWakeUpEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Subscribed methods are instance methods, but every map and flag is static, so all registered
 * instances share one set of state.
 */
public class HerobrineEventHandler {
    /**
     * resolvePhase picks one of these from the overworld day count unless a forced phase is set.
     */
    public enum HerobrinePhase {
        OBSERVATION,
        INTERFERENCE,
        TERROR
    }

    /**
     * Chosen anew on every tick in updatePlayerData; INDOOR is tested before RUNNER, so a player
     * who qualifies for both is INDOOR.
     */
    public enum BehaviorPattern {
        OBSERVER,
        INDOOR,
        RUNNER
    }

    /**
     * Mutable per-player record, created on first lookup by getPlayerData and never removed by
     * this class.
     */
    public static class PlayerHauntData {
        /**
         * Overwritten with the respawn position whenever one exists; otherwise it keeps the last
         * known value.
         */
        public BlockPos homePos;
        /**
         * Block position from the last tick the level reported night; used at the next morning to
         * place marks.
         */
        public BlockPos lastNightPosition;
        /**
         * Previous tick's position, used for the stationary and running checks; the initial value
         * acts as a "not yet set" sentinel.
         */
        public Vec3 lastPosition = Vec3.f_82478_;
        /**
         * Not incremented: at each morning it is set to the overworld day index.
         */
        public int nightsSurvived;
        /**
         * Counts night ticks spent indoors; this class only increments it, so it accumulates
         * across nights.
         */
        public int indoorTicks;
        /**
         * Counts night ticks spent outdoors, accumulating the same way as indoorTicks.
         */
        public int outdoorTicks;
        /**
         * Rises by 2 on each sprinting tick and falls by 1 otherwise, never below 0.
         */
        public int runAwayTicks;
        /**
         * Consecutive ticks of movement under the 0.02 threshold; any larger move resets it to 0.
         */
        public int stationaryTicks;
        /**
         * Day index of the last spawn; -1 means none yet, so the first night always passes the
         * once-per-day check.
         */
        public long lastSpawnDay = -1L;
        public BehaviorPattern behaviorPattern = BehaviorPattern.OBSERVER;
        /**
         * When non-null it overrides the day-based phase in resolvePhase.
         */
        public HerobrinePhase forcedPhase;
        /**
         * Positions stored as packed longs; concurrent sets because they may be touched from
         * outside the tick loop.
         */
        public final Set<Long> trapPositions = ConcurrentHashMap.newKeySet();
        /**
         * Packed positions of blocks the player placed in the overworld, capped near 2048 entries.
         */
        public final Set<Long> playerPlacedBlocks = ConcurrentHashMap.newKeySet();
    }

    /**
     * Per-player combo state: hits counts combo steps (reset to 0 after the fourth), pauseTicks
     * counts down the pause after the fling.
     */
    private static final class EngagementState {
        private int hits;
        private int pauseTicks;
    }

    /**
     * Records an animal killed by Herobrine; it costs sanity once per player who comes near it
     * before it expires.
     */
    private static final class CorpseMarker {
        private final String id;
        private final ResourceLocation dimension;
        private final BlockPos pos;
        private final EntityType<?> type;
        /**
         * Decremented once per server tick, so a marker lasts 7200 ticks, 360 seconds at 20 ticks
         * per second.
         */
        private int lifetime = 7_200;

        private CorpseMarker(ServerLevel level, BlockPos pos, EntityType<?> type) {
            // The random UUID keeps two markers at the same position distinct; the id also forms
            // each player's triggered key.
            this.id = level.m_46472_().m_135782_() + ":" + pos.m_121878_() + ":" + UUID.randomUUID();
            this.dimension = level.m_46472_().m_135782_();
            this.pos = pos.m_7949_();
            this.type = type;
        }
    }

    /**
     * Key under which the sanity capability is attached to players.
     */
    private static final ResourceLocation SANITY_ID = new ResourceLocation("herobrine_watcher", "sanity");
    /**
     * Haunt data per player UUID, shared by all methods here.
     */
    private static final Map<UUID, PlayerHauntData> PLAYER_DATA = new ConcurrentHashMap<>();
    /**
     * Present only while a player is in a combo or its pause; tickEngagement removes it.
     */
    private static final Map<UUID, EngagementState> ENGAGEMENTS = new ConcurrentHashMap<>();
    /**
     * Active corpse markers by id; aged and pruned every tick.
     */
    private static final Map<String, CorpseMarker> CORPSE_MARKERS = new ConcurrentHashMap<>();
    // Players currently receiving combo damage from this handler; their attack event must not be intercepted again.
    private static final Set<UUID> INTERNAL_HEROBRINE_DAMAGE = ConcurrentHashMap.newKeySet();
    /**
     * Previous tick's overworld day flag; starting true means the first tick can never count as a
     * morning.
     */
    private static boolean wasDay = true;
    /**
     * Day index of the last morning handled, so one morning triggers the marks at most once.
     */
    private static long lastMorningDay = -1L;

    /**
     * Creates an entry on first access, so even read-only callers allocate one for the player.
     */
    public static PlayerHauntData getPlayerData(Player player) {
        return PLAYER_DATA.computeIfAbsent(player.m_20148_(), uuid -> new PlayerHauntData());
    }

    public static void markTrap(Player player, BlockPos pos) {
        getPlayerData(player).trapPositions.add(pos.m_121878_());
    }

    /**
     * Only overworld placements are recorded; the cleanup in updatePlayerData checks them against
     * the overworld.
     */
    public static void markPlayerPlacedBlock(ServerPlayer player, BlockPos pos) {
        if (player.m_284548_().m_46472_() != Level.f_46428_) {
            return;
        }

        PlayerHauntData data = getPlayerData(player);
        data.playerPlacedBlocks.add(pos.m_121878_());
        // Keep the tracked set bounded by dropping an arbitrary entry.
        if (data.playerPlacedBlocks.size() > 2048) {
            Long first = data.playerPlacedBlocks.iterator().next();
            if (first != null) {
                data.playerPlacedBlocks.remove(first);
            }
        }
    }

    /**
     * True if the shard is in either hand.
     */
    public static boolean isHoldingShard(LivingEntity entity) {
        return entity.m_21205_().m_150930_(ModItems.HEROBRINE_SHARD.get())
            || entity.m_21206_().m_150930_(ModItems.HEROBRINE_SHARD.get());
    }

    /**
     * Compares the unit look vector with the unit vector from eye to eye: a dot product of at
     * least cos(angle) means the entity lies within angle degrees of the view. With 15 degrees the
     * limit is about 0.966. The player's check against the entity must also pass.
     */
    public static boolean isPlayerLookingAt(Player player, Entity entity, double angle) {
        Vec3 look = player.m_20252_(1.0f).m_82541_();
        Vec3 target = entity.m_146892_().m_82546_(player.m_146892_()).m_82541_();
        double dot = look.m_82526_(target);
        return dot >= Math.cos(Math.toRadians(angle)) && player.m_142582_(entity);
    }

    /**
     * Indoors means the first check on the player's block fails or its sky light is 3 or less, so
     * a roofless but dark pit counts as indoors.
     */
    public static boolean isIndoors(Player player) {
        return !player.m_9236_().m_45527_(player.m_20183_())
            || player.m_9236_().m_45517_(LightLayer.SKY, player.m_20183_()) <= 3;
    }

    /**
     * Day numbers are one-based: game time 0 to 71,999 is days 1 to 3 (OBSERVATION), time 80,000
     * gives day 4 (INTERFERENCE), and time 170,000 gives day 8, which is TERROR only if the config
     * allows phase three; otherwise it stays INTERFERENCE.
     */
    public static HerobrinePhase resolvePhase(Player player) {
        PlayerHauntData data = getPlayerData(player);
        if (data.forcedPhase != null) {
            return data.forcedPhase;
        }

        int day = (int)(player.m_9236_().m_46468_() / 24_000L) + 1;
        if (day <= 3) {
            return HerobrinePhase.OBSERVATION;
        }
        if (day > 7 && HerobrineConfig.allowPhaseThree()) {
            return HerobrinePhase.TERROR;
        }
        return HerobrinePhase.INTERFERENCE;
    }

    public static HerobrinePhase getForcedPhase(Player player) {
        return getPlayerData(player).forcedPhase;
    }

    /**
     * Stores the override and pushes it at once to the nearest Herobrine tracking this player, if
     * any.
     */
    public static void setForcedPhase(ServerPlayer player, HerobrinePhase phase) {
        PlayerHauntData data = getPlayerData(player);
        data.forcedPhase = phase;
        HerobrineEntity herobrine = findAssignedHerobrine(player);
        if (herobrine != null) {
            herobrine.setPhase(phase);
        }
    }

    /**
     * Drops the override and gives the assigned Herobrine the day-based phase again.
     */
    public static void clearForcedPhase(ServerPlayer player) {
        PlayerHauntData data = getPlayerData(player);
        data.forcedPhase = null;
        HerobrineEntity herobrine = findAssignedHerobrine(player);
        if (herobrine != null) {
            herobrine.setPhase(resolvePhase(player));
        }
    }

    /**
     * Falls back to 100 when the player has no sanity capability.
     */
    public static float getSanityValue(ServerPlayer player) {
        return SanityCapability.get(player).map(SanityCapability::getSanity).orElse(100.0f);
    }

    /**
     * Returns the value read back after the capability stores it, so callers see what was kept,
     * not just the argument; the client is synced either way.
     */
    public static float setSanityValue(ServerPlayer player, float value) {
        SanityCapability.get(player).ifPresent(cap -> cap.setSanity(value));
        syncSanity(player);
        return getSanityValue(player);
    }

    /**
     * Same flow as setSanityValue but relative; returns the stored result.
     */
    public static float addSanityValue(ServerPlayer player, float delta) {
        SanityCapability.get(player).ifPresent(cap -> cap.addSanity(delta));
        syncSanity(player);
        return getSanityValue(player);
    }

    /**
     * Unlike the nightly spawn, this ignores config, time of day and the once-per-day rule. The
     * existing assigned Herobrine is acted on first, then a new one is placed 20 to 30 blocks
     * away.
     */
    public static HerobrineEntity spawnHerobrineForPlayer(ServerPlayer player, HerobrinePhase phase) {
        HerobrineEntity existing = findAssignedHerobrine(player);
        if (existing != null) {
            existing.m_146870_();
        }

        RandomSource random = player.m_217043_();
        double angle = random.m_188500_() * Math.PI * 2.0;
        // Example: angle 0 and distance 25 put it 25 blocks east; the int casts truncate toward
        // zero.
        double distance = 20.0 + random.m_188500_() * 10.0;
        int x = (int)(player.m_20185_() + Math.cos(angle) * distance);
        int z = (int)(player.m_20189_() + Math.sin(angle) * distance);
        // Height is taken from the heightmap at that column so the entity stands on the surface.
        int y = player.m_284548_().m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
        HerobrineEntity herobrine = ModEntities.HEROBRINE.get().m_20615_(player.m_284548_());
        // Entity creation can yield null, in which case nothing is spawned and the day is not
        // recorded.
        if (herobrine == null) {
            return null;
        }

        herobrine.m_7678_(x + 0.5, y, z + 0.5, random.m_188501_() * 360.0f, 0.0f);
        herobrine.setObservedPlayer(player.m_20148_());
        herobrine.setPhase(phase);
        player.m_284548_().m_7967_(herobrine);
        player.m_284548_().m_5594_(null, player.m_20183_(), ModSounds.HEROBRINE_APPEAR.get(), SoundSource.HOSTILE, 0.8f, 0.9f);
        // Recording today's index stops maybeSpawnHerobrine from adding a second one tonight.
        getPlayerData(player).lastSpawnDay = player.m_284548_().m_46468_() / 24_000L;
        return herobrine;
    }

    /**
     * Markers are keyed by their unique id, so repeated kills at one spot add separate markers.
     */
    public static void spawnCorpseMarker(ServerLevel level, BlockPos pos, EntityType<?> type) {
        CorpseMarker marker = new CorpseMarker(level, pos, type);
        CORPSE_MARKERS.put(marker.id, marker);
    }

    /**
     * Only players get sanity; other entities are left alone.
     */
    @SubscribeEvent
    public void onAttachCapabilities(AttachCapabilitiesEvent<Entity> event) {
        if (event.getObject() instanceof Player) {
            event.addCapability(SANITY_ID, new SanityProvider());
        }
    }

    /**
     * The old player's capabilities must be revived to be read and invalidated afterwards. After a
     * death the new capability is reset; otherwise, as on leaving the End, it copies the old
     * values.
     */
    @SubscribeEvent
    public void onPlayerClone(PlayerEvent.Clone event) {
        event.getOriginal().reviveCaps();
        SanityCapability.get(event.getOriginal()).ifPresent(oldCap -> SanityCapability.get(event.getEntity()).ifPresent(newCap -> {
            if (!event.isWasDeath()) {
                newCap.copyFrom(oldCap);
            } else {
                newCap.reset();
            }
        }));
        event.getOriginal().invalidateCaps();
    }

    /**
     * Sends the stored sanity on login so the client starts from the server's value.
     */
    @SubscribeEvent
    public void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            syncSanity(player);
        }
    }

    @SubscribeEvent
    public void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // Respawn after a death resets sanity again; leaving the End keeps the copied value.
            // Either way the value is pushed to the client.
            if (!event.isEndConquered()) {
                SanityCapability.get(player).ifPresent(SanityCapability::reset);
            }
            syncSanity(player);
        }
    }

    /**
     * Sleeping until waking adds 20 sanity and syncs.
     */
    @SubscribeEvent
    public void onWakeUp(PlayerWakeUpEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            SanityCapability.get(player).ifPresent(cap -> {
                cap.addSanity(20.0f);
                syncSanity(player);
            });
        }
    }

    /**
     * Items tagged mimic_drop cannot be used on blocks at all. An emptied chest costs 8 sanity the
     * first time this player opens it, when it has no owner tag or is tagged with this player's
     * UUID.
     */
    @SubscribeEvent
    public void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        if (event.getItemStack().m_41782_() && event.getItemStack().m_41783_().m_128471_("mimic_drop")) {
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.FAIL);
            return;
        }

        BlockEntity blockEntity = player.m_9236_().m_7702_(event.getPos());
        if (blockEntity instanceof ChestBlockEntity chest
            && chest.getPersistentData().m_128471_("HerobrineEmptied")
            && (!chest.getPersistentData().m_128403_("HerobrinePlayer")
            || chest.getPersistentData().m_128342_("HerobrinePlayer").equals(player.m_20148_()))) {
            // The trigger key uses the packed position, so each chest spot counts once per player.
            String key = "emptied_chest:" + event.getPos().m_121878_();
            SanityCapability.get(player).ifPresent(cap -> {
                if (!cap.hasTriggered(key)) {
                    cap.markTriggered(key);
                    cap.addSanity(-8.0f);
                    syncSanity(player);
                }
            });
        }
    }

    /**
     * Blocks using mimic_drop items in the air, matching the block-click rule.
     */
    @SubscribeEvent
    public void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        if (event.getItemStack().m_41782_() && event.getItemStack().m_41783_().m_128471_("mimic_drop")) {
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.FAIL);
        }
    }

    /**
     * Records blocks placed by server players; the overworld filter is applied in
     * markPlayerPlacedBlock.
     */
    @SubscribeEvent
    public void onBlockPlaced(BlockEvent.EntityPlaceEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            markPlayerPlacedBlock(player, event.getPos());
        }
    }

    /**
     * Two paths. Attacks on Herobrine are always cancelled unless the entity reports accepting
     * shard damage; a shard-holding attacker is sent to applyShardDamage instead. Attacks by
     * Herobrine on a player are cancelled and replaced by the combo, except while the combo's own
     * hurt call is running.
     */
    @SubscribeEvent
    public void onLivingAttack(LivingAttackEvent event) {
        if (event.getEntity() instanceof HerobrineEntity herobrine) {
            if (herobrine.isAcceptingShardDamage()) {
                return;
            }

            Entity attacker = event.getSource().m_7639_();
            if (attacker instanceof LivingEntity living && isHoldingShard(living)) {
                event.setCanceled(true);
                herobrine.applyShardDamage(living);
            } else {
                event.setCanceled(true);
            }
            return;
        }

        if (event.getSource().m_7639_() instanceof HerobrineEntity attackingHerobrine
            && event.getEntity() instanceof ServerPlayer player) {
            // Without this check the combo's own hurt call would be cancelled and restart the
            // combo.
            if (INTERNAL_HEROBRINE_DAMAGE.contains(player.m_20148_())) {
                return;
            }

            event.setCanceled(true);
            applyHerobrineCombo(attackingHerobrine, player);
        }
    }

    /**
     * Animals killed by Herobrine, other than horses and those for which m_6162_ holds, leave a
     * corpse marker; players killed by it get a death packet.
     */
    @SubscribeEvent
    public void onLivingDeath(LivingDeathEvent event) {
        if (event.getEntity() instanceof Animal animal
            && event.getEntity().m_9236_() instanceof ServerLevel serverLevel
            && event.getSource().m_7639_() instanceof HerobrineEntity
            && !animal.m_6162_()
            && !(animal instanceof AbstractHorse)) {
            spawnCorpseMarker(serverLevel, animal.m_20183_(), animal.m_6095_());
        }

        if (event.getEntity() instanceof ServerPlayer player && event.getSource().m_7639_() instanceof HerobrineEntity) {
            PacketHandler.sendHerobrineDeath(player);
        }
    }

    /**
     * Uses the same conditions as the corpse marker, so such a kill leaves no drops.
     */
    @SubscribeEvent
    public void onLivingDrops(LivingDropsEvent event) {
        if (event.getEntity() instanceof Animal animal
            && event.getSource().m_7639_() instanceof HerobrineEntity
            && !animal.m_6162_()
            && !(animal instanceof AbstractHorse)) {
            event.getDrops().clear();
        }
    }

    /**
     * Adds one pool to two built-in tables: one roll with a 0.2 chance, and five pages of equal
     * weight 3, so each page has a 0.04 chance per generated loot.
     */
    @SubscribeEvent
    public void onLootTableLoad(LootTableLoadEvent event) {
        if (!event.getName().equals(BuiltInLootTables.f_78742_) && !event.getName().equals(BuiltInLootTables.f_78759_)) {
            return;
        }

        LootPool pool = LootPool.m_79043_()
            .name("herobrine_watcher_lore")
            .m_165133_(ConstantValue.m_165692_(1.0f))
            .m_79080_(LootItemRandomChanceCondition.m_81927_(0.2f))
            .m_79076_(LootItem.m_79579_(ModItems.DIARY_PAGE_1.get()).m_79707_(3))
            .m_79076_(LootItem.m_79579_(ModItems.DIARY_PAGE_2.get()).m_79707_(3))
            .m_79076_(LootItem.m_79579_(ModItems.DIARY_PAGE_3.get()).m_79707_(3))
            .m_79076_(LootItem.m_79579_(ModItems.DIARY_PAGE_4.get()).m_79707_(3))
            .m_79076_(LootItem.m_79579_(ModItems.DIARY_PAGE_5.get()).m_79707_(3))
            .m_79082_();
        event.getTable().addPool(pool);
    }

    /**
     * Work runs once per tick, in the END phase only.
     */
    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) {
            return;
        }

        // Day and night are read from the overworld for all players, whatever dimension they are
        // in.
        ServerLevel overworld = server.m_129783_();
        boolean isDay = overworld.m_46461_();
        long day = overworld.m_46468_() / 24_000L;
        // Night-to-day transition: leave marks where each player spent the night.
        if (!wasDay && isDay && lastMorningDay != day) {
            lastMorningDay = day;
            // Every online player's data is updated, but marks are only placed for players now in
            // the overworld with a recorded night position.
            server.m_6846_().m_11314_().forEach(onlinePlayer -> {
                PlayerHauntData data = getPlayerData(onlinePlayer);
                data.nightsSurvived = (int)day;
                if (data.lastNightPosition != null && onlinePlayer.m_284548_().m_46472_() == Level.f_46428_) {
                    MorningMarksGenerator.generate(overworld, data.lastNightPosition, overworld.f_46441_);
                }
            });
        }
        wasDay = isDay;

        // Corpse markers age every tick, not only every 20.
        cleanupCorpseMarkers(overworld);
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            updatePlayerData(player);
            tickEngagement(player);
            // The interval uses each player's own tick counter, so players are not all processed
            // on the same tick.
            if (player.f_19797_ % 20 == 0) {
                applySanityTick(player);
                maybeSpawnHerobrine(player);
            }
        }
    }

    /**
     * Ids are collected first and removed afterwards, so the map is not changed during forEach.
     * Markers whose dimension differs from the given level are also dropped; since the tick passes
     * the overworld, other dimensions' markers last about one tick.
     */
    private static void cleanupCorpseMarkers(ServerLevel level) {
        List<String> remove = new ArrayList<>();
        CORPSE_MARKERS.forEach((id, marker) -> {
            marker.lifetime--;
            if (marker.lifetime <= 0 || !marker.dimension.equals(level.m_46472_().m_135782_())) {
                remove.add(id);
            }
        });
        remove.forEach(CORPSE_MARKERS::remove);
    }

    /**
     * Runs every tick for each player; order matters, since lastPosition must be compared before
     * it is overwritten.
     */
    private static void updatePlayerData(ServerPlayer player) {
        PlayerHauntData data = getPlayerData(player);
        BlockPos respawn = player.m_8961_();
        if (respawn != null) {
            data.homePos = respawn;
        }

        Vec3 position = player.m_20182_();
        // On the first tick the sentinel is replaced with the current position so no false
        // movement is measured.
        if (data.lastPosition == Vec3.f_82478_) {
            data.lastPosition = position;
        }
        if (data.lastPosition.m_82557_(position) < 0.02) {
            data.stationaryTicks++;
        } else {
            data.stationaryTicks = 0;
        }
        // Sprinting over 0.25 blocks a tick (a sprint on foot covers about 0.28) adds 2 per tick and
        // anything else removes 1, floored at 0. About 61 consecutive such ticks push the count
        // past 120 and select RUNNER.
        if (data.lastPosition.m_82554_(position) > 0.25 && player.m_20142_()) {
            data.runAwayTicks += 2;
        } else {
            data.runAwayTicks = Math.max(0, data.runAwayTicks - 1);
        }
        data.lastPosition = position;

        // Night position and indoor or outdoor counts update only during night ticks.
        if (player.m_9236_().m_46462_()) {
            data.lastNightPosition = player.m_20183_();
            if (isIndoors(player)) {
                data.indoorTicks++;
            } else {
                data.outdoorTicks++;
            }
        }
        // INDOOR needs indoor ticks above both twice the outdoor ticks and 200: 250 indoor with
        // 100 outdoor qualifies, 250 with 130 does not because 250 is not above 260.
        if (data.indoorTicks > data.outdoorTicks * 2 && data.indoorTicks > 200) {
            data.behaviorPattern = BehaviorPattern.INDOOR;
        } else if (data.runAwayTicks > 120) {
            data.behaviorPattern = BehaviorPattern.RUNNER;
        } else {
            data.behaviorPattern = BehaviorPattern.OBSERVER;
        }

        // Periodically forget placed blocks that have since become air, checked only in the
        // overworld where they were tracked.
        if (player.f_19797_ % 200 == 0 && !data.playerPlacedBlocks.isEmpty() && player.m_284548_().m_46472_() == Level.f_46428_) {
            // Positions are unpacked and dropped if the block there now reads as air in the
            // overworld.
            data.playerPlacedBlocks.removeIf(packedPos -> {
                BlockPos placedPos = BlockPos.m_122022_(packedPos);
                return player.m_284548_().m_8055_(placedPos).m_60795_();
            });
        }
    }

    /**
     * Counts down the pause and ends the engagement when no assigned Herobrine remains.
     */
    private static void tickEngagement(ServerPlayer player) {
        EngagementState state = ENGAGEMENTS.get(player.m_20148_());
        if (state == null) {
            return;
        }
        if (state.pauseTicks > 0) {
            state.pauseTicks--;
        }
        HerobrineEntity herobrine = findAssignedHerobrine(player);
        // Leaving the engagement discards the hit count, so the next attack starts again at hit 1.
        // A pending pause still runs out first, even when the fling put Herobrine beyond 50.
        if (herobrine == null || (herobrine.m_20270_(player) > 50.0 && state.pauseTicks <= 0)) {
            ENGAGEMENTS.remove(player.m_20148_());
        }
    }

    /**
     * Runs every 20 ticks. Losses scale with the config multiplier and gains do not. Example with
     * multiplier 1, looking at Herobrine 8 blocks away without a shard: -2, -1 and -3 give -6,
     * plus -0.5 in light below 3. With a shard: -2, -0.5, -1.5 and +0.3 give -3.7.
     */
    private static void applySanityTick(ServerPlayer player) {
        SanityCapability.get(player).ifPresent(cap -> {
            float delta = 0.0f;
            float drainMultiplier = HerobrineConfig.sanityDrainMultiplier();
            boolean holdingShard = isHoldingShard(player);
            HerobrineEntity herobrine = findAssignedHerobrine(player);
            if (herobrine != null) {
                if (isPlayerLookingAt(player, herobrine, 15.0)) {
                    delta -= 2.0f * drainMultiplier;
                }
                if (herobrine.m_20270_(player) <= 30.0) {
                    delta -= (holdingShard ? 0.5f : 1.0f) * drainMultiplier;
                }
                if (herobrine.m_20270_(player) <= 10.0) {
                    delta -= (holdingShard ? 1.5f : 3.0f) * drainMultiplier;
                }
            }
            // The level's light reading at the player's block; below 3 drains, above 10 during the
            // day restores 1.
            if (player.m_9236_().m_46803_(player.m_20183_()) < 3) {
                delta -= 0.5f * drainMultiplier;
            }
            if (player.m_9236_().m_46461_() && player.m_9236_().m_46803_(player.m_20183_()) > 10) {
                delta += 1.0f;
            }
            if (holdingShard) {
                delta += 0.3f;
            }
            if (hasTamedAnimalNearby(player)) {
                delta += 0.5f;
            }
            delta += checkCorpseMarkers(player, cap);
            // Near-zero totals are not applied, but the client is still synced on every pass.
            if (Math.abs(delta) > 0.001f) {
                cap.addSanity(delta);
            }
            syncSanity(player);
        });
    }

    /**
     * Searches a box 10 blocks larger than the player's bounds for tamable animals for which
     * m_21830_ holds with this player.
     */
    private static boolean hasTamedAnimalNearby(ServerPlayer player) {
        return !player.m_284548_().m_6443_(TamableAnimal.class, player.m_20191_().m_82400_(10.0), animal -> animal.m_21830_(player)).isEmpty();
    }

    /**
     * Each marker within the 5.0 radius in the player's dimension costs 5 sanity once per player,
     * recorded as a triggered key; two fresh markers nearby cost 10 at once.
     */
    private static float checkCorpseMarkers(ServerPlayer player, SanityCapability cap) {
        float delta = 0.0f;
        for (CorpseMarker marker : CORPSE_MARKERS.values()) {
            if (!marker.dimension.equals(player.m_284548_().m_46472_().m_135782_()) || !marker.pos.m_203195_(player.m_20182_(), 5.0)) {
                continue;
            }
            String key = "corpse:" + marker.id;
            if (!cap.hasTriggered(key)) {
                cap.markTriggered(key);
                delta -= 5.0f;
            }
        }
        return delta;
    }

    /**
     * Spawn needs the config switch, night in the player's own level, no spawn yet today and no
     * assigned Herobrine; it then places one 150 to 200 blocks away.
     */
    private static void maybeSpawnHerobrine(ServerPlayer player) {
        if (!HerobrineConfig.isSpawnEnabled() || !player.m_284548_().m_46462_()) {
            return;
        }

        PlayerHauntData data = getPlayerData(player);
        long currentDay = player.m_284548_().m_46468_() / 24_000L;
        if (data.lastSpawnDay == currentDay || findAssignedHerobrine(player) != null) {
            return;
        }

        RandomSource random = player.m_217043_();
        double angle = random.m_188500_() * Math.PI * 2.0;
        double distance = 150.0 + random.m_188500_() * 50.0;
        int x = (int)(player.m_20185_() + Math.cos(angle) * distance);
        int z = (int)(player.m_20189_() + Math.sin(angle) * distance);
        int y = player.m_284548_().m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
        HerobrineEntity herobrine = ModEntities.HEROBRINE.get().m_20615_(player.m_284548_());
        if (herobrine == null) {
            return;
        }

        herobrine.m_7678_(x + 0.5, y, z + 0.5, random.m_188501_() * 360.0f, 0.0f);
        herobrine.setObservedPlayer(player.m_20148_());
        // Unlike spawnHerobrineForPlayer, the phase here always comes from resolvePhase, so a
        // forced phase still applies.
        herobrine.setPhase(resolvePhase(player));
        player.m_284548_().m_7967_(herobrine);
        player.m_284548_().m_5594_(null, player.m_20183_(), ModSounds.HEROBRINE_APPEAR.get(), SoundSource.HOSTILE, 0.8f, 0.9f);
        data.lastSpawnDay = currentDay;
    }

    /**
     * Looks for Herobrine entities tracking this player within a box 256 blocks larger than the
     * player's bounds and returns the nearest, or null.
     */
    public static HerobrineEntity findAssignedHerobrine(ServerPlayer player) {
        return player.m_284548_().m_6443_(
                HerobrineEntity.class,
                player.m_20191_().m_82400_(256.0),
                herobrine -> herobrine.isTracking(player)
            )
            .stream()
            .min(Comparator.comparingDouble(entity -> entity.m_20280_(player)))
            .orElse(null);
    }

    /**
     * True only during the post-fling pause.
     */
    public static boolean isAttackPaused(Player player) {
        EngagementState state = ENGAGEMENTS.get(player.m_20148_());
        return state != null && state.pauseTicks > 0;
    }

    /**
     * A paused engagement absorbs the attack completely, since the event was already cancelled.
     * Steps 1 to 4 deal 8, 6, 6 and 4 damage, each also costing 10 sanity; step 2 and step 3 add
     * effects and step 4 flings the player and starts a 200-tick pause.
     */
    private static void applyHerobrineCombo(HerobrineEntity herobrine, ServerPlayer player) {
        EngagementState state = ENGAGEMENTS.computeIfAbsent(player.m_20148_(), uuid -> new EngagementState());
        if (state.pauseTicks > 0) {
            return;
        }

        state.hits++;
        int combo = state.hits;
        // Hits reset to 0 on step 4 only when the capability exists; without it the count would
        // pass 4, so it wraps back to 1.
        if (combo > 4) {
            combo = 1;
            state.hits = 1;
        }
        int comboHit = combo;

        float damage = switch (comboHit) {
            case 2, 3 -> 6.0f;
            case 4 -> 4.0f;
            default -> 8.0f;
        };
        // When the config forbids killing, damage is capped to leave 4 health: at 10 health step 1
        // deals 6, and at 3 health it deals 0 and the hurt call is skipped.
        if (!HerobrineConfig.nightmareKillsPlayer()) {
            damage = Math.min(damage, Math.max(0.0f, player.m_21223_() - 4.0f));
        }

        if (damage > 0.0f) {
            player.f_19802_ = 0;
            // Marks the hurt call as internal so onLivingAttack lets it through; the finally
            // clause clears the mark even if the call throws.
            INTERNAL_HEROBRINE_DAMAGE.add(player.m_20148_());
            try {
                player.m_6469_(player.m_269291_().m_269333_(herobrine), damage);
            } finally {
                INTERNAL_HEROBRINE_DAMAGE.remove(player.m_20148_());
            }
            player.m_9236_().m_5594_(null, player.m_20183_(), ModSounds.HEROBRINE_ATTACK.get(), SoundSource.HOSTILE, 0.8f, 1.0f);
        }

        SanityCapability.get(player).ifPresent(cap -> {
            cap.addSanity(-10.0f);
            switch (comboHit) {
                case 2 -> player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 60, 0));
                case 3 -> player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100, 2));
                case 4 -> {
                    // Final hit: fling the player away and pause the combo.
                    RandomSource random = player.m_217043_();
                    double angle = random.m_188500_() * Math.PI * 2.0;
                    // The fling distance is drawn by m_216332_ between 50 and 100 blocks in a
                    // random direction, landing at the heightmap top of that column.
                    double distance = random.m_216332_(50, 100);
                    double targetX = player.m_20185_() + Math.cos(angle) * distance;
                    double targetZ = player.m_20189_() + Math.sin(angle) * distance;
                    int targetY = player.m_284548_().m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, Mth.m_14107_(targetX), Mth.m_14107_(targetZ));
                    player.m_6021_(targetX, targetY, targetZ);
                    player.m_9236_().m_5594_(null, player.m_20183_(), ModSounds.HEROBRINE_TELEPORT.get(), SoundSource.HOSTILE, 0.8f, 1.0f);
                    // Added to the 10 already taken, step 4 costs 25 sanity in all.
                    cap.addSanity(-15.0f);
                    state.hits = 0;
                    // 200 ticks is 10 seconds; tickEngagement keeps the state until this runs out
                    // even if the player is now beyond 50 blocks.
                    state.pauseTicks = 200;
                }
                default -> {
                }
            }
            syncSanity(player);
        });
    }

    /**
     * Packs the capability's current state into one packet; consumeZeroRecovered is read here, so
     * each sync may clear that flag.
     */
    private static void syncSanity(ServerPlayer player) {
        SanityCapability.get(player).ifPresent(cap -> PacketHandler.syncSanity(
            player,
            new PacketSanitySync(
                cap.getSanity(),
                cap.getPreviousSanity(),
                cap.getLastDelta(),
                cap.isRecovering(),
                cap.isZeroReached(),
                cap.consumeZeroRecovered()
            )
        ));
    }
}
