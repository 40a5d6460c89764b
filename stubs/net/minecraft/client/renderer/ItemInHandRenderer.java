// Stand-in for the host's class net.minecraft.client.renderer.ItemInHandRenderer.
package net.minecraft.client.renderer;

public class ItemInHandRenderer {
}
