// Stand-in for the host's class net.minecraft.nbt.ListTag.
package net.minecraft.nbt;

import java.util.ArrayList;

/**
 * Adding a tag of another element type succeeds here, while Minecraft's ListTag throws.
 */
public class ListTag extends ArrayList<Tag> implements Tag {
    public String m_128778_(int index) {
        return index >= 0 && index < size() && get(index) instanceof StringTag tag ? tag.getAsString() : "";
    }

    boolean holds(int elementType) {
        return isEmpty() || get(0).getId() == elementType;
    }

    @Override
    public byte getId() {
        return 9;
    }

    @Override
    public ListTag copy() {
        ListTag copy = new ListTag();
        for (Tag tag : this) {
            copy.add(tag.copy());
        }
        return copy;
    }
}
