/*
 * Scores an ItemStack from 1 to 10 by matching substrings of its registry id against tiers checked
 * from most to least valuable, returning the first tier that matches. calculatePriority is the
 * entry point: it memoizes results per item id in a shared concurrent map, but sends stacks whose
 * score depends on stack data straight to the uncached calculation. The private helpers only group
 * keyword lists for that tier chain, and clearCache empties the shared map.
 */
package net.pelnovia.coppercompanions;

import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

// Item priority calculator with caching
class ItemPriorityCalculator {
    private static final ConcurrentHashMap<String, Integer> PRIORITY_CACHE = new ConcurrentHashMap<>();
    
    public static int calculatePriority(ItemStack stack) {
        // The registry key's text, such as "minecraft:diamond_sword", is both the cache key and
        // the string every tier matches against, namespace included.
        String itemId = ForgeRegistries.ITEMS.getKey(stack.getItem()).toString();
        
        // Enchantment and JUKEBOX_PLAYABLE depend on the stack, not the item id, so they bypass the
        // cache
        if (stack.isEnchanted() || stack.has(DataComponents.JUKEBOX_PLAYABLE)) {
            return calculatePriorityInternal(itemId, stack);
        }
        
        // Check cache first
        Integer cached = PRIORITY_CACHE.get(itemId);
        if (cached != null) {
            return cached;
        }
        
        int priority = calculatePriorityInternal(itemId, stack);
        // Stacks that reach this point are neither enchanted nor jukebox-playable, so the result
        // depends only on itemId; two threads racing on the same id store the same value.
        PRIORITY_CACHE.put(itemId, priority);
        return priority;
    }
    
    /**
     * Order matters because the first matching tier wins and matches are plain substrings:
     * "minecraft:stone_sword" hits the tool check at 8 before "stone" at 6, and
     * "minecraft:golden_apple" hits "gold" at 8 before the food check at 5.
     */
    private static int calculatePriorityInternal(String itemId, ItemStack stack) {
        // Ultra-rare items (10 points)
        if (itemId.contains("netherite") || itemId.contains("emerald") || 
            itemId.equals("minecraft:ancient_debris") || itemId.equals("minecraft:nether_star") || 
            itemId.equals("minecraft:dragon_egg") || itemId.equals("minecraft:elytra") || 
            itemId.equals("minecraft:totem_of_undying") || itemId.equals("minecraft:enchanted_golden_apple") || 
            itemId.equals("minecraft:trident")) {
            return ItemPriority.ULTRA_RARE.getValue();
        }
        
        // Very valuable items (9 points)
        if (itemId.contains("diamond") || stack.isEnchanted() || 
            itemId.equals("minecraft:beacon") || itemId.equals("minecraft:heart_of_the_sea") || 
            itemId.contains("shulker") || itemId.equals("minecraft:ender_chest")) {
            return ItemPriority.VERY_VALUABLE.getValue();
        }
        
        // Useful equipment (8 points)
        if (itemId.contains("gold") || itemId.contains("iron") || containsAnyTool(itemId) ||
            containsAnyArmor(itemId) || itemId.contains("bucket") || itemId.contains("anvil") || 
            itemId.contains("grindstone") || itemId.contains("smithing_table") || itemId.contains("shears") || 
            itemId.contains("flint_and_steel") || itemId.contains("compass") || itemId.contains("clock") || 
            itemId.contains("crossbow") || itemId.contains("bow") || itemId.contains("shield")) {
            return ItemPriority.USEFUL_EQUIPMENT.getValue();
        }
        
        // Technical items (7 points)
        if (itemId.contains("redstone") || itemId.contains("lapis") || itemId.contains("quartz") || 
            itemId.contains("ender") || itemId.contains("obsidian") || itemId.contains("book") || 
            itemId.contains("potion") || itemId.contains("observer") || itemId.contains("hopper") || 
            itemId.contains("comparator") || itemId.contains("repeater") || itemId.contains("blaze") || 
            itemId.contains("chorus") || itemId.contains("turtle") || itemId.contains("scute") || 
            itemId.contains("paper") || itemId.contains("map")) {
            return ItemPriority.TECHNICAL_CRAFTING.getValue();
        }
        
        // Building materials (6 points)
        if (itemId.contains("copper") || itemId.contains("coal") || itemId.contains("stone") || 
            itemId.contains("wood") || itemId.contains("plank") || itemId.contains("log") || 
            itemId.contains("cobblestone") || itemId.contains("brick") || itemId.contains("glass") || 
            itemId.contains("terracotta") || itemId.contains("concrete") || itemId.contains("torch") || 
            itemId.contains("lantern") || itemId.contains("glowstone") || itemId.contains("clay") || 
            itemId.contains("andesite") || itemId.contains("granite") || itemId.contains("diorite")) {
            return ItemPriority.BUILDING_MATERIALS.getValue();
        }
        
        // Basic food and materials (5 points)
        if (containsAnyFood(itemId) || containsAnyBasicMaterial(itemId)) {
            return ItemPriority.FOOD_BASIC.getValue();
        }
        
        // Entertainment items (4 points)
        if (stack.has(DataComponents.JUKEBOX_PLAYABLE) || itemId.contains("banner") || 
            itemId.contains("firework") || itemId.contains("head") || itemId.contains("skull")) {
            return ItemPriority.ENTERTAINMENT.getValue();
        }
        
        // Bulk materials (2 points)
        if (itemId.contains("dirt") || itemId.contains("gravel") || itemId.contains("sand") || 
            itemId.contains("netherrack") || itemId.contains("deepslate") || itemId.contains("basalt") ||
            itemId.contains("blackstone") || itemId.contains("tuff")) {
            return ItemPriority.BULK_MATERIALS.getValue();
        }
        
        // Everything else (1 point)
        return ItemPriority.EVERYTHING_ELSE.getValue();
    }
    
    /**
     * "axe" also matches pickaxe ids, so the separate pickaxe check never changes the result.
     */
    private static boolean containsAnyTool(String itemId) {
        return itemId.contains("sword") || itemId.contains("pickaxe") || 
               itemId.contains("axe") || itemId.contains("shovel") || itemId.contains("hoe");
    }
    
    private static boolean containsAnyArmor(String itemId) {
        return itemId.contains("helmet") || itemId.contains("chestplate") || 
               itemId.contains("leggings") || itemId.contains("boots");
    }
    
    private static boolean containsAnyFood(String itemId) {
        return itemId.contains("bread") || itemId.contains("meat") || itemId.contains("fish") ||
               itemId.contains("apple") || itemId.contains("carrot") || itemId.contains("potato") ||
               itemId.contains("wheat") || itemId.contains("seeds") || itemId.contains("sugar") ||
               itemId.contains("milk") || itemId.contains("egg") || itemId.contains("honey");
    }
    
    private static boolean containsAnyBasicMaterial(String itemId) {
        return itemId.contains("wool") || itemId.contains("leather") || itemId.contains("string") || 
               itemId.contains("feather") || itemId.contains("bone") || itemId.contains("ink") ||
               itemId.contains("dye") || itemId.contains("flower");
    }
    
    // Clears the cached priorities
    public static void clearCache() {
        // Subsequent calls recompute each item's score on first use and cache it again.
        PRIORITY_CACHE.clear();
    }
}
