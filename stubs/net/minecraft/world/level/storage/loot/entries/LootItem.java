// Stand-in for the host's class net.minecraft.world.level.storage.loot.entries.LootItem.
package net.minecraft.world.level.storage.loot.entries;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public class LootItem extends LootPoolSingletonContainer {
    private final ItemLike item;

    private LootItem(ItemLike item, int weight) {
        super(weight);
        this.item = item;
    }

    public static LootPoolSingletonContainer.Builder<?> m_79579_(ItemLike item) {
        return new LootPoolSingletonContainer.Builder<>(weight -> new LootItem(item, weight));
    }

    @Override
    public ItemStack createItem() {
        // Plain one-item stack; Minecraft also applies the entry's item functions.
        return new ItemStack(item);
    }
}
