// Stand-in for Minecraft's EntityType: a registered kind of entity, with tag membership read from data files.
package net.minecraft.world.entity;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraftforge.registries.ForgeRegistries;

public class EntityType<T extends Entity> {
    public static final EntityType<Mob> COPPER_GOLEM = register("minecraft:copper_golem");
    public static final EntityType<ItemEntity> ITEM = register("minecraft:item");
    public static final EntityType<Mob> PIG = register("minecraft:pig");

    private static final Map<ResourceLocation, Set<ResourceLocation>> TAGS = new ConcurrentHashMap<>();

    // Also how a mod registers a type of its own.
    public static <T extends Entity> EntityType<T> register(String id) {
        return ForgeRegistries.ENTITY_TYPES.register(ResourceLocation.parse(id), new EntityType<T>());
    }

    // Loading this class fills the entity type registry.
    public static void bootstrap() {
    }

    public boolean is(TagKey<EntityType<?>> tag) {
        // A tag's members are read once and cached for the JVM; Minecraft rebinds tags on each
        // data pack reload.
        return TAGS.computeIfAbsent(tag.location(), EntityType::loadTag).contains(ForgeRegistries.ENTITY_TYPES.getKey(this));
    }

    // Merges data/<namespace>/tags/entity_type/<path>.json from every classpath root, as data packs are merged.
    private static Set<ResourceLocation> loadTag(ResourceLocation tag) {
        Set<ResourceLocation> members = new HashSet<>();
        String file = "data/" + tag.getNamespace() + "/tags/entity_type/" + tag.getPath() + ".json";
        try {
            for (URL url : Collections.list(EntityType.class.getClassLoader().getResources(file))) {
                try (Reader reader = new InputStreamReader(url.openStream())) {
                    // Only plain ids are read, unlike Minecraft's loader: there are no #tag
                    // references, no {id, required} entries and no replace.
                    for (JsonElement id : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("values")) {
                        members.add(ResourceLocation.parse(id.getAsString()));
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return members;
    }
}
