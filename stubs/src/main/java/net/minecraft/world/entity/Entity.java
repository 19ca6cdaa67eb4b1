// Stand-in for Minecraft's Entity: a position in a level, a box, and movement that any non-air block stops.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private static final Vec3 ZERO = new Vec3(0, 0, 0);

    public int tickCount;
    private final EntityType<?> type;
    private final Level level;
    private final UUID uuid = UUID.randomUUID();
    private final double size;
    private Vec3 position = ZERO;
    private Vec3 deltaMovement = ZERO;
    private boolean removed;

    public Entity(EntityType<?> type, Level level, double size) {
        this.type = type;
        this.level = level;
        this.size = size;
    }

    public void tick() {
        tickCount++;
        move(deltaMovement);
        deltaMovement = ZERO;
    }

    // Moves by the given offset unless that ends inside a block that is not air.
    public boolean move(Vec3 offset) {
        // Only the block holding the end point is tested, and a blocked move goes nowhere;
        // Minecraft collides the whole box and slides along walls.
        Vec3 next = position.add(offset);
        if (!level.getBlockState(BlockPos.containing(next.x, next.y, next.z)).is(Blocks.AIR)) {
            return false;
        }
        position = next;
        return true;
    }

    public Level level() {
        return level;
    }

    public EntityType<?> getType() {
        return type;
    }

    public UUID getUUID() {
        return uuid;
    }

    public boolean isAlive() {
        return !removed;
    }

    public void discard() {
        removed = true;
    }

    public void setPos(double x, double y, double z) {
        position = new Vec3(x, y, z);
    }

    public Vec3 position() {
        return position;
    }

    public double getY() {
        return position.y;
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(position.x, position.y, position.z);
    }

    public AABB getBoundingBox() {
        // As tall as it is wide; Minecraft takes width and height from the type's dimensions.
        return new AABB(position.subtract(new Vec3(size / 2, 0, size / 2)), position.add(new Vec3(size / 2, size, size / 2)));
    }

    public float distanceTo(Entity other) {
        return (float) position.distanceTo(other.position);
    }

    public double distanceToSqr(Entity other) {
        return distanceToSqr(other.position);
    }

    public double distanceToSqr(Vec3 point) {
        double distance = position.distanceTo(point);
        return distance * distance;
    }

    public void setDeltaMovement(Vec3 movement) {
        deltaMovement = movement;
    }
}
