// Stand-in for Minecraft's TagKey: names a tag; its members come from data files (see EntityType.is).
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;

public record TagKey<T>(ResourceLocation location) {
}
