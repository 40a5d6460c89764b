/*
 * Checks in one boot that registration is complete: registry entries under the herobrine_watcher
 * namespace, sound and entity type counts, the config file, packet ids, the capability, some
 * entity values, creative tab contents, a block render layer, and an entity renderer for each
 * entity type.
 */
package com.gardatix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gardatix.capability.SanityCapability;
import com.gardatix.network.PacketHandler;
import com.gardatix.network.PacketHerobrineDeath;
import com.gardatix.network.PacketSanityAdjustment;
import com.gardatix.network.PacketSanitySync;
import com.gardatix.registry.ModBlocks;
import com.gardatix.registry.ModEntities;
import com.gardatix.registry.ModItems;

import host.Launcher;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

class LoadingTest {
    @Test
    void bootRegistersEverythingTheModDeclares() throws Exception {
        Launcher host = Hosts.boot();
        assertNotNull(ForgeRegistries.BLOCKS.getValue(new ResourceLocation("herobrine_watcher", "herobrine_mirror")));
        for (String item : List.of("herobrine_shard", "herobrine_observation_spawn_egg", "herobrine_interference_spawn_egg",
                "herobrine_terror_spawn_egg", "herobrine_mirror", "diary_page_1", "diary_page_5")) {
            assertNotNull(ForgeRegistries.ITEMS.getValue(new ResourceLocation("herobrine_watcher", item)), item);
        }
        // These counts are exact, so adding or removing a sound or an entity type in the namespace
        // means updating this test.
        assertEquals(9, ForgeRegistries.SOUND_EVENTS.getKeys().stream().filter(id -> id.getNamespace().equals("herobrine_watcher")).count());
        assertEquals(4, ForgeRegistries.ENTITY_TYPES.getKeys().stream().filter(id -> id.getNamespace().equals("herobrine_watcher")).count());
        // Index 0 assumes the common config is the first config the loading context holds.
        assertEquals("herobrine_watcher-common.toml", ModLoadingContext.get().getConfigs().get(0).getFileName());
        // Ids 0, 1 and 2 must map to sync, death and adjustment in that order, so reordering the
        // channel registration changes the ids.
        assertEquals(List.of(PacketSanitySync.class, PacketHerobrineDeath.class, PacketSanityAdjustment.class),
                List.of(PacketHandler.CHANNEL.getMessageType(0), PacketHandler.CHANNEL.getMessageType(1), PacketHandler.CHANNEL.getMessageType(2)));
        assertTrue(SanityCapability.CAPABILITY.isRegistered());
        assertEquals(200.0F, ModEntities.HEROBRINE.get().m_20615_(host.server.m_129783_()).m_21233_());
        assertEquals(0.30D, ModEntities.HEROBRINE.get().attributes.getValue(Attributes.f_22279_));
        assertEquals(24.0D, ModEntities.SILENT_ZOMBIE.get().attributes.getValue(Attributes.f_22276_));
        // Only the tab under f_256731_ may hold items, and it must list the three phase eggs in
        // this order. The next line requires every other tab to be empty.
        assertEquals(List.of(ModItems.HEROBRINE_OBSERVATION_SPAWN_EGG.get(), ModItems.HEROBRINE_INTERFERENCE_SPAWN_EGG.get(),
                ModItems.HEROBRINE_TERROR_SPAWN_EGG.get()),
                CreativeModeTabs.TABS.get(CreativeModeTabs.f_256731_).items.stream().map(ItemStack::getItem).toList());
        CreativeModeTabs.TABS.forEach((key, tab) -> assertTrue(key == CreativeModeTabs.f_256731_ || tab.items.isEmpty()));
        assertEquals("translucent", ItemBlockRenderTypes.getRenderLayer(ModBlocks.HEROBRINE_MIRROR.get()).name());
        // Each of the four entity types counted above must have a renderer after boot.
        for (var type : List.of(ModEntities.HEROBRINE.get(), ModEntities.SILENT_ZOMBIE.get(), ModEntities.WATCHER.get(), ModEntities.MIMIC.get())) {
            assertNotNull(Minecraft.m_91087_().m_91290_().getRenderer(type));
        }
    }
}
