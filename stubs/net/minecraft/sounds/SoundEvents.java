// Stand-in for the host's class net.minecraft.sounds.SoundEvents.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    /**
     * Created directly, not through the sound registry.
     */
    public static final Holder.Reference<SoundEvent> f_11689_ =
            new Holder.Reference<>(SoundEvent.m_262824_(new ResourceLocation("minecraft", "ambient.cave")));
    public static final SoundEvent f_12512_ = SoundEvent.m_262824_(new ResourceLocation("minecraft", "entity.tnt.primed"));

    private SoundEvents() {
    }
}
