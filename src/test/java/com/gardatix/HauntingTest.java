/*
 * Drives the haunting logic on a booted server by setting the day time, stepping ticks, then
 * reading the player's assigned Herobrine, its phase, the level's recorded sounds and the phase
 * resolver. Hosts.boot turns spawning back on and sets difficulty to NORMAL, so any change to
 * those settings must come after boot.
 */
package com.gardatix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gardatix.config.HerobrineConfig;
import com.gardatix.config.HerobrineConfig.DifficultyMode;
import com.gardatix.entity.HerobrineEntity;
import com.gardatix.event.HerobrineEventHandler;
import com.gardatix.event.HerobrineEventHandler.HerobrinePhase;

import host.Launcher;

import org.junit.jupiter.api.Test;

class HauntingTest {
    @Test
    void atNightEachPlayerGetsOneHerobrineFarAway() throws Exception {
        Launcher host = Hosts.boot();
        host.server.m_129783_().setDayTime(13000L);
        host.step(20);
        HerobrineEntity herobrine = HerobrineEventHandler.findAssignedHerobrine(host.player());
        float distance = herobrine.m_20270_(host.player());
        assertTrue(distance >= 149.0F && distance <= 201.0F, "distance " + distance);
        assertEquals(HerobrinePhase.OBSERVATION, herobrine.getCurrentPhase());
        assertTrue(host.server.m_129783_().sounds.stream().anyMatch(sound -> sound.id().toString().equals("herobrine_watcher:herobrine.appear")));
        // A further 100 ticks followed by a count over the whole search box checks that a player
        // who already has a Herobrine never gets a second one.
        host.step(100);
        assertEquals(1, Hosts.all(host, HerobrineEntity.class).size());
    }

    @Test
    void noHerobrineWhenSpawningIsOff() throws Exception {
        Launcher host = Hosts.boot();
        HerobrineConfig.HEROBRINE_SPAWN_ENABLED.set(false);
        host.server.m_129783_().setDayTime(13000L);
        host.step(40);
        assertNull(HerobrineEventHandler.findAssignedHerobrine(host.player()));
    }

    @Test
    void phaseFollowsTheDayAndDifficultyUnlessForced() throws Exception {
        Launcher host = Hosts.boot();
        HerobrinePhase[] normal = {HerobrinePhase.OBSERVATION, HerobrinePhase.OBSERVATION, HerobrinePhase.INTERFERENCE,
                HerobrinePhase.INTERFERENCE, HerobrinePhase.TERROR};
        long[] days = {1, 3, 4, 7, 8};
        for (int i = 0; i < days.length; i++) {
            // A day is 24000 ticks and this picks its last tick. Day 4 gives 3 * 24000 + 23999 =
            // 95999, so each sample sits at the very end of its day and brackets the boundaries at
            // days 3/4 and 7/8.
            host.server.m_129783_().setDayTime((days[i] - 1) * 24000L + 23999L);
            assertEquals(normal[i], HerobrineEventHandler.resolvePhase(host.player()), "day " + days[i]);
        }
        // The clock is still at the end of day 8, where NORMAL gives TERROR, so EASY is expected
        // one phase lower.
        HerobrineConfig.DIFFICULTY.set(DifficultyMode.EASY);
        assertEquals(HerobrinePhase.INTERFERENCE, HerobrineEventHandler.resolvePhase(host.player()));
        HerobrineConfig.DIFFICULTY.set(DifficultyMode.NORMAL);
        // Still on day 8 at NORMAL, so a forced phase has to win over the day-based TERROR.
        HerobrineEventHandler.setForcedPhase(host.player(), HerobrinePhase.OBSERVATION);
        assertEquals(HerobrinePhase.OBSERVATION, HerobrineEventHandler.resolvePhase(host.player()));
    }
}
