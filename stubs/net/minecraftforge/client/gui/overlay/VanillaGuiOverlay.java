// Stand-in for the host's class net.minecraftforge.client.gui.overlay.VanillaGuiOverlay.
package net.minecraftforge.client.gui.overlay;

import java.util.Locale;
import net.minecraft.resources.ResourceLocation;

/**
 * Lists five overlays; Forge's enum has many more.
 */
public enum VanillaGuiOverlay {
    VIGNETTE, CROSSHAIR, HOTBAR, PLAYER_HEALTH, CHAT_PANEL;

    private final NamedGuiOverlay type = new NamedGuiOverlay(new ResourceLocation("minecraft", name().toLowerCase(Locale.ROOT)));

    public ResourceLocation id() {
        return type.id();
    }

    public NamedGuiOverlay type() {
        return type;
    }
}
