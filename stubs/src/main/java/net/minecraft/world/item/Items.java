// Stand-in for Minecraft's Items: the vanilla items that the example and the tests use.
package net.minecraft.world.item;

import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class Items {
    public static final Item DIAMOND = register("diamond", new Item(64));
    public static final Item DIRT = register("dirt", new Item(64));
    public static final Item STICK = register("stick", new Item(64));
    public static final Item GOLDEN_APPLE = register("golden_apple", new Item(64));
    public static final Item MUSIC_DISC_CAT = register("music_disc_cat", new Item(1, DataComponents.JUKEBOX_PLAYABLE));
    public static final Item MUSIC_DISC_13 = register("music_disc_13", new Item(1, DataComponents.JUKEBOX_PLAYABLE));

    private static Item register(String path, Item item) {
        return ForgeRegistries.ITEMS.register(ResourceLocation.fromNamespaceAndPath("minecraft", path), item);
    }

    // Loading this class fills the item registry.
    public static void bootstrap() {
    }
}
