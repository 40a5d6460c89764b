// Stand-in for the host's class net.minecraft.server.level.ServerPlayer.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

import org.jetbrains.annotations.Nullable;

public class ServerPlayer extends Player {
    private BlockPos respawnPosition;

    /**
     * The server argument is not stored, and m_284548_ casts the level given at construction.
     */
    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile gameProfile) {
        super(level, gameProfile);
    }

    public ServerLevel m_284548_() {
        return (ServerLevel) m_9236_();
    }

    @Nullable
    public BlockPos m_8961_() {
        return respawnPosition;
    }

    public void setRespawnPosition(@Nullable BlockPos pos) {
        respawnPosition = pos;
    }

    public InteractionResult useItemOn(InteractionHand hand, BlockPos pos, Direction face) {
        BlockHitResult hit = new BlockHitResult(new Vec3(pos.m_123341_() + 0.5D, pos.m_123342_() + 0.5D, pos.m_123343_() + 0.5D), face, pos, false);
        PlayerInteractEvent.RightClickBlock event = new PlayerInteractEvent.RightClickBlock(this, hand, pos);
        if (MinecraftForge.EVENT_BUS.post(event)) {
            return event.getCancellationResult();
        }
        ItemStack stack = m_21120_(hand);
        // The clicked block's own use is never tried here, while Minecraft gives the block a turn
        // before the item.
        return stack.m_41619_() ? InteractionResult.PASS : stack.getItem().m_6225_(new UseOnContext(this, hand, hit));
    }

    public InteractionResultHolder<ItemStack> useItem(InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        PlayerInteractEvent.RightClickItem event = new PlayerInteractEvent.RightClickItem(this, hand);
        if (MinecraftForge.EVENT_BUS.post(event)) {
            return new InteractionResultHolder<>(event.getCancellationResult(), stack);
        }
        // The returned stack is not put back in the hand and cooldowns are not checked, unlike
        // Minecraft.
        return stack.getItem().m_7203_(m_9236_(), this, hand);
    }
}
