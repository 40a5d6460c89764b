// Stand-in for the host's class net.minecraft.world.item.Item.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.Nullable;

public class Item implements ItemLike {
    private final Properties properties;

    public Item(Properties properties) {
        this.properties = properties;
    }

    public Item m_5456_() {
        return this;
    }

    public int getMaxStackSize() {
        return properties.maxStackSize;
    }

    public Rarity getRarity() {
        return properties.rarity;
    }

    public boolean isFireResistant() {
        return properties.fireResistant;
    }

    public String getDescriptionId() {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(this);
        return id == null ? "item.unregistered" : "item." + id.getNamespace() + "." + id.getPath();
    }

    public Component m_7626_(ItemStack stack) {
        return Component.m_237115_(getDescriptionId());
    }

    public ItemStack m_7968_() {
        return new ItemStack(this);
    }

    public boolean m_5812_(ItemStack stack) {
        return false;
    }

    public InteractionResult m_6225_(UseOnContext context) {
        return InteractionResult.PASS;
    }

    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // Always passes here; the game starts eating when the item is edible.
        return InteractionResultHolder.pass(player.m_21120_(hand));
    }

    public void m_6883_(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
    }

    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
    }

    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        return false;
    }

    /**
     * Samples the ray every 0.05 blocks and stops at any non-air block, ignoring the fluid mode
     * and block shapes; the game traces exact collision outlines with ClipContext.
     */
    protected static BlockHitResult m_41435_(Level level, Player player, ClipContext.Fluid fluid) {
        Vec3 eye = player.m_146892_();
        Vec3 look = player.m_20252_(1.0F);
        BlockPos previous = BlockPos.m_274446_(eye);
        for (double d = 0.0D; d <= 5.0D; d += 0.05D) {
            Vec3 point = eye.m_82549_(look.m_82490_(d));
            BlockPos pos = BlockPos.m_274446_(point);
            if (!pos.equals(previous)) {
                if (!level.m_8055_(pos).m_60795_()) {
                    return new BlockHitResult(point, faceToward(pos, previous), pos, false);
                }
                previous = pos;
            }
        }
        Vec3 end = eye.m_82549_(look.m_82490_(5.0D));
        // A miss always faces UP here; the game picks the face nearest the reversed ray.
        return new BlockHitResult(end, Direction.UP, BlockPos.m_274446_(end), true);
    }

    private static Direction faceToward(BlockPos pos, BlockPos from) {
        if (from.m_123341_() != pos.m_123341_()) {
            return from.m_123341_() > pos.m_123341_() ? Direction.EAST : Direction.WEST;
        }
        if (from.m_123342_() != pos.m_123342_()) {
            return from.m_123342_() > pos.m_123342_() ? Direction.UP : Direction.DOWN;
        }
        return from.m_123343_() > pos.m_123343_() ? Direction.SOUTH : Direction.NORTH;
    }

    public static class Properties {
        int maxStackSize = 64;
        Rarity rarity = Rarity.COMMON;
        boolean fireResistant;

        public Properties m_41487_(int maxStackSize) {
            this.maxStackSize = maxStackSize;
            return this;
        }

        public Properties m_41497_(Rarity rarity) {
            this.rarity = rarity;
            return this;
        }

        public Properties m_41486_() {
            fireResistant = true;
            return this;
        }
    }
}
