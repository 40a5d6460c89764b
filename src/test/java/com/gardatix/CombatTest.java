/*
 * Exercises fights between the player and Herobrine by calling herobrine.m_7327_ on the player
 * directly and then reading health, sanity, effects, position and the attack pause that
 * HerobrineEventHandler reports. Two tests cover Herobrine hitting the player, and a third covers
 * the player hitting Herobrine with different items in hand.
 */
package com.gardatix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gardatix.config.HerobrineConfig;
import com.gardatix.entity.HerobrineEntity;
import com.gardatix.event.HerobrineEventHandler;
import com.gardatix.event.HerobrineEventHandler.HerobrinePhase;
import com.gardatix.registry.ModItems;

import host.Launcher;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class CombatTest {
    @Test
    void herobrineHitsBecomeTheFourHitCombo() throws Exception {
        Launcher host = Hosts.boot();
        ServerPlayer player = host.player();
        HerobrineEntity herobrine = Hosts.herobrine(host, HerobrinePhase.TERROR, 1.5D, 0.0D);
        // The player stands on a raised block; the fling lands them on the ground.
        host.server.m_129783_().m_7731_(player.m_20183_().m_6630_(6), Blocks.STONE.m_49966_(), 3);
        player.m_6021_(player.m_20185_(), 71.0D, player.m_20189_());
        // Expected values after each of the four hits, starting from 20 health and 100 sanity:
        // sanity drops by 10, 10, 10 and then 25.
        float[] health = {12.0F, 6.0F, 4.0F, 4.0F};
        float[] sanity = {90.0F, 80.0F, 70.0F, 45.0F};
        Vec3 start = player.m_20182_();
        for (int hit = 0; hit < 4; hit++) {
            herobrine.m_7327_(player);
            assertEquals(health[hit], player.m_21223_(), "hit " + (hit + 1));
            assertEquals(sanity[hit], Hosts.sanity(player), "hit " + (hit + 1));
        }
        // After the fourth hit both effects must be present, the second at amplifier 2, and the
        // player must have moved 50 to 100 blocks horizontally and landed at y 64.
        assertNotNull(player.getEffect(MobEffects.f_19610_));
        assertEquals(2, player.getEffect(MobEffects.f_19597_).getAmplifier());
        double flung = Math.hypot(player.m_20185_() - start.f_82479_, player.m_20189_() - start.f_82481_);
        // A roll of exactly 50 comes back a hair short after the cos/sin round trip.
        assertTrue(flung >= 50.0D - 1.0E-6D && flung <= 100.0D + 1.0E-6D, "flung " + flung);
        assertEquals(64.0D, player.m_20186_());
        assertTrue(HerobrineEventHandler.isAttackPaused(player));
        // A fifth hit during the pause leaves sanity at 45; Herobrine holds still for 20 ticks,
        // and the pause ends within 200 ticks in all.
        herobrine.m_7327_(player);
        assertEquals(45.0F, Hosts.sanity(player));
        Vec3 still = herobrine.m_20182_();
        host.step(20);
        assertTrue(HerobrineEventHandler.isAttackPaused(player));
        assertEquals(still, herobrine.m_20182_());
        host.step(180);
        assertFalse(HerobrineEventHandler.isAttackPaused(player));
    }

    @Test
    void damageIsCappedToLeaveFourHealthUnlessNightmareKills() throws Exception {
        Launcher host = Hosts.boot();
        HerobrineEntity herobrine = Hosts.herobrine(host, HerobrinePhase.TERROR, 1.5D, 0.0D);
        // At 3 health a hit leaves health at 3 and plays no herobrine.attack sound, yet sanity
        // still falls to 90.
        host.player().m_21153_(3.0F);
        herobrine.m_7327_(host.player());
        assertEquals(3.0F, host.player().m_21223_());
        assertEquals(90.0F, Hosts.sanity(host.player()));
        assertFalse(host.server.m_129783_().sounds.stream().anyMatch(sound -> sound.id().getPath().equals("herobrine.attack")));

        // Under NIGHTMARE the same hit kills, and the next frame shows herobrine_face as a blit
        // 128 wide.
        HerobrineConfig.DIFFICULTY.set(HerobrineConfig.DifficultyMode.NIGHTMARE);
        herobrine.m_7327_(host.player());
        assertFalse(host.player().m_6084_());
        host.step(1);
        GuiGraphics frame = host.lastFrame;
        assertTrue(frame.draws.stream().anyMatch(draw -> draw.kind() == GuiGraphics.Kind.BLIT && draw.x2() - draw.x1() == 128
                && draw.texture().getPath().equals("textures/gui/herobrine_face.png")));
    }

    @Test
    void onlyAShardInHandHurtsHerobrine() throws Exception {
        Launcher host = Hosts.boot();
        ServerPlayer player = host.player();
        HerobrineEntity herobrine = Hosts.herobrine(host, HerobrinePhase.OBSERVATION, 2.0D, 0.0D);
        // The hits with an empty hand and with stone leave Herobrine at 200; only the shard takes
        // 10 off.
        player.m_5706_(herobrine);
        player.m_150109_().setItem(0, new ItemStack(Blocks.STONE));
        player.m_5706_(herobrine);
        assertEquals(200.0F, herobrine.m_21223_());
        player.m_150109_().setItem(0, new ItemStack(ModItems.HEROBRINE_SHARD.get()));
        player.m_5706_(herobrine);
        assertEquals(190.0F, herobrine.m_21223_());
    }
}
