// Stand-in for the host's class net.minecraftforge.common.capabilities.CapabilityToken.
package net.minecraftforge.common.capabilities;

public abstract class CapabilityToken<T> {
}
