/*
 * Drives sanity-linked client effects: sync packets and the death hook set state, tick advances
 * every timer, particle list, clone and sound once per client tick, and the render methods and
 * getters hand the result to drawing code. All state is static and shared, so reads made during a
 * frame see whatever the last tick and the last sync left. The synced sanity value gates many
 * effects through thresholds at 80, 75, 50, 25, 20 and 10. Nearby HerobrineEntity instances that
 * are tracking the player gate the distance-based effects. Hallucination clones are client-only
 * copies of the player that flee, expire, or vanish and request a sanity adjustment when
 * approached.
 */
package com.gardatix.hud;

import com.gardatix.config.HerobrineConfig;
import com.gardatix.entity.HerobrineEntity;
import com.gardatix.event.HerobrineEventHandler;
import com.gardatix.network.PacketHandler;
import com.gardatix.network.PacketSanitySync;
import com.gardatix.registry.ModBlocks;
import com.gardatix.registry.ModSounds;
import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

public final class ScreenEffectRenderer {

    private static final ResourceLocation HEROBRINE_FACE   = new ResourceLocation("herobrine_watcher", "textures/gui/herobrine_face.png");
    private static final ResourceLocation HEROBRINE_TINY   = new ResourceLocation("herobrine_watcher", "textures/gui/herobrine_tiny.png");
    /**
     * One shared generator feeds every random choice here, including Crawler.tick.
     */
    private static final RandomSource     RANDOM           = RandomSource.m_216327_();

    // ── Particle lists ──
    private static final List<BarParticle> AURA_PARTICLES  = new ArrayList<>();
    /**
     * The getters hand out these list objects themselves, so HUD code reads the same lists that
     * tick mutates.
     */
    private static final List<DripParticle> DRIPS          = new ArrayList<>();
    private static final List<Crawler>      CRAWLERS       = new ArrayList<>();
    /**
     * Only the tick paths add or remove clones; renderWorldHallucinations only reads this list.
     */
    private static final List<HallucinationClone> HALLUCINATION_CLONES = new ArrayList<>();

    // ── State ──
    private static float sanity          = 100f;
    /**
     * Changes only on a sync, so the drop check and isRecovering compare the last two synced
     * values, not per-tick values.
     */
    private static float previousSanity  = 100f;
    private static float displayedSanity = 100f;
    /**
     * Grows by 0.05 every tick without bound; getPulse only feeds it to a sine, so the growth does
     * no harm to the output range.
     */
    private static float pulseTime       = 0f;
    private static float ghostTextAlpha  = 0f;
    private static float barFade         = 1f;    // fades the bar out at zero sanity and back in
    /**
     * These three counters, and mirrorTicks, are counted down at the end of tick and mean "effect
     * active" while above zero.
     */
    private static int   redFlashTicks   = 0;
    private static int   stareTicks      = 0;
    private static int   deathOverlayTicks = 0;
    private static int   mirrorTicks   = 0;
    /**
     * The offsets stay as they are until a later roll in updateShake succeeds or sanity rises
     * above 75.
     */
    private static int   shakeX          = 0;
    private static int   shakeY          = 0;
    /**
     * For each next*Tick field, 0 means "not scheduled": the first qualifying check picks a time,
     * and most updaters reset the field to 0 when their condition lapses.
     */
    private static long  nextAmbientTick = 0;
    private static long  nextCaveMoodTick = 0;
    private static long  nextCameraJerkTick = 0;
    private static long  nextProximityShakeTick = 0;
    private static long  nextCloneSpawnTick = 0;
    /**
     * A value of -1 means no music override is in place, which is what restoreMusicVolume checks.
     */
    private static float appliedMusicVolume = -1f;

    /**
     * The private constructor keeps this holder of static state from being instantiated.
     */
    private ScreenEffectRenderer() {}

    // ─── Network hooks ────────────────────────────────────────────────────────

