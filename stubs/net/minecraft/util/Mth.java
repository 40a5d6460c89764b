// Stand-in for the host's class net.minecraft.util.Mth.
package net.minecraft.util;

public final class Mth {
    private Mth() {
    }

    public static double m_14008_(double value, double min, double max) {
        return value < min ? min : Math.min(value, max);
    }

    public static float m_14036_(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }

    public static int m_14045_(int value, int min, int max) {
        return Math.min(Math.max(value, min), max);
    }

    public static float m_14031_(float value) {
        // This is exact sine, while Minecraft reads a lookup table, so results differ slightly.
        return (float) Math.sin(value);
    }

    public static int m_14107_(double value) {
        return (int) Math.floor(value);
    }

    public static int m_14143_(float value) {
        return (int) Math.floor(value);
    }

    public static double m_14136_(double y, double x) {
        // This is exact atan2, while Minecraft computes its own approximation.
        return Math.atan2(y, x);
    }

    public static float m_14177_(float degrees) {
        float wrapped = degrees % 360F;
        if (wrapped >= 180F) {
            wrapped -= 360F;
        } else if (wrapped < -180F) {
            wrapped += 360F;
        }
        return wrapped;
    }

    public static float m_14179_(float delta, float start, float end) {
        return start + delta * (end - start);
    }
}
