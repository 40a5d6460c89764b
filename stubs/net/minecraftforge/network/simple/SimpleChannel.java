// Stand-in for the host's class net.minecraftforge.network.simple.SimpleChannel.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private final ResourceLocation name;
    private final Map<Integer, MessageBuilder<?>> byId = new HashMap<>();
    private final Map<Class<?>, MessageBuilder<?>> byType = new HashMap<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id, NetworkDirection direction) {
        return new MessageBuilder<>(this, type, id, direction);
    }

    public void send(PacketDistributor.PacketTarget target, Object message) {
        // The target is ignored and the message is handled at once with no sender, unlike Forge,
        // which sends it only to the target's players.
        deliver(message, NetworkDirection.PLAY_TO_CLIENT, null);
    }

    public void sendToServer(Object message) {
        deliver(message, NetworkDirection.PLAY_TO_SERVER, NetworkRegistry.connectedPlayer());
    }

    public Class<?> getMessageType(int id) {
        MessageBuilder<?> registration = byId.get(id);
        return registration == null ? null : registration.type;
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(Object message, NetworkDirection direction, ServerPlayer sender) {
        MessageBuilder<M> registration = (MessageBuilder<M>) byType.get(message.getClass());
        if (registration == null || registration.direction != direction) {
            throw new IllegalArgumentException(message.getClass().getName() + " is not registered on " + name + " for " + direction);
        }
        FriendlyByteBuf buffer = new FriendlyByteBuf();
        registration.encoder.accept((M) message, buffer);
        NetworkEvent.Context context = new NetworkEvent.Context(direction, sender);
        // The consumer from consumerMainThread runs on the sending thread during send, not on the
        // game thread as in Forge.
        registration.consumer.accept(registration.decoder.apply(buffer), () -> context);
    }

    public static class MessageBuilder<M> {
        private final SimpleChannel channel;
        private final Class<M> type;
        private final int id;
        private final NetworkDirection direction;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

        private MessageBuilder(SimpleChannel channel, Class<M> type, int id, NetworkDirection direction) {
            this.channel = channel;
            this.type = type;
            this.id = id;
            this.direction = direction;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) {
            this.encoder = encoder;
            return this;
        }

        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) {
            this.decoder = decoder;
            return this;
        }

        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {
            this.consumer = consumer;
            return this;
        }

        public void add() {
            MessageBuilder<?> previous = channel.byId.put(id, this);
            if (previous != null) {
                channel.byType.remove(previous.type);
            }
            channel.byType.put(type, this);
        }
    }
}
