/*
 * Exposes one SanityCapability instance through Forge's capability lookup and saves or restores it
 * by handing the CompoundTag straight to that instance, so the provider keeps no saved state of
 * its own.
 */
package com.gardatix.capability;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;

import org.jetbrains.annotations.Nullable;

/**
 * Attaches one SanityCapability to a player and saves it with the player's capability data.
 */
public class SanityProvider implements ICapabilitySerializable<CompoundTag> {
    private final SanityCapability sanity = new SanityCapability();
    /**
     * Built once around the same instance, so every lookup hands out the one object that
     * serializeNBT and deserializeNBT read and write.
     */
    private final LazyOptional<SanityCapability> optional = LazyOptional.of(() -> sanity);

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
        // Gives back the stored optional only when cap is SanityCapability.CAPABILITY, and an
        // empty one for any other capability; side plays no part.
        return SanityCapability.CAPABILITY.orEmpty(cap, optional);
    }

    @Override
    public CompoundTag serializeNBT() {
        return sanity.serializeNBT();
    }

    @Override
    public void deserializeNBT(CompoundTag nbt) {
        sanity.deserializeNBT(nbt);
    }
}
