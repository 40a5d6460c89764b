// Stand-in for the host's class net.minecraftforge.network.PacketDistributor.
package net.minecraftforge.network;

import java.util.function.Supplier;

import net.minecraft.server.level.ServerPlayer;

public class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>();

    public PacketTarget with(Supplier<T> input) {
        return new PacketTarget(input);
    }

    /**
     * Holds the supplier only, unlike Forge's target, which also sends packets.
     */
    public record PacketTarget(Supplier<?> input) {
    }
}
