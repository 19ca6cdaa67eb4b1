// Stand-in for Minecraft's DataComponents.
package net.minecraft.core.component;

/**
 * Only two components, each a bare marker without a value type, unlike Minecraft's DataComponents.
 */
public class DataComponents {
    public static final DataComponentType JUKEBOX_PLAYABLE = new DataComponentType();
    public static final DataComponentType ENCHANTMENTS = new DataComponentType();
}
