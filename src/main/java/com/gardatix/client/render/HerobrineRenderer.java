/*
 * Draws HerobrineEntity with a player model and one fixed texture from the mod's namespace. It
 * adds a layer so items held by the entity are drawn, and hides the name tag.
 */
package com.gardatix.client.render;

import com.gardatix.GardaTixMod;
import com.gardatix.entity.HerobrineEntity;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.resources.ResourceLocation;

public class HerobrineRenderer extends MobRenderer<HerobrineEntity, PlayerModel<HerobrineEntity>> {
    /**
     * The same texture is used for every Herobrine entity, whatever its state.
     */
    private static final ResourceLocation TEXTURE = new ResourceLocation(GardaTixMod.MODID, "textures/entity/herobrine.png");

    public HerobrineRenderer(EntityRendererProvider.Context context) {
        // The 0.5F passed to MobRenderer is the shadow radius.
        super(context, new PlayerModel<>(context.m_174023_(ModelLayers.f_171162_), false), 0.5F);
        // Without this layer, items held by the entity would not be drawn.
        this.m_115326_(new ItemInHandLayer<>(this, context.m_234598_()));
    }

    public ResourceLocation m_5478_(HerobrineEntity entity) {
        return TEXTURE;
    }

    /**
     * No name tag is shown.
     */
    protected boolean m_6512_(HerobrineEntity entity) {
        return false;
    }
}
