package com.gardatix.network;

import com.gardatix.event.HerobrineEventHandler;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Sent by the client to change its own player's sanity by the given amount, e.g. -7 when a
 * hallucination clone is touched.
 */
public record PacketSanityAdjustment(float amount) {
    public static void encode(PacketSanityAdjustment message, FriendlyByteBuf buffer) {
        buffer.writeFloat(message.amount);
    }

    public static PacketSanityAdjustment decode(FriendlyByteBuf buffer) {
        return new PacketSanityAdjustment(buffer.readFloat());
    }

    public static void handle(PacketSanityAdjustment message, Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        // Runs on the server main thread; addSanityValue syncs the new value back to the sender.
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player != null) {
                HerobrineEventHandler.addSanityValue(player, message.amount);
            }
        });
        context.setPacketHandled(true);
    }
}
