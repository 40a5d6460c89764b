// Stand-in for the host's class net.minecraft.world.entity.ai.navigation.PathNavigation.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class PathNavigation {
    private final Mob mob;
    private Vec3 target;
    private double speedModifier;

    public PathNavigation(Mob mob) {
        this.mob = mob;
    }

    /**
     * Always succeeds and stores a straight-line target; the game pathfinds around blocks and may
     * return false.
     */
    public boolean m_26519_(double x, double y, double z, double speedModifier) {
        this.target = new Vec3(x, y, z);
        this.speedModifier = speedModifier;
        return true;
    }

    public void m_26573_() {
        target = null;
    }

    @Nullable
    public Vec3 getTarget() {
        return target;
    }

    public void tick() {
        if (target == null) {
            return;
        }
        double step = speedModifier * mob.getAttributeValue(Attributes.f_22279_);
        Vec3 toTarget = target.m_82546_(mob.m_20182_());
        double distance = Math.sqrt(toTarget.m_82556_());
        if (distance <= step) {
            mob.m_6034_(target.f_82479_, target.f_82480_, target.f_82481_);
            target = null;
        } else {
            Vec3 next = mob.m_20182_().m_82549_(toTarget.m_82490_(step / distance));
            mob.m_6034_(next.f_82479_, next.f_82480_, next.f_82481_);
        }
    }
}