    public static void onSanitySync(PacketSanitySync pkt) {
        // Example: a sync going from 50 to 47 gives -3, which is below -1.5, so the flash and the
        // stare start; going from 50 to 49 gives -1, which starts neither.
        previousSanity = sanity;
        sanity         = pkt.sanity();
        // Only a drop of more than 1.5 since the previous sync triggers the flash and stare. Smaller
        // drains, and syncs that carry no change, change the bar silently.
        if (sanity - previousSanity < -1.5F) {
            redFlashTicks = 2;
            stareTicks    = 10;
        }
        if (pkt.zeroRecovered()) {
            // tick then raises barFade by 0.08 a tick, so the bar is fully back after 13 ticks
            // (0.08 × 13 = 1.04, capped at 1).
            barFade = 0f; // will fade back in
        }
    }

    public static void onHerobrineDeath() {
        // renderFullscreen uses min(0.85, ticks / 200) as alpha, so the overlay holds at 0.85 for
        // the first 30 ticks and then fades linearly; at 100 ticks left it is 0.5.
        deathOverlayTicks = 200;
    }

    // ─── Ticker ───────────────────────────────────────────────────────────────

    public static void tick(Minecraft mc) {
        // Without a player or level, only clones and music are reset; every other counter and list
        // freezes until play resumes.
        if (mc.f_91074_ == null || mc.f_91073_ == null) {
            HALLUCINATION_CLONES.clear();
            restoreMusicVolume(mc);
            return;
        }

        pulseTime       += 0.05f;
        displayedSanity  = Mth.m_14179_(0.15f, displayedSanity, sanity);
        // The easing above only approaches sanity, so this snap ends it once the gap is under 0.01
        // and the bar settles on the exact value.
        if (Math.abs(displayedSanity - sanity) < 0.01f) displayedSanity = sanity;

        // Bar fade logic
        if (sanity <= 0f) {
            // At zero sanity the bar fades out over 20 ticks (1 / 0.05); above zero it returns at
            // 0.08 a tick.
            barFade = Math.max(0f, barFade - 0.05f);
        } else {
            barFade = Math.min(1f, barFade + 0.08f);
        }

        updateShake();
        updateGhostText(mc);
        updateParticles();
        updateMirrorEffect(mc);
        updateHallucinationClones(mc);
        updateHerobrineProximityShake(mc);
        updateMadnessCamera(mc);
        // Unlike the other updaters, updateTerrorMusicSuppression has no null guard of its own and
        // relies on the check at the top of tick.
        updateTerrorMusicSuppression(mc);
        playAmbient(mc);

        // Countdowns run after all updates, so an effect set by a sync stays visible for its full
        // count of ticks.
        if (redFlashTicks > 0) redFlashTicks--;
        if (stareTicks > 0) stareTicks--;
        if (deathOverlayTicks > 0) deathOverlayTicks--;
        if (mirrorTicks > 0) mirrorTicks--;
    }

    // ─── Screen shake ─────────────────────────────────────────────────────────

    private static void updateShake() {
        if (sanity > 75f) { shakeX = 0; shakeY = 0; return; }
        // Range is 1 from just above 25 up to 75, 3 from just above 10 to 25, and 5 at 10 or
        // below. The roll chance per tick is 0.02, 0.15, 0.5 or 0.75 on the bands split at 50, 25
        // and 10. Example: sanity 30 gives range 1 with chance 0.15.
        int range = sanity > 50f ? 1 : sanity > 25f ? 1 : sanity > 10f ? 3 : 5;
        float chance = sanity > 50f ? 0.02f : sanity > 25f ? 0.15f : sanity > 10f ? 0.5f : 0.75f;
        if (RANDOM.m_188501_() < chance) {
            shakeX = RANDOM.m_216332_(-range, range);
            shakeY = RANDOM.m_216332_(-range, range);
        }
    }

    // ─── Ghost text ───────────────────────────────────────────────────────────

    private static void updateGhostText(Minecraft mc) {
        // The box grows the player's bounds by 20 and the exact distance test then trims the box
        // corners, so only a tracking Herobrine within 20 blocks counts.
        boolean near = !mc.f_91073_.m_6443_(HerobrineEntity.class,
            mc.f_91074_.m_20191_().m_82400_(20.0),
            hb -> hb.m_6084_() && hb.isTracking(mc.f_91074_) && hb.m_20270_(mc.f_91074_) <= 20.0).isEmpty();
        if (near) {
            // Rising by 0.08 a tick, alpha reaches its 0.85 cap in 11 ticks from zero and fades at
            // the same rate.
            ghostTextAlpha = Mth.m_14036_(ghostTextAlpha + 0.08f, 0f, 0.85f);
        } else {
            ghostTextAlpha = Mth.m_14036_(ghostTextAlpha - 0.08f, 0f, 0.85f);
        }
    }

