/*
 * Item-collecting AI goal for a mob whose main hand is empty. canUse picks the reachable item
 * entity with the highest priority, nearest on a tie, and tick walks to it, checks every 20 ticks
 * for a clearly better target, and escalates through faster moves, alternate paths, a direct shove
 * and finally giving up when the golem stops moving. Within pickup range the item goes into the
 * main hand along with up to three matching stacks nearby, and the goal stops. A static blacklist
 * of item UUIDs, stamped with game time and shared by all golems, keeps abandoned items out of
 * every selection for 6000 ticks.
 */
package net.pelnovia.coppercompanions;

import java.util.EnumSet;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

class CopperCompanionsGoal extends Goal {
    
    /**
     * Distance in blocks, measured from lastPosition, below which the golem counts as not having
     * moved this tick.
     */
    private static final double STUCK_MOVEMENT_THRESHOLD = 0.03;
    private static final double FORCE_MOVEMENT_SCALE = 0.3;
    /**
     * Box growth in blocks on every axis for the duplicate search; the loop in
     * collectNearbyDuplicates further needs a squared distance under 9, that is within 3 blocks.
     */
    private static final double DUPLICATE_COLLECTION_RANGE = 3.0;
    /**
     * Compared with the plain, not squared, distance, so it admits up to 9 blocks; the 3 block box
     * and the later squared check are the tighter limits.
     */
    private static final double MAX_DISTANCE_FOR_DUPLICATE = 9.0;
    private static final int RE_EVALUATION_INTERVAL = 20; // 1 second
    /**
     * These three counts are tested with ==, so each recovery move fires once per stretch of being
     * stuck, at 10, 20 and 30 ticks.
     */
    private static final int STUCK_FASTER_MOVEMENT = 10;
    private static final int STUCK_DIFFERENT_PATH = 20;
    private static final int STUCK_DIFFERENT_POSITION = 30;
    /**
     * Counts successful merges only; a duplicate that adds nothing because the hand is full does
     * not use up a slot.
     */
    private static final int MAX_DUPLICATES_TO_COLLECT = 3;
    
    private final Mob golem;
    private final double speedModifier;
    private ItemEntity targetItem;
    /**
     * Advances only when the golem moves at least the threshold, so slow creeping still adds up
     * and eventually resets stuckTicks.
     */
    private Vec3 lastPosition;
    private int stuckTicks;
    /**
     * Counts ticks spent beyond 40 stuck ticks, and also the number of times the golem hits that
     * point and resets; see the give-up check in tick.
     */
    private int retryAttempts;
    /**
     * Counts up to RE_EVALUATION_INTERVAL; start resets it and stop does not.
     */
    private int reEvaluationTicks;

    // Simple blacklist for problematic items
    private static final ConcurrentHashMap<UUID, Integer> BLACKLISTED_ITEMS = new ConcurrentHashMap<>();
    /**
     * The blacklist maps item UUID to the level's game time when it was added. It is static, so
     * all golems share it.
     */
    private static final int BLACKLIST_CLEANUP_INTERVAL = 1200; // 1 minute
    /**
     * Game tick of the last sweep, shared by all instances like the blacklist itself.
     */
    private static int lastCleanup = 0;
    private static final int BLACKLIST_DURATION = 6000; // 5 minutes

