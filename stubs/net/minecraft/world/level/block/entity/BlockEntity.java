// Stand-in for the host's class net.minecraft.world.level.block.entity.BlockEntity.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;

public class BlockEntity {
    private final BlockPos pos;
    private final CompoundTag persistentData = new CompoundTag();
    public int changes;

    public BlockEntity(BlockPos pos) {
        this.pos = pos;
    }

    public BlockPos getBlockPos() {
        return pos;
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    public void m_6596_() {
        changes++;
    }
}
