/*
 * Checks how a golem that already holds an item uses jukeboxes: with a playable disc it puts the
 * disc into an empty jukebox, which starts playing, and its hand is left empty; it leaves a full
 * jukebox alone, and it does nothing while holding a non-playable item. Jukeboxes are placed as
 * blocks and read back through their block entities.
 */
package net.pelnovia.coppercompanions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.JukeboxBlockEntity;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.Vec3;

class JukeboxTest extends ServerTestBase {
    JukeboxBlockEntity jukebox(BlockPos pos) {
        level.setBlock(pos, Blocks.JUKEBOX.defaultBlockState());
        return (JukeboxBlockEntity) level.getBlockEntity(pos);
    }

    Mob golemHolding(Item item, double x) {
        Mob golem = spawn(EntityType.COPPER_GOLEM, x, 0.5);
        golem.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item, 1));
        return golem;
    }

    @Test
    void aGolemHoldingADiscPutsItIntoAnEmptyJukebox() {
        BlockPos pos = new BlockPos(4, 64, 0);
        JukeboxBlockEntity jukebox = jukebox(pos);
        Mob golem = golemHolding(Items.MUSIC_DISC_CAT, 0.5);
        tick(60);
        assertEquals("1 minecraft:music_disc_cat", jukebox.getTheItem().toString());
        assertTrue(jukebox.isPlaying() && golem.getMainHandItem().isEmpty());
        // Equality with a one-element list means that the jukebox play, at the jukebox's position
        // with the golem as source, is the only game event heard.
        assertEquals(List.of(new Level.HeardEvent(GameEvent.JUKEBOX_PLAY, pos, GameEvent.Context.of(golem))), level.gameEvents);
    }

    @Test
    void onlyAnEmptyJukeboxAndAPlayableItemCount() {
        JukeboxBlockEntity full = jukebox(new BlockPos(-3, 64, -3));
        full.setTheItem(new ItemStack(Items.MUSIC_DISC_13, 1));
        JukeboxBlockEntity empty = jukebox(new BlockPos(4, 64, 4));
        // The full jukebox's centre is about 4.2 blocks from this golem and the empty one's about
        // 5.7, so the nearer jukebox is passed over for the empty one.
        golemHolding(Items.MUSIC_DISC_CAT, 0.5);
        JukeboxBlockEntity untouched = jukebox(new BlockPos(103, 64, 0));
        Mob holdingStick = golemHolding(Items.STICK, 100.5);
        Vec3 start = holdingStick.position();
        tick(80);
        assertEquals("1 minecraft:music_disc_13", full.getTheItem().toString());
        assertEquals("1 minecraft:music_disc_cat", empty.getTheItem().toString());
        assertTrue(untouched.getTheItem().isEmpty());
        // Holding a stick, this golem never moves, though a jukebox stands 3 blocks away.
        assertEquals(0, start.distanceTo(holdingStick.position()));
    }
}
