/*
 * Covers the mod's items on a booted server: tagged mimic drops, the phase spawn eggs, the shard,
 * and the diary pages with their loot tables. hold puts each stack in slot 0 for main-hand use,
 * and the tests read counts and tags back from the returned stack after each use.
 */
package com.gardatix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gardatix.entity.HerobrineEntity;
import com.gardatix.entity.MimicEntity;
import com.gardatix.entity.SilentZombieEntity;
import com.gardatix.event.HerobrineEventHandler;
import com.gardatix.event.HerobrineEventHandler.HerobrinePhase;
import com.gardatix.registry.ModEntities;
import com.gardatix.registry.ModItems;

import host.Launcher;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.loot.LootTable;
import org.junit.jupiter.api.Test;

class ItemsTest {
    private static ItemStack hold(ServerPlayer player, Item item, int count) {
        ItemStack stack = new ItemStack(item, count);
        player.m_150109_().setItem(0, stack);
        return stack;
    }

    /**
     * Treats the last element of the query as the Herobrine just spawned, so the spawn-egg test
     * depends on the query listing entities in the order they were added.
     */
    private static HerobrineEntity newest(Launcher host) {
        List<HerobrineEntity> herobrines = Hosts.all(host, HerobrineEntity.class);
        return herobrines.get(herobrines.size() - 1);
    }

    @Test
    void mimicDropsCannotBeUsed() throws Exception {
        Launcher host = Hosts.boot();
        ItemStack stack = hold(host.player(), Blocks.STONE.m_5456_(), 3);
        // The only difference between this stone and the plain stack below is the mimic_drop flag
        // in its tag.
        stack.m_41784_().m_128379_("mimic_drop", true);
        BlockPos ground = host.player().m_20183_().m_7918_(2, -1, 0);
        // Both the use on a block and the use in the air must fail, and the count check below
        // confirms the stack kept all three items.
        assertEquals(InteractionResult.FAIL, host.player().useItemOn(InteractionHand.MAIN_HAND, ground, Direction.UP));
        assertEquals(InteractionResult.FAIL, host.player().useItem(InteractionHand.MAIN_HAND).getResult());
        assertTrue(host.server.m_129783_().m_8055_(ground.m_7494_()).m_60795_());
        assertEquals(3, stack.getCount());
        ItemStack plain = hold(host.player(), Blocks.STONE.m_5456_(), 5);
        host.player().useItemOn(InteractionHand.MAIN_HAND, ground, Direction.UP);
        host.player().useItem(InteractionHand.MAIN_HAND);
        assertFalse(plain.m_41782_());
    }

    @Test
    void spawnEggOnABlockSpawnsALockedHerobrineForThePlayer() throws Exception {
        Launcher host = Hosts.boot();
        ItemStack egg = hold(host.player(), ModItems.HEROBRINE_TERROR_SPAWN_EGG.get(), 2);
        BlockPos ground = host.player().m_20183_().m_7918_(0, -1, -3);
        // CONSUME together with the count falling from 2 to 1 shows one egg was spent, and the
        // Herobrine must stand on the block above the clicked ground.
        assertEquals(InteractionResult.CONSUME, host.player().useItemOn(InteractionHand.MAIN_HAND, ground, Direction.UP));
        HerobrineEntity herobrine = HerobrineEventHandler.findAssignedHerobrine(host.player());
        assertEquals(ground.m_7494_(), herobrine.m_20183_());
        assertEquals(1, egg.getCount());
        // A forced OBSERVATION phase for the player must not override the TERROR lock the egg gave
        // its Herobrine; this is checked after one tick.
        HerobrineEventHandler.setForcedPhase(host.player(), HerobrinePhase.OBSERVATION);
        host.step(1);
        assertEquals(HerobrinePhase.TERROR, herobrine.getCurrentPhase());
    }

