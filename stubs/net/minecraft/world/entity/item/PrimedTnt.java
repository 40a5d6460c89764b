// Stand-in for the host's class net.minecraft.world.entity.item.PrimedTnt.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class PrimedTnt extends Entity {
    private final LivingEntity owner;
    private int fuse = 80;

    public PrimedTnt(Level level, double x, double y, double z, @Nullable LivingEntity owner) {
        super(EntityType.TNT, level);
        this.owner = owner;
        m_6034_(x, y, z);
    }

    public void m_32085_(int fuse) {
        this.fuse = fuse;
    }

    public int getFuse() {
        return fuse;
    }

    @Nullable
    public LivingEntity getOwner() {
        return owner;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (--fuse <= 0) {
            // Fuse end only removes the entity here; the game also explodes.
            m_146870_();
        }
    }
}
