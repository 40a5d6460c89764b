/*
 * Defines a horizontally facing decorative block whose outline depends on which way it faces. The
 * facing property is declared in the state definition, set to NORTH by default in the constructor,
 * and replaced from the placement context when the block is placed. The outline switch then picks
 * one of four fixed shapes from that facing.
 */
package com.gardatix.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class HerobrineMirror extends HorizontalDirectionalBlock {
    /**
     * Each shape's numbers span 1 to 15 on one horizontal axis, 0 to 16 vertically and a 3-unit
     * band against one edge; for example, north uses 13 to 16 on the z axis.
     */
    private static final VoxelShape SHAPE_NORTH = Block.m_49796_(1.0D, 0.0D, 13.0D, 15.0D, 16.0D, 16.0D);
    private static final VoxelShape SHAPE_SOUTH = Block.m_49796_(1.0D, 0.0D, 0.0D, 15.0D, 16.0D, 3.0D);
    private static final VoxelShape SHAPE_EAST = Block.m_49796_(0.0D, 0.0D, 1.0D, 3.0D, 16.0D, 15.0D);
    private static final VoxelShape SHAPE_WEST = Block.m_49796_(13.0D, 0.0D, 1.0D, 16.0D, 16.0D, 15.0D);

    public HerobrineMirror() {
        super(BlockBehaviour.Properties.m_284310_()
            .m_284180_(MapColor.f_283927_)
            .m_60913_(3.0F, 6.0F)
            .m_60918_(SoundType.f_56744_)
            .m_60953_(state -> 1)
            .m_60955_()
            .m_60971_((state, level, pos) -> false));
        // Sets NORTH as the default so the block has a defined facing even before any placement
        // runs.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(f_54117_, Direction.NORTH));
    }

    public BlockState m_5573_(BlockPlaceContext context) {
        // Overrides the constructor's NORTH default with a facing taken from the placement
        // context.
        return this.m_49966_().m_61124_(f_54117_, context.m_8125_().m_122424_());
    }

    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    public boolean m_7420_(BlockState state, BlockGetter level, BlockPos pos) {
        // Returns true for every state and position.
        return true;
    }

    public float m_7749_(BlockState state, BlockGetter level, BlockPos pos) {
        // Constant 1.0F, independent of state, level and position.
        return 1.0F;
    }

    public VoxelShape m_5909_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return Shapes.m_83040_();
    }

    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Any facing other than SOUTH, EAST or WEST, including NORTH itself, falls to SHAPE_NORTH.
        return switch (state.m_61143_(f_54117_)) {
            case SOUTH -> SHAPE_SOUTH;
            case EAST -> SHAPE_EAST;
            case WEST -> SHAPE_WEST;
            default -> SHAPE_NORTH;
        };
    }

    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // Adds the facing property to the state definition; the f_54117_ calls in the constructor
        // and in placement depend on it being declared here.
        builder.m_61104_(f_54117_);
    }
}
