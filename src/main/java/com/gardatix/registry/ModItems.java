/*
 * Registers the mod's items under herobrine_watcher: a shard, three spawn eggs each tied to one
 * HerobrineEventHandler phase, a block item for the mirror block, and five written diary books.
 * The books go through registerBook, so they share one author string and differ only in id, title
 * and page list. Every entry is a supplier, so the item objects are built when the item registry
 * fires, not when this class loads.
 */
package com.gardatix.registry;

import com.gardatix.event.HerobrineEventHandler;
import com.gardatix.item.HerobrinePhaseSpawnEggItem;
import com.gardatix.item.HerobrineShard;
import com.gardatix.item.WrittenLoreBookItem;

import java.util.List;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModItems {
    /**
     * Declared first because every field below calls ITEMS.register during static initialization,
     * which runs top to bottom.
     */
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "herobrine_watcher");

    public static final RegistryObject<Item> HEROBRINE_SHARD =
            ITEMS.register("herobrine_shard", HerobrineShard::new);

    public static final RegistryObject<Item> HEROBRINE_OBSERVATION_SPAWN_EGG =
            ITEMS.register("herobrine_observation_spawn_egg",
                    () -> new HerobrinePhaseSpawnEggItem(HerobrineEventHandler.HerobrinePhase.OBSERVATION));

    public static final RegistryObject<Item> HEROBRINE_INTERFERENCE_SPAWN_EGG =
            ITEMS.register("herobrine_interference_spawn_egg",
                    () -> new HerobrinePhaseSpawnEggItem(HerobrineEventHandler.HerobrinePhase.INTERFERENCE));

    public static final RegistryObject<Item> HEROBRINE_TERROR_SPAWN_EGG =
            ITEMS.register("herobrine_terror_spawn_egg",
                    () -> new HerobrinePhaseSpawnEggItem(HerobrineEventHandler.HerobrinePhase.TERROR));

    /**
     * The block is read inside the supplier. This works because Forge fills the block registry
     * before the item registry; calling ModBlocks.HEROBRINE_MIRROR.get() outside the lambda would
     * fail at class load.
     */
    public static final RegistryObject<Item> HEROBRINE_MIRROR_ITEM =
            ITEMS.register("herobrine_mirror",
                    () -> new BlockItem(ModBlocks.HEROBRINE_MIRROR.get(), new Item.Properties()));

    /**
     * Each diary holds a single page string whose lines are split by \n; List.of gives an
     * immutable list.
     */
    public static final RegistryObject<Item> DIARY_PAGE_1 = registerBook("diary_page_1",
            "Дневник. Страница 1", List.of(
            "День 1. Видел кого-то вдали, в лесу.\nСтоял и смотрел на меня.\nКогда я пошёл ближе — его не было.\nНаверное показалось."
    ));

    public static final RegistryObject<Item> DIARY_PAGE_2 = registerBook("diary_page_2",
            "Дневник. Страница 2", List.of(
            "День 4. Утром все коровы мертвы.\nДвери были закрыты изнутри.\nСледов нет. Крови нет.\nПросто лежат."
    ));

    public static final RegistryObject<Item> DIARY_PAGE_3 = registerBook("diary_page_3",
            "Дневник. Страница 3", List.of(
            "День 7. Я проснулся ночью.\nОн стоял в углу комнаты.\nПросто стоял и смотрел.\nЯ не двигался до рассвета."
    ));

    public static final RegistryObject<Item> DIARY_PAGE_4 = registerBook("diary_page_4",
            "Дневник. Страница 4", List.of(
            "День 9. Он знает где я.\nКуда бы я ни пошёл —\nон там.\nОн смотрит прямо сейчас."
    ));

    public static final RegistryObject<Item> DIARY_PAGE_5 = registerBook("diary_page_5",
            "Дневник. Страница 5", List.of(
            "[страницы вырваны]\n[страницы вырваны]\n[страницы вырваны]\nне смотри на него"
    ));

    private ModItems() {
    }

    /**
     * Title and pages are captured now and passed to WrittenLoreBookItem only when the supplier
     * runs; id serves as the registry name under the namespace.
     */
    private static RegistryObject<Item> registerBook(String id, String title, List<String> pages) {
        return ITEMS.register(id,
                () -> new WrittenLoreBookItem(title, "Неизвестный выживший", pages));
    }
}
