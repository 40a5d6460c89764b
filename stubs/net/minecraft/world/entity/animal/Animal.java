// Stand-in for the host's class net.minecraft.world.entity.animal.Animal.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class Animal extends Mob {
    /**
     * Age is a plain field, not synced data.
     */
    private int age;

    public Animal(EntityType<? extends Animal> type, Level level) {
        super(type, level);
    }

    public void setAge(int age) {
        this.age = age;
    }

    @Override
    public boolean m_6162_() {
        return age < 0;
    }
}
