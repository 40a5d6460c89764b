// Stand-in for the host's class net.minecraft.client.renderer.entity.layers.ItemInHandLayer.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class ItemInHandLayer<T extends LivingEntity, M extends EntityModel<T>> extends RenderLayer<T, M> {
    public ItemInHandLayer(RenderLayerParent<T, M> parent, ItemInHandRenderer itemInHandRenderer) {
        super(parent);
    }

    @Override
    public void render(PoseStack poseStack, MultiBufferSource buffer, int packedLight, T entity, float partialTick) {
        // Only the main-hand stack is checked, and the item renderer passed in is ignored; the
        // game's layer also draws the off-hand item.
        ItemStack stack = entity.m_21205_();
        if (!stack.m_41619_() && buffer instanceof MultiBufferSource.BufferSource source) {
            source.drawn.add(new MultiBufferSource.BufferSource.Draw(MultiBufferSource.BufferSource.Kind.ITEM, entity, 0, 0, 0, null, null, stack));
        }
    }
}
