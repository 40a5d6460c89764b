// Stand-in for the host's class net.minecraft.world.level.block.SoundType.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public class SoundType {
    public static final SoundType STONE = new SoundType("stone");
    public static final SoundType WOOD = new SoundType("wood");
    public static final SoundType GRASS = new SoundType("grass");
    public static final SoundType f_56744_ = new SoundType("glass");

    private final SoundEvent breakSound;
    private final SoundEvent placeSound;

    /**
     * Only break and place sounds; Minecraft's also has step, hit, fall, volume and pitch.
     */
    private SoundType(String name) {
        breakSound = SoundEvent.m_262824_(new ResourceLocation("minecraft", "block." + name + ".break"));
        placeSound = SoundEvent.m_262824_(new ResourceLocation("minecraft", "block." + name + ".place"));
    }

    public SoundEvent m_56775_() {
        return breakSound;
    }

    public SoundEvent m_56777_() {
        return placeSound;
    }
}
