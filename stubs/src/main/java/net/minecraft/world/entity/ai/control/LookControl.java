// Stand-in for Minecraft's LookControl: remembers where the mob wants to look.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.phys.Vec3;

public class LookControl {
    private Vec3 wanted;

    public void setLookAt(double x, double y, double z, float yawSpeed, float pitchSpeed) {
        wanted = new Vec3(x, y, z);
    }

    public void setLookAt(double x, double y, double z) {
        setLookAt(x, y, z, 10, 10);
    }
}
