// Stand-in for the host's class net.minecraft.world.DifficultyInstance.
package net.minecraft.world;

public class DifficultyInstance {
}
