// Stand-in for the host's class net.minecraft.client.model.geom.ModelLayers.
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

/**
 * Defines just two of Minecraft's many layers.
 */
public class ModelLayers {
    public static final ModelLayerLocation f_171162_ = new ModelLayerLocation(new ResourceLocation("minecraft", "player"), "main");
    public static final ModelLayerLocation ZOMBIE = new ModelLayerLocation(new ResourceLocation("minecraft", "zombie"), "main");
}
