// Stand-in for the host's class net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent.
package net.minecraftforge.common.capabilities;

import net.minecraftforge.eventbus.api.Event;

public class RegisterCapabilitiesEvent extends Event {
    public void register(Class<?> type) {
        CapabilityManager.get(type.getTypeName()).registered = true;
    }
}
