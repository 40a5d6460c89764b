// Stand-in for the host's class net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer.
package net.minecraft.world.level.storage.loot.entries;

import net.minecraft.world.item.ItemStack;

public abstract class LootPoolEntryContainer {
    public abstract int getWeight();

    public abstract ItemStack createItem();

    public abstract static class Builder<T extends Builder<T>> {
        public abstract LootPoolEntryContainer build();
    }
}
