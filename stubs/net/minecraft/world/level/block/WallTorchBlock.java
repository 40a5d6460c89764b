// Stand-in for the host's class net.minecraft.world.level.block.WallTorchBlock.
package net.minecraft.world.level.block;

public class WallTorchBlock extends TorchBlock {
    public WallTorchBlock(Properties properties) {
        super(properties);
    }
}
