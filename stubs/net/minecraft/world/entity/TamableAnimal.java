// Stand-in for the host's class net.minecraft.world.entity.TamableAnimal.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;

public class TamableAnimal extends Animal {
    private UUID owner;

    public TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) {
        super(type, level);
    }

    public void setOwnerUUID(UUID owner) {
        this.owner = owner;
    }

    public boolean m_21830_(LivingEntity entity) {
        // Compares UUIDs; the game compares with the owner entity.
        return entity.m_20148_().equals(owner);
    }
}
