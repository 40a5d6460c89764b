// Stand-in for the host's class net.minecraftforge.common.capabilities.CapabilityProvider.
package net.minecraftforge.common.capabilities;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import org.jetbrains.annotations.Nullable;

public abstract class CapabilityProvider<B> implements ICapabilityProvider {
    private final Class<B> baseClass;
    private Map<ResourceLocation, ICapabilityProvider> providers = Map.of();
    private boolean valid = true;

    protected CapabilityProvider(Class<B> baseClass) {
        this.baseClass = baseClass;
    }

    @SuppressWarnings("unchecked")
    protected final void gatherCapabilities() {
        AttachCapabilitiesEvent<B> event = new AttachCapabilitiesEvent<>(baseClass, (B) this);
        MinecraftForge.EVENT_BUS.post(event);
        providers = new LinkedHashMap<>(event.getCapabilities());
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
        if (valid) {
            for (ICapabilityProvider provider : providers.values()) {
                LazyOptional<T> answer = provider.getCapability(cap, side);
                if (answer.isPresent()) {
                    return answer;
                }
            }
        }
        return LazyOptional.empty();
    }

    public void invalidateCaps() {
        // Only flips the flag; Forge also runs the invalidation listeners registered through the
        // attach event.
        valid = false;
    }

    public void reviveCaps() {
        valid = true;
    }

    public CompoundTag serializeCaps() {
        CompoundTag tag = new CompoundTag();
        providers.forEach((key, provider) -> {
            if (provider instanceof ICapabilitySerializable<?> serializable) {
                tag.m_128365_(key.toString(), serializable.serializeNBT());
            }
        });
        return tag;
    }

    @SuppressWarnings("unchecked")
    public void deserializeCaps(CompoundTag tag) {
        providers.forEach((key, provider) -> {
            if (provider instanceof ICapabilitySerializable<?> && tag.m_128441_(key.toString())) {
                ((INBTSerializable<CompoundTag>) provider).deserializeNBT(tag.getCompound(key.toString()));
            }
        });
    }
}
