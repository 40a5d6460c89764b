// Stand-in for the host's class net.minecraft.world.entity.player.Player.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerWakeUpEvent;

public abstract class Player extends LivingEntity {
    private final GameProfile gameProfile;
    private final Inventory inventory = new Inventory();
    private final Abilities abilities = new Abilities();

    protected Player(Level level, GameProfile gameProfile) {
        super(EntityType.PLAYER, level);
        this.gameProfile = gameProfile;
        setUUID(gameProfile.getId());
    }

    public GameProfile m_36316_() {
        return gameProfile;
    }

    public Inventory m_150109_() {
        return inventory;
    }

    public Abilities m_150110_() {
        return abilities;
    }

    @Override
    public String m_6302_() {
        return gameProfile.getName();
    }

    @Override
    public float getEyeHeight() {
        return 1.62F;
    }

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return inventory.m_8020_(slot == EquipmentSlot.MAINHAND ? inventory.selected : Inventory.OFFHAND_SLOT);
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        inventory.setItem(slot == EquipmentSlot.MAINHAND ? inventory.selected : Inventory.OFFHAND_SLOT, stack);
    }

    public void m_5706_(Entity target) {
        ItemStack held = m_21205_();
        // No attack event, cooldown, critical or sweep here; the game applies all of these before
        // damage.
        if (target.m_6469_(m_269291_().m_269075_(this), (float) getAttributeValue(Attributes.f_22281_))
                && target instanceof LivingEntity living) {
            held.getItem().m_7579_(held, living, this);
        }
    }

    public void wakeUp() {
        // Only posts the event; the game also ends sleeping and resets sleep state.
        MinecraftForge.EVENT_BUS.post(new PlayerWakeUpEvent(this));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        for (int slot = 0; slot < inventory.getContainerSize(); slot++) {
            ItemStack stack = inventory.m_8020_(slot);
            if (!stack.m_41619_()) {
                stack.getItem().m_6883_(stack, m_9236_(), this, slot, slot == inventory.selected);
            }
        }
    }
}
