// Stand-in for the host's class net.minecraft.ChatFormatting.
package net.minecraft;

import java.util.Locale;

public enum ChatFormatting {
    AQUA,
    GRAY;

    public String getName() {
        return name().toLowerCase(Locale.ROOT);
    }
}