    // ─── Particles ────────────────────────────────────────────────────────────

    private static void updateParticles() {
        // Aura particles (sanity <= 25)
        if (sanity <= 25f && RANDOM.m_188501_() < 0.3f) {
            // x spans 0 to BAR_WIDTH, the same width crawlers wrap at. Alpha starts at 0.3 to 0.8 and
            // loses 0.015 a tick, so a particle lasts 20 to 54 ticks.
            AURA_PARTICLES.add(new BarParticle(
                RANDOM.m_188501_() * SanityBarRenderer.BAR_WIDTH,
                11f + RANDOM.m_188501_() * 8f,
                0.3f + RANDOM.m_188501_() * 0.5f
            ));
        }
        // Drips (sanity <= 10)
        if (sanity <= 10f && RANDOM.m_188501_() < 0.45f) {
            // Drips start at full alpha and lose 0.04 a tick, so each lasts 25 ticks and falls 20
            // units from a start of 10 to 20.
            DRIPS.add(new DripParticle(
                RANDOM.m_188501_() * SanityBarRenderer.BAR_WIDTH,
                RANDOM.m_188501_() * 10f + 10f
            ));
        }
        // Crawlers (sanity <= 10)
        if (sanity <= 10f && CRAWLERS.size() < 3) {
            // At most three crawlers exist. Each wrap past the bar costs 0.3 alpha, so one dies on
            // its fourth wrap (1, 0.7, 0.4, 0.1, then -0.2) and is replaced on the next tick while
            // sanity stays at or below 10.
            CRAWLERS.add(new Crawler(-8f, RANDOM.m_188501_() * 4f));
        }

        // Tick and cull
        AURA_PARTICLES.removeIf(p -> { p.tick(); return p.alpha <= 0f; });
        // Existing particles are still ticked and culled after sanity rises, so they fade out
        // instead of vanishing at once.
        DRIPS.removeIf(d -> { d.tick(); return d.alpha <= 0f; });
        CRAWLERS.removeIf(c -> { c.tick(); return c.alpha <= 0f; });
    }

    private static void updateMirrorEffect(Minecraft mc) {
        if (mc.f_91074_ == null || mc.f_91073_ == null) return;
        if (mc.f_91073_.m_46467_() % 100L != 0L) return; // check every 5 seconds

        int mirrorCount = 0;
        // Scans 11 × 5 × 11 = 605 block positions around the player's block, counting mirror
        // blocks.
        for (int dx = -5; dx <= 5; dx++) {
            for (int dy = -2; dy <= 2; dy++) {
                for (int dz = -5; dz <= 5; dz++) {
                    BlockPos p = mc.f_91074_.m_20183_().m_7918_(dx, dy, dz);
                    if (mc.f_91073_.m_8055_(p).m_60713_(ModBlocks.HEROBRINE_MIRROR.get())) {
                        mirrorCount++;
                    }
                }
            }
        }

        // If any mirror is nearby, occasionally flash the Herobrine face
        if (mirrorCount > 0 && RANDOM.m_188501_() < 0.1f) {
            // A 10% roll on each 100-tick check, with a 40-tick flash, so one flash always ends
            // before the next check can start another.
            mirrorTicks = 40; // 2 seconds
        }
    }

