// Stand-in for the host's class net.minecraft.world.level.storage.loot.LootPool.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;

public class LootPool {
    private final String name;
    private final NumberProvider rolls;
    private final List<LootItemCondition> conditions;
    private final List<LootPoolEntryContainer> entries;

    private LootPool(Builder builder) {
        name = builder.name;
        rolls = builder.rolls;
        conditions = List.copyOf(builder.conditions);
        entries = List.copyOf(builder.entries);
    }

    public static Builder m_79043_() {
        return new Builder();
    }

    public String getName() {
        return name;
    }

    public void addRandomItems(List<ItemStack> out, RandomSource random) {
        for (LootItemCondition condition : conditions) {
            // Conditions here see only the random source, not a full loot context as in Minecraft.
            if (!condition.test(random)) {
                return;
            }
        }
        int totalWeight = entries.stream().mapToInt(LootPoolEntryContainer::getWeight).sum();
        // Rolls come only from the rolls provider here; Minecraft also adds bonus rolls scaled by
        // luck and adjusts entry weights by quality and luck.
        for (int roll = rolls.getInt(random); roll > 0 && totalWeight > 0; roll--) {
            int pick = random.m_188503_(totalWeight);
            for (LootPoolEntryContainer entry : entries) {
                pick -= entry.getWeight();
                if (pick < 0) {
                    out.add(entry.createItem());
                    break;
                }
            }
        }
    }

    public static class Builder {
        private String name;
        private NumberProvider rolls = ConstantValue.m_165692_(1F);
        private final List<LootItemCondition> conditions = new ArrayList<>();
        private final List<LootPoolEntryContainer> entries = new ArrayList<>();

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder m_165133_(NumberProvider rolls) {
            this.rolls = rolls;
            return this;
        }

        public Builder m_79080_(LootItemCondition.Builder condition) {
            conditions.add(condition.build());
            return this;
        }

        public Builder m_79076_(LootPoolEntryContainer.Builder<?> entry) {
            entries.add(entry.build());
            return this;
        }

        public LootPool m_79082_() {
            return new LootPool(this);
        }
    }
}
