/*
 * Tests per-player tracking data: placed blocks, the behavior pattern, the home position and
 * chests emptied by Herobrine. The tests read and write the PlayerHauntData from getPlayerData
 * directly and expect it to change as ticks pass.
 */
package com.gardatix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gardatix.entity.HerobrineEntity;
import com.gardatix.event.HerobrineEventHandler;
import com.gardatix.event.HerobrineEventHandler.BehaviorPattern;
import com.gardatix.event.HerobrineEventHandler.HerobrinePhase;
import com.gardatix.event.HerobrineEventHandler.PlayerHauntData;

import host.Launcher;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import org.junit.jupiter.api.Test;

class TrackingTest {
    @Test
    void placedBlocksAreRememberedUntilTheyAreGone() throws Exception {
        Launcher host = Hosts.boot();
        PlayerHauntData data = HerobrineEventHandler.getPlayerData(host.player());
        BlockPos ground = host.player().m_20183_().m_7918_(2, -1, 0);
        host.player().m_150109_().setItem(0, new ItemStack(Blocks.STONE, 2));
        host.player().useItemOn(InteractionHand.MAIN_HAND, ground, Direction.UP);
        host.player().useItemOn(InteractionHand.MAIN_HAND, ground.m_7918_(0, 0, 1), Direction.UP);
        assertTrue(data.playerPlacedBlocks.contains(ground.m_7494_().m_121878_()));
        host.server.m_129783_().m_7471_(ground.m_7494_(), false);
        // One of the two placed blocks has been removed, and within 200 ticks its entry must be
        // dropped, leaving one.
        host.step(200);
        assertEquals(1, data.playerPlacedBlocks.size());
        // Marking 2100 positions must stop the set at 2048 entries.
        for (int i = 0; i < 2100; i++) {
            HerobrineEventHandler.markPlayerPlacedBlock(host.player(), new BlockPos(i, 70, 0));
        }
        assertEquals(2048, data.playerPlacedBlocks.size());
    }

    @Test
    void nightsIndoorsAndRunningChooseThePatternAndTheRespawnPointIsHome() throws Exception {
        Launcher host = Hosts.boot();
        PlayerHauntData data = HerobrineEventHandler.getPlayerData(host.player());
        // Seventy ticks of sprinting at 0.28 blocks per tick must mark the player as a RUNNER.
        for (int i = 0; i < 70; i++) {
            host.player().setSprinting(true);
            host.player().m_6021_(host.player().m_20185_() + 0.28D, 64.0D, host.player().m_20189_());
            host.step(1);
        }
        assertEquals(BehaviorPattern.RUNNER, data.behaviorPattern);
        // With stone three above the player at night, the pattern reads OBSERVER after 200 ticks
        // and INDOOR two ticks later, so the switch falls between those readings.
        host.server.m_129783_().m_7731_(host.player().m_20183_().m_6630_(3), Blocks.STONE.m_49966_(), 3);
        host.server.m_129783_().setDayTime(13000L);
        host.step(200);
        assertEquals(BehaviorPattern.OBSERVER, data.behaviorPattern);
        host.step(2);
        assertEquals(BehaviorPattern.INDOOR, data.behaviorPattern);
        host.player().setRespawnPosition(new BlockPos(3, 70, 4));
        host.step(1);
        assertEquals(new BlockPos(3, 70, 4), data.homePos);
    }

    @Test
    void rightClickingAnEmptiedChestCostsEightOnce() throws Exception {
        Launcher host = Hosts.boot();
        ServerLevel level = host.server.m_129783_();
        BlockPos chestPos = host.player().m_20183_().m_7918_(3, 0, 0);
        level.m_7731_(chestPos, Blocks.CHEST.m_49966_(), 3);
        ((ChestBlockEntity) level.m_7702_(chestPos)).m_6836_(0, new ItemStack(Blocks.STONE));
        // An INTERFERENCE Herobrine 40 blocks away gets 100 ticks to empty the chest. It is then
        // removed so it has no further effect on sanity.
        HerobrineEntity herobrine = Hosts.herobrine(host, HerobrinePhase.INTERFERENCE, 0.0D, -40.0D);
        host.step(100);
        herobrine.m_146870_();
        host.command("hw sanity set @s 50");
        // The first right-click on the emptied chest costs 8, taking 50 to 42, and the second
        // costs nothing.
        host.player().useItemOn(InteractionHand.MAIN_HAND, chestPos, Direction.WEST);
        assertEquals(42.0F, Hosts.sanity(host.player()));
        host.player().useItemOn(InteractionHand.MAIN_HAND, chestPos, Direction.WEST);
        assertEquals(42.0F, Hosts.sanity(host.player()));
    }

    @Test
    void chestsEmptiedForAnotherPlayerCostNothing() throws Exception {
        Launcher host = Hosts.boot();
        ServerLevel level = host.server.m_129783_();
        BlockPos mine = host.player().m_20183_().m_7918_(3, 0, 0);
        BlockPos theirs = mine.m_7918_(0, 0, 2);
        for (BlockPos pos : new BlockPos[] {mine, theirs}) {
            level.m_7731_(pos, Blocks.CHEST.m_49966_(), 3);
            // Both chests are marked emptied by writing their persistent data directly, and only
            // theirs gets an owner UUID.
            level.m_7702_(pos).getPersistentData().m_128379_("HerobrineEmptied", true);
        }
        level.m_7702_(theirs).getPersistentData().m_128362_("HerobrinePlayer", java.util.UUID.randomUUID());
        host.command("hw sanity set @s 50");
        // A chest tied to another UUID costs nothing, while one with no owner UUID costs the usual
        // 8. Neither interaction is failed.
        InteractionResult result = host.player().useItemOn(InteractionHand.MAIN_HAND, theirs, Direction.WEST);
        assertEquals(50.0F, Hosts.sanity(host.player()));
        host.player().useItemOn(InteractionHand.MAIN_HAND, mine, Direction.WEST);
        assertEquals(42.0F, Hosts.sanity(host.player()));
        assertFalse(result == InteractionResult.FAIL);
    }
}
