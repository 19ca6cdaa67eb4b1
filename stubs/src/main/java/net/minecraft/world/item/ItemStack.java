// Stand-in for Minecraft's ItemStack: an item, a count and a set of components.
package net.minecraft.world.item;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraftforge.registries.ForgeRegistries;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);

    private final Item item;
    private int count;
    private final Set<DataComponentType> components = new HashSet<>();

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
        if (item != null) {
            components.addAll(item.components);
        }
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return a.item == b.item && a.components.equals(b.components);
    }

    public boolean isEmpty() {
        return item == null || count <= 0;
    }

    public Item getItem() {
        return item;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public int getMaxStackSize() {
        return item.maxStackSize;
    }

    public void grow(int amount) {
        count += amount;
    }

    public void shrink(int amount) {
        count -= amount;
    }

    /**
     * An empty stack is copied as is, while Minecraft's copy returns EMPTY for it.
     */
    public ItemStack copy() {
        ItemStack copy = new ItemStack(item, count);
        copy.components.addAll(components);
        return copy;
    }

    public boolean has(DataComponentType type) {
        return components.contains(type);
    }

    // Host side: gives this stack a component, as an enchanting table or a command would.
    public ItemStack set(DataComponentType type) {
        // Only the type is stored; Minecraft's set also takes a value and returns the old one.
        components.add(type);
        return this;
    }

    public boolean isEnchanted() {
        return has(DataComponents.ENCHANTMENTS);
    }

    @Override
    public String toString() {
        return isEmpty() ? "nothing" : count + " " + ForgeRegistries.ITEMS.getKey(item);
    }
}