    private static void updateHallucinationClones(Minecraft mc) {
        ClientLevel level = mc.f_91073_;
        if (mc.f_91074_ == null || level == null) {
            HALLUCINATION_CLONES.clear();
            nextCloneSpawnTick = 0;
            return;
        }

        long now = level.m_46467_();
        boolean hasStalker = !level.m_6443_(HerobrineEntity.class,
            mc.f_91074_.m_20191_().m_82400_(48.0),
            hb -> hb.m_6084_() && hb.isTracking(mc.f_91074_)).isEmpty();

        // Only the inflated 48-block box is checked, with no exact distance. Losing the stalker
        // wipes the clones and the schedule, so the next sighting waits the full first delay
        // again.
        if (!hasStalker) {
            HALLUCINATION_CLONES.clear();
            nextCloneSpawnTick = 0;
            return;
        }

        if (nextCloneSpawnTick == 0) {
            // The first clone comes 220 to 520 ticks after a stalker is seen.
            nextCloneSpawnTick = now + RANDOM.m_216332_(220, 520);
        }

        // No more than two clones exist at once. A placement that returns null still moves the
        // schedule, so the next attempt comes 240 to 560 ticks later.
        if (now >= nextCloneSpawnTick && HALLUCINATION_CLONES.size() < 2) {
            HallucinationClone clone = createHallucinationClone(level, mc);
            if (clone != null) {
                HALLUCINATION_CLONES.add(clone);
            }
            nextCloneSpawnTick = now + RANDOM.m_216332_(240, 560);
        }

        Iterator<HallucinationClone> it = HALLUCINATION_CLONES.iterator();
        while (it.hasNext()) {
            HallucinationClone clone = it.next();
            // The iterator is used so clones whose tick returns false can be removed during the
            // walk.
            if (!clone.tick(mc)) it.remove();
        }
    }

    private static HallucinationClone createHallucinationClone(ClientLevel level, Minecraft mc) {
        // Picks a point on a circle 14 to 24 blocks from the player. Example: angle 0 and radius
        // 14 give x + 14 with z unchanged.
        double angle = RANDOM.m_188500_() * Math.PI * 2.0;
        double radius = RANDOM.m_216332_(14, 24);
        double x = mc.f_91074_.m_20185_() + Math.cos(angle) * radius;
        double z = mc.f_91074_.m_20189_() + Math.sin(angle) * radius;

        int topY = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, Mth.m_14107_(x), Mth.m_14107_(z));
        BlockPos pos = BlockPos.m_274561_(x, topY, z);
        // If the block under the top of the column fails this test, no clone is made this round.
        if (!level.m_8055_(pos.m_7495_()).m_60804_(level, pos.m_7495_())) {
            return null;
        }

