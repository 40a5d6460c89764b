// Stand-in for the host's class net.minecraft.core.particles.ParticleTypes.
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final SimpleParticleType f_123762_ = new SimpleParticleType("smoke");

    private ParticleTypes() {
    }
}
