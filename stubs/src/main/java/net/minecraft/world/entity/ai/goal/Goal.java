// Stand-in for Minecraft's Goal.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

public abstract class Goal {
    public enum Flag {
        MOVE, LOOK, TARGET
    }

    public abstract boolean canUse();

    public boolean canContinueToUse() {
        return canUse();
    }

    public void start() {
    }

    public void tick() {
    }

    public void stop() {
    }

    // The stand-in's selector does not share flags out: the mod's two goals never want to run together.
    public void setFlags(EnumSet<Flag> flags) {
    }
}
