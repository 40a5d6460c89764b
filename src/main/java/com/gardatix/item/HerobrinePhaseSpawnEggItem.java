/*
 * Item that spawns a Herobrine entity fixed to the phase given at construction, aimed either at a
 * clicked block or along the player's view. Both use paths act only on a server level: they pick a
 * target position and pass it through resolveSpawnPos. spawnHerobrine then builds, places and tags
 * the entity, and adds it only when the level's check on its box passes. The stack shrinks through
 * consume only after a successful spawn, and on the client neither path spawns anything.
 */
package com.gardatix.item;

import com.gardatix.entity.HerobrineEntity;
import com.gardatix.event.HerobrineEventHandler;
import com.gardatix.registry.ModEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class HerobrinePhaseSpawnEggItem extends Item {
    /**
     * Phase given to every entity this item spawns, set as both its locked phase and its current
     * phase.
     */
    private final HerobrineEventHandler.HerobrinePhase phase;

    public HerobrinePhaseSpawnEggItem(HerobrineEventHandler.HerobrinePhase phase) {
        super(new Item.Properties().m_41487_(64));
        this.phase = phase;
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        if (context.m_43725_() instanceof ServerLevel serverLevel) {
            // The preferred position comes from the context's block position moved by its face
            // value; resolveSpawnPos may still replace its y.
            BlockPos preferred = context.m_8083_().m_121945_(context.m_43719_());
            BlockPos spawnPos = resolveSpawnPos(serverLevel, preferred);
            // A failed spawn returns FAIL and leaves the stack whole, so consume only runs once
            // the entity was actually added.
            if (spawnHerobrine(serverLevel, context.m_43723_(), spawnPos)) {
                consume(context.m_43723_(), context.m_43722_());
                return InteractionResult.CONSUME;
            }
            return InteractionResult.FAIL;
        }
        return InteractionResult.m_19078_(true);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (level instanceof ServerLevel serverLevel) {
            // The trace ignores fluids, so aiming at water reaches the block beyond it.
            BlockHitResult hitResult = m_41435_(level, player, ClipContext.Fluid.NONE);
            BlockPos targetPos;
            if (hitResult.m_6662_() == HitResult.Type.BLOCK) {
                targetPos = hitResult.m_82425_().m_121945_(hitResult.m_82434_());
            } else {
                // With no block hit, the target is a point taken from the player and a vector
                // scaled by 4.0, rounded to a block position.
                Vec3 ahead = player.m_146892_().m_82549_(player.m_20154_().m_82541_().m_82490_(4.0D));
                targetPos = BlockPos.m_274446_(ahead);
            }
            BlockPos spawnPos = resolveSpawnPos(serverLevel, targetPos);
            if (spawnHerobrine(serverLevel, player, spawnPos)) {
                consume(player, stack);
                return InteractionResultHolder.m_19096_(stack);
            }
            return InteractionResultHolder.m_19100_(stack);
        }
        return InteractionResultHolder.m_19092_(stack, true);
    }

    /**
     * Keeps the preferred position when it is air. Otherwise only its x and z survive and y comes
     * from the heightmap.
     */
    private BlockPos resolveSpawnPos(ServerLevel level, BlockPos preferred) {
        BlockState preferredState = level.m_8055_(preferred);
        if (preferredState.m_60795_()) {
            return preferred.m_7949_();
        }
        // Occupied target: fall back to the surface height at the same column
        int surfaceY = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, preferred.m_123341_(), preferred.m_123343_());
        return new BlockPos(preferred.m_123341_(), surfaceY, preferred.m_123343_());
    }

    /**
     * Returns false and adds nothing when the entity type yields null or the box check fails; the
     * entity joins the level only after both checks pass.
     */
    private boolean spawnHerobrine(ServerLevel level, Player player, BlockPos pos) {
        HerobrineEntity herobrine = ModEntities.HEROBRINE.get().m_20615_(level);
        if (herobrine == null) {
            return false;
        }
        // Centres the entity in the block by adding 0.5 to x and z, so block (10, 64, -3) becomes
        // (10.5, 64, -2.5); the rotation comes from the player, or is 0 with no player.
        herobrine.m_7678_(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D, player != null ? player.m_146908_() : 0.0F, 0.0F);
        if (player instanceof ServerPlayer serverPlayer) {
            herobrine.setObservedPlayer(serverPlayer.m_20148_());
        }
        herobrine.setLockedPhase(phase);
        herobrine.setPhase(phase);
        // The check runs on the entity's box adjusted by -0.05; if it fails the caller returns
        // FAIL and keeps the stack.
        if (!level.m_45756_(herobrine, herobrine.m_20191_().m_82400_(-0.05D))) {
            return false;
        }
        level.m_7967_(herobrine);
        return true;
    }

    /**
     * Leaves the stack unchanged with no player or in creative mode.
     */
    private void consume(Player player, ItemStack stack) {
        if (player == null || player.m_150110_().f_35937_) {
            return;
        }
        stack.m_41774_(1);
    }
}
