// Stand-in for the host's class net.minecraft.world.item.ItemStack.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public final class ItemStack {
    private static final Item AIR = new Item(new Item.Properties());
    public static final ItemStack f_41583_ = new ItemStack(AIR, 0);
    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item.m_5456_();
        this.count = count;
    }

    public Item getItem() {
        return item;
    }

    public int getCount() {
        return count;
    }

    public boolean m_41619_() {
        return item == AIR || count <= 0;
    }

    public boolean m_150930_(Item other) {
        return item == other;
    }

    public void m_41774_(int amount) {
        count -= amount;
    }

    public ItemStack m_41777_() {
        if (m_41619_()) {
            return f_41583_;
        }
        ItemStack copy = new ItemStack(item, count);
        copy.tag = tag == null ? null : tag.copy();
        return copy;
    }

    public boolean m_41782_() {
        return tag != null;
    }

    @Nullable
    public CompoundTag m_41783_() {
        return tag;
    }

    public CompoundTag m_41784_() {
        if (tag == null) {
            tag = new CompoundTag();
        }
        return tag;
    }

    /**
     * Ignores any custom display name in the tag, unlike Minecraft, which shows it.
     */
    public Component getHoverName() {
        return item.m_7626_(this);
    }

    /**
     * Only the name and the item's own lines, flag fixed at NORMAL; Minecraft also adds
     * enchantments and more.
     */
    public List<Component> getTooltipLines(@Nullable Level level) {
        List<Component> lines = new ArrayList<>();
        lines.add(getHoverName());
        item.m_7373_(this, level, lines, TooltipFlag.NORMAL);
        return lines;
    }
}
