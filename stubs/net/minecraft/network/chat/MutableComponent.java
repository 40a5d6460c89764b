// Stand-in for the host's class net.minecraft.network.chat.MutableComponent.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    final String text;
    final String key;
    private ChatFormatting color;

    MutableComponent(String text, String key) {
        this.text = text;
        this.key = key;
    }

    public MutableComponent m_130940_(ChatFormatting format) {
        // Any format, bold included, becomes the color here, while Minecraft applies formats to
        // the style.
        color = format;
        return this;
    }

    @Override
    public String getString() {
        return key == null ? text : Language.getInstance().getOrDefault(key);
    }

    @Override
    public ChatFormatting getColor() {
        return color;
    }
}
