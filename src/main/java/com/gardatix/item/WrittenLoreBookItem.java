/*
 * Written book item whose title, author and page texts are fixed at construction and written into
 * a stack's tag on demand. ensureLore fills the tag only when title or pages is missing, so stacks
 * that already carry both keep their data. It runs on the default stack, every inventory tick, use
 * and tooltip build, so any copy is filled before the parent book logic reads it. The display name
 * always comes from the field, not the tag.
 */
package com.gardatix.item;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.WrittenBookItem;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class WrittenLoreBookItem extends WrittenBookItem {
    private final String title;
    private final String author;
    private final List<String> pages;

    public WrittenLoreBookItem(String title, String author, List<String> pages) {
        super(new Item.Properties().m_41487_(1));
        this.title = title;
        this.author = author;
        // List.copyOf keeps later changes to the caller's list out of the stored pages and throws
        // NullPointerException on a null page.
        this.pages = List.copyOf(pages);
    }

    private void ensureLore(ItemStack stack) {
        CompoundTag tag = stack.m_41784_();
        // Both keys are needed to skip; a stack with only a title gets title, author, resolved and
        // pages all rewritten.
        if (tag.m_128441_("title") && tag.m_128441_("pages")) {
            return;
        }

        tag.m_128359_("title", title);
        tag.m_128359_("author", author);
        tag.m_128379_("resolved", true);

        ListTag pageTags = new ListTag();
        for (String page : pages) {
            // Each page becomes a literal text component, turned into a string by
            // Component.Serializer and stored as a string tag.
            pageTags.add(StringTag.m_129297_(Component.Serializer.m_130703_(Component.m_237113_(page))));
        }
        tag.m_128365_("pages", pageTags);
    }

    @Override
    public ItemStack m_7968_() {
        ItemStack stack = super.m_7968_();
        ensureLore(stack);
        return stack;
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
        ensureLore(stack);
        // Lore is written before the parent tick so the parent sees a filled tag.
        super.m_6883_(stack, level, entity, slotId, isSelected);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand usedHand) {
        ItemStack stack = player.m_21120_(usedHand);
        ensureLore(stack);
        // The tag is filled first so the parent's use logic works on a populated book.
        return super.m_7203_(level, player, usedHand);
    }

    @Override
    public Component m_7626_(ItemStack stack) {
        return Component.m_237113_(title);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        ensureLore(stack);
        tooltip.add(Component.m_237113_(author));
        super.m_7373_(stack, level, tooltip, flag);
    }
}
