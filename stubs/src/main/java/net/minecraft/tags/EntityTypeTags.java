// Stand-in for Minecraft's EntityTypeTags.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;

public class EntityTypeTags {
    public static TagKey<EntityType<?>> create(ResourceLocation id) {
        // The key holds no registry, unlike Minecraft's TagKey, which pairs the entity type
        // registry with the id.
        return new TagKey<>(id);
    }
}
