/*
 * Sets up the mod's single network channel and the helpers that send on it. A peer is accepted
 * only when both sides report protocol version "1". register gives message ids 0, 1 and 2 in call
 * order to sanity sync and Herobrine death (server to client) and to sanity adjustment (client to
 * server). Both ends must agree on these ids, so the order of the messageBuilder calls must not
 * change. register has to run before any send helper is used.
 */
package com.gardatix.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public final class PacketHandler {
    private static final String PROTOCOL_VERSION = "1";
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("herobrine_watcher", "main"),
            () -> PROTOCOL_VERSION,
            version -> PROTOCOL_VERSION.equals(version),
            version -> PROTOCOL_VERSION.equals(version)
    );

    /**
     * Reset to 0 at the start of register, so a second call hands out ids 0 to 2 again instead of
     * going on from 3.
     */
    private static int index = 0;

    private PacketHandler() {}

    public static void register() {
        index = 0;
        CHANNEL.messageBuilder(PacketSanitySync.class, index++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(PacketSanitySync::encode)
                .decoder(PacketSanitySync::decode)
                .consumerMainThread(PacketSanitySync::handle)
                .add();

        CHANNEL.messageBuilder(PacketHerobrineDeath.class, index++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(PacketHerobrineDeath::encode)
                .decoder(PacketHerobrineDeath::decode)
                .consumerMainThread(PacketHerobrineDeath::handle)
                .add();

        CHANNEL.messageBuilder(PacketSanityAdjustment.class, index++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(PacketSanityAdjustment::encode)
                .decoder(PacketSanityAdjustment::decode)
                .consumerMainThread(PacketSanityAdjustment::handle)
                .add();
    }

    public static void syncSanity(ServerPlayer player, PacketSanitySync message) {
        // Goes to this one player only, not to everyone tracking them.
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), message);
    }

    public static void sendHerobrineDeath(ServerPlayer player) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new PacketHerobrineDeath());
    }

    public static void requestSanityAdjustment(float amount) {
        // Called on the client; the server side is handled by PacketSanityAdjustment.handle.
        CHANNEL.sendToServer(new PacketSanityAdjustment(amount));
    }
}
