/*
 * Gives every test a fresh server and its overworld, helpers that place mobs and item stacks at y
 * 64 and advance time, and a way to change one config key. Deleting the file and reloading after
 * each test keeps one test's config from reaching the next.
 */
package net.pelnovia.coppercompanions;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.fml.ModLoader;

// Starts a stand-in server with the mod loaded from target/game for each test, and stops it after.
abstract class ServerTestBase {
    /**
     * The mod's common config in TOML, which the tests read and edit.
     */
    static final Path CONFIG = Path.of("target/game/config/coppercompanions-common.toml");

    MinecraftServer server;
    Level level;

    @BeforeEach
    void startServer() throws Exception {
        server = new MinecraftServer(Path.of("target/game"));
        level = server.overworld;
    }

    @AfterEach
    void stopServer() throws Exception {
        server.stop();
        Files.deleteIfExists(CONFIG);
        ModLoader.reloadConfigs();
    }

    // Sets a key of the copper_companions section in the file, then has the host load it again.
    void config(String key, Object value) throws Exception {
        try (CommentedFileConfig file = CommentedFileConfig.builder(CONFIG).sync().build()) {
            file.load();
            // A dotted key writes inside the section, for example copper_companions.maxStuckTicks.
            file.set("copper_companions." + key, value);
            file.save();
        }
        // Without the reload the mod keeps the old value; ModLoadingTest reads the new one from
        // Config right after this call.
        ModLoader.reloadConfigs();
    }

    Mob spawn(EntityType<Mob> type, double x, double z) {
        Mob mob = new Mob(type, level);
        mob.setPos(x, 64, z);
        level.addFreshEntity(mob);
        return mob;
    }

    ItemEntity item(Item item, int count, double x, double z) {
        ItemEntity entity = new ItemEntity(level, x, 64, z, new ItemStack(item, count));
        level.addFreshEntity(entity);
        return entity;
    }

    void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            // Each server tick ticks the overworld once.
            server.tick();
        }
    }
}
