// Stand-in for Minecraft's JukeboxBlockEntity: holds one item and plays it while it holds one.
package net.minecraft.world.level.block.entity;

import net.minecraft.world.item.ItemStack;

public class JukeboxBlockEntity extends BlockEntity {
    private ItemStack item = ItemStack.EMPTY;
    private boolean playing;

    public ItemStack getTheItem() {
        return item;
    }

    public void setTheItem(ItemStack item) {
        this.item = item;
        this.playing = !item.isEmpty();
    }

    public boolean isPlaying() {
        return playing;
    }
}
