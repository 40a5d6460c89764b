// Stand-in for the host's class net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.api.IEventBus;

public class FMLJavaModLoadingContext {
    private static final FMLJavaModLoadingContext INSTANCE = new FMLJavaModLoadingContext();

    private IEventBus modEventBus;

    public static FMLJavaModLoadingContext get() {
        return INSTANCE;
    }

    public static void init(IEventBus modBus) {
        INSTANCE.modEventBus = modBus;
    }

    /**
     * Null before init, unlike Forge, which returns the active mod's bus.
     */
    public IEventBus getModEventBus() {
        return modEventBus;
    }
}
