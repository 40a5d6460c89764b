/*
 * Reuses the vanilla zombie renderer and only swaps in a fixed texture from the mod, shared with
 * MimicRenderer, and hides the name tag. It works for any Zombie it is registered for.
 */
package com.gardatix.client.render;

import com.gardatix.GardaTixMod;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ZombieRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Zombie;

public class SilentZombieRenderer extends ZombieRenderer {
    /**
     * Same path as MimicRenderer's texture, so both entities look identical.
     */
    private static final ResourceLocation TEXTURE = new ResourceLocation(GardaTixMod.MODID, "textures/entity/jumpscare_steve.png");

    public SilentZombieRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation m_5478_(Zombie zombie) {
        // Ignores the zombie passed in and returns one texture for all of them.
        return TEXTURE;
    }

    /**
     * No name tag is shown.
     */
    @Override
    protected boolean m_6512_(Zombie zombie) {
        return false;
    }
}
