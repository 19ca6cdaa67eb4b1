/*
 * Drives copper golems through item fetching: each test spawns a golem and item stacks at y 64,
 * ticks the server, then checks the golem's main hand and which item entities are gone. Together
 * the tests cover choosing a target by score and distance, topping up the held stack, the pickup
 * age, giving up on a blocked target and its blacklist, switching to a better target, and the
 * priority tiers. A golem walks 0.25 blocks a tick, so n blocks take 4n ticks.
 */
package net.pelnovia.coppercompanions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

class ItemFetchingTest extends ServerTestBase {
    @Test
    void aGolemFetchesTheHighestScoringItemNearby() {
        Mob golem = spawn(EntityType.COPPER_GOLEM, 0.5, 0.5);
        ItemEntity diamond = item(Items.DIAMOND, 1, 6.5, 0.5);
        // The dirt lies 3 blocks away against the diamond's 6, so taking the diamond shows that
        // score outranks distance.
        ItemEntity dirt = item(Items.DIRT, 32, -2.5, 0.5);
        ItemEntity stick = item(Items.STICK, 1, 0.5, -3.5);
        tick(80);
        assertEquals("1 minecraft:diamond", golem.getMainHandItem().toString());
        assertFalse(diamond.isAlive());
        assertTrue(dirt.isAlive() && stick.isAlive());
    }

    @Test
    void equalScoresGoToTheNearerItem() {
        Mob golem = spawn(EntityType.COPPER_GOLEM, 0.5, 0.5);
        ItemEntity near = item(Items.DIAMOND, 1, 3.5, 0.5);
        ItemEntity far = item(Items.DIAMOND, 2, -5.5, 0.5);
        // Both score alike as diamonds, so the 3-block one wins; the other, about 9 blocks from
        // it, is too far to top up, and the held count stays 1.
        tick(80);
        assertEquals("1 minecraft:diamond", golem.getMainHandItem().toString());
        assertTrue(far.isAlive() && !near.isAlive());
    }

    @Test
    void theHeldStackIsToppedUpFromAtMostThreeStacksWithinThreeBlocks() {
        // Up to the max stack size: 20 + 30 + 14 of the next, and the third stack is left whole.
        Mob full = spawn(EntityType.COPPER_GOLEM, 0.5, 0.5);
        item(Items.DIRT, 20, 1.5, 0.5);
        ItemEntity first = item(Items.DIRT, 30, 0.5, 2.5);
        ItemEntity second = item(Items.DIRT, 30, -1.5, 0.5);
        ItemEntity third = item(Items.DIRT, 30, 0.5, -1.5);
        // At most three stacks, and none farther than 3 blocks.
        Mob topped = spawn(EntityType.COPPER_GOLEM, 100.5, 0.5);
        item(Items.DIRT, 1, 101.5, 0.5);
        List<ItemEntity> ones = List.of(item(Items.DIRT, 1, 100.5, 2.5), item(Items.DIRT, 1, 98.5, 0.5),
            item(Items.DIRT, 1, 100.5, -1.5), item(Items.DIRT, 1, 102.5, 2.5), item(Items.DIRT, 1, 105.5, 0.5));
        tick(30);
        assertEquals(64, full.getMainHandItem().getCount());
        assertFalse(first.isAlive());
        // 30 - 14 = 16 stay in the second stack.
        assertEquals(List.of(16, 30), List.of(second.getItem().getCount(), third.getItem().getCount()));
        // 1 picked up plus one each from three top-up stacks; the stack at (102.5, 2.5) is within
        // 3 blocks but left by the three-stack cap, and the one at x 105.5 is over 3 blocks from
        // both the spawn and the first stack.
        assertEquals(4, topped.getMainHandItem().getCount());
        assertEquals(List.of(false, false, false, true, true), ones.stream().map(ItemEntity::isAlive).toList());
    }

    @Test
    void itemsYoungerThanThePickupAgeAreLeftAlone() {
        Mob golem = spawn(EntityType.COPPER_GOLEM, 0.5, 0.5);
        item(Items.DIAMOND, 1, 2.5, 0.5);
        // A 2-block walk needs at most 8 ticks, so an empty hand after 18 ticks comes from the
        // item's age, not the distance.
        tick(18);
        assertTrue(golem.getMainHandItem().isEmpty());
        tick(20);
        assertEquals("1 minecraft:diamond", golem.getMainHandItem().toString());
    }

