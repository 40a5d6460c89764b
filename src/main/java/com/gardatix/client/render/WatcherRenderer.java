/*
 * Makes WatcherEntity invisible: the render method has an empty body, so nothing is drawn for it.
 */
package com.gardatix.client.render;

import com.gardatix.entity.WatcherEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;

public class WatcherRenderer extends EntityRenderer<WatcherEntity> {
    public WatcherRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    /**
     * Because this override never calls the superclass method, anything that method would draw is
     * skipped as well.
     */
    public void m_7392_(WatcherEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
    }

    public ResourceLocation m_5478_(WatcherEntity entity) {
        // Returns a fixed atlas constant, which is never used for drawing since the render body is
        // empty.
        return TextureAtlas.f_118259_;
    }
}
