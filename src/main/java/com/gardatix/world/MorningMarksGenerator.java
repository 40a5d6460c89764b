/*
 * Scatters random marks on the surface up to 100 blocks along each horizontal axis from a center:
 * columns of three blocks, a 3x3 pad capped by one block, a ring of replaced ground, and corpse
 * markers. generate rolls the counts and chances, randomSurface picks a fresh spot for each mark
 * from the heightmap, and each placer writes blocks with update flag 3. Spots are drawn
 * independently, so marks can overlap.
 */
package com.gardatix.world;

import com.gardatix.event.HerobrineEventHandler;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

public final class MorningMarksGenerator {
    private MorningMarksGenerator() {
    }

    public static void generate(ServerLevel level, BlockPos center, RandomSource random) {
        // A null center returns before any random draws, so nothing is placed and the random
        // source is not advanced.
        if (center == null) {
            return;
        }

        int stripCount = random.m_216332_(1, 3);
        for (int i = 0; i < stripCount; i++) {
            BlockPos base = randomSurface(level, center, random, 100);
            placeStrippedColumn(level, base);
        }

        // The pyramid and the ring each take their own float draw and are tested against their own
        // thresholds.
        if (random.m_188501_() < 0.55F) {
            BlockPos pyramid = randomSurface(level, center, random, 100);
            placeSandPyramid(level, pyramid);
        }

        if (random.m_188501_() < 0.60F) {
            BlockPos ring = randomSurface(level, center, random, 100);
            int radius = random.m_216332_(4, 6);
            placeBurnedRing(level, ring, radius);
        }

        int corpseCount = random.m_216332_(0, 2);
        for (int i = 0; i < corpseCount; i++) {
            BlockPos corpse = randomSurface(level, center, random, 100);
            // The corpse count can be zero, which skips this loop; each marker's spot also gets a
            // block set on it right after spawning.
            HerobrineEventHandler.spawnCorpseMarker(level, corpse, randomPassiveType(random));
            level.m_7731_(corpse, Blocks.f_50453_.m_49966_(), 3);
        }
    }

    private static void placeStrippedColumn(ServerLevel level, BlockPos base) {
        for (int y = 0; y < 3; y++) {
            BlockPos pos = base.m_6630_(y);
            level.m_7731_(pos, Blocks.f_50010_.m_49966_(), 3);
        }
    }

    private static void placeSandPyramid(ServerLevel level, BlockPos base) {
        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) {
                level.m_7731_(base.m_7918_(x, 0, z), Blocks.f_49992_.m_49966_(), 3);
            }
        }
        level.m_7731_(base.m_7494_(), Blocks.f_49992_.m_49966_(), 3);
    }

    private static void placeBurnedRing(ServerLevel level, BlockPos center, int radius) {
        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) {
                double dist = Math.sqrt(x * x + z * z);
                // Keeps cells within 0.7 of the radius; for radius 4, (2,3) has distance 3.61 and
                // is kept, while (1,3) has distance 3.16 and is skipped.
                if (Math.abs(dist - radius) <= 0.7) {
                    // The surface position is the first free block, so the ground sits one below it
                    BlockPos pos = center.m_7918_(x, -1, z);
                    BlockState state = level.m_8055_(pos);
                    // Only these three ground blocks are replaced, so a ring crossing anything
                    // else has gaps.
                    if (state.m_60713_(Blocks.f_50440_)
                            || state.m_60713_(Blocks.f_50493_)
                            || state.m_60713_(Blocks.f_50599_)) {
                        level.m_7731_(pos, Blocks.f_50546_.m_49966_(), 3);
                    }
                }
            }
        }
    }

    private static BlockPos randomSurface(ServerLevel level, BlockPos center, RandomSource random, int radius) {
        int x = center.m_123341_() + random.m_216332_(-radius, radius);
        int z = center.m_123343_() + random.m_216332_(-radius, radius);
        // Leaves are ignored in the height lookup, so y is the first free block above the ground
        // beneath any canopy.
        int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
        return new BlockPos(x, y, z);
    }

    private static EntityType<?> randomPassiveType(RandomSource random) {
        return switch (random.m_188503_(4)) {
            case 0 -> EntityType.f_20557_;
            case 1 -> EntityType.f_20520_;
            case 2 -> EntityType.f_20510_;
            default -> EntityType.f_20555_;
        };
    }
}