    @Test
    void aWalledOffItemIsBlacklistedForItsDurationAndAnotherTaken() throws Exception {
        // Lowered so that the golem gives up on the wall within the first 150 ticks.
        config("maxStuckTicks", 30);
        Mob golem = spawn(EntityType.COPPER_GOLEM, 0.5, 0.5);
        BlockPos wall = new BlockPos(3, 64, 0);
        level.setBlock(wall, Blocks.STONE.defaultBlockState());
        ItemEntity diamond = item(Items.DIAMOND, 1, 5.5, 0.5);
        item(Items.GOLDEN_APPLE, 1, -3.5, 0.5);
        tick(150);
        assertEquals("1 minecraft:golden_apple", golem.getMainHandItem().toString());
        // With the wall gone and the hand empty, the diamond is still skipped until BLACKLIST_DURATION has passed.
        level.setBlock(wall, Blocks.AIR.defaultBlockState());
        golem.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        tick(6000);
        assertTrue(golem.getMainHandItem().isEmpty() && diamond.isAlive());
        // Blacklisted at some point in the first 150 ticks, the diamond is still skipped at tick
        // 6150 and taken by 8650, so BLACKLIST_DURATION is over 6000 ticks and under 8650.
        tick(2500);
        assertEquals("1 minecraft:diamond", golem.getMainHandItem().toString());
    }

    @Test
    void aGolemStuckFarFromItsTargetTakesAnotherAndDoesNotGoBack() {
        Mob golem = spawn(EntityType.COPPER_GOLEM, 0.5, 0.5);
        level.setBlock(new BlockPos(3, 64, 0), Blocks.STONE.defaultBlockState());
        ItemEntity diamond = item(Items.DIAMOND, 1, 8.5, 0.5);
        // The base class deletes the config after each test, so this runs with the default
        // maxStuckTicks; the diamond scores higher but is behind the wall.
        item(Items.DIRT, 1, -3.5, 0.5);
        tick(150);
        assertEquals("1 minecraft:dirt", golem.getMainHandItem().toString());
        assertTrue(diamond.isAlive());
    }

    @Test
    void theRecoveryMovesTakeAGolemAroundTheCornerOfABlock() {
        // The straight line runs just inside the block; only the offset move at 30 stuck ticks clears it.
        Mob golem = spawn(EntityType.COPPER_GOLEM, 0.5, 0.95);
        level.setBlock(new BlockPos(3, 64, 0), Blocks.STONE.defaultBlockState());
        // z 0.95 lies inside the stone's z range of 0 to 1, so a step past z 1 clears it, since a
        // move is checked only at the block holding its end point.
        item(Items.DIAMOND, 1, 4.5, 0.95);
        tick(80);
        assertEquals("1 minecraft:diamond", golem.getMainHandItem().toString());
    }

    @Test
    void aTargetIsGivenUpForOneScoringMoreThanTwoHigher() {
        Mob golem = spawn(EntityType.COPPER_GOLEM, 0.5, 0.5);
        ItemEntity dirt = item(Items.DIRT, 1, 12.5, 0.5);
        tick(10);
        // Still too young when the golem sets off for the dirt.
        item(Items.DIAMOND, 1, -3.5, 0.5);
        // The 12-block walk to the dirt takes 48 ticks, which leaves time for the diamond to come
        // of age while the golem is still on its way.
        tick(100);
        assertEquals("1 minecraft:diamond", golem.getMainHandItem().toString());
        assertTrue(dirt.isAlive());
    }

    @Test
    void priorityTiers() {
        // First match wins: "gold" is in the equipment tier before "apple" reaches food.
        assertEquals(8, ItemPriorityCalculator.calculatePriority(new ItemStack(Items.GOLDEN_APPLE, 1)));
        assertEquals(1, ItemPriorityCalculator.calculatePriority(new ItemStack(Items.STICK, 1)));
        // Enchanted stacks score at least 9 and skip the cache that now holds the plain stick.
        assertEquals(9, ItemPriorityCalculator.calculatePriority(new ItemStack(Items.STICK, 1).set(DataComponents.ENCHANTMENTS)));
        assertEquals(4, ItemPriorityCalculator.calculatePriority(new ItemStack(Items.MUSIC_DISC_CAT, 1)));
    }
}
