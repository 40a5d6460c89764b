// Stand-in for the host's class net.minecraft.client.model.HumanoidModel.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

public class HumanoidModel<T extends LivingEntity> extends EntityModel<T> {
    public final ModelPart root;

    /**
     * Keeps only the root part, whereas the game's humanoid model also looks up its head, body,
     * arm and leg children from it.
     */
    public HumanoidModel(ModelPart root) {
        this.root = root;
    }
}
