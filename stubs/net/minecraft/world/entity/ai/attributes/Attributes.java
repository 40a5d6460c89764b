// Stand-in for the host's class net.minecraft.world.entity.ai.attributes.Attributes.
package net.minecraft.world.entity.ai.attributes;

/**
 * Only five attributes, each without Minecraft's min and max.
 */
public final class Attributes {
    public static final Attribute f_22276_ = new Attribute("max_health", 20.0D);
    public static final Attribute f_22277_ = new Attribute("follow_range", 32.0D);
    public static final Attribute f_22278_ = new Attribute("knockback_resistance", 0.0D);
    public static final Attribute f_22279_ = new Attribute("movement_speed", 0.7D);
    public static final Attribute f_22281_ = new Attribute("attack_damage", 2.0D);

    private Attributes() {
    }
}
