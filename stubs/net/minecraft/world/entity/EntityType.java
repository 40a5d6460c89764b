// Stand-in for the host's class net.minecraft.world.entity.EntityType.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class EntityType<T extends Entity> {
    /**
     * Here cow, sheep, pig and chicken all build a plain Animal, and the item and TNT factories
     * return null; the game builds the matching subclass for each.
     */
    public static final EntityType<Animal> f_20557_ = Builder.m_20704_(Animal::new, MobCategory.CREATURE).m_20699_(0.9F, 1.4F).m_20712_("cow");
    public static final EntityType<Animal> f_20520_ = Builder.m_20704_(Animal::new, MobCategory.CREATURE).m_20699_(0.9F, 1.3F).m_20712_("sheep");
    public static final EntityType<Animal> f_20510_ = Builder.m_20704_(Animal::new, MobCategory.CREATURE).m_20699_(0.9F, 0.9F).m_20712_("pig");
    public static final EntityType<Animal> f_20555_ = Builder.m_20704_(Animal::new, MobCategory.CREATURE).m_20699_(0.4F, 0.7F).m_20712_("chicken");
    public static final EntityType<Player> PLAYER = Builder.<Player>m_20704_((type, level) -> null, MobCategory.MISC).m_20699_(0.6F, 1.8F).m_20712_("player");
    public static final EntityType<ItemEntity> ITEM = Builder.<ItemEntity>m_20704_((type, level) -> null, MobCategory.MISC).m_20699_(0.25F, 0.25F).m_20712_("item");
    public static final EntityType<PrimedTnt> TNT = Builder.<PrimedTnt>m_20704_((type, level) -> null, MobCategory.MISC).m_20699_(0.98F, 0.98F).m_20712_("tnt");

    private final EntityFactory<T> factory;
    private final String id;
    private final float width;
    private final float height;
    public AttributeSupplier attributes;

    private EntityType(EntityFactory<T> factory, String id, float width, float height) {
        this.factory = factory;
        this.id = id;
        this.width = width;
        this.height = height;
    }

    @Nullable
    public T m_20615_(Level level) {
        return factory.create(this, level);
    }

    public String getId() {
        return id;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private float width = 0.6F;
        private float height = 1.8F;

        private Builder(EntityFactory<T> factory) {
            this.factory = factory;
        }

        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory);
        }

        public Builder<T> m_20699_(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * Tracking range and update interval (next method) are ignored here; the game stores both
         * on the type.
         */
        public Builder<T> m_20702_(int chunks) {
            return this;
        }

        public Builder<T> m_20717_(int ticks) {
            return this;
        }

        public EntityType<T> m_20712_(String id) {
            return new EntityType<>(factory, id, width, height);
        }
    }
}
