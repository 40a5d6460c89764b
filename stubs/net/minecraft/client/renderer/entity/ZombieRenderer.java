// Stand-in for the host's class net.minecraft.client.renderer.entity.ZombieRenderer.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.ZombieModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Zombie;

public class ZombieRenderer extends MobRenderer<Zombie, ZombieModel<Zombie>> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("minecraft", "textures/entity/zombie/zombie.png");

    public ZombieRenderer(EntityRendererProvider.Context context) {
        // Adds no layers, unlike the game's zombie renderer, which gets armour and held-item
        // layers from its parents.
        super(context, new ZombieModel<>(context.m_174023_(ModelLayers.ZOMBIE)), 0.5F);
    }

    @Override
    public ResourceLocation m_5478_(Zombie entity) {
        return TEXTURE;
    }
}
