// Stand-in for Minecraft's PathNavigation: walks straight at the target at the mob's speed times the modifier; no path beyond the follow range.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    private final Mob mob;
    private Path path;
    private double speedModifier;

    public PathNavigation(Mob mob) {
        this.mob = mob;
    }

    public Path createPath(Entity target, int accuracy) {
        return createPath(target.position());
    }

    private Path createPath(Vec3 target) {
        return mob.position().distanceTo(target) > mob.followRange ? null : new Path(target);
    }

    public boolean moveTo(Entity target, double speedModifier) {
        return moveTo(createPath(target, 0), speedModifier);
    }

    public boolean moveTo(double x, double y, double z, double speedModifier) {
        return moveTo(createPath(new Vec3(x, y, z)), speedModifier);
    }

    private boolean moveTo(Path path, double speedModifier) {
        this.path = path;
        this.speedModifier = speedModifier;
        return path != null;
    }

    public Path getPath() {
        return path;
    }

    public boolean isDone() {
        return path == null || path.isDone();
    }

    public void stop() {
        path = null;
    }

    // A step blocked by a block leaves the path unfinished, so the mob stands still.
    public void tick() {
        if (isDone()) {
            return;
        }
        Vec3 toTarget = path.getTarget().subtract(mob.position());
        double step = mob.movementSpeed * speedModifier;
        if (toTarget.length() > step) {
            mob.move(toTarget.normalize().scale(step));
        } else if (mob.move(toTarget)) {
            path.setDone();
        }
    }
}