        GameProfile profile = mc.f_91074_.m_36316_();
        // The clone gets a new profile carrying the player's own id and name.
        RemotePlayer cloneEntity = new RemotePlayer(level, new GameProfile(profile.getId(), profile.getName()));
        cloneEntity.m_20359_(mc.f_91074_);
        // Placed at the centre of the chosen column, at its top height.
        cloneEntity.m_6034_(pos.m_123341_() + 0.5, topY, pos.m_123343_() + 0.5);
        cloneEntity.f_19854_ = cloneEntity.m_20185_();
        cloneEntity.f_19855_ = cloneEntity.m_20186_();
        cloneEntity.f_19856_ = cloneEntity.m_20189_();
        cloneEntity.m_20340_(false);
        cloneEntity.m_6842_(false);
        return new HallucinationClone(cloneEntity);
    }

    private static void updateMadnessCamera(Minecraft mc) {
        if (mc.f_91074_ == null || mc.f_91073_ == null || sanity > 20f) return;
        long now = mc.f_91073_.m_46467_();
        if (nextCameraJerkTick == 0) {
            // This schedule is not reset when sanity climbs above 20, so a time already passed
            // fires on the first tick back at 20 or below.
            nextCameraJerkTick = now + RANDOM.m_216332_(1200, 3600);
        }

        if (now >= nextCameraJerkTick) {
            // The pair of offsets is random in -40..40 and -15..15.
            mc.f_91074_.m_19884_(
                RANDOM.m_188501_() * 80f - 40f,
                RANDOM.m_188501_() * 30f - 15f
            );
            nextCameraJerkTick = now + RANDOM.m_216332_(1200, 3600);
        }
    }

    private static void updateHerobrineProximityShake(Minecraft mc) {
        if (mc.f_91074_ == null || mc.f_91073_ == null) return;

        double closest = Double.MAX_VALUE;
        for (HerobrineEntity hb : mc.f_91073_.m_6443_(HerobrineEntity.class,
            mc.f_91074_.m_20191_().m_82400_(8.0),
            entity -> entity.m_6084_() && entity.isTracking(mc.f_91074_))) {
            double dist = hb.m_20270_(mc.f_91074_);
            if (dist <= 8.0 && dist < closest) {
                closest = dist;
            }
        }
        if (closest == Double.MAX_VALUE) {
            nextProximityShakeTick = 0;
            return;
        }

        long now = mc.f_91073_.m_46467_();
        // After the first nudge, further ones follow every 1 to 3 ticks while a tracking Herobrine
        // stays within 8 blocks.
        if (nextProximityShakeTick != 0 && now < nextProximityShakeTick) return;

        // Example: distance 6 gives (8 - 6) / 2 = 1.0; distance 7.8 gives 0.1, raised to 0.2;
        // distance 2 gives 3, capped at 1.25. The offsets then reach ±0.9 × power and ±0.6 ×
        // power.
        float power = (float) Mth.m_14008_((8.0 - closest) / 2.0, 0.2, 1.25);
        mc.f_91074_.m_19884_(
            (RANDOM.m_188501_() - 0.5f) * 1.8f * power,
            (RANDOM.m_188501_() - 0.5f) * 1.2f * power
        );
        nextProximityShakeTick = now + RANDOM.m_216332_(1, 3);
    }

    private static void playAmbient(Minecraft mc) {
        // The config switch silences the cave mood, the heartbeat and the timed ambient sounds
        // together.
        if (!HerobrineConfig.isAmbientSoundsEnabled()) return;
        if (mc.f_91074_ == null || mc.f_91073_ == null) return;
        long now = mc.f_91073_.m_46467_();

        playHerobrineCaveMood(mc, now);

        // Heartbeat and whisper at very low sanity on a rhythm
        if (sanity < 20f && now % 80 == 0) {
            mc.f_91073_.m_7785_(mc.f_91074_.m_20185_(), mc.f_91074_.m_20186_(), mc.f_91074_.m_20189_(),
                    ModSounds.HEROBRINE_SANITY_HEARTBEAT.get(), SoundSource.AMBIENT, 0.35f, 1.0f, false);
            mc.f_91073_.m_7785_(mc.f_91074_.m_20185_(), mc.f_91074_.m_20186_(), mc.f_91074_.m_20189_(),
                    ModSounds.HEROBRINE_AMBIENT_WHISPER.get(), SoundSource.AMBIENT, 0.18f, 0.9f + RANDOM.m_188501_() * 0.2f, false);
        }

        // At 80 or above the timed sounds stop and their schedule is cleared.
        if (sanity >= 80f) {
            nextAmbientTick = 0;
            return;
        }

        if (nextAmbientTick == 0) {
            nextAmbientTick = now + RANDOM.m_216332_(1200, 3600); // 1-3 minutes
        }

        if (now >= nextAmbientTick) {
            SoundEvent[] ambientSounds = {
                ModSounds.HEROBRINE_AMBIENT_BREATH.get(),
                ModSounds.HEROBRINE_AMBIENT_FOOTSTEP.get(),
                ModSounds.HEROBRINE_AMBIENT_KNOCK.get(),
                ModSounds.HEROBRINE_AMBIENT_WHISPER.get()
            };
            
            // Picks one of four sounds uniformly, at volume 0.3 to 0.7 and pitch 0.8 to 1.2.
            SoundEvent chosen = ambientSounds[RANDOM.m_188503_(ambientSounds.length)];
            mc.f_91073_.m_7785_(mc.f_91074_.m_20185_(), mc.f_91074_.m_20186_(), mc.f_91074_.m_20189_(),
                    chosen, SoundSource.AMBIENT, 0.3f + RANDOM.m_188501_() * 0.4f, 0.8f + RANDOM.m_188501_() * 0.4f, false);

            nextAmbientTick = now + RANDOM.m_216332_(1200, 3600);
        }
    }

    private static void playHerobrineCaveMood(Minecraft mc, long now) {
        double closest = Double.MAX_VALUE;
        for (HerobrineEntity hb : mc.f_91073_.m_6443_(HerobrineEntity.class,
            mc.f_91074_.m_20191_().m_82400_(15.0),
            entity -> entity.m_6084_() && entity.isTracking(mc.f_91074_))) {
            double dist = hb.m_20270_(mc.f_91074_);
            // Only a Herobrine in the 10 to 15 block band counts, so one closer than 10 blocks
            // silences the mood unless another is in the band.
            if (dist >= 10.0 && dist <= 15.0 && dist < closest) {
                closest = dist;
            }
        }
        if (closest == Double.MAX_VALUE) {
            nextCaveMoodTick = 0;
            return;
        }

        if (nextCaveMoodTick == 0) {
            // The first sound comes after 40 to 100 ticks, and later ones every 80 to 180 ticks.
            nextCaveMoodTick = now + RANDOM.m_216332_(40, 100);
        }
        if (now < nextCaveMoodTick) return;

        // Intensity runs from 0 at 15 blocks to 1 at 10. Example: at 12.5 blocks it is 0.5, giving
        // volume 0.75.
        float intensity = (float) ((15.0 - closest) / 5.0);
        mc.f_91073_.m_7785_(mc.f_91074_.m_20185_(), mc.f_91074_.m_20186_(), mc.f_91074_.m_20189_(),
                SoundEvents.f_11689_.m_203334_(), SoundSource.AMBIENT,
                0.65f + intensity * 0.20f, 0.8f + RANDOM.m_188501_() * 0.25f, false);
        nextCaveMoodTick = now + RANDOM.m_216332_(80, 180);
    }

    private static void updateTerrorMusicSuppression(Minecraft mc) {
        // The volume read from the options is the base; the override is only ever pushed to the
        // sound system and never written back to the options.
        float configuredMusic = mc.f_91066_.m_92147_(SoundSource.MUSIC);
        boolean terror = false;

        for (HerobrineEntity hb : mc.f_91073_.m_6443_(HerobrineEntity.class,
            mc.f_91074_.m_20191_().m_82400_(24.0),
            entity -> entity.m_6084_() && entity.isTracking(mc.f_91074_))) {
            if (hb.getCurrentPhase() == HerobrineEventHandler.HerobrinePhase.TERROR
                && hb.m_20270_(mc.f_91074_) <= 24.0) {
                terror = true;
                break;
            }
        }

        // A tracking Herobrine in the TERROR phase within 24 blocks cuts music to 10% of the
        // configured level.
        float target = terror ? configuredMusic * 0.10f : configuredMusic;
        // The volume is pushed only on the first call or when the target moves by more than 0.001,
        // not every tick.
        if (appliedMusicVolume < 0f || Math.abs(appliedMusicVolume - target) > 0.001f) {
            mc.m_91106_().m_120358_(SoundSource.MUSIC, target);
            appliedMusicVolume = target;
        }
    }

    private static void restoreMusicVolume(Minecraft mc) {
        // Does nothing unless an override was applied, then pushes the configured volume back and
        // marks none as applied.
        if (mc == null || appliedMusicVolume < 0f) return;
        mc.m_91106_().m_120358_(SoundSource.MUSIC, mc.f_91066_.m_92147_(SoundSource.MUSIC));
        appliedMusicVolume = -1f;
    }

    // ─── Fullscreen render ────────────────────────────────────────────────────

    public static void renderFullscreen(GuiGraphics g, int sw, int sh, float pt) {
        // Edge vignette
        if (sanity <= 25f && sanity > 10f) {
            // The dark band covers sanity from just above 10 to 25; at 10 or below a red-tinted
            // band plus a full-screen gradient replace it.
            renderEdgeVignette(g, sw, sh, 0x26000000);
        } else if (sanity <= 10f) {
            renderEdgeVignette(g, sw, sh, 0x40AA0000);
            // Extra dark full-screen gradient
            g.m_280024_(0, 0, sw, sh, 0x30000000, 0x40AA0000);
        }

        if (mirrorTicks > 0) {
            // A 96 × 144 face centred on the screen at 0.35 alpha while the mirror countdown runs.
            renderTexturedOverlay(g, HEROBRINE_FACE, sw / 2 - 48, sh / 2 - 72, 96, 144, 0.35f);
        }

        // Death overlay (red gradient + giant Herobrine face)
        if (deathOverlayTicks > 0) {
            float a = Math.min(0.85f, deathOverlayTicks / 200f);
            g.m_280024_(0, 0, sw, sh,
                    (int)(a * 255) << 24 | 0x220000,
                    (int)(a * 255) << 24 | 0x660000);

            // Draw giant Herobrine face on death
            renderTexturedOverlay(g, HEROBRINE_FACE, sw / 2 - 64, sh / 2 - 96, 128, 192, a);
        }
    }

    private static void renderEdgeVignette(GuiGraphics g, int sw, int sh, int color) {
        // The side strips span only from t to sh - t, so the corners are not covered twice and do
        // not look darker.
        int t = 40; // thickness
        // Top
        g.m_280509_(0, 0, sw, t, color);
        // Bottom
        g.m_280509_(0, sh - t, sw, sh, color);
        // Left
        g.m_280509_(0, t, t, sh - t, color);
        // Right
        g.m_280509_(sw - t, t, sw, sh - t, color);
    }

    public static void renderWorldHallucinations(Minecraft mc, PoseStack poseStack, float partialTicks, Vec3 cameraPos) {
        if (mc.f_91073_ == null || mc.f_91074_ == null || HALLUCINATION_CLONES.isEmpty()) {
            return;
        }

        // All clones draw into one buffer source, which is flushed once after the loop.
        MultiBufferSource.BufferSource bufferSource = mc.m_91269_().m_110104_();
        for (HallucinationClone clone : HALLUCINATION_CLONES) {
            clone.render(mc, poseStack, bufferSource, partialTicks, cameraPos);
        }
        bufferSource.m_109911_();
    }

    private static void renderTexturedOverlay(GuiGraphics g, ResourceLocation texture, int x, int y, int width, int height, float alpha) {
        RenderSystem.enableBlend();
        RenderSystem.setShader(GameRenderer::m_172817_);
        RenderSystem.setShaderColor(1F, 1F, 1F, alpha);
        g.m_280163_(texture, x, y, 0.0F, 0.0F, width, height, width, height);
        // The shader colour goes back to opaque white, or later draws would inherit this alpha.
        RenderSystem.setShaderColor(1F, 1F, 1F, 1F);
        RenderSystem.disableBlend();
    }

    // ─── Getters for HUD ──────────────────────────────────────────────────────

    public static float getDisplayedSanity()    { return displayedSanity; }
    public static float getSanity()             { return sanity; }
    /**
     * Above 25 sanity the pulse is 1 ± 0.2 and advances 0.21 radians a tick, about 30 ticks per
     * beat; at 25 or below it is 1 ± 0.35 at 0.6 radians a tick, about 10.5 ticks per beat.
     */
    public static float getPulse()              { return 1f + (float)Math.sin(pulseTime * (sanity > 25f ? 4.2f : 12f)) * (sanity > 25f ? 0.2f : 0.35f); }
    public static float getGhostTextAlpha()     { return ghostTextAlpha; }
    public static int   getShakeX()             { return shakeX; }
    public static int   getShakeY()             { return shakeY; }
    public static int   getRedFlashTicks()      { return redFlashTicks; }
    public static int   getStareTicks()         { return stareTicks; }
    public static float getBarFade()            { return barFade; }
    /**
     * Stays true from a rising sync until the next sync, whatever tick does.
     */
    public static boolean isRecovering()        { return sanity > previousSanity; }
    public static List<BarParticle> getAuraParticles() { return AURA_PARTICLES; }
    public static List<DripParticle> getDrips()        { return DRIPS; }
    public static List<Crawler> getCrawlers()          { return CRAWLERS; }

    // ─── Helper classes ───────────────────────────────────────────────────────

    public static class BarParticle {
        public float x, y, alpha;
        public BarParticle(float x, float y, float a) { this.x=x; this.y=y; this.alpha=a; }
        /**
         * Bar particles rise 0.25 a tick while fading.
         */
        public void tick() { y -= 0.25f; alpha -= 0.015f; }
    }

    public static class DripParticle {
        public float x, y, alpha = 1f;
        public DripParticle(float x, float y) { this.x=x; this.y=y; }
        public void tick() { y += 0.8f; alpha -= 0.04f; }
    }

    public static class Crawler {
        public float x, y, alpha = 1f;
        public Crawler(float x, float y) { this.x=x; this.y=y; }
        public void tick() {
            x += 0.15f + RANDOM.m_188501_() * 0.08f;
            // Wrapping is the only thing that lowers a crawler's alpha.
            if (x > SanityBarRenderer.BAR_WIDTH) { x = -8f; alpha -= 0.3f; } // reset wrap
        }
    }

    private static class HallucinationClone {
        private static final float VANISH_DISTANCE = 2.75F;
        private static final float FLEE_DISTANCE = 9.0F;
        /**
         * The change requested from the server when the player walks into a clone.
         */
        private static final float SANITY_HIT = -7.0F;

        private final RemotePlayer entity;
        /**
         * 240 ticks of life, counted down once per tick of the clone.
         */
        private int lifetime = 240;

        private HallucinationClone(RemotePlayer entity) {
            this.entity = entity;
        }

        private boolean tick(Minecraft mc) {
            if (mc.f_91074_ == null || mc.f_91073_ == null) {
                return false;
            }
            lifetime--;
            // A clone that ends up more than 64 blocks from the player is dropped.
            if (lifetime <= 0 || entity.m_20270_(mc.f_91074_) > 64.0F) {
                return false;
            }

            Vec3 playerPos = mc.f_91074_.m_20182_();
            Vec3 clonePos = entity.m_20182_();
            Vec3 away = clonePos.m_82546_(playerPos);
            // If the clone sits on the player's exact position, a fixed +x direction stands in so
            // the normalised step below stays defined.
            if (away.m_82556_() < 0.0001) {
                away = new Vec3(1.0, 0.0, 0.0);
            }

            // Face away from the player
            float targetYaw = (float) (Mth.m_14136_(playerPos.f_82481_ - clonePos.f_82481_, playerPos.f_82479_ - clonePos.f_82479_) * (180F / Math.PI)) - 90F;
            // The same yaw is copied into the previous-yaw field and both setters below, so no
            // part of the model lags behind.
            entity.m_146922_(Mth.m_14177_(targetYaw + 180F));
            entity.f_19859_ = entity.m_146908_();
            entity.m_5616_(entity.m_146908_());
            entity.m_5618_(entity.m_146908_());

            float distance = entity.m_20270_(mc.f_91074_);
            // Within 2.75 blocks the clone vanishes with a particle and a sound, sends the sanity
            // request once, and returns false to be removed.
            if (distance <= VANISH_DISTANCE) {
                mc.f_91073_.m_7106_(ParticleTypes.f_123762_, entity.m_20185_(), entity.m_20186_() + 1.0, entity.m_20189_(), 0.0, 0.05, 0.0);
                mc.f_91073_.m_7785_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_11689_.m_203334_(), SoundSource.AMBIENT, 0.5F, 1.2F, false);
                PacketHandler.requestSanityAdjustment(SANITY_HIT);
                return false;
            }

            entity.f_19854_ = entity.m_20185_();
            entity.f_19855_ = entity.m_20186_();
            entity.f_19856_ = entity.m_20189_();
            // Between 2.75 and 9 blocks the clone steps 0.28 a tick directly away on the
            // horizontal plane; beyond 9 it stands still.
            if (distance <= FLEE_DISTANCE) {
                Vec3 step = away.m_82541_().m_82490_(0.28);
                entity.m_6034_(entity.m_20185_() + step.f_82479_, entity.m_20186_(), entity.m_20189_() + step.f_82481_);
            }
            return true;
        }

        private void render(Minecraft mc, PoseStack poseStack, MultiBufferSource.BufferSource bufferSource, float partialTicks, Vec3 cameraPos) {
            // The push and pop pair keeps this draw from altering the caller's pose. Positions are
            // passed relative to the camera, and light is sampled at the clone's block.
            poseStack.m_85836_();
            int packedLight = LevelRenderer.m_109541_(mc.f_91073_, entity.m_20183_());
            mc.m_91290_().m_114384_(
                entity,
                entity.m_20185_() - cameraPos.f_82479_,
                entity.m_20186_() - cameraPos.f_82480_,
                entity.m_20189_() - cameraPos.f_82481_,
                entity.m_146908_(),
                partialTicks,
                poseStack,
                bufferSource,
                packedLight
            );
            poseStack.m_85849_();
        }
    }
}
