/*
 * Epic-rarity shard whose hits on a Herobrine entity go to that entity's applyShardDamage along
 * with the attacker; hits on other targets add nothing. The hit override always returns true, the
 * other boolean override always returns true, and the tooltip gets two translated lines, aqua then
 * gray.
 */
package com.gardatix.item;

import com.gardatix.entity.HerobrineEntity;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class HerobrineShard extends Item {
    public HerobrineShard() {
        super(new Properties().m_41487_(1).m_41497_(Rarity.EPIC).m_41486_());
    }

    @Override
    public boolean m_5812_(ItemStack stack) {
        return true;
    }

    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        // The attacker may be any LivingEntity and is passed on unchanged; non-Herobrine targets
        // skip this branch.
        if (target instanceof HerobrineEntity herobrine) {
            herobrine.applyShardDamage(attacker);
        }
        return true;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // The order of the adds puts desc_1 above desc_2.
        tooltip.add(Component.m_237115_("item.herobrine_watcher.herobrine_shard.desc_1").m_130940_(ChatFormatting.AQUA));
        tooltip.add(Component.m_237115_("item.herobrine_watcher.herobrine_shard.desc_2").m_130940_(ChatFormatting.GRAY));
    }
}
