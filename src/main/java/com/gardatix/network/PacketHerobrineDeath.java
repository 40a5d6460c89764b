/*
 * Empty server-to-client signal that Herobrine died: nothing is written or read, and the handler
 * queues ScreenEffectRenderer.onHerobrineDeath on the main thread and then marks the packet
 * handled.
 */
package com.gardatix.network;

import com.gardatix.hud.ScreenEffectRenderer;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public record PacketHerobrineDeath() {
    public static void encode(PacketHerobrineDeath message, FriendlyByteBuf buffer) {}

    public static PacketHerobrineDeath decode(FriendlyByteBuf buffer) {
        return new PacketHerobrineDeath();
    }

    public static void handle(PacketHerobrineDeath message, Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(ScreenEffectRenderer::onHerobrineDeath);
        context.setPacketHandled(true);
    }
}
