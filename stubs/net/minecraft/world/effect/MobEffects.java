// Stand-in for the host's class net.minecraft.world.effect.MobEffects.
package net.minecraft.world.effect;

public final class MobEffects {
    public static final MobEffect f_19597_ = new MobEffect("slowness");
    public static final MobEffect f_19610_ = new MobEffect("blindness");

    private MobEffects() {
    }
}
