// Stand-in for the host's class net.minecraft.client.renderer.entity.EntityRenderDispatcher.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public class EntityRenderDispatcher {
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <E extends Entity> void m_114384_(E entity, double x, double y, double z, float yRot, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // Logs each call, with its camera-relative offsets, into the recording buffer; the game
        // instead translates the pose stack by these offsets and also draws shadows and flames.
        if (buffer instanceof MultiBufferSource.BufferSource source) {
            source.drawn.add(new MultiBufferSource.BufferSource.Draw(MultiBufferSource.BufferSource.Kind.ENTITY, entity, x, y, z, null, null, null));
        }
        EntityRenderer<E> renderer = (EntityRenderer<E>) renderers.get(entity.m_6095_());
        if (renderer != null) {
            renderer.m_7392_(entity, yRot, partialTick, poseStack, buffer, packedLight);
        }
    }

    public void createRenderers(Map<EntityType<?>, EntityRendererProvider<?>> providers) {
        providers.forEach((type, provider) -> renderers.put(type, provider.create(new EntityRendererProvider.Context())));
    }

    public EntityRenderer<?> getRenderer(EntityType<?> type) {
        return renderers.get(type);
    }
}
