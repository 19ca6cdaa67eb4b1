/*
 * Runs a 300-tick scene in the run/ game directory: a jukebox at block (5, 64, 5), a golem at
 * (0.5, 64, 0.5), and a cat disc, 32 dirt and 3 sticks lying 2 to 6 blocks from it. After each
 * server tick it prints the golem's held stack when that changes, and the jukebox's record
 * whenever the level has heard game events. At the end it reports what the golem and the jukebox
 * hold and every item entity still within 64 blocks of the golem, then stops the server.
 */
package net.pelnovia.coppercompanions;

import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.JukeboxBlockEntity;

/**
 * The example: does the host's part with the stand-in (a server whose game directory is run/),
 * puts a jukebox, a copper golem and a few item stacks in its level, and prints what the golem does.
 */
public class CopperCompanionsExample {
    public static void main(String[] args) throws Exception {
        MinecraftServer server = new MinecraftServer(Path.of("run"));
        Level level = server.overworld;
        BlockPos jukeboxPos = new BlockPos(5, 64, 5);
        level.setBlock(jukeboxPos, Blocks.JUKEBOX.defaultBlockState());
        JukeboxBlockEntity jukebox = (JukeboxBlockEntity) level.getBlockEntity(jukeboxPos);
        level.addFreshEntity(new ItemEntity(level, -4.5, 64, 0.5, new ItemStack(Items.MUSIC_DISC_CAT, 1)));
        level.addFreshEntity(new ItemEntity(level, 2.5, 64, 0.5, new ItemStack(Items.DIRT, 32)));
        level.addFreshEntity(new ItemEntity(level, 0.5, 64, -5.5, new ItemStack(Items.STICK, 3)));
        Mob golem = new Mob(EntityType.COPPER_GOLEM, level);
        golem.setPos(0.5, 64, 0.5);
        level.addFreshEntity(golem);

        // Held stacks are compared by their string form, count and id such as "1
        // minecraft:diamond", so a change of either the item or the count is printed.
        String held = golem.getMainHandItem().toString();
        for (int tick = 1; tick <= 300; tick++) {
            server.tick();
            if (!golem.getMainHandItem().toString().equals(held)) {
                held = golem.getMainHandItem().toString();
                System.out.println("tick " + tick + ": the golem at " + golem.position() + " holds " + held);
            }
            if (!level.gameEvents.isEmpty()) {
                System.out.println("tick " + tick + ": the jukebox at " + jukeboxPos + " plays " + jukebox.getTheItem());
                // Cleared so that each batch of events is printed once; the check above fires on
                // any event, not only a jukebox one.
                level.gameEvents.clear();
            }
        }
        System.out.println("The golem holds: " + golem.getMainHandItem());
        System.out.println("The jukebox holds: " + jukebox.getTheItem() + (jukebox.isPlaying() ? " (playing)" : ""));
        for (ItemEntity item : level.getEntitiesOfClass(ItemEntity.class, golem.getBoundingBox().inflate(64), item -> true)) {
            System.out.println("Left on the ground: " + item.getItem() + " at " + item.position());
        }
        server.stop();
    }
}
