// Stand-in for the host's class net.minecraft.world.level.block.TorchBlock.
package net.minecraft.world.level.block;

public class TorchBlock extends Block {
    public TorchBlock(Properties properties) {
        super(properties);
    }
}
