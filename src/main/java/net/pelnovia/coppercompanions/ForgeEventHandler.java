package net.pelnovia.coppercompanions;

import net.minecraft.world.entity.Mob;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

// Forge event handler to add goals to copper golems
@Mod.EventBusSubscriber(modid = CopperCompanionsMod.MOD_ID, bus = Mod.EventBusSubscriber.Bus.FORGE)
class ForgeEventHandler {
    @SubscribeEvent
    public static void onEntityJoinLevel(EntityJoinLevelEvent event) {
        // Skip processing on client side - we only modify server-side entity behavior
        if (event.getLevel().isClientSide()) {
            return;
        }

        // Only a Mob has a goalSelector, so other entities are skipped before the golem check.
        if (event.getEntity() instanceof Mob golem) {
            if (CopperGolemDetector.isCopperGolem(golem)) {
                // A failure logs only its message, and the entity still joins without the goals.
                try {
                    // Add Copper Companions behavior with higher priority
                    golem.goalSelector.addGoal(1, new CopperCompanionsGoal(golem, 1.0));
                    // Add music goal with lower priority
                    golem.goalSelector.addGoal(10, new CopperGolemMusicGoal(golem, 1.0));
                    CopperCompanionsMod.LOGGER.debug("Added AI goals to copper golem: {}", golem.getUUID());
                } catch (Exception e) {
                    CopperCompanionsMod.LOGGER.error("Failed to add goals to copper golem: {}", e.getMessage());
                }
            }
        }
    }
}
