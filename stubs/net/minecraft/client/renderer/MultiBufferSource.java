// Stand-in for the host's class net.minecraft.client.renderer.MultiBufferSource.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.model.EntityModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

public interface MultiBufferSource {
    class BufferSource implements MultiBufferSource {
        public enum Kind { ENTITY, MODEL, ITEM, NAME_TAG }

        // x, y, z are set for ENTITY (camera-relative), texture and model for MODEL, item for ITEM.
        public record Draw(Kind kind, Entity entity, double x, double y, double z,
                           ResourceLocation texture, EntityModel<?> model, ItemStack item) {
        }

        public final List<Draw> drawn = new ArrayList<>();
        // How many of the draws had been flushed by the last endBatch.
        public int flushed;

        public void m_109911_() {
            flushed = drawn.size();
        }
    }
}
