/*
 * Registers the mod's nine sound events under herobrine_watcher, all created by one helper from a
 * dotted path. The register name and the sound's id path are the same string, so each full sound
 * id is the namespace joined to that path.
 */
package com.gardatix.registry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModSounds {
    /**
     * Must precede the sound fields, whose initializers call register and therefore use this
     * register during class initialization.
     */
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "herobrine_watcher");

    public static final RegistryObject<SoundEvent> HEROBRINE_AMBIENT_BREATH = register("herobrine.ambient.breath");
    public static final RegistryObject<SoundEvent> HEROBRINE_AMBIENT_FOOTSTEP = register("herobrine.ambient.footstep");
    public static final RegistryObject<SoundEvent> HEROBRINE_AMBIENT_LAUGH = register("herobrine.ambient.laugh");
    public static final RegistryObject<SoundEvent> HEROBRINE_AMBIENT_KNOCK = register("herobrine.ambient.knock");
    public static final RegistryObject<SoundEvent> HEROBRINE_AMBIENT_WHISPER = register("herobrine.ambient.whisper");
    public static final RegistryObject<SoundEvent> HEROBRINE_SANITY_HEARTBEAT = register("herobrine.sanity.heartbeat");
    public static final RegistryObject<SoundEvent> HEROBRINE_APPEAR = register("herobrine.appear");
    public static final RegistryObject<SoundEvent> HEROBRINE_ATTACK = register("herobrine.attack");
    public static final RegistryObject<SoundEvent> HEROBRINE_TELEPORT = register("herobrine.teleport");

    private ModSounds() {
    }

    /**
     * The id is built once, outside the lambda. For "herobrine.ambient.breath" the entry is named
     * herobrine.ambient.breath, and m_262824_ makes its SoundEvent from
     * herobrine_watcher:herobrine.ambient.breath.
     */
    private static RegistryObject<SoundEvent> register(String path) {
        ResourceLocation id = new ResourceLocation("herobrine_watcher", path);
        return SOUND_EVENTS.register(path, () -> SoundEvent.m_262824_(id));
    }
}
