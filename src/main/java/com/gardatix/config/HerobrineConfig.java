/*
 * Defines the mod's common config spec with three settings and exposes static getters, some
 * deriving multipliers and flags from the difficulty setting. register hands SPEC to Forge under a
 * fixed file name. Each getter reads the current config value on every call, so nothing is cached
 * here.
 */
package com.gardatix.config;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;

public final class HerobrineConfig {

    public enum DifficultyMode {
        EASY,
        NORMAL,
        HARD,
        NIGHTMARE
    }

    /**
     * Static fields initialize in declaration order, so every define has to come before SPEC is
     * built from this builder.
     */
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    public static final ForgeConfigSpec.BooleanValue HEROBRINE_SPAWN_ENABLED = BUILDER
            .comment("Enables nightly Herobrine spawning.")
            .define("herobrine_spawn_enabled", true);

    public static final ForgeConfigSpec.BooleanValue AMBIENT_SOUNDS_ENABLED = BUILDER
            .comment("Enables sanity-driven ambient sounds on the client.")
            .define("ambient_sounds_enabled", true);

    public static final ForgeConfigSpec.EnumValue<DifficultyMode> DIFFICULTY = BUILDER
            .comment("Controls sanity drain, movement speed and lethality.")
            .defineEnum("difficulty", DifficultyMode.NORMAL);

    public static final ForgeConfigSpec SPEC = BUILDER.build();

    private HerobrineConfig() {
    }

    public static void register(ModLoadingContext context) {
        context.registerConfig(ModConfig.Type.COMMON, SPEC, "herobrine_watcher-common.toml");
    }

    public static boolean isSpawnEnabled() {
        return HEROBRINE_SPAWN_ENABLED.get();
    }

    public static boolean isAmbientSoundsEnabled() {
        return AMBIENT_SOUNDS_ENABLED.get();
    }

    public static DifficultyMode difficulty() {
        return DIFFICULTY.get();
    }

    /**
     * These switch expressions have no default, so they must cover all four modes. Adding a
     * DifficultyMode constant will not compile until every switch handles it. NIGHTMARE drains at
     * twice the NORMAL rate and EASY at half.
     */
    public static float sanityDrainMultiplier() {
        return switch (difficulty()) {
            case EASY -> 0.5F;
            case HARD -> 1.5F;
            case NIGHTMARE -> 2.0F;
            case NORMAL -> 1.0F;
        };
    }

    public static float herobrineSpeedMultiplier() {
        return switch (difficulty()) {
            case EASY -> 0.8F;
            case HARD -> 1.1F;
            case NIGHTMARE -> 1.3F;
            case NORMAL -> 1.0F;
        };
    }

    /**
     * Only EASY turns phase three off. NIGHTMARE is the one mode that turns on both the kill flag
     * and the hidden-HUD flag below.
     */
    public static boolean allowPhaseThree() {
        return difficulty() != DifficultyMode.EASY;
    }

    public static boolean nightmareKillsPlayer() {
        return difficulty() == DifficultyMode.NIGHTMARE;
    }

    public static boolean hideSanityHud() {
        return difficulty() == DifficultyMode.NIGHTMARE;
    }
}
