// Stand-in for the host's class net.minecraft.world.level.BlockAndTintGetter.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

public interface BlockAndTintGetter extends BlockGetter {
    int m_45517_(LightLayer layer, BlockPos pos);

    boolean m_45527_(BlockPos pos);
}
