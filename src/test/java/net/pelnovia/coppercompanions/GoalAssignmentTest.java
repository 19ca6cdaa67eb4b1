/*
 * Checks which mobs get the mod's goals when they join a level, reading a mob's goals back as
 * "priority SimpleName" strings in the selector's order.
 */
package net.pelnovia.coppercompanions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

class GoalAssignmentTest extends ServerTestBase {
    static List<String> goals(Mob mob) {
        return mob.goalSelector.getAvailableGoals().stream()
            .map(goal -> goal.priority() + " " + goal.goal().getClass().getSimpleName()).toList();
    }

    @Test
    void aCopperGolemJoiningAServerLevelGetsBothGoals() {
        // The selector keeps goals sorted by priority, so 1 comes before 10 whatever order they
        // were added in.
        assertEquals(List.of("1 CopperCompanionsGoal", "10 CopperGolemMusicGoal"), goals(spawn(EntityType.COPPER_GOLEM, 0.5, 0.5)));
    }

    @Test
    void onlyCopperGolemsInAServerLevelAreGivenGoals() {
        // testmod:helper matches no name rule; the test data pack puts it in coppercompanions:copper_golems.
        for (String id : List.of("testmod:helper", "testmod:golem_of_copper", "testmod:copper_golem", "coppermod:big_golem")) {
            // Each of the four ids, registered on the spot, must end up with both goals.
            assertEquals(2, goals(spawn(EntityType.register(id), 0.5, 0.5)).size(), id);
        }
        assertEquals(List.of(), goals(spawn(EntityType.PIG, 0.5, 0.5)));
        assertFalse(CopperGolemDetector.isCopperGolem(null));
        // Built with true, unlike the server's level, so this golem joins a client-side level and
        // must get no goals.
        Level clientLevel = new Level(true);
        Mob golem = new Mob(EntityType.COPPER_GOLEM, clientLevel);
        clientLevel.addFreshEntity(golem);
        assertEquals(List.of(), goals(golem));
    }
}
