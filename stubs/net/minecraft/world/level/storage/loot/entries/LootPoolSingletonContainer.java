// Stand-in for the host's class net.minecraft.world.level.storage.loot.entries.LootPoolSingletonContainer.
package net.minecraft.world.level.storage.loot.entries;

import java.util.function.IntFunction;

public abstract class LootPoolSingletonContainer extends LootPoolEntryContainer {
    private final int weight;

    protected LootPoolSingletonContainer(int weight) {
        this.weight = weight;
    }

    @Override
    public int getWeight() {
        // Returns the raw weight; Minecraft adds quality times luck, floored at zero.
        return weight;
    }

    public static class Builder<T extends Builder<T>> extends LootPoolEntryContainer.Builder<T> {
        private final IntFunction<LootPoolSingletonContainer> factory;
        private int weight = 1;

        public Builder(IntFunction<LootPoolSingletonContainer> factory) {
            this.factory = factory;
        }

        public Builder<T> m_79707_(int weight) {
            this.weight = weight;
            return this;
        }

        @Override
        public LootPoolEntryContainer build() {
            return factory.apply(weight);
        }
    }
}
