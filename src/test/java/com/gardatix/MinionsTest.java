/*
 * Tests the silent zombie, the watcher and the mimic, each placed by add at offsets from the
 * player and stepped for some ticks. Every test also saves and loads a copy of its minion to check
 * that the link to the player survives, and sounds matches recorded sounds by path only, ignoring
 * the namespace.
 */
package com.gardatix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gardatix.entity.HerobrineEntity;
import com.gardatix.entity.MimicEntity;
import com.gardatix.entity.SilentZombieEntity;
import com.gardatix.entity.WatcherEntity;
import com.gardatix.event.HerobrineEventHandler.HerobrinePhase;
import com.gardatix.registry.ModEntities;
import com.gardatix.registry.ModItems;

import host.Launcher;

import java.lang.reflect.Field;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class MinionsTest {
    private static <T extends Entity> T add(Launcher host, T entity, double dx, double dz) {
        entity.m_6034_(host.player().m_20185_() + dx, 64.0D, host.player().m_20189_() + dz);
        host.server.m_129783_().m_7967_(entity);
        return entity;
    }

    private static long sounds(ServerLevel level, String path) {
        return level.sounds.stream().filter(sound -> sound.id().getPath().equals(path)).count();
    }

    @Test
    void silentZombieHuntsItsPlayerFromTheSideAwayFromHerobrine() throws Exception {
        Launcher host = Hosts.boot();
        ServerLevel level = host.server.m_129783_();
        // Herobrine is placed 20 blocks toward negative x and negative z from the player, so the
        // side away from it is positive x and positive z.
        Hosts.herobrine(host, HerobrinePhase.OBSERVATION, -20.0D, -20.0D).m_146922_(0.0F);
        host.player().m_146922_(225.0F);
        SilentZombieEntity zombie = add(host, new SilentZombieEntity(ModEntities.SILENT_ZOMBIE.get(), level), 10.0D, 0.0D);
        zombie.setHuntedPlayer(host.player());
        host.step(1);
        assertEquals(host.player(), zombie.getTarget());
        Vec3 flank = zombie.m_21573_().getTarget();
        // The flank point is three blocks along both positive x and positive z from the player,
        // the corner opposite Herobrine at (-20, -20).
        assertEquals(host.player().m_20183_().m_7918_(3, 0, 3), net.minecraft.core.BlockPos.m_274446_(flank));
        host.step(20);
        assertTrue(zombie.isSilent());
        assertEquals(0, zombie.remainingFireTicks);
        SilentZombieEntity loaded = new SilentZombieEntity(ModEntities.SILENT_ZOMBIE.get(), level);
        loaded.load(zombie.save());
        assertEquals(host.playerId, loaded.getHuntedPlayerId());
    }

    @Test
    void watcherStaysUnseenBreathesNearItsPlayerAndPingsHerobrine() throws Exception {
        Launcher host = Hosts.boot();
        ServerLevel level = host.server.m_129783_();
        HerobrineEntity herobrine = Hosts.herobrine(host, HerobrinePhase.INTERFERENCE, 0.0D, -25.0D);
        WatcherEntity watcher = add(host, new WatcherEntity(ModEntities.WATCHER.get(), level), 3.0D, 0.0D);
        watcher.setObservedPlayer(host.playerId);
        Vec3 start = watcher.m_20182_();
        // After 200 ticks the watcher must still be at its start position, and its breath sound
        // must have played exactly twice.
        host.step(200);
        assertTrue(watcher.m_20145_());
        assertEquals(start, watcher.m_20182_());
        assertEquals(2, sounds(level, "herobrine.ambient.breath"));
        // watcherPing is private, so it is read through reflection, and it must hold the player's
        // position.
        Field ping = HerobrineEntity.class.getDeclaredField("watcherPing");
        ping.setAccessible(true);
        assertEquals(host.player().m_20182_(), ping.get(herobrine));

        WatcherEntity loaded = new WatcherEntity(ModEntities.WATCHER.get(), level);
        loaded.load(watcher.save());
        add(host, loaded, 0.0D, 0.0D);
        // A reloaded watcher that keeps its player stays. A watcher tied to an unknown UUID must
        // be removed within one tick.
        WatcherEntity orphan = add(host, new WatcherEntity(ModEntities.WATCHER.get(), level), 3.0D, 0.0D);
        orphan.setObservedPlayer(UUID.randomUUID());
        host.step(1);
        assertFalse(loaded.isRemoved());
        assertTrue(orphan.isRemoved());
    }

    @Test
    void mimicTrailsCopiesTheLookStrikesAndDropsTaggedHotbarCopies() throws Exception {
        Launcher host = Hosts.boot();
        ServerLevel level = host.server.m_129783_();
        ServerPlayer player = host.player();
        // Yaw -90 faces positive x and pitch 20 tilts the look, so the horizontal factor below is
        // cos 20 degrees, about 0.9397.
        player.m_146922_(-90.0F);
        player.m_146926_(20.0F);
        player.m_150109_().setItem(2, new ItemStack(Blocks.STONE, 5));
        MimicEntity mimic = add(host, new MimicEntity(ModEntities.MIMIC.get(), level), 0.0D, 80.0D);
        mimic.setMimicTarget(player);
        host.step(1);
        double horizontal = Math.cos(Math.toRadians(20.0D));
        // The mimic is expected 35 * 0.9397 ≈ 32.89 blocks behind the player along x, and sin(0.1)
        // * 8 * 0.9397 ≈ 0.75 blocks to the side along z.
        assertEquals(player.m_20185_() - 35.0D * horizontal, mimic.m_20185_(), 1.0E-4D);
        assertEquals(Math.sin(0.1D) * 8.0D * horizontal, mimic.m_20189_() - player.m_20189_(), 1.0E-4D);
        assertEquals(-90.0F, mimic.m_146908_());
        assertEquals(20.0F, mimic.m_146909_());

        MimicEntity loaded = new MimicEntity(ModEntities.MIMIC.get(), level);
        loaded.load(mimic.save());
        assertEquals(host.playerId, loaded.getMimicTargetId());

        mimic.m_6034_(player.m_20185_() + 4.0D, 64.0D, player.m_20189_());
        host.step(1);
        assertEquals(5.0F, player.m_21223_());
        mimic.m_6469_(player.m_269291_().m_269075_(player), 100.0F);
        // Shards are filtered out because the kill may drop one. The single remaining stack must
        // be a five-stone copy of hotbar slot 2 carrying the mimic_drop flag.
        List<ItemEntity> drops = Hosts.all(host, ItemEntity.class).stream().filter(item -> !item.getItem().m_150930_(ModItems.HEROBRINE_SHARD.get())).toList();
        assertEquals(1, drops.size());
        assertEquals(5, drops.get(0).getItem().getCount());
        assertTrue(drops.get(0).getItem().m_41783_().m_128471_("mimic_drop"));
        assertEquals(1, sounds(level, "herobrine.ambient.laugh"));
    }
}
