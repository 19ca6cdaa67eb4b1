// Stand-in for Minecraft's DataComponentType: a stack either has a component or not.
package net.minecraft.core.component;

public final class DataComponentType {
}
