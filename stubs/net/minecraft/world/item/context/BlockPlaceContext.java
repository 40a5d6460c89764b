// Stand-in for the host's class net.minecraft.world.item.context.BlockPlaceContext.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;

public class BlockPlaceContext extends UseOnContext {
    public BlockPlaceContext(UseOnContext context) {
        super(context.m_43725_(), context.m_43723_(), context.hand, context.m_43722_(), context.hit);
    }

    public BlockPos getPlacePos() {
        // Only air is replaceable here, unlike Minecraft.
        return m_43725_().m_8055_(m_8083_()).m_60795_() ? m_8083_() : m_8083_().m_121945_(m_43719_());
    }
}
