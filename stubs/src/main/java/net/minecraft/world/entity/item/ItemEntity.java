// Stand-in for Minecraft's ItemEntity: a stack lying in a level, one tick older each tick.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private final ItemStack stack;
    private int age;

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        super(EntityType.ITEM, level, 0.25);
        setPos(x, y, z);
        this.stack = stack;
    }

    @Override
    public void tick() {
        super.tick();
        age++;
    }

    public ItemStack getItem() {
        return stack;
    }

    public int getAge() {
        return age;
    }
}
