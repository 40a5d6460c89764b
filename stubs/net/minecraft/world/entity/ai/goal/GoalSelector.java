// Stand-in for the host's class net.minecraft.world.entity.ai.goal.GoalSelector.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.List;

public class GoalSelector {
    public final List<Goal> goals = new ArrayList<>();

    public void m_25352_(int priority, Goal goal) {
        // Priority is ignored; the game ranks goals by it.
        goals.add(goal);
    }
}
