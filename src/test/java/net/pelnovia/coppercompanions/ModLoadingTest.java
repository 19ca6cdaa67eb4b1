/*
 * Checks the mod's config file and its shutdown cleanup. The file written on loading has a
 * copper_companions section with exactly six keys, and an out-of-range value reads back as its
 * default and is written back to the file. Stopping the server empties the goal's blacklist and
 * the priority cache, two static maps reached by reflection.
 */
package net.pelnovia.coppercompanions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

class ModLoadingTest extends ServerTestBase {
    @Test
    void loadingWritesTheConfigWithItsSixKeys() {
        try (CommentedFileConfig file = CommentedFileConfig.builder(CONFIG).sync().build()) {
            file.load();
            CommentedConfig section = file.get("copper_companions");
            assertEquals(Set.of("searchRadius", "searchHeight", "pickupAgeThreshold", "maxStuckTicks", "maxRetries", "pickupRange"),
                section.valueMap().keySet());
        }
    }

    @Test
    void aValueOutOfRangeComesBackAsItsDefault() throws Exception {
        config("searchRadius", 2);
        assertEquals(2, Config.SEARCH_RADIUS.get());
        // 500 is outside the allowed range, so both the value read back and the file go back to
        // 16.
        config("searchRadius", 500);
        assertEquals(16, Config.SEARCH_RADIUS.get());
        try (CommentedFileConfig file = CommentedFileConfig.builder(CONFIG).sync().build()) {
            file.load();
            assertEquals(16, file.<Integer>get("copper_companions.searchRadius"));
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    void stoppingTheServerEmptiesTheBlacklistAndThePriorityCache() throws Exception {
        Field field = CopperCompanionsGoal.class.getDeclaredField("BLACKLISTED_ITEMS");
        field.setAccessible(true);
        Map<UUID, Integer> blacklist = (Map<UUID, Integer>) field.get(null);
        // Any entry will do; the check needs only a non-empty map.
        blacklist.put(UUID.randomUUID(), 0);
        field = ItemPriorityCalculator.class.getDeclaredField("PRIORITY_CACHE");
        field.setAccessible(true);
        Map<String, Integer> cache = (Map<String, Integer>) field.get(null);
        assertEquals(1, ItemPriorityCalculator.calculatePriority(new ItemStack(Items.STICK, 1)));
        // Exactly 1, because each earlier test's stopServer emptied this static cache and only the
        // stick's priority has been added since.
        assertEquals(1, cache.size());

        server.stop();

        assertTrue(blacklist.isEmpty() && cache.isEmpty());
    }
}
