/*
 * Tests that animal deaths and survived nights leave marks in the world that change the player's
 * sanity. One test checks that a hunted cow's spot costs sanity once, another that a calf and a
 * horse cost nothing and that a cow's mark stops costing after a long wait, and a third that
 * morning places blocks near where the player spent the night. Each test boots a host with
 * Hosts.boot, drives it with step and command, and reads sanity through the helper second.
 */
package com.gardatix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gardatix.entity.HerobrineEntity;
import com.gardatix.event.HerobrineEventHandler;
import com.gardatix.event.HerobrineEventHandler.HerobrinePhase;

import host.Launcher;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class WorldMarksTest {
    /**
     * Reads sanity before and after 20 ticks and returns the difference. The asserts expect +1 for
     * a quiet window, so a reading of -4 is that +1 less a one-time 5.
     */
    private static float second(Launcher host) {
        float before = Hosts.sanity(host.player());
        host.step(20);
        return Hosts.sanity(host.player()) - before;
    }

    @Test
    void anAnimalHerobrineHuntsLeavesACorpseMarkerThatCostsFiveOnce() throws Exception {
        Launcher host = Hosts.boot();
        ServerLevel level = host.server.m_129783_();
        Animal cow = EntityType.f_20557_.m_20615_(level);
        cow.m_6034_(host.player().m_20185_() + 8.0D, 64.0D, host.player().m_20189_());
        level.m_7967_(cow);
        HerobrineEntity herobrine = Hosts.herobrine(host, HerobrinePhase.INTERFERENCE, 12.0D, 0.0D);
        host.command("hw sanity set @s 50");
        host.step(100);
        // The removed cow still holds its last position, and the move below reuses that position.
        assertTrue(cow.isRemoved());
        herobrine.m_146870_();
        host.player().m_6021_(cow.m_20185_(), 64.0D, cow.m_20189_());
        // Two windows in a row: the first must read -4 and the second +1, so the cost at the spot
        // is paid in the first second only and not again.
        assertEquals(-4.0F, second(host), 1.0E-4F);
        assertEquals(1.0F, second(host), 1.0E-4F);
    }

    @Test
    void babiesAndHorsesLeaveNoMarkerAndMarkersExpire() throws Exception {
        Launcher host = Hosts.boot();
        ServerLevel level = host.server.m_129783_();
        HerobrineEntity herobrine = Hosts.herobrine(host, HerobrinePhase.OBSERVATION, 0.0D, -60.0D);
        Animal calf = EntityType.f_20557_.m_20615_(level);
        // A negative age makes this cow a baby.
        calf.setAge(-100);
        AbstractHorse horse = EntityType.Builder.m_20704_(AbstractHorse::new, MobCategory.CREATURE).m_20712_("horse").m_20615_(level);
        Animal cow = EntityType.f_20557_.m_20615_(level);
        // Only this cow is placed 200 high and is left out of the loop's m_20359_ call, so it
        // stays apart from the player until the move below.
        cow.m_6034_(host.player().m_20185_(), 200.0D, host.player().m_20189_());
        host.command("hw sanity set @s 50");
        for (Animal animal : new Animal[] {calf, horse, cow}) {
            if (animal != cow) {
                animal.m_20359_(host.player());
            }
            // All three animals get the same call, with a source built from herobrine and an
            // amount of 100, so only their kind and place differ.
            animal.m_6469_(herobrine.m_269291_().m_269333_(herobrine), 100.0F);
        }
        herobrine.m_146870_();
        host.step(20);
        // A +1 here means the calf and the horse, placed with the player, cost nothing.
        assertEquals(1.0F, second(host), 1.0E-4F);
        // 7200 ticks is 360 windows of the 20-tick helper. The player is moved to the cow's spot
        // only after that, so the +1 below means the cow's mark no longer costs anything.
        host.step(7200);
        host.player().m_6021_(cow.m_20185_(), 200.0D, cow.m_20189_());
        host.command("hw sanity set @s 50");
        assertEquals(1.0F, second(host), 1.0E-4F);
    }

    @Test
    void morningLeavesMarksWhereThePlayerSpentTheNight() throws Exception {
        Launcher host = Hosts.boot();
        ServerLevel level = host.server.m_129783_();
        // Sets the clock 13000 ticks into the 24000-tick cycle of day 40. One tick then lets the
        // handler record lastNightPosition.
        level.setDayTime(40 * 24000L + 13000L);
        host.step(1);
        BlockPos night = HerobrineEventHandler.getPlayerData(host.player()).lastNightPosition;
        // 41 × 24000 − 1 is the last tick before day 41's boundary. After one step, nightsSurvived
        // must read 41.
        level.setDayTime(41 * 24000L - 1L);
        host.step(1);
        assertEquals(41, HerobrineEventHandler.getPlayerData(host.player()).nightsSurvived);
        int logs = 0;
        int bones = 0;
        // Scans 201 × 4 × 201 = 161604 positions: x and z within 100 of the night position, and y
        // from its level up to 3 above.
        for (BlockPos pos : BlockPos.m_121940_(night.m_7918_(-100, 0, -100), night.m_7918_(100, 3, 100))) {
            logs += level.m_8055_(pos).m_60713_(Blocks.f_50010_) ? 1 : 0;
            bones += level.m_8055_(pos).m_60713_(Blocks.f_50453_) ? 1 : 0;
        }
        // The allowed ranges are 3 to 9 logs and at most 2 bones. The message shows the count on
        // failure.
        assertTrue(logs >= 3 && logs <= 9, "logs " + logs);
        assertTrue(bones <= 2, "bones " + bones);
    }
}
