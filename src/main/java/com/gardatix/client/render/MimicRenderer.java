/*
 * Draws MimicEntity with a player model and a fixed texture that it shares with
 * SilentZombieRenderer. Unlike HerobrineRenderer it adds no held-item layer, and it also hides the
 * name tag.
 */
package com.gardatix.client.render;

import com.gardatix.GardaTixMod;
import com.gardatix.entity.MimicEntity;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class MimicRenderer extends MobRenderer<MimicEntity, PlayerModel<MimicEntity>> {
    private static final ResourceLocation TEXTURE = new ResourceLocation(GardaTixMod.MODID, "textures/entity/jumpscare_steve.png");

    public MimicRenderer(EntityRendererProvider.Context context) {
        // Uses the same model and 0.5F shadow radius as HerobrineRenderer, but adds no extra
        // layers.
        super(context, new PlayerModel<>(context.m_174023_(ModelLayers.f_171162_), false), 0.5F);
    }

    public ResourceLocation m_5478_(MimicEntity entity) {
        // Returns the same texture for every mimic.
        return TEXTURE;
    }

    /**
     * No name tag is shown.
     */
    protected boolean m_6512_(MimicEntity entity) {
        return false;
    }
}
