/*
 * Holds one player's sanity score, kept between 0 and 100, together with the previous value, the
 * last change and flags for hitting and leaving zero. Every change except reset, copyFrom,
 * applySync and deserializeNBT goes through update, which clamps the value and sets the flags.
 * zeroRecovered is a one-shot signal that consumeZeroRecovered reads and clears. A set of event
 * names records one-time triggers and is kept by copyFrom and NBT, but not by applySync.
 */
package com.gardatix.capability;

import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;

public class SanityCapability {
    public static final Capability<SanityCapability> CAPABILITY = CapabilityManager.get(new CapabilityToken<SanityCapability>() {});

    private float sanity = 100.0F;
    private float previousSanity = 100.0F;
    private float lastDelta = 0.0F;
    private boolean recovering = false;
    /**
     * Becomes true when sanity drops from above zero to zero, and false again once it rises above
     * zero.
     */
    private boolean zeroReached = false;
    /**
     * Raised only by leaving zero and cleared by consumeZeroRecovered, reset, or a sync or load
     * carrying false.
     */
    private boolean zeroRecovered = false;
    /**
     * Duplicate names collapse, so marking an event twice has the same effect as marking it once.
     */
    private final Set<String> triggeredEvents = new HashSet<>();

    public float getSanity() {
        return sanity;
    }

    public float getPreviousSanity() {
        return previousSanity;
    }

    public float getLastDelta() {
        return lastDelta;
    }

    public boolean isRecovering() {
        return recovering;
    }

    public boolean isZeroReached() {
        return zeroReached;
    }

    /**
     * Read-and-clear, so a second call returns false until sanity leaves zero again.
     */
    public boolean consumeZeroRecovered() {
        boolean value = zeroRecovered;
        zeroRecovered = false;
        return value;
    }

    public void setSanity(float value) {
        // Turned into a delta so the clamp and flag logic in update apply; with sanity at 30,
        // setSanity(150) gives a delta of 120, the value clamps to 100, and lastDelta becomes 70.
        update(value - sanity);
    }

    public void addSanity(float amount) {
        update(amount);
    }

    /**
     * Bypasses update, so zeroRecovered is cleared rather than raised even when resetting from
     * zero, and recovering is set to true even if sanity was already 100 with a lastDelta of 0.
     */
    public void reset() {
        previousSanity = sanity;
        sanity = 100.0F;
        lastDelta = sanity - previousSanity;
        recovering = true;
        zeroReached = false;
        zeroRecovered = false;
        triggeredEvents.clear();
    }

    public boolean hasTriggered(String event) {
        return triggeredEvents.contains(event);
    }

    public void markTriggered(String event) {
        triggeredEvents.add(event);
    }

    public void copyFrom(SanityCapability other) {
        this.sanity = other.sanity;
        this.previousSanity = other.previousSanity;
        this.lastDelta = other.lastDelta;
        this.recovering = other.recovering;
        this.zeroReached = other.zeroReached;
        this.zeroRecovered = other.zeroRecovered;
        this.triggeredEvents.clear();
        // Copies the contents into this object's own set instead of sharing the other set.
        this.triggeredEvents.addAll(other.triggeredEvents);
    }

    /**
     * Assigns the values directly without clamping and leaves triggeredEvents untouched.
     */
    public void applySync(float sanity, float previous, float delta, boolean recovering, boolean zeroReached, boolean zeroRecovered) {
        this.sanity = sanity;
        this.previousSanity = previous;
        this.lastDelta = delta;
        this.recovering = recovering;
        this.zeroReached = zeroReached;
        this.zeroRecovered = zeroRecovered;
    }

    public CompoundTag serializeNBT() {
        CompoundTag nbt = new CompoundTag();
        nbt.m_128350_("Sanity", this.sanity);
        nbt.m_128350_("PreviousSanity", this.previousSanity);
        nbt.m_128350_("LastDelta", this.lastDelta);
        nbt.m_128379_("Recovering", this.recovering);
        nbt.m_128379_("ZeroReached", this.zeroReached);
        nbt.m_128379_("ZeroRecovered", this.zeroRecovered);

        ListTag triggeredList = new ListTag();
        for (String event : triggeredEvents) {
            triggeredList.add(StringTag.m_129297_(event));
        }
        nbt.m_128365_("TriggeredEvents", triggeredList);
        return nbt;
    }

    public void deserializeNBT(CompoundTag nbt) {
        this.sanity = nbt.m_128457_("Sanity");
        // When the PreviousSanity check fails, previousSanity falls back to the sanity value just
        // read.
        this.previousSanity = nbt.m_128441_("PreviousSanity") ? nbt.m_128457_("PreviousSanity") : this.sanity;
        this.lastDelta = nbt.m_128457_("LastDelta");
        this.recovering = nbt.m_128471_("Recovering");
        this.zeroReached = nbt.m_128471_("ZeroReached");
        this.zeroRecovered = nbt.m_128471_("ZeroRecovered");
        triggeredEvents.clear();
        ListTag triggeredList = nbt.m_128437_("TriggeredEvents", 8);
        for (int i = 0; i < triggeredList.size(); i++) {
            triggeredEvents.add(triggeredList.m_128778_(i));
        }
    }

    public static Optional<SanityCapability> get(Player player) {
        // Empty when the player does not carry this capability, so callers must handle the absent
        // case.
        return player.getCapability(CAPABILITY).resolve();
    }

    /**
     * Worked case: from 10, a delta of -25 clamps to 0, giving a lastDelta of -10 and setting
     * zeroReached; a later +5 moves sanity from 0 to 5, clears zeroReached and raises
     * zeroRecovered.
     */
    private void update(float delta) {
        this.previousSanity = this.sanity;
        this.sanity = clamp(this.sanity + delta);
        this.lastDelta = this.sanity - this.previousSanity;
        // Follows only the sign of the latest change, so a change clamped to nothing, such as
        // adding sanity while already at 100, sets this to false.
        this.recovering = this.lastDelta > 0.0F;

        if (this.previousSanity > 0.0F && this.sanity <= 0.0F) {
            this.zeroReached = true;
        }

        if (this.previousSanity <= 0.0F && this.sanity > 0.0F) {
            this.zeroReached = false;
            this.zeroRecovered = true;
        }
    }

    private float clamp(float value) {
        // Limits the value to the 0 to 100 range, applied before lastDelta is worked out.
        return Math.max(0.0F, Math.min(100.0F, value));
    }
}
