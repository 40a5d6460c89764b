// Stand-in for the host's class net.minecraft.client.renderer.ShaderInstance.
package net.minecraft.client.renderer;

public class ShaderInstance {
}
