/*
 * Carries a player's sanity state from server to client as three floats followed by three
 * booleans. The handler queues work that applies the values to the local player's sanity
 * capability and then notifies ScreenEffectRenderer. With no local player the message is dropped.
 */
package com.gardatix.network;

import com.gardatix.capability.SanityCapability;
import com.gardatix.hud.ScreenEffectRenderer;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.network.NetworkEvent;

public record PacketSanitySync(float sanity, float previous, float delta, boolean recovering, boolean zeroReached, boolean zeroRecovered) {
    public static void encode(PacketSanitySync message, FriendlyByteBuf buffer) {
        buffer.writeFloat(message.sanity);
        buffer.writeFloat(message.previous);
        buffer.writeFloat(message.delta);
        buffer.writeBoolean(message.recovering);
        buffer.writeBoolean(message.zeroReached);
        buffer.writeBoolean(message.zeroRecovered);
    }

    public static PacketSanitySync decode(FriendlyByteBuf buffer) {
        // Reads follow encode's write order exactly; any change to one side must be made to the
        // other.
        return new PacketSanitySync(buffer.readFloat(), buffer.readFloat(), buffer.readFloat(), buffer.readBoolean(), buffer.readBoolean(), buffer.readBoolean());
    }

    public static void handle(PacketSanitySync message, Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> {
            Player player = Minecraft.m_91087_().f_91074_;
            if (player != null) {
                // The renderer call still runs when the capability is absent, because ifPresent
                // only guards applySync.
                SanityCapability.get(player).ifPresent(cap -> cap.applySync(message.sanity, message.previous, message.delta, message.recovering, message.zeroReached, message.zeroRecovered));
                ScreenEffectRenderer.onSanitySync(message);
            }
        });
        // Marked handled at once, before the queued work has run.
        context.setPacketHandled(true);
    }
}
