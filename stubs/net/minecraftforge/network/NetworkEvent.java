// Stand-in for the host's class net.minecraftforge.network.NetworkEvent.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;

import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {
    public static class Context {
        private final NetworkDirection direction;
        private final ServerPlayer sender;

        public Context(NetworkDirection direction, ServerPlayer sender) {
            this.direction = direction;
            this.sender = sender;
        }

        public CompletableFuture<Void> enqueueWork(Runnable runnable) {
            CompletableFuture<Void> future = new CompletableFuture<>();
            (direction == NetworkDirection.PLAY_TO_CLIENT ? NetworkRegistry.CLIENT_WORK : NetworkRegistry.SERVER_WORK).add(() -> {
                runnable.run();
                future.complete(null);
            });
            return future;
        }

        /**
         * Empty here, unlike Forge, which records the flag.
         */
        public void setPacketHandled(boolean packetHandled) {
        }

        public ServerPlayer getSender() {
            return sender;
        }
    }
}
