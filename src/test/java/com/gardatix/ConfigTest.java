/*
 * Checks HerobrineConfig both from the generated TOML file and through its accessors. Each test
 * that changes difficulty puts it back to NORMAL in a finally block, since the value is held
 * statically.
 */
package com.gardatix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gardatix.config.HerobrineConfig;
import com.gardatix.config.HerobrineConfig.DifficultyMode;

import host.Launcher;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import org.junit.jupiter.api.Test;

class ConfigTest {
    /**
     * The config folder sits under the host.gameDir system property, or under run when that
     * property is unset.
     */
    private static final Path CONFIG_DIR = Path.of(System.getProperty("host.gameDir", "run"), "config");

    @Test
    void difficultyReadFromTheFileTurnsOffPhaseThree() throws Exception {
        Launcher host = Hosts.boot();
        Path file = CONFIG_DIR.resolve("herobrine_watcher-common.toml");
        String text = Files.readString(file);
        assertTrue(text.contains("herobrine_spawn_enabled") && text.contains("ambient_sounds_enabled") && text.contains("Allowed Values: EASY, NORMAL, HARD, NIGHTMARE"));
        ModConfig config = ModLoadingContext.get().getConfigs().get(0);
        try {
            // Rewrites the difficulty line to EASY and reloads the first registered config from
            // disk; at time 7 * 24000 the automatic phase must then be interference.
            Files.writeString(file, text.replaceAll("difficulty = \"\\w+\"", "difficulty = \"EASY\""));
            config.load(CONFIG_DIR);
            host.server.m_129783_().setDayTime(7 * 24000L);
            assertEquals(List.of(host.player().m_6302_() + " phase: interference (auto)"), host.command("herobrine phase get"));
        } finally {
            HerobrineConfig.DIFFICULTY.set(DifficultyMode.NORMAL);
        }
        // Once difficulty is back to NORMAL, the same time gives terror.
        assertEquals(List.of(host.player().m_6302_() + " phase: terror (auto)"), host.command("herobrine phase get"));
    }

    @Test
    void eachDifficultySetsItsMultipliersAndSwitches() {
        // Rows follow DifficultyMode ordinal from EASY to NIGHTMARE, each holding the sanity drain
        // multiplier and the speed multiplier; HARD, for example, expects 1.5 and 1.1.
        float[][] expected = {{0.5F, 0.8F}, {1.0F, 1.0F}, {1.5F, 1.1F}, {2.0F, 1.3F}};
        try {
            for (DifficultyMode mode : DifficultyMode.values()) {
                HerobrineConfig.DIFFICULTY.set(mode);
                assertEquals(expected[mode.ordinal()][0], HerobrineConfig.sanityDrainMultiplier(), mode.name());
                assertEquals(expected[mode.ordinal()][1], HerobrineConfig.herobrineSpeedMultiplier(), mode.name());
                assertEquals(mode != DifficultyMode.EASY, HerobrineConfig.allowPhaseThree());
                assertEquals(mode == DifficultyMode.NIGHTMARE, HerobrineConfig.nightmareKillsPlayer());
                assertEquals(mode == DifficultyMode.NIGHTMARE, HerobrineConfig.hideSanityHud());
            }
        } finally {
            HerobrineConfig.DIFFICULTY.set(DifficultyMode.NORMAL);
        }
        assertFalse(HerobrineConfig.hideSanityHud());
    }
}
