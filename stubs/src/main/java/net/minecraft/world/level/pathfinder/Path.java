// Stand-in for Minecraft's Path: a straight line to one target point.
package net.minecraft.world.level.pathfinder;

import net.minecraft.world.phys.Vec3;

public class Path {
    private final Vec3 target;
    private boolean done;

    public Path(Vec3 target) {
        this.target = target;
    }

    public Vec3 getTarget() {
        return target;
    }

    public boolean isDone() {
        return done;
    }

    public void setDone() {
        done = true;
    }
}
