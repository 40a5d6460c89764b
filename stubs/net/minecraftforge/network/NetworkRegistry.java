// Stand-in for the host's class net.minecraftforge.network.NetworkRegistry.
package net.minecraftforge.network;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkRegistry {
    static final Queue<Runnable> CLIENT_WORK = new ArrayDeque<>();
    static final Queue<Runnable> SERVER_WORK = new ArrayDeque<>();
    private static Supplier<ServerPlayer> connectedPlayer = () -> null;

    public static SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> version,
            Predicate<String> clientAcceptedVersions, Predicate<String> serverAcceptedVersions) {
        if (!clientAcceptedVersions.test(version.get()) || !serverAcceptedVersions.test(version.get())) {
            throw new IllegalStateException("Channel " + name + " refuses its own version");
        }
        // Duplicate channel names are not rejected here, unlike Forge, which throws for a name
        // already registered.
        return new SimpleChannel(name);
    }

    public static void connect(Supplier<ServerPlayer> player) {
        connectedPlayer = player;
    }

    public static ServerPlayer connectedPlayer() {
        return connectedPlayer.get();
    }

    public static void runClientWork() {
        drain(CLIENT_WORK);
    }

    public static void runServerWork() {
        drain(SERVER_WORK);
    }

    private static void drain(Queue<Runnable> queue) {
        for (int n = queue.size(); n > 0; n--) {
            queue.poll().run();
        }
    }
}
