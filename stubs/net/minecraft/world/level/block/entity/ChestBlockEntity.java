// Stand-in for the host's class net.minecraft.world.level.block.entity.ChestBlockEntity.
package net.minecraft.world.level.block.entity;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

public class ChestBlockEntity extends BlockEntity {
    private final ItemStack[] items = new ItemStack[27];

    public ChestBlockEntity() {
        Arrays.fill(items, ItemStack.f_41583_);
    }

    public int m_6643_() {
        return items.length;
    }

    public ItemStack m_8020_(int slot) {
        return items[slot];
    }

    /**
     * No loot unpacking, stack-size clamp or setChanged call here, unlike Minecraft.
     */
    public void m_6836_(int slot, ItemStack stack) {
        items[slot] = stack;
    }
}
