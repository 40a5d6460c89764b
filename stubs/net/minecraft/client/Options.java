// Stand-in for the host's class net.minecraft.client.Options.
package net.minecraft.client;

import net.minecraft.sounds.SoundSource;

public class Options {
    public boolean f_92062_;

    public float m_92147_(SoundSource source) {
        return 1.0F;
    }
}
