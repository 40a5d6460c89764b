// Stand-in for the host's class net.minecraft.client.model.geom.ModelPart.
package net.minecraft.client.model.geom;

public record ModelPart(ModelLayerLocation layer) {
}
