// Stand-in for the host's class net.minecraft.world.level.ClipContext.
package net.minecraft.world.level;

public class ClipContext {
    public enum Fluid {
        NONE,
        ANY
    }
}
