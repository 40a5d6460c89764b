// Stand-in for the host's class net.minecraft.world.entity.monster.Zombie.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class Zombie extends Monster {
    public Zombie(EntityType<? extends Zombie> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder m_34328_() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22277_, 35.0D)
                .m_22268_(Attributes.f_22279_, 0.23D)
                .m_22268_(Attributes.f_22281_, 3.0D);
    }

    protected boolean m_5884_() {
        return true;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Burns on any daytime tick under sky; the game also checks brightness, chance and helmet.
        if (!m_9236_().f_46443_ && m_5884_() && m_9236_().m_46461_() && m_9236_().m_45527_(m_20183_())) {
            remainingFireTicks = 160;
        }
    }
}
