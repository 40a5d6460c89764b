// Stand-in for the host's class net.minecraft.network.syncher.EntityDataSerializers.
package net.minecraft.network.syncher;

import java.util.Optional;
import java.util.UUID;

/**
 * These serializers cannot read or write values, unlike Minecraft's.
 */
public final class EntityDataSerializers {
    public static final EntityDataSerializer<Integer> f_135028_ = new EntityDataSerializer<>() {
    };
    public static final EntityDataSerializer<Optional<UUID>> f_135041_ = new EntityDataSerializer<>() {
    };

    private EntityDataSerializers() {
    }
}
