/*
 * Serves as the Forge entry point, built once by the mod loader through the @Mod annotation. The
 * constructor loads the config and hooks the block, item, sound and entity registers onto the mod
 * event bus. It then adds the lifecycle listeners below and puts the game event handler and the
 * command handler on the global Forge bus. Client-only wiring is added only when running on a
 * client.
 */
package com.gardatix;

import com.gardatix.capability.SanityCapability;
import com.gardatix.command.HerobrineCommands;
import com.gardatix.config.HerobrineConfig;
import com.gardatix.event.ClientEventHandler;
import com.gardatix.event.HerobrineEventHandler;
import com.gardatix.network.PacketHandler;
import com.gardatix.registry.ModBlocks;
import com.gardatix.registry.ModEntities;
import com.gardatix.registry.ModItems;
import com.gardatix.registry.ModSounds;

import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

@Mod(GardaTixMod.MODID)
public class GardaTixMod {
    public static final String MODID = "herobrine_watcher";

    public GardaTixMod() {
        // Fetched first because every register and listener below must attach to this bus, not to
        // the global Forge bus.
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        HerobrineConfig.register(ModLoadingContext.get());
        ModBlocks.BLOCKS.register(modEventBus);
        ModItems.ITEMS.register(modEventBus);
        ModSounds.SOUND_EVENTS.register(modEventBus);
        ModEntities.ENTITIES.register(modEventBus);

        modEventBus.addListener(this::commonSetup);
        modEventBus.addListener(this::registerCapabilities);
        modEventBus.addListener(this::buildCreativeTabContents);
        modEventBus.addListener(ModEntities::registerAttributes);

        // Passing instances rather than classes means their non-static subscriber methods are the
        // ones hooked.
        MinecraftForge.EVENT_BUS.register(new HerobrineEventHandler());
        MinecraftForge.EVENT_BUS.register(new HerobrineCommands());

        // Guards client-only registration so a dedicated server never runs the client handler's
        // setup.
        if (FMLEnvironment.dist.isClient()) {
            ClientEventHandler.register(modEventBus);
        }
    }

    private void commonSetup(final FMLCommonSetupEvent event) {
        // enqueueWork defers packet registration to the main thread instead of the parallel setup
        // thread.
        event.enqueueWork(PacketHandler::register);
    }

    private void registerCapabilities(RegisterCapabilitiesEvent event) {
        // Makes the SanityCapability.CAPABILITY token usable; lookups through it return nothing
        // until this has run.
        event.register(SanityCapability.class);
    }

    private void buildCreativeTabContents(BuildCreativeModeTabContentsEvent event) {
        // Only the tab matching this key gets the three spawn eggs, and every other tab is left
        // unchanged.
        if (event.getTabKey() == CreativeModeTabs.f_256731_) {
            event.accept(ModItems.HEROBRINE_OBSERVATION_SPAWN_EGG);
            event.accept(ModItems.HEROBRINE_INTERFERENCE_SPAWN_EGG);
            event.accept(ModItems.HEROBRINE_TERROR_SPAWN_EGG);
        }
    }
}
