// Stand-in for the host's class net.minecraft.world.level.storage.loot.BuiltInLootTables.
package net.minecraft.world.level.storage.loot;

import java.util.List;
import net.minecraft.resources.ResourceLocation;

public final class BuiltInLootTables {
    public static final ResourceLocation f_78742_ = new ResourceLocation("chests/simple_dungeon");
    public static final ResourceLocation f_78759_ = new ResourceLocation("chests/abandoned_mineshaft");

    private BuiltInLootTables() {
    }

    /**
     * Lists only five chest tables, far fewer than Minecraft's.
     */
    public static List<ResourceLocation> chests() {
        return List.of(f_78742_, f_78759_, new ResourceLocation("chests/village/village_weaponsmith"),
                new ResourceLocation("chests/desert_pyramid"), new ResourceLocation("chests/jungle_temple"));
    }
}
