/*
 * Holds the block register for the herobrine_watcher namespace and its single entry, a mirror
 * block built from the HerobrineMirror constructor only when the block registry fires.
 */
package com.gardatix.registry;

import com.gardatix.block.HerobrineMirror;

import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModBlocks {
    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, "herobrine_watcher");

    /**
     * ModItems reads this through get() to build the matching block item, so the two share the id
     * herobrine_mirror.
     */
    public static final RegistryObject<Block> HEROBRINE_MIRROR =
            BLOCKS.register("herobrine_mirror", HerobrineMirror::new);

    private ModBlocks() {
    }
}
