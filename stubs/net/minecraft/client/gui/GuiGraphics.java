// Stand-in for the host's class net.minecraft.client.gui.GuiGraphics.
package net.minecraft.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    public enum Kind { FILL, GRADIENT, BLIT, TEXT }

    // colourBottom equals colour except for gradients; blits carry no colour (0), only the shader colour.
    public record Draw(Kind kind, int x1, int y1, int x2, int y2, int colour, int colourBottom,
                       ResourceLocation texture, String text, float[] shaderColour) {
    }

    public final List<Draw> draws = new ArrayList<>();

    public void m_280509_(int x1, int y1, int x2, int y2, int argb) {
        add(Kind.FILL, x1, y1, x2, y2, argb, argb, null, null);
    }

    public void m_280024_(int x1, int y1, int x2, int y2, int argbTop, int argbBottom) {
        add(Kind.GRADIENT, x1, y1, x2, y2, argbTop, argbBottom, null, null);
    }

    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int texWidth, int texHeight) {
        add(Kind.BLIT, x, y, x + width, y + height, 0, 0, texture, null);
    }

    /**
     * Returns x unchanged, unlike the real method, which returns the x past the drawn text. Every
     * draw here is recorded, not rendered.
     */
    public int m_280614_(Font font, Component text, int x, int y, int argb, boolean shadow) {
        add(Kind.TEXT, x, y, x, y, argb, argb, null, text.getString());
        return x;
    }

    private void add(Kind kind, int x1, int y1, int x2, int y2, int colour, int colourBottom, ResourceLocation texture, String text) {
        draws.add(new Draw(kind, x1, y1, x2, y2, colour, colourBottom, texture, text, RenderSystem.getShaderColor()));
    }
}
