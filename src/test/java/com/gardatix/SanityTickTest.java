/*
 * Measures sanity change per second: second steps 20 ticks and reads the server value, and each
 * case changes one source between readings so the difference shows that source's effect.
 */
package com.gardatix;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.gardatix.config.HerobrineConfig;
import com.gardatix.entity.HerobrineEntity;
import com.gardatix.event.HerobrineEventHandler;
import com.gardatix.event.HerobrineEventHandler.HerobrinePhase;
import com.gardatix.registry.ModItems;

import host.Launcher;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class SanityTickTest {
    private static float second(Launcher host) {
        host.step(20);
        return Hosts.sanity(host.player());
    }

    @Test
    void daylightRaisesSanityOncePerSecond() throws Exception {
        Launcher host = Hosts.boot();
        host.command("hw sanity set @s 50");
        // Nothing changes in the first 19 ticks, and the gain of 1 lands on the twentieth.
        host.step(19);
        assertEquals(50.0F, Hosts.sanity(host.player()));
        host.step(1);
        assertEquals(51.0F, Hosts.sanity(host.player()));
    }

    @Test
    void eachDrainAndGainAddsUpInOneSecond() throws Exception {
        Launcher host = Hosts.boot();
        // At yaw 180, a Herobrine 5 blocks along negative z is in front of the player.
        host.player().m_146922_(180.0F);
        HerobrineEntity herobrine = Hosts.herobrine(host, HerobrinePhase.OBSERVATION, 0.0D, -5.0D);
        host.command("hw sanity set @s 50");
        HerobrineConfig.DIFFICULTY.set(HerobrineConfig.DifficultyMode.HARD);
        // Under HARD one second takes 50 to 42, a change of -8, and difficulty is reset before the
        // next reading.
        assertEquals(42.0F, second(host), 1.0E-4F);
        HerobrineConfig.DIFFICULTY.set(HerobrineConfig.DifficultyMode.NORMAL);
        host.player().m_150109_().setItem(0, new ItemStack(ModItems.HEROBRINE_SHARD.get()));
        // Each expected value builds on the previous one: -2.7 here, then -0.5 with stone two
        // above and no Herobrine or shard, then +1.5 with an owned pet four blocks away.
        assertEquals(39.3F, second(host), 1.0E-4F);

        herobrine.m_146870_();
        host.player().m_150109_().setItem(0, ItemStack.f_41583_);
        host.server.m_129783_().m_7731_(host.player().m_20183_().m_6630_(2), Blocks.STONE.m_49966_(), 3);
        assertEquals(38.8F, second(host), 1.0E-4F);

        host.server.m_129783_().m_7471_(host.player().m_20183_().m_6630_(2), false);
        TamableAnimal pet = EntityType.Builder.m_20704_(TamableAnimal::new, MobCategory.CREATURE).m_20712_("wolf").m_20615_(host.server.m_129783_());
        pet.setOwnerUUID(host.playerId);
        pet.m_6034_(host.player().m_20185_() + 4.0D, 64.0D, host.player().m_20189_());
        host.server.m_129783_().m_7967_(pet);
        assertEquals(40.3F, second(host), 1.0E-4F);

        HerobrineEventHandler.spawnCorpseMarker(host.server.m_129783_(), host.player().m_20183_().m_6630_(3), EntityType.f_20557_);
        assertEquals(36.8F, second(host), 1.0E-4F);
        // The marker second reads 36.8, which is 40.3 plus 1.5 minus 5. The next second is +1.5
        // again, so the marker costs its 5 only once.
        assertEquals(38.3F, second(host), 1.0E-4F);
    }
}
