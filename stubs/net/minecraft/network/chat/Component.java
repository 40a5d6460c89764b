// Stand-in for the host's class net.minecraft.network.chat.Component.
package net.minecraft.network.chat;

import com.google.gson.JsonObject;
import net.minecraft.ChatFormatting;

public interface Component {
    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text, null);
    }

    static MutableComponent m_237115_(String key) {
        return new MutableComponent(null, key);
    }

    String getString();

    ChatFormatting getColor();

    class Serializer {
        /**
         * Writes only the text or key and the color, while Minecraft's serializer also writes the
         * rest of the style and the siblings.
         */
        public static String m_130703_(Component component) {
            MutableComponent mutable = (MutableComponent) component;
            JsonObject json = new JsonObject();
            if (mutable.key == null) {
                json.addProperty("text", mutable.text);
            } else {
                json.addProperty("translate", mutable.key);
            }
            if (mutable.getColor() != null) {
                json.addProperty("color", mutable.getColor().getName());
            }
            return json.toString();
        }
    }
}
