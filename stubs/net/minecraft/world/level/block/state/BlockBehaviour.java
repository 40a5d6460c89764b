// Stand-in for the host's class net.minecraft.world.level.block.state.BlockBehaviour.
package net.minecraft.world.level.block.state;

import java.util.Map;
import java.util.function.ToIntFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    /**
     * Based on occlusion only here; Minecraft checks whether the shape is a full block and holds
     * no fluid.
     */
    public boolean m_7420_(BlockState state, BlockGetter level, BlockPos pos) {
        return !properties.canOcclude;
    }

    /**
     * Keyed on occlusion here rather than on a full collision shape as in Minecraft.
     */
    public float m_7749_(BlockState state, BlockGetter level, BlockPos pos) {
        return properties.canOcclude ? 0.2F : 1.0F;
    }

    public VoxelShape m_5909_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return properties.hasCollision ? m_5940_(state, level, pos, context) : Shapes.m_83040_();
    }

    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return properties.isAir ? Shapes.m_83040_() : Shapes.block();
    }

    public interface StatePredicate {
        boolean test(BlockState state, BlockGetter level, BlockPos pos);
    }

    public static class Properties {
        MapColor mapColor;
        float destroyTime;
        float explosionResistance;
        SoundType soundType = SoundType.STONE;
        ToIntFunction<BlockState> lightEmission = state -> 0;
        boolean canOcclude = true;
        boolean hasCollision = true;
        boolean isAir;
        StatePredicate isViewBlocking = (state, level, pos) -> true;

        public static Properties m_284310_() {
            return new Properties();
        }

        public Properties m_284180_(MapColor mapColor) {
            this.mapColor = mapColor;
            return this;
        }

        public Properties m_60913_(float destroyTime, float explosionResistance) {
            this.destroyTime = destroyTime;
            this.explosionResistance = explosionResistance;
            return this;
        }

        public Properties m_60918_(SoundType soundType) {
            this.soundType = soundType;
            return this;
        }

        public Properties m_60953_(ToIntFunction<BlockState> lightEmission) {
            this.lightEmission = lightEmission;
            return this;
        }

        public Properties m_60955_() {
            canOcclude = false;
            return this;
        }

        public Properties m_60971_(StatePredicate isViewBlocking) {
            this.isViewBlocking = isViewBlocking;
            return this;
        }

        public Properties noCollission() {
            hasCollision = false;
            canOcclude = false;
            return this;
        }

        /**
         * Also turns off collision and occlusion; Minecraft's air() only marks the block as air.
         */
        public Properties air() {
            isAir = true;
            return noCollission();
        }
    }

    public abstract static class BlockStateBase extends StateHolder<Block, BlockState> {
        protected BlockStateBase(Block owner, Map<Property<?>, Comparable<?>> values) {
            super(owner, values);
        }

        public Block m_60734_() {
            return owner;
        }

        public boolean m_60713_(Block block) {
            return owner == block;
        }

        public boolean m_204336_(TagKey<Block> tag) {
            return owner.tags.contains(tag);
        }

        public boolean m_60795_() {
            return owner.properties.isAir;
        }

        public SoundType m_60827_() {
            return owner.properties.soundType;
        }

        public int lightEmission() {
            return owner.properties.lightEmission.applyAsInt((BlockState) this);
        }

        @Nullable
        public AABB getCollisionBox(BlockGetter level, BlockPos pos) {
            VoxelShape shape = owner.m_5909_((BlockState) this, level, pos, CollisionContext.empty());
            if (shape.isEmpty()) {
                return null;
            }
            AABB box = shape.bounds();
            return new AABB(pos.m_123341_() + box.minX, pos.m_123342_() + box.minY, pos.m_123343_() + box.minZ,
                    pos.m_123341_() + box.maxX, pos.m_123342_() + box.maxY, pos.m_123343_() + box.maxZ);
        }

        public boolean blocksMotion(BlockGetter level, BlockPos pos) {
            return getCollisionBox(level, pos) != null;
        }

        public boolean m_60804_(BlockGetter level, BlockPos pos) {
            return owner.properties.canOcclude && blocksMotion(level, pos);
        }
    }
}
