// Stand-in for the host's class net.minecraft.world.level.block.entity.BlockEntity.
package net.minecraft.world.level.block.entity;

import net.minecraft.nbt.CompoundTag;

public class BlockEntity {
    private final CompoundTag persistentData = new CompoundTag();

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    /**
     * Empty here; Minecraft marks the chunk dirty.
     */
    public void m_6596_() {
    }
}
