// Stand-in for the host's class net.minecraft.world.entity.Mob.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public abstract class Mob extends LivingEntity {
    protected final GoalSelector f_21345_ = new GoalSelector();
    protected int f_21364_ = 5;
    private final PathNavigation navigation = new PathNavigation(this);
    private LivingEntity target;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        m_8099_();
    }

    protected void m_8099_() {
    }

    public PathNavigation m_21573_() {
        return navigation;
    }

    public void m_6710_(@Nullable LivingEntity target) {
        this.target = target;
    }

    @Nullable
    public LivingEntity getTarget() {
        return target;
    }

    /**
     * Empty here; the game marks the mob persistent so it does not despawn.
     */
    public void m_21530_() {
    }

    /**
     * Empty here; the game stores the drop chance for that slot.
     */
    public void m_21409_(EquipmentSlot slot, float chance) {
    }

    public boolean m_6785_(double distanceToClosestPlayer) {
        return true;
    }

    @Nullable
    protected SoundEvent m_7515_() {
        return null;
    }

    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType spawnType,
                                  @Nullable SpawnGroupData spawnGroupData, @Nullable CompoundTag dataTag) {
        return spawnGroupData;
    }

    public void m_21391_(Entity entity, float maxYRotStep, float maxXRotStep) {
        Vec3 to = entity.m_146892_().m_82546_(m_146892_());
        double horizontal = Math.sqrt(to.f_82479_ * to.f_82479_ + to.f_82481_ * to.f_82481_);
        float yaw = (float) Math.toDegrees(Math.atan2(to.f_82481_, to.f_82479_)) - 90.0F;
        float pitch = (float) -Math.toDegrees(Math.atan2(to.f_82480_, horizontal));
        m_146922_(m_146908_() + Mth.m_14036_(Mth.m_14177_(yaw - m_146908_()), -maxYRotStep, maxYRotStep));
        m_146926_(m_146909_() + Mth.m_14036_(Mth.m_14177_(pitch - m_146909_()), -maxXRotStep, maxXRotStep));
    }

    @Override
    public boolean m_7327_(Entity target) {
        // Only the attack-damage attribute is dealt here; the game also adds enchantment damage,
        // knockback and fire.
        return target.m_6469_(m_269291_().m_269333_(this), (float) getAttributeValue(Attributes.f_22281_));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!m_9236_().f_46443_) {
            navigation.tick();
        }
    }
}
