/*
 * Declares the mod's four monster entity types in one deferred register under herobrine_watcher
 * and supplies their attribute sets. Each type is made by a supplier, so get() on these fields
 * only works once the entity registry has fired. registerAttributes relies on that, pairing each
 * registered type with the attribute builder from its entity class.
 */
package com.gardatix.registry;

import com.gardatix.entity.HerobrineEntity;
import com.gardatix.entity.MimicEntity;
import com.gardatix.entity.SilentZombieEntity;
import com.gardatix.entity.WatcherEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModEntities {
    /**
     * Must stay above the entity fields, because their initializers call ENTITIES.register while
     * the class initializes, and static fields initialize in textual order.
     */
    public static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "herobrine_watcher");

    /**
     * All four types use the same builder chain: a constructor reference and MONSTER, then the
     * same chained calls with per-type numeric arguments, ending in an id string that repeats the
     * namespace and register name.
     */
    public static final RegistryObject<EntityType<HerobrineEntity>> HEROBRINE = ENTITIES.register("herobrine",
            () -> EntityType.Builder.m_20704_(HerobrineEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.6F, 1.95F)
                    .m_20702_(10)
                    .m_20717_(1)
                    .m_20712_("herobrine_watcher:herobrine"));

    public static final RegistryObject<EntityType<SilentZombieEntity>> SILENT_ZOMBIE = ENTITIES.register("silent_zombie",
            () -> EntityType.Builder.m_20704_(SilentZombieEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.6F, 1.95F)
                    .m_20702_(8)
                    .m_20717_(3)
                    .m_20712_("herobrine_watcher:silent_zombie"));

    public static final RegistryObject<EntityType<WatcherEntity>> WATCHER = ENTITIES.register("watcher",
            () -> EntityType.Builder.m_20704_(WatcherEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.4F, 1.8F)
                    .m_20702_(4)
                    .m_20717_(10)
                    .m_20712_("herobrine_watcher:watcher"));

    public static final RegistryObject<EntityType<MimicEntity>> MIMIC = ENTITIES.register("mimic",
            () -> EntityType.Builder.m_20704_(MimicEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.6F, 1.95F)
                    .m_20702_(10)
                    .m_20717_(2)
                    .m_20712_("herobrine_watcher:mimic"));

    private ModEntities() {
    }

    /**
     * Must run after the entity types exist, since each get() throws on an empty RegistryObject.
     * The silent zombie takes its builder from m_34328_, while the other three use their own
     * createAttributes.
     */
    public static void registerAttributes(EntityAttributeCreationEvent event) {
        event.put(HEROBRINE.get(), HerobrineEntity.createAttributes().m_22265_());
        event.put(SILENT_ZOMBIE.get(), SilentZombieEntity.m_34328_().m_22265_());
        event.put(WATCHER.get(), WatcherEntity.createAttributes().m_22265_());
        event.put(MIMIC.get(), MimicEntity.createAttributes().m_22265_());
    }
}
