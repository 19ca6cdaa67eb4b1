// Stand-in for Minecraft's AABB: an axis-aligned box.
package net.minecraft.world.phys;

public class AABB {
    private final Vec3 min;
    private final Vec3 max;

    public AABB(Vec3 min, Vec3 max) {
        this.min = min;
        this.max = max;
    }

    public AABB inflate(double x, double y, double z) {
        Vec3 by = new Vec3(x, y, z);
        return new AABB(min.subtract(by), max.add(by));
    }

    public AABB inflate(double by) {
        return inflate(by, by, by);
    }

    public boolean intersects(AABB other) {
        // Touching boxes count as intersecting here; Minecraft's strict comparisons exclude them.
        return min.x <= other.max.x && other.min.x <= max.x && min.y <= other.max.y && other.min.y <= max.y
            && min.z <= other.max.z && other.min.z <= max.z;
    }
}
