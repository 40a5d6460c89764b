/*
 * Drives Herobrine's server-side behaviour through a booted test host. Each test builds a small
 * scene in the server level and places a Herobrine in a chosen phase with Hosts.herobrine at an
 * offset from the player. It then advances the world a set number of ticks with host.step and
 * checks positions, blocks, chest data, recorded sounds or saved NBT. The count helper tallies
 * matching blocks around a point and backs the torch and leaf checks.
 */
package com.gardatix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gardatix.entity.HerobrineEntity;
import com.gardatix.entity.SilentZombieEntity;
import com.gardatix.event.HerobrineEventHandler;
import com.gardatix.event.HerobrineEventHandler.HerobrinePhase;
import com.gardatix.registry.ModEntities;

import host.Launcher;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class BehaviourTest {
    /**
     * Walks every position BlockPos.m_121940_ yields between center offset by -radius and by
     * +radius on all three axes, and adds one for each whose state matches block.
     */
    private static int count(ServerLevel level, BlockPos center, int radius, net.minecraft.world.level.block.Block block) {
        int found = 0;
        for (BlockPos pos : BlockPos.m_121940_(center.m_7918_(-radius, -radius, -radius), center.m_7918_(radius, radius, radius))) {
            found += level.m_8055_(pos).m_60713_(block) ? 1 : 0;
        }
        return found;
    }

    @Test
    void observationFreezesWhileWatchedAndJumpsBehindWhenNear() throws Exception {
        Launcher host = Hosts.boot();
        // Herobrine appears 8 blocks away after the first turn, and ten ticks must leave its
        // position exactly unchanged.
        host.player().m_146922_(180.0F);
        HerobrineEntity herobrine = Hosts.herobrine(host, HerobrinePhase.OBSERVATION, 0.0D, -8.0D);
        Vec3 start = herobrine.m_20182_();
        host.step(10);
        assertEquals(start, herobrine.m_20182_());
        // After the second turn, a single tick must put it about 80 blocks from the player, within
        // 1, and more than 70 lower than the player on the coordinate read by m_20189_.
        host.player().m_146922_(0.0F);
        host.step(1);
        assertEquals(80.0F, herobrine.m_20270_(host.player()), 1.0F);
        assertTrue(herobrine.m_20189_() < host.player().m_20189_() - 70.0D);
    }

    @Test
    void observationDistanceShrinksWithSurvivedNights() throws Exception {
        Launcher host = Hosts.boot();
        // With nightsSurvived at 5, a Herobrine placed 196 out must sit about 170 blocks away
        // after one tick.
        HerobrineEventHandler.getPlayerData(host.player()).nightsSurvived = 5;
        HerobrineEntity herobrine = Hosts.herobrine(host, HerobrinePhase.OBSERVATION, 0.0D, -196.0D);
        host.step(1);
        assertEquals(170.0F, herobrine.m_20270_(host.player()), 1.0F);
    }

    @Test
    void interferenceFollowsPutsOutTorchesAndEmptiesChests() throws Exception {
        Launcher host = Hosts.boot();
        ServerLevel level = host.server.m_129783_();
        BlockPos feet = host.player().m_20183_();
        // Five torches in a row, the fifth a wall torch; after 100 ticks exactly one torch of
        // either kind may remain within 6 blocks.
        for (int i = 1; i <= 5; i++) {
            level.m_7731_(feet.m_7918_(3, 0, i), (i == 5 ? Blocks.WALL_TORCH : Blocks.TORCH).m_49966_(), 3);
        }
        // The chest holds stone in slot 4, which must end empty, with HerobrineEmptied set in the
        // chest's persistent data and the player's id stored under HerobrinePlayer.
        level.m_7731_(feet.m_7918_(2, 0, -2), Blocks.CHEST.m_49966_(), 3);
        ChestBlockEntity chest = (ChestBlockEntity) level.m_7702_(feet.m_7918_(2, 0, -2));
        chest.m_6836_(4, new ItemStack(Blocks.STONE));
        HerobrineEntity herobrine = Hosts.herobrine(host, HerobrinePhase.INTERFERENCE, 0.0D, -50.0D);
        host.step(1);
        // One tick in, the navigation target must match the player on that coordinate to within
        // 1e-6.
        assertEquals(host.player().m_20189_(), herobrine.m_21573_().getTarget().f_82481_, 1.0E-6D);
        // 99 more ticks make 100 in all, after which Herobrine must be 22 to 30 blocks from the
        // player.
        host.step(99);
        assertEquals(1, count(level, feet, 6, Blocks.TORCH) + count(level, feet, 6, Blocks.WALL_TORCH));
        assertTrue(chest.m_8020_(4).m_41619_());
        assertTrue(chest.getPersistentData().m_128471_("HerobrineEmptied"));
        assertEquals(host.playerId, chest.getPersistentData().m_128342_("HerobrinePlayer"));
        float distance = herobrine.m_20270_(host.player());
        assertTrue(distance >= 22.0F && distance <= 30.0F, "distance " + distance);
    }

    @Test
    void indoorsItKnocksBreaksADoorThenMarksOneAndVanishes() throws Exception {
        Launcher host = Hosts.boot();
        ServerLevel level = host.server.m_129783_();
        BlockPos feet = host.player().m_20183_();
        // The stone block over the player is the only roof in the scene; the two oak doors sit at
        // offsets -7 and 3, each built from lower and upper halves.
        level.m_7731_(feet.m_6630_(3), Blocks.STONE.m_49966_(), 3);
        for (BlockPos door : new BlockPos[] {feet.m_7918_(-7, 0, 0), feet.m_7918_(3, 0, 0)}) {
            level.m_7731_(door, Blocks.OAK_DOOR.m_49966_().m_61124_(DoorBlock.f_52730_, DoubleBlockHalf.LOWER), 3);
            level.m_7731_(door.m_7494_(), Blocks.OAK_DOOR.m_49966_().m_61124_(DoorBlock.f_52730_, DoubleBlockHalf.UPPER), 3);
        }
        HerobrineEntity herobrine = Hosts.herobrine(host, HerobrinePhase.INTERFERENCE, 0.0D, -12.0D);
        // After 4199 ticks both halves of the far door must be air while Herobrine is still
        // present; the 4200th tick removes it and leaves the block at offset (3, -1, 0) as air.
        host.step(4199);
        assertTrue(level.m_8055_(feet.m_7918_(-7, 0, 0)).m_60795_() && level.m_8055_(feet.m_7918_(-7, 1, 0)).m_60795_());
        assertFalse(herobrine.isRemoved());
        host.step(1);
        assertTrue(herobrine.isRemoved());
        assertTrue(level.m_8055_(feet.m_7918_(3, -1, 0)).m_60795_());
        // Exactly three knocks must be recorded over the whole 4200 ticks.
        assertEquals(3, level.sounds.stream().filter(sound -> sound.id().getPath().equals("herobrine.ambient.knock")).count());
    }

    @Test
    void terrorStrikesCallsMinionsAndPrimesTntBesidePlacedBlocks() throws Exception {
        Launcher host = Hosts.boot();
        ServerLevel level = host.server.m_129783_();
        host.player().setRespawnPosition(host.player().m_20183_());
        // One stone from a stack of 8 is used on the block at offset (2, -1, 2), giving a placed
        // block near the player for the TNT check.
        host.player().m_150109_().setItem(0, new ItemStack(Blocks.STONE, 8));
        host.player().useItemOn(InteractionHand.MAIN_HAND, host.player().m_20183_().m_7918_(2, -1, 2), Direction.UP);
        HerobrineEntity herobrine = Hosts.herobrine(host, HerobrinePhase.TERROR, 2.0D, 0.0D);
        // Herobrine starts 2 blocks away, and within 21 ticks health must have dropped below 20.
        host.step(21);
        assertTrue(host.player().m_21223_() < 20.0F);
        PrimedTnt tnt = null;
        int fuse = 0;
        // Steps until tick 2400, stopping early only once TNT has been seen and tick 601 has
        // passed; the first PrimedTnt found and its fuse at first sight are kept, and that fuse
        // must be 40 with Herobrine as owner.
        for (int tick = 21; tick < 2400 && (tnt == null || tick <= 601); tick++) {
            host.step(1);
            if (tnt == null) {
                tnt = Hosts.all(host, PrimedTnt.class).stream().findFirst().orElse(null);
                fuse = tnt == null ? 0 : tnt.getFuse();
            }
        }
        assertEquals(40, fuse);
        assertEquals(herobrine, tnt.getOwner());
        // By then at least one SilentZombieEntity must be within 64 blocks of Herobrine's bounding
        // box.
        assertFalse(level.m_6443_(SilentZombieEntity.class, herobrine.m_20191_().m_82400_(64.0D), z -> true).isEmpty());
    }

    @Test
    void terrorKnocksEvery120TicksWhileThePlayerIsIndoors() throws Exception {
        Launcher host = Hosts.boot();
        ServerLevel level = host.server.m_129783_();
        level.m_7731_(host.player().m_20183_().m_6630_(3), Blocks.STONE.m_49966_(), 3);
        Hosts.herobrine(host, HerobrinePhase.TERROR, 0.0D, -4.0D);
        // With stone above the player, 239 ticks must record one knock, and the 240th tick a
        // second.
        host.step(239);
        assertEquals(1, level.sounds.stream().filter(sound -> sound.id().getPath().equals("herobrine.ambient.knock")).count());
        host.step(1);
        assertEquals(2, level.sounds.stream().filter(sound -> sound.id().getPath().equals("herobrine.ambient.knock")).count());
    }

    @Test
    void leavesNearThePlayerGoThreeAtATimeWhenUnwatched() throws Exception {
        Launcher host = Hosts.boot();
        ServerLevel level = host.server.m_129783_();
        BlockPos feet = host.player().m_20183_();
        // Five leaves in a row at offsets x -2 to 2, y 3, z 4; 60 ticks with Herobrine 40 away
        // must leave two, so three have been removed.
        for (int i = 0; i < 5; i++) {
            level.m_7731_(feet.m_7918_(i - 2, 3, 4), Blocks.OAK_LEAVES.m_49966_(), 3);
        }
        Hosts.herobrine(host, HerobrinePhase.OBSERVATION, 0.0D, -40.0D);
        host.step(60);
        assertEquals(2, count(level, feet, 6, Blocks.OAK_LEAVES));
    }

    @Test
    void memoryIsSavedAndLoaded() throws Exception {
        Launcher host = Hosts.boot();
        HerobrineEventHandler.getPlayerData(host.player()).nightsSurvived = 4;
        host.player().setRespawnPosition(new BlockPos(7, 64, 9));
        // With nightsSurvived 4 and a respawn position set, two ticks in terror are enough for the
        // saved tag to carry RememberedHome, SurvivedNights and LockedPhase.
        HerobrineEntity herobrine = Hosts.herobrine(host, HerobrinePhase.TERROR, 0.0D, -30.0D);
        host.step(2);
        CompoundTag saved = herobrine.save();
        HerobrineEntity loaded = ModEntities.HEROBRINE.get().m_20615_(host.server.m_129783_());
        // The tag must survive a load and re-save unchanged, the loaded copy must still track the
        // player, and a freshly made Herobrine has no observed player id.
        loaded.load(saved);
        assertEquals(saved, loaded.save());
        assertEquals(new BlockPos(7, 64, 9), BlockPos.m_122022_(saved.m_128454_("RememberedHome")));
        assertEquals(4, saved.m_128451_("SurvivedNights"));
        assertEquals("TERROR", saved.m_128461_("LockedPhase"));
        assertTrue(loaded.isTracking(host.player()));
        assertNull(ModEntities.HEROBRINE.get().m_20615_(host.server.m_129783_()).getObservedPlayerId());
    }
}
