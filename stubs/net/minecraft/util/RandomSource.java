// Stand-in for the host's class net.minecraft.util.RandomSource.
package net.minecraft.util;

import java.util.Random;

/**
 * Sources here just wrap java.util.Random, with far fewer methods than Minecraft's RandomSource.
 */
public interface RandomSource {
    double m_188500_();

    float m_188501_();

    int m_188503_(int bound);

    default int m_216332_(int min, int max) {
        return min + m_188503_(max - min + 1);
    }

    static RandomSource m_216327_() {
        return create(new Random().nextLong());
    }

    static RandomSource create(long seed) {
        Random random = new Random(seed);
        return new RandomSource() {
            @Override
            public double m_188500_() {
                return random.nextDouble();
            }

            @Override
            public float m_188501_() {
                return random.nextFloat();
            }

            @Override
            public int m_188503_(int bound) {
                return random.nextInt(bound);
            }
        };
    }
}
