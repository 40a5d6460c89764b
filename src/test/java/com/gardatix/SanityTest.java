/*
 * Checks the sanity capability: its default, changes by command, copying through save/load and
 * respawn, reset on death, the client copy, and clamping with its flags.
 */
package com.gardatix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gardatix.capability.SanityCapability;
import com.gardatix.event.HerobrineEventHandler;

import host.Launcher;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;

class SanityTest {
    @Test
    void sanityIsSavedClonedResetAndFollowedByTheClient() throws Exception {
        Launcher host = Hosts.boot();
        host.step(1);
        assertEquals(100.0F, Hosts.sanity(host.client.f_91074_));
        host.command("herobrine sanity set @s 40");
        host.step(1);
        assertEquals(40.0F, Hosts.sanity(host.client.f_91074_));

        CompoundTag saved = host.player().save();
        ServerPlayer loaded = new ServerPlayer(host.server, host.server.m_129783_(), host.player().m_36316_());
        loaded.load(saved);
        assertEquals(40.0F, Hosts.sanity(loaded));

        // A respawn with false keeps 40, and waking up then adds 20.
        ServerPlayer traveller = host.server.m_6846_().respawn(host.player(), false);
        assertEquals(40.0F, Hosts.sanity(traveller));
        traveller.wakeUp();
        assertEquals(60.0F, Hosts.sanity(traveller));

        // 100 damage kills the player. Two ticks later a new, living player exists and both server
        // and client read 100 again.
        traveller.m_6469_(traveller.m_269291_().generic(), 100.0F);
        host.step(2);
        assertTrue(host.player() != traveller && host.player().m_6084_());
        assertEquals(100.0F, Hosts.sanity(host.player()));
        assertEquals(100.0F, Hosts.sanity(host.client.f_91074_));
    }

    @Test
    void sanityClampsAndFlagsOnlyTheZeroCrossings() throws Exception {
        Launcher host = Hosts.boot();
        SanityCapability cap = SanityCapability.get(host.player()).orElseThrow();
        // From 100, adding -150 clamps at 0, and the last delta records the actual change of -100,
        // not the requested -150.
        assertEquals(0.0F, HerobrineEventHandler.addSanityValue(host.player(), -150.0F));
        assertEquals(-100.0F, cap.getLastDelta());
        assertTrue(cap.isZeroReached());
        // Already at 0, a further drop leaves the delta at 0 and does not start recovery.
        HerobrineEventHandler.addSanityValue(host.player(), -5.0F);
        assertFalse(cap.isRecovering());
        assertEquals(0.0F, cap.getLastDelta());
        HerobrineEventHandler.setSanityValue(host.player(), 30.0F);
        assertTrue(cap.isRecovering() && !cap.isZeroReached());
        host.step(1);
        // The tick's sync has already taken the recovery flag, so this consume returns false.
        assertFalse(cap.consumeZeroRecovered(), "the sync consumed the recovery flag");
        // From 30, adding 95 clamps at 100 with a delta of 70.
        assertEquals(100.0F, HerobrineEventHandler.addSanityValue(host.player(), 95.0F));
        assertEquals(70.0F, cap.getLastDelta());
    }
}
