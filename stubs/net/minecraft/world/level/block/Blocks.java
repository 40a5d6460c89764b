// Stand-in for the host's class net.minecraft.world.level.block.Blocks.
package net.minecraft.world.level.block;

import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

public final class Blocks {
    public static final Block f_50016_ = new Block(Properties.m_284310_().air());
    public static final Block STONE = new Block(Properties.m_284310_());
    public static final Block f_50440_ = new Block(Properties.m_284310_().m_60918_(SoundType.GRASS));
    public static final Block f_50493_ = new Block(Properties.m_284310_().m_60918_(SoundType.GRASS));
    public static final Block f_50546_ = new Block(Properties.m_284310_().m_60918_(SoundType.GRASS));
    public static final Block f_50599_ = new Block(Properties.m_284310_().m_60918_(SoundType.GRASS));
    public static final Block f_49992_ = new Block(Properties.m_284310_());
    public static final Block f_50010_ = new Block(Properties.m_284310_().m_60918_(SoundType.WOOD));
    public static final Block f_50453_ = new Block(Properties.m_284310_());
    public static final Block f_50077_ = new Block(Properties.m_284310_().m_60918_(SoundType.GRASS));
    public static final Block OAK_LEAVES = new Block(Properties.m_284310_().m_60955_().m_60918_(SoundType.GRASS));
    public static final Block TORCH = new TorchBlock(Properties.m_284310_().noCollission().m_60953_(state -> 14));
    public static final Block WALL_TORCH = new WallTorchBlock(Properties.m_284310_().noCollission().m_60953_(state -> 14));
    public static final Block CHEST = new ChestBlock(Properties.m_284310_().m_60955_().m_60918_(SoundType.WOOD));
    public static final Block OAK_DOOR = new DoorBlock(Properties.m_284310_().m_60955_().m_60918_(SoundType.WOOD));

    static {
        // Only OAK_LEAVES gets a tag here; Minecraft loads block tags from data packs.
        OAK_LEAVES.tags.add(BlockTags.f_13035_);
    }

    private Blocks() {
    }
}
