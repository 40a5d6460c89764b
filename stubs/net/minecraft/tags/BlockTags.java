// Stand-in for the host's class net.minecraft.tags.BlockTags.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public final class BlockTags {
    /**
     * The key here has no registry.
     */
    public static final TagKey<Block> f_13035_ = new TagKey<>(new ResourceLocation("minecraft", "leaves"));

    private BlockTags() {
    }
}
