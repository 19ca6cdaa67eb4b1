// Stand-in for Minecraft's Mob: goals, navigation, a look control and a main hand; no AI of its own.
package net.minecraft.world.entity;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Mob extends Entity {
    public final GoalSelector goalSelector = new GoalSelector();
    // Blocks per tick at speed modifier 1, and the farthest a path reaches.
    public final double movementSpeed = 0.25;
    public final double followRange = 16;
    private final PathNavigation navigation = new PathNavigation(this);
    private final LookControl lookControl = new LookControl();
    private ItemStack mainHand = ItemStack.EMPTY;

    public Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level, 0.7);
    }

    @Override
    public void tick() {
        goalSelector.tick();
        navigation.tick();
        super.tick();
    }

    public PathNavigation getNavigation() {
        return navigation;
    }

    public LookControl getLookControl() {
        return lookControl;
    }

    public ItemStack getMainHandItem() {
        return mainHand;
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        mainHand = stack;
    }

    // In the game this only shows the pickup to players; the caller moves the items itself.
    public void take(Entity entity, int amount) {
    }
}
