// Stand-in for the host's class net.minecraft.world.entity.LivingEntity.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;

import org.jetbrains.annotations.Nullable;

public abstract class LivingEntity extends Entity {
    private final AttributeSupplier attributes;
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final Map<MobEffect, MobEffectInstance> effects = new HashMap<>();
    private float health;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        // Attributes come from a public field on the type, else an empty supplier that answers
        // each attribute's default; the game looks them up in its default-attribute registry and
        // keeps modifiers per entity.
        attributes = type.attributes != null ? type.attributes : AttributeSupplier.builder().m_22265_();
        health = m_21233_();
    }

    public double getAttributeValue(Attribute attribute) {
        return attributes.getValue(attribute);
    }

    public float m_21223_() {
        return health;
    }

    public void m_21153_(float health) {
        this.health = Math.max(0.0F, Math.min(m_21233_(), health));
    }

    public float m_21233_() {
        return (float) getAttributeValue(Attributes.f_22276_);
    }

    @Override
    public boolean m_6084_() {
        return super.m_6084_() && health > 0.0F;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) {
            return false;
        }
        // Hits during the last ten ticks of invulnerability are refused outright here; the game
        // instead applies only the damage above the last hit.
        if (m_9236_().f_46443_ || health <= 0.0F || f_19802_ > 10) {
            return false;
        }
        f_19802_ = 20;
        // Damage goes straight to health; the game first reduces it by armor, effects and
        // absorption.
        m_21153_(health - amount);
        if (health <= 0.0F) {
            die(source);
        }
        return true;
    }

    public void die(DamageSource source) {
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) {
            return;
        }
        boolean hitByPlayer = source.m_7639_() instanceof Player;
        captureDrops = new ArrayList<>();
        // Looting level is always 0 here; the game computes it from the killer.
        m_7472_(source, 0, hitByPlayer);
        List<ItemEntity> drops = captureDrops;
        captureDrops = null;
        if (!MinecraftForge.EVENT_BUS.post(new LivingDropsEvent(this, source, drops, 0, hitByPlayer))) {
            drops.forEach(m_9236_()::m_7967_);
        }
        if (!(this instanceof Player)) {
            m_146870_();
        }
    }

    protected void m_7472_(DamageSource source, int looting, boolean hitByPlayer) {
    }

    protected boolean m_6149_() {
        return true;
    }

    @Nullable
    protected SoundEvent m_7975_(DamageSource source) {
        return null;
    }

    @Nullable
    protected SoundEvent m_5592_() {
        return null;
    }

    public boolean m_6162_() {
        return false;
    }

    public void m_6674_(InteractionHand hand) {
    }

    public boolean m_7292_(MobEffectInstance effect) {
        effects.put(effect.getEffect(), effect);
        return true;
    }

    @Nullable
    public MobEffectInstance getEffect(MobEffect effect) {
        return effects.get(effect);
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return equipment.getOrDefault(slot, ItemStack.f_41583_);
    }

    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    public ItemStack m_21120_(InteractionHand hand) {
        return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public ItemStack m_21205_() {
        return getItemBySlot(EquipmentSlot.MAINHAND);
    }

    public ItemStack m_21206_() {
        return getItemBySlot(EquipmentSlot.OFFHAND);
    }

    public boolean m_7327_(Entity target) {
        return false;
    }

    public boolean m_142582_(Entity other) {
        if (other.m_9236_() != m_9236_()) {
            return false;
        }
        Vec3 from = m_146892_();
        Vec3 to = other.m_146892_();
        double distance = from.m_82554_(to);
        for (double d = 0.0D; d < distance; d += 0.1D) {
            BlockPos pos = BlockPos.m_274446_(from.m_82549_(to.m_82546_(from).m_82490_(d / distance)));
            if (m_9236_().m_8055_(pos).blocksMotion(m_9236_(), pos)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (f_19802_ > 0) {
            f_19802_--;
        }
        effects.values().removeIf(effect -> !effect.tick());
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128350_("Health", health);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        if (tag.m_128441_("Health")) {
            health = tag.m_128457_("Health");
        }
    }
}
