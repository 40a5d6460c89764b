// Stand-in for the host's class net.minecraft.client.sounds.SoundManager.
package net.minecraft.client.sounds;

import java.util.EnumMap;
import java.util.Map;
import net.minecraft.sounds.SoundSource;

public class SoundManager {
    private final Map<SoundSource, Float> volumes = new EnumMap<>(SoundSource.class);

    /**
     * Only records the volume, whereas the game's version also changes sounds already playing.
     */
    public void m_120358_(SoundSource source, float volume) {
        volumes.put(source, volume);
    }

    public float getVolume(SoundSource source) {
        return volumes.getOrDefault(source, 1.0F);
    }
}