    public CopperCompanionsGoal(Mob golem, double speedModifier) {
        this.golem = golem;
        this.speedModifier = speedModifier;
        // MOVE, LOOK and TARGET keep other goals that use those flags from running while this one
        // is active.
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK, Flag.TARGET));
    }

    /**
     * Drops entries older than BLACKLIST_DURATION ticks, at most once per
     * BLACKLIST_CLEANUP_INTERVAL ticks of game time. Called at the top of canUse().
     */
    private void cleanupBlacklist() {
        // Example: lastCleanup 0 and currentTick 8000 pass the 1200 tick gap; an entry stamped
        // 1500 is 6500 ticks old, more than 6000, and is removed, while one stamped 3000 stays.
        int currentTick = (int) golem.level().getGameTime();
        if (currentTick - lastCleanup > BLACKLIST_CLEANUP_INTERVAL) {
            BLACKLISTED_ITEMS.entrySet().removeIf(entry -> currentTick - entry.getValue() > BLACKLIST_DURATION);
            lastCleanup = currentTick;
        }
    }

    @Override
    public boolean canUse() {
        cleanupBlacklist();
        try {
            // A golem that holds anything never starts collecting, which is also what ends the
            // goal after a pickup.
            if (!golem.getMainHandItem().isEmpty()) return false;

            // Search box grows by SEARCH_RADIUS horizontally and SEARCH_HEIGHT vertically, 16 and
            // 3 by default; items must be older than PICKUP_AGE_THRESHOLD ticks and not empty.
            List<ItemEntity> nearbyItems = golem.level().getEntitiesOfClass(ItemEntity.class, golem.getBoundingBox()
                .inflate(Config.SEARCH_RADIUS.get(), Config.SEARCH_HEIGHT.get(), Config.SEARCH_RADIUS.get()),
                itemEntity -> itemEntity.isAlive() 
                    && itemEntity.getAge() > Config.PICKUP_AGE_THRESHOLD.get() 
                    && !itemEntity.getItem().isEmpty());

            if (nearbyItems.isEmpty()) return false;

            // Drops blacklisted items and items with no path; createPath(item, 0) asks for a path
            // that ends at the item itself.
            targetItem = nearbyItems.stream()
                .filter(item -> item.isAlive() && !BLACKLISTED_ITEMS.containsKey(item.getUUID()))
                .filter(item -> golem.getNavigation().createPath(item, 0) != null)
                .min((item1, item2) -> {
                    int priority1 = ItemPriorityCalculator.calculatePriority(item1.getItem());
                    int priority2 = ItemPriorityCalculator.calculatePriority(item2.getItem());
                    
                    if (priority1 != priority2) {
                        // Arguments are swapped so a higher priority sorts lower and wins min():
                        // priorities 5 and 3 give compare(3, 5) = -1, choosing item1.
                        return Integer.compare(priority2, priority1);
                    }
                    
                    // Equal priority falls back to the nearer item by squared distance.
                    return Double.compare(golem.distanceToSqr(item1), golem.distanceToSqr(item2));
                })
                .orElse(null);

            return targetItem != null;
        } catch (Exception e) {
            // Any failure during selection is logged and treated as nothing to collect.
            CopperCompanionsMod.LOGGER.warn("Error in canUse for golem {}: {}", golem.getUUID(), e.getMessage());
            return false;
        }
    }

    @Override
    public boolean canContinueToUse() {
        // Past either limit the current item is blacklisted with the current game time, so no
        // golem picks it again until the sweep removes it.
        if (stuckTicks > Config.MAX_STUCK_TICKS.get() || retryAttempts > Config.MAX_RETRIES.get()) {
            if (targetItem != null) {
                BLACKLISTED_ITEMS.put(targetItem.getUUID(), (int) golem.level().getGameTime());
            }
            return false;
        }

        // Ends once the item has despawned or been picked up, or the hand is holding something.
        return targetItem != null && targetItem.isAlive() && golem.getMainHandItem().isEmpty();
    }

    @Override
    public void start() {
        if (targetItem != null) {
            golem.getNavigation().moveTo(targetItem, speedModifier * 1.2);
        }
        // Fresh counters for each new target; lastPosition is the baseline for the first stuck
        // check.
        this.lastPosition = golem.position();
        this.stuckTicks = 0;
        this.retryAttempts = 0;
        this.reEvaluationTicks = 0;
    }

    @Override
    public void tick() {
        // The target can vanish mid-run, for example when another golem takes it; findNewTarget
        // chooses again, and with nothing left the goal stops itself.
        if (targetItem == null || !targetItem.isAlive()) {
            if (!findNewTarget()) {
                stop();
                return;
            }
            golem.getNavigation().moveTo(targetItem, speedModifier * 1.2);
            this.stuckTicks = 0;
        }

        // Re-evaluate target every 1 second (20 ticks)
        reEvaluationTicks++;
        // Once per RE_EVALUATION_INTERVAL ticks; a switch resets stuckTicks because the old count
        // belonged to the previous route.
        if (reEvaluationTicks >= RE_EVALUATION_INTERVAL) {
            reEvaluationTicks = 0;
            ItemEntity betterTarget = findBetterTarget();
            if (betterTarget != null) {
                targetItem = betterTarget;
                golem.getNavigation().moveTo(targetItem, speedModifier * 1.2);
                this.stuckTicks = 0;
            }
        }

        Vec3 targetPos = targetItem.position();
        Vec3 currentPos = golem.position();
        // Squared distance: the thresholds 4.0 and 10.0 below mean 2 and about 3.16 blocks.
        double distanceToTarget = golem.distanceToSqr(targetItem);
        
        // Look at item
        golem.getLookControl().setLookAt(targetPos.x, targetPos.y + 0.5, targetPos.z, 30.0F, 30.0F);

        // Check if path is unreachable or completed
        boolean hasValidPath = golem.getNavigation().getPath() != null && 
                              !golem.getNavigation().getPath().isDone();
        
        // Stuck detection based on distance moved since the last recorded position
        double distanceMoved = currentPos.distanceTo(lastPosition);
        // Example: from lastPosition (0, 64, 0), a position of (0.02, 64, 0) counts as stuck while
        // (0.05, 64, 0) does not.
        boolean isStuck = distanceMoved < STUCK_MOVEMENT_THRESHOLD;

        if (isStuck) {
            stuckTicks++;
        } else {
            stuckTicks = 0;
            // Moving the baseline only on progress means a golem that shuffles in place keeps
            // counting.
            lastPosition = currentPos;
        }

        // Only re-path if truly necessary - check navigation completion
        if ((!hasValidPath || golem.getNavigation().isDone()) && distanceToTarget > 4.0) { 
            // Re-paths to the item's coordinates when navigation has no path or has ended more
            // than 2 blocks short.
            golem.getNavigation().moveTo(targetPos.x, targetPos.y, targetPos.z, speedModifier * 1.2);
        }

        // Escalating stuck handling
        if (stuckTicks == STUCK_FASTER_MOVEMENT) { // 0.5 seconds - try faster movement
            // Each recovery step drops the current path before setting a new one: at 10 ticks the
            // same spot at 1.4x speed, at 20 ticks the entity at 1.5x, at 30 ticks a spot offset
            // by half a block on x and z.
            golem.getNavigation().stop();
            golem.getNavigation().moveTo(targetPos.x, targetPos.y, targetPos.z, speedModifier * 1.4);
        } else if (stuckTicks == STUCK_DIFFERENT_PATH) { // 1 second - try different path
            golem.getNavigation().stop();
            golem.getNavigation().moveTo(targetItem, speedModifier * 1.5);
        } else if (stuckTicks == STUCK_DIFFERENT_POSITION) { // 1.5 seconds - try different position
            golem.getNavigation().stop();
            golem.getNavigation().moveTo(targetPos.x + 0.5, targetPos.y, targetPos.z + 0.5, speedModifier * 1.5);
        } else if (stuckTicks > 40) {
            // From 41 stuck ticks on, every tick adds one retry. Default trace with
            // MAX_STUCK_TICKS 40 and MAX_RETRIES 2: at 41 ticks retryAttempts is 1 and 41 > 40
            // already forces the give-up branch.
            retryAttempts++;
            
            // Check if this is a vertical obstacle (like an edge)
            double verticalDistance = Math.abs(golem.getY() - targetPos.y);
            // More than 2 blocks of height difference, such as an item below a ledge; together
            // with stuckTicks over 20 this alone triggers giving up.
            boolean isVerticalObstacle = verticalDistance > 2.0;
            
            // Example with MAX_STUCK_TICKS raised to 100 on level ground: each pass through 41
            // adds one retry and resets stuckTicks, and on the third pass retryAttempts is 3 > 2.
            if (stuckTicks > Config.MAX_STUCK_TICKS.get() || retryAttempts > Config.MAX_RETRIES.get() || 
                (isVerticalObstacle && stuckTicks > 20)) {
                // Within √10 ≈ 3.16 blocks on level ground, the golem is shoved straight at the
                // item. Otherwise it blacklists the item and switches target.
                if (distanceToTarget < 10.0 && !isVerticalObstacle) {
                    forceMovementOverride();
                } else {
                    // Blacklisting before findNewTarget keeps the same item from being chosen
                    // again straight away.
                    BLACKLISTED_ITEMS.put(targetItem.getUUID(), (int) golem.level().getGameTime());
                    if (!findNewTarget()) {
                        stop();
                        return;
                    }
                    golem.getNavigation().moveTo(targetItem, speedModifier * 1.2);
                    this.stuckTicks = 0;
                    this.retryAttempts = 0;
                }
            } else {
                // Resetting restarts the 10/20/30 escalation for another round.
                this.stuckTicks = 0;
            }
        }

        // Pickup logic - direct duplicate collection. From STUCK_FASTER_MOVEMENT on, the
        // recovery move set above is kept instead of the plain moves below.
        if (distanceToTarget < Config.PICKUP_RANGE.get()) {
            // distanceToTarget is squared, so the default PICKUP_RANGE of 2.0 means within about
            // 1.41 blocks.
            performForcefulPickup();
        } else if (stuckTicks >= STUCK_FASTER_MOVEMENT) {
            // Keep the recovery move
        } else if (distanceToTarget < 4.0) {
            // Close range - use precise movement
            golem.getNavigation().moveTo(targetPos.x, targetPos.y, targetPos.z, speedModifier * 1.3);
        } else {
            // Continue moving toward current target
            golem.getNavigation().moveTo(targetItem, speedModifier * 1.1);
        }
    }

    /**
     * Merges item entities equal in item and components to originalStack, within 3 blocks, into
     * the held stack, stopping after three merges.
     */
    private void collectNearbyDuplicates(ItemStack originalStack) {
        // Collect nearby duplicates directly
        List<ItemEntity> duplicates = golem.level().getEntitiesOfClass(ItemEntity.class, golem.getBoundingBox().inflate(DUPLICATE_COLLECTION_RANGE),
            item -> item.isAlive()
                && ItemStack.isSameItemSameComponents(item.getItem(), originalStack)
                && item.getAge() > Config.PICKUP_AGE_THRESHOLD.get()
                && item.distanceTo(golem) < MAX_DISTANCE_FOR_DUPLICATE);

        // Limit to max 3 duplicates
        int collected = 0;
        for (ItemEntity duplicate : duplicates) {
            if (collected >= MAX_DUPLICATES_TO_COLLECT) break;
            
            // Same 3 block limit as the search box, applied as a distance from the golem's
            // position.
            if (golem.distanceToSqr(duplicate) < 9.0) { // 3 blocks squared
                ItemStack currentHeld = golem.getMainHandItem();
                ItemStack duplicateStack = duplicate.getItem();
                
                // Example: holding 60 of a 64-size stack with a duplicate of 10 gives toAdd 4; the
                // hand reaches 64 and the duplicate shrinks to 6, so any later duplicate gets
                // toAdd 0 and is skipped.
                int spaceLeft = currentHeld.getMaxStackSize() - currentHeld.getCount();
                int toAdd = Math.min(spaceLeft, duplicateStack.getCount());
                
                if (toAdd > 0) {
                    // Add to current held item directly
                    currentHeld.grow(toAdd);
                    // Signals the pickup of toAdd items from that entity before its stack is
                    // changed.
                    golem.take(duplicate, toAdd);
                    
                    if (duplicateStack.getCount() <= toAdd) {
                        // Fully absorbed stacks are removed from the world; a partial merge leaves
                        // the rest on the ground.
                        duplicate.discard();
                    } else {
                        duplicateStack.shrink(toAdd);
                    }
                    collected++;
                }
            }
        }
    }


    @Override
    public void stop() {
        // Clears all per-target state; start sets up new state the next time the goal runs.
        this.targetItem = null;
        this.stuckTicks = 0;
        this.retryAttempts = 0;
        this.lastPosition = null;
        golem.getNavigation().stop();
    }

    /**
     * Last resort on level ground: skips pathfinding and sets the golem's velocity to 0.3 blocks
     * per tick straight at the item.
     */
    private void forceMovementOverride() {
        Vec3 itemPos = targetItem.position();
        
        golem.getNavigation().stop();
        
        Vec3 golemPos = golem.position();
        // Unit vector from golem to item, so the push has the same strength at any distance.
        Vec3 direction = itemPos.subtract(golemPos).normalize();
        
        golem.setDeltaMovement(direction.scale(FORCE_MOVEMENT_SCALE));
        golem.getLookControl().setLookAt(itemPos.x, itemPos.y, itemPos.z);
        
        // Counters reset so the escalation begins again if the push does not help.
        this.stuckTicks = 0;
        this.retryAttempts = 0;
    }

    private void performForcefulPickup() {
        if (targetItem != null && targetItem.isAlive()) {
            // A copy goes into the hand and the entity is discarded, so exactly one stack remains
            // in the world.
            ItemStack itemStack = targetItem.getItem().copy();
            golem.setItemInHand(InteractionHand.MAIN_HAND, itemStack);
            golem.take(targetItem, itemStack.getCount());
            targetItem.discard();
            
            // Runs after the hand is filled so duplicates merge into the held stack, then stop
            // ends the goal; canContinueToUse would also fail now that the hand is not empty.
            collectNearbyDuplicates(itemStack);
            
            stop();
        } else {
            stop();
        }
    }

    /**
     * Returns the first item in query order that has a path and beats the current target by
     * priority more than 2 higher, or by equal priority at under half the squared distance, about
     * 0.71 of the actual distance. Example: current priority 4 at squared distance 100; priority 7
     * anywhere qualifies, priority 6 does not, priority 4 at 40 does.
     */
    private ItemEntity findBetterTarget() {
        if (targetItem == null) return null;
        
        int currentPriority = ItemPriorityCalculator.calculatePriority(targetItem.getItem());
        double currentDistance = golem.distanceToSqr(targetItem);
        
        List<ItemEntity> nearbyItems = golem.level().getEntitiesOfClass(ItemEntity.class, golem.getBoundingBox()
            .inflate(Config.SEARCH_RADIUS.get(), Config.SEARCH_HEIGHT.get(), Config.SEARCH_RADIUS.get()),
            itemEntity -> itemEntity.isAlive() 
                && itemEntity.getAge() > Config.PICKUP_AGE_THRESHOLD.get() 
                && !itemEntity.getItem().isEmpty()
                && itemEntity != targetItem
                && !BLACKLISTED_ITEMS.containsKey(itemEntity.getUUID()));
        
        for (ItemEntity item : nearbyItems) {
            int itemPriority = ItemPriorityCalculator.calculatePriority(item.getItem());
            double itemDistance = golem.distanceToSqr(item);
            
            if (itemPriority > currentPriority + 2 || 
                (itemPriority == currentPriority && itemDistance < currentDistance * 0.5)) {
                
                if (golem.getNavigation().createPath(item, 0) != null) {
                    return item;
                }
            }
        }
        
        return null;
    }

    /**
     * Same choice as canUse, blacklist filter included.
     */
    private boolean findNewTarget() {
        // Same search box and filters as canUse; the result, or null, is written to targetItem.
        List<ItemEntity> nearbyItems = golem.level().getEntitiesOfClass(ItemEntity.class, golem.getBoundingBox()
            .inflate(Config.SEARCH_RADIUS.get(), Config.SEARCH_HEIGHT.get(), Config.SEARCH_RADIUS.get()),
            itemEntity -> itemEntity.isAlive() 
                && itemEntity.getAge() > Config.PICKUP_AGE_THRESHOLD.get() 
                && !itemEntity.getItem().isEmpty());

        if (nearbyItems.isEmpty()) return false;

        targetItem = nearbyItems.stream()
            .filter(item -> !BLACKLISTED_ITEMS.containsKey(item.getUUID()))
            .filter(item -> golem.getNavigation().createPath(item, 0) != null)
            .min((item1, item2) -> {
                int priority1 = ItemPriorityCalculator.calculatePriority(item1.getItem());
                int priority2 = ItemPriorityCalculator.calculatePriority(item2.getItem());
                
                if (priority1 != priority2) {
                    return Integer.compare(priority2, priority1);
                }
                
                return Double.compare(golem.distanceToSqr(item1), golem.distanceToSqr(item2));
            })
            .orElse(null);

        return targetItem != null;
    }

    /**
     * Clears the shared blacklist and its last cleanup time; called when the server stops.
     */
    public static void cleanup() {
        // Size is read before clear only for the log line.
        int size = BLACKLISTED_ITEMS.size();
        BLACKLISTED_ITEMS.clear();
        lastCleanup = 0;
        CopperCompanionsMod.LOGGER.debug("Cleaned up {} blacklisted items", size);
    }

}
