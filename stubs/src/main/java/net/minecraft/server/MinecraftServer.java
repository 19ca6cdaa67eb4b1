// Stand-in for Minecraft's dedicated server: loads the mods once per JVM, ticks its level, and tells the mods when it stops.
package net.minecraft.server;

import java.nio.file.Path;

import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.fml.ModLoader;

public class MinecraftServer {
    public final Level overworld = new Level(false);

    public MinecraftServer(Path gameDir) throws Exception {
        ModLoader.loadMods(gameDir);
    }

    public void tick() {
        overworld.tick();
    }

    public void stop() {
        MinecraftForge.EVENT_BUS.post(new ServerStoppingEvent());
    }
}
