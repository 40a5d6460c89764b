// Stand-in for the host's class net.minecraft.world.level.block.ChestBlock.
package net.minecraft.world.level.block;

public class ChestBlock extends Block {
    public ChestBlock(Properties properties) {
        super(properties);
    }
}
