// Stand-in for the host's class net.minecraft.client.renderer.RenderType.
package net.minecraft.client.renderer;

/**
 * Only a name, with no shader or buffer setup.
 */
public class RenderType {
    private static final RenderType TRANSLUCENT = new RenderType("translucent");

    private final String name;

    private RenderType(String name) {
        this.name = name;
    }

    public static RenderType m_110466_() {
        return TRANSLUCENT;
    }

    public String name() {
        return name;
    }
}
