// Stand-in for Minecraft's Item: a max stack size and the components its stacks start with.
package net.minecraft.world.item;

import java.util.Set;

import net.minecraft.core.component.DataComponentType;

public class Item {
    final int maxStackSize;
    final Set<DataComponentType> components;

    public Item(int maxStackSize, DataComponentType... components) {
        this.maxStackSize = maxStackSize;
        this.components = Set.of(components);
    }
}
