// Stand-in for Minecraft's GoalSelector: each tick stops goals that can't continue, starts goals that can be used, ticks running ones.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GoalSelector {
    public record WrappedGoal(int priority, Goal goal) {
    }

    private final List<WrappedGoal> goals = new ArrayList<>();
    private final Set<Goal> running = new HashSet<>();

    public void addGoal(int priority, Goal goal) {
        goals.add(new WrappedGoal(priority, goal));
        goals.sort(Comparator.comparingInt(WrappedGoal::priority));
    }

    public List<WrappedGoal> getAvailableGoals() {
        return goals;
    }

    public void tick() {
        for (WrappedGoal wrapped : goals) {
            if (running.contains(wrapped.goal()) && !wrapped.goal().canContinueToUse()) {
                wrapped.goal().stop();
                running.remove(wrapped.goal());
            }
        }
        // Any usable goal starts, unlike Minecraft, where goals sharing a flag run one at a time,
        // lower priority number first.
        for (WrappedGoal wrapped : goals) {
            if (!running.contains(wrapped.goal()) && wrapped.goal().canUse()) {
                wrapped.goal().start();
                running.add(wrapped.goal());
            }
        }
        for (WrappedGoal wrapped : goals) {
            if (running.contains(wrapped.goal())) {
                wrapped.goal().tick();
            }
        }
    }
}
