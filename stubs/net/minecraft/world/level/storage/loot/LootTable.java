// Stand-in for the host's class net.minecraft.world.level.storage.loot.LootTable.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;

public class LootTable {
    private final List<LootPool> pools = new ArrayList<>();

    public List<LootPool> getPools() {
        return pools;
    }

    public void addPool(LootPool pool) {
        // No duplicate-name or frozen checks here; Forge throws on both.
        pools.add(pool);
    }

    public List<ItemStack> getRandomItems(RandomSource random) {
        List<ItemStack> items = new ArrayList<>();
        for (LootPool pool : pools) {
            pool.addRandomItems(items, random);
        }
        return items;
    }
}
