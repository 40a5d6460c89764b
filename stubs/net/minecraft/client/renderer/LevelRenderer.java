// Stand-in for the host's class net.minecraft.client.renderer.LevelRenderer.
package net.minecraft.client.renderer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.LightLayer;

public class LevelRenderer {
    public static int m_109541_(BlockAndTintGetter level, BlockPos pos) {
        // Reads only the stored sky and block light, whereas the game also raises block light to
        // the block's own emission and gives full light to emissive blocks.
        return level.m_45517_(LightLayer.SKY, pos) << 20 | level.m_45517_(LightLayer.BLOCK, pos) << 4;
    }
}
