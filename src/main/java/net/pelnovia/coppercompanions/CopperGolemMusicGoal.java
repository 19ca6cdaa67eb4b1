/*
 * Music goal for a golem holding an item with the JUKEBOX_PLAYABLE component. canUse scans a cube
 * around the golem for a jukebox with nothing in it, start and tick keep navigating toward it, and
 * within reach the held disc is copied into the jukebox, a JUKEBOX_PLAY game event is sent, the
 * hand is emptied and the goal stops. Only MOVE is claimed, so looking and other flags stay free
 * for other goals.
 */
package net.pelnovia.coppercompanions;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.JukeboxBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.Vec3;

class CopperGolemMusicGoal extends Goal {

    /**
     * Cube of 33 blocks per side, 35,937 positions scanned on each canUse call that passes the
     * held-item check.
     */
    private static final int JUKEBOX_SEARCH_RADIUS = 16;
    private static final double JUKEBOX_INTERACTION_DISTANCE = 3.0;
    
    private final Mob golem;
    private final double speedModifier;
    /**
     * Set by canUse and cleared by stop; tick and insertDisc assume it is set.
     */
    private BlockPos targetJukebox;
    
    public CopperGolemMusicGoal(Mob golem, double speedModifier) {
        this.golem = golem;
        this.speedModifier = speedModifier;
        this.setFlags(EnumSet.of(Goal.Flag.MOVE));
    }
    
    @Override
    public boolean canUse() {
        ItemStack heldItem = golem.getMainHandItem();
        // Only discs, that is stacks with the jukebox-playable component, start the goal.
        if (heldItem.isEmpty() || !heldItem.has(DataComponents.JUKEBOX_PLAYABLE)) {
            return false;
        }
        
        targetJukebox = findNearbyJukebox();
        return targetJukebox != null;
    }
    
    @Override
    public boolean canContinueToUse() {
        // Ends when the hand is empty or navigation has finished, even if the golem stopped short
        // of the jukebox.
        return targetJukebox != null && !golem.getMainHandItem().isEmpty() && !golem.getNavigation().isDone();
    }
    
    @Override
    public void start() {
        if (targetJukebox != null) {
            golem.getNavigation().moveTo(targetJukebox.getX(), targetJukebox.getY(), targetJukebox.getZ(), speedModifier);
        }
    }
    
    @Override
    public void tick() {
        if (targetJukebox == null) {
            return;
        }
        
        // Re-issued every tick, so the path follows any change in the golem's route.
        golem.getNavigation().moveTo(targetJukebox.getX(), targetJukebox.getY(), targetJukebox.getZ(), speedModifier);
        
        // Squared distance to the block center below 3.0, so within about 1.73 blocks.
        if (golem.distanceToSqr(Vec3.atCenterOf(targetJukebox)) < JUKEBOX_INTERACTION_DISTANCE) {
            insertDisc();
        }
    }
    
    private BlockPos findNearbyJukebox() {
        BlockPos golemPos = golem.blockPosition();
        
        // Iteration order, not distance, decides which empty jukebox is found first.
        for (BlockPos pos : BlockPos.betweenClosed(
            golemPos.offset(-JUKEBOX_SEARCH_RADIUS, -JUKEBOX_SEARCH_RADIUS, -JUKEBOX_SEARCH_RADIUS),
            golemPos.offset(JUKEBOX_SEARCH_RADIUS, JUKEBOX_SEARCH_RADIUS, JUKEBOX_SEARCH_RADIUS))) {
            
            BlockState state = golem.level().getBlockState(pos);
            if (state.is(Blocks.JUKEBOX)) {
                if (golem.level().getBlockEntity(pos) instanceof JukeboxBlockEntity jukebox) {
                    if (jukebox.getTheItem().isEmpty()) {
                        // betweenClosed reuses one mutable position across iterations, so it is
                        // frozen before being returned.
                        return pos.immutable();
                    }
                }
            }
        }
        
        return null;
    }
    
    private void insertDisc() {
        BlockState state = golem.level().getBlockState(targetJukebox);
        ItemStack disc = golem.getMainHandItem();
        
        // Re-checked at insertion time because the block may have been broken or filled since
        // canUse found it.
        if (state.is(Blocks.JUKEBOX) && disc.has(DataComponents.JUKEBOX_PLAYABLE)) {
            if (golem.level().getBlockEntity(targetJukebox) instanceof JukeboxBlockEntity jukebox) {
                if (jukebox.getTheItem().isEmpty()) {
                    // The jukebox gets a copy and the hand is then set to EMPTY, so one disc moves
                    // rather than being duplicated.
                    jukebox.setTheItem(disc.copy());
                    
                    // Announces playback at the jukebox with the golem as source, for any
                    // game-event listeners nearby.
                    golem.level().gameEvent(GameEvent.JUKEBOX_PLAY, 
                        targetJukebox, GameEvent.Context.of(golem));
                    golem.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
                    
                    stop();
                }
            }
        }
    }
    
    @Override
    public void stop() {
        // Clearing the target makes canContinueToUse false and tick return early.
        targetJukebox = null;
        golem.getNavigation().stop();
    }
}