    @Test
    void spawnEggFindsRoomOrFailsWithoutUsingTheEgg() throws Exception {
        Launcher host = Hosts.boot();
        ServerPlayer player = host.player();
        ServerLevel level = host.server.m_129783_();
        ItemStack egg = hold(player, ModItems.HEROBRINE_OBSERVATION_SPAWN_EGG.get(), 5);
        BlockPos feet = player.m_20183_();
        // At yaw 180, a use in the air spawns four blocks along negative z and one block up from
        // the feet.
        player.m_146922_(180.0F);
        player.useItem(InteractionHand.MAIN_HAND);
        assertEquals(feet.m_7918_(0, 1, -4), newest(host).m_20183_());

        // At pitch 90, looking straight down, the spawn lands on the feet instead.
        player.m_146926_(90.0F);
        player.useItem(InteractionHand.MAIN_HAND);
        assertEquals(feet, newest(host).m_20183_());

        // A two-block pillar sits four blocks east, and clicking its top face spawns two above the
        // pillar base. After these three spawns the egg count has gone from 5 to 2.
        BlockPos pillar = feet.m_7918_(4, 0, 0);
        level.m_7731_(pillar, Blocks.STONE.m_49966_(), 3);
        level.m_7731_(pillar.m_7494_(), Blocks.STONE.m_49966_(), 3);
        player.useItemOn(InteractionHand.MAIN_HAND, pillar, Direction.UP);
        assertEquals(pillar.m_6630_(2), newest(host).m_20183_());
        assertEquals(2, egg.getCount());

        // Stone one block above the target spot leaves no head room, so the use must fail without
        // spawning and without spending an egg.
        level.m_7731_(feet.m_7918_(-4, 1, 0), Blocks.STONE.m_49966_(), 3);
        int herobrines = Hosts.all(host, HerobrineEntity.class).size();
        assertEquals(InteractionResult.FAIL, player.useItemOn(InteractionHand.MAIN_HAND, feet.m_7918_(-4, -1, 0), Direction.UP));
        assertEquals(herobrines, Hosts.all(host, HerobrineEntity.class).size());
        assertEquals(2, egg.getCount());

        // With this ability flag set on the player, a use on the pillar must leave the count at 2.
        player.m_150110_().f_35937_ = true;
        player.useItemOn(InteractionHand.MAIN_HAND, pillar, Direction.UP);
        assertEquals(2, egg.getCount());
    }

    @Test
    void shardIsAnEpicSingleGlintingFireproofItemWithTwoTooltipLines() throws Exception {
        Launcher host = Hosts.boot();
        Item shard = ModItems.HEROBRINE_SHARD.get();
        ItemStack stack = new ItemStack(shard);
        assertEquals(1, shard.getMaxStackSize());
        assertEquals(Rarity.EPIC, shard.getRarity());
        assertTrue(shard.m_5812_(stack) && shard.isFireResistant());
        assertEquals(List.of("Herobrine Shard", "A splinter of something that watches back.", "It is the only thing that can hurt him."),
                stack.getTooltipLines(host.server.m_129783_()).stream().map(Component::getString).toList());
        ServerLevel level = host.server.m_129783_();
        // 400 minions, alternating between the two kinds, each take 100 damage. Accepting 4 to 50
        // shards means 1% to 12.5% of the kills, a band wide enough that chance does not fail the
        // test.
        for (int i = 0; i < 400; i++) {
            LivingEntity minion = i % 2 == 0 ? new SilentZombieEntity(ModEntities.SILENT_ZOMBIE.get(), level) : new MimicEntity(ModEntities.MIMIC.get(), level);
            minion.m_6469_(minion.m_269291_().generic(), 100.0F);
        }
        long shards = Hosts.all(host, ItemEntity.class).stream().filter(e -> e.getItem().m_150930_(shard)).count();
        assertTrue(shards >= 4 && shards <= 50, "shards " + shards);
    }

    @Test
    void diaryPagesCarryTheirTextAndTurnUpInTwoChestTables() throws Exception {
        Launcher host = Hosts.boot();
        Item page = ModItems.DIARY_PAGE_3.get();
        // The default stack already carries pages. A stack built straight from the item has no tag
        // until it has been held through one tick.
        ItemStack book = page.m_7968_();
        assertTrue(book.m_41783_().m_128441_("pages"));
        assertEquals(List.of("Дневник. Страница 3", "Неизвестный выживший"),
                book.getTooltipLines(null).stream().map(Component::getString).toList());
        ItemStack bare = hold(host.player(), page, 1);
        assertNull(bare.m_41783_());
        host.step(1);
        assertEquals("Дневник. Страница 3", bare.m_41783_().m_128461_("title"));

        // The fixed seed 7 makes the 2000 dungeon rolls repeatable.
        RandomSource random = RandomSource.create(7L);
        LootTable dungeon = host.server.lootTables.get(new ResourceLocation("minecraft", "chests/simple_dungeon"));
        assertEquals(List.of("herobrine_watcher_lore"), host.server.lootTables.get(new ResourceLocation("minecraft", "chests/abandoned_mineshaft")).getPools().stream().map(pool -> pool.getName()).toList());
        assertTrue(host.server.lootTables.get(new ResourceLocation("minecraft", "chests/desert_pyramid")).getPools().isEmpty());
        int pages = 0;
        for (int i = 0; i < 2000; i++) {
            pages += dungeon.getRandomItems(random).size();
        }
        // 300 to 500 items over 2000 rolls is an average of 0.15 to 0.25 items per roll.
        assertTrue(pages > 300 && pages < 500, "pages " + pages);
    }
}
