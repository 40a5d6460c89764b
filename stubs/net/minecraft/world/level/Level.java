// Stand-in for the host's class net.minecraft.world.level.Level.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

import org.jetbrains.annotations.Nullable;

public abstract class Level implements BlockAndTintGetter {
    public static final ResourceKey<Level> f_46428_ =
            ResourceKey.create(new ResourceLocation("minecraft", "dimension"), new ResourceLocation("minecraft", "overworld"));
    public static final int GROUND_Y = 63;
    public final boolean f_46443_;
    public final RandomSource f_46441_ = RandomSource.m_216327_();
    protected final Map<BlockPos, BlockState> blocks;
    protected final Map<BlockPos, BlockEntity> blockEntities;
    protected final List<Entity> entities;
    protected final long[] time;
    public final List<Sound> sounds = new ArrayList<>();
    public final List<Particle> particles = new ArrayList<>();

    public record Sound(ResourceLocation id, double x, double y, double z, SoundSource source, float volume, float pitch) {
    }

    public record Particle(ParticleOptions type, double x, double y, double z, int count) {
    }

    /**
     * A shared level passes in its blocks, block entities, entities and clock, so both sides see
     * one world, unlike Minecraft.
     */
    protected Level(boolean clientSide, @Nullable Level shared) {
        f_46443_ = clientSide;
        blocks = shared != null ? shared.blocks : new HashMap<>();
        blockEntities = shared != null ? shared.blockEntities : new HashMap<>();
        entities = shared != null ? shared.entities : new ArrayList<>();
        time = shared != null ? shared.time : new long[2];
    }

    /**
     * Unset positions fall back to flat terrain: f_50440_ at y 63, f_50493_ at 60 to 62, STONE
     * down to -64, f_50016_ elsewhere.
     */
    private static BlockState ground(BlockPos pos) {
        int y = pos.m_123342_();
        if (y == GROUND_Y) {
            return Blocks.f_50440_.m_49966_();
        }
        if (y > GROUND_Y || y < -64) {
            return Blocks.f_50016_.m_49966_();
        }
        return (y >= GROUND_Y - 3 ? Blocks.f_50493_ : Blocks.STONE).m_49966_();
    }

    public BlockState m_8055_(BlockPos pos) {
        BlockState state = blocks.get(pos);
        return state != null ? state : ground(pos);
    }

    /**
     * Flags are ignored, true always returns and no neighbour updates run, unlike Minecraft.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        BlockPos key = new BlockPos(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
        if (m_8055_(key).m_60734_() != state.m_60734_()) {
            blockEntities.remove(key);
            if (state.m_60734_() instanceof ChestBlock) {
                blockEntities.put(key, new ChestBlockEntity());
            }
        }
        if (state.equals(ground(key))) {
            blocks.remove(key);
        } else {
            blocks.put(key, state);
        }
        return true;
    }

    public boolean m_7471_(BlockPos pos, boolean isMoving) {
        return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    /**
     * dropBlock is ignored: nothing drops and no break effects play.
     */
    public boolean m_46961_(BlockPos pos, boolean dropBlock) {
        return !m_8055_(pos).m_60795_() && m_7471_(pos, false);
    }

    @Nullable
    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public boolean m_46749_(BlockPos pos) {
        return true;
    }

    public int m_6924_(Heightmap.Types type, int x, int z) {
        int top = GROUND_Y;
        for (BlockPos pos : blocks.keySet()) {
            if (pos.m_123341_() == x && pos.m_123343_() == z) {
                top = Math.max(top, pos.m_123342_());
            }
        }
        for (int y = top; y >= -64; y--) {
            BlockPos pos = new BlockPos(x, y, z);
            BlockState state = m_8055_(pos);
            if (state.blocksMotion(this, pos)
                    && !(type == Heightmap.Types.MOTION_BLOCKING_NO_LEAVES && state.m_204336_(BlockTags.f_13035_))) {
                return y + 1;
            }
        }
        return -64;
    }

    public boolean m_45527_(BlockPos pos) {
        return pos.m_123342_() >= m_6924_(Heightmap.Types.MOTION_BLOCKING, pos.m_123341_(), pos.m_123343_());
    }

    /**
     * Block light passes through walls here, dropping one per block of Manhattan distance: a 14
     * torch three blocks away gives 11.
     */
    public int m_45517_(LightLayer layer, BlockPos pos) {
        if (layer == LightLayer.SKY) {
            return m_45527_(pos) ? 15 : 0;
        }
        int light = 0;
        for (Map.Entry<BlockPos, BlockState> entry : blocks.entrySet()) {
            int emission = entry.getValue().lightEmission();
            if (emission > 0) {
                BlockPos source = entry.getKey();
                int distance = Math.abs(source.m_123341_() - pos.m_123341_()) + Math.abs(source.m_123342_() - pos.m_123342_())
                        + Math.abs(source.m_123343_() - pos.m_123343_());
                light = Math.max(light, emission - distance);
            }
        }
        return light;
    }

    /**
     * Night subtracts a flat 11 here, not Minecraft's gradual sky darkening.
     */
    public int m_46803_(BlockPos pos) {
        return Math.max(m_45517_(LightLayer.SKY, pos) - (m_46462_() ? 11 : 0), m_45517_(LightLayer.BLOCK, pos));
    }

    public long m_46467_() {
        return time[0];
    }

    public long m_46468_() {
        return time[1];
    }

    public void setDayTime(long dayTime) {
        time[1] = dayTime;
    }

    public boolean m_46462_() {
        long t = m_46468_() % 24000L;
        return t >= 13000L && t < 23000L;
    }

    public boolean m_46461_() {
        return !m_46462_();
    }

    public ResourceKey<Level> m_46472_() {
        return f_46428_;
    }

    /**
     * Always null, even on a server-side level.
     */
    @Nullable
    public MinecraftServer m_7654_() {
        return null;
    }

    public boolean m_7967_(Entity entity) {
        entities.add(entity);
        return true;
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities) {
            if (!entity.isRemoved() && type.isInstance(entity) && entity.m_20191_().intersects(box) && predicate.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    @Nullable
    public Player m_45930_(Entity from, double maxDistance) {
        return entities.stream()
                .filter(entity -> entity instanceof Player && entity.m_6084_() && entity.m_20270_(from) <= maxDistance)
                .map(Player.class::cast)
                .min(Comparator.comparingDouble(from::m_20280_))
                .orElse(null);
    }

    /**
     * Only blocks are checked, not entities or the world border.
     */
    public boolean m_45756_(Entity entity, AABB box) {
        for (BlockPos pos : BlockPos.m_121940_(BlockPos.m_274561_(box.minX, box.minY, box.minZ), BlockPos.m_274561_(box.maxX, box.maxY, box.maxZ))) {
            AABB shape = m_8055_(pos).getCollisionBox(this, pos);
            if (shape != null && shape.intersects(box)) {
                return false;
            }
        }
        return true;
    }

    /**
     * The player argument is ignored; Minecraft's server leaves that player out.
     */
    public void m_5594_(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        m_6263_(player, pos.m_123341_() + 0.5D, pos.m_123342_() + 0.5D, pos.m_123343_() + 0.5D, sound, source, volume, pitch);
    }

    public void m_6263_(@Nullable Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(new Sound(sound.getLocation(), x, y, z, source, volume, pitch));
    }

    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
        m_6263_(null, x, y, z, sound, source, volume, pitch);
    }

    public void m_7106_(ParticleOptions type, double x, double y, double z, double xd, double yd, double zd) {
        particles.add(new Particle(type, x, y, z, 1));
    }
}
