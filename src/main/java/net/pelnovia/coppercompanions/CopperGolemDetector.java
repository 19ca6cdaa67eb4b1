/*
 * Decides whether a mob counts as a copper golem: first by the mod's entity type tag, then by
 * matching "copper" and "golem" in its registry id. A null mob, a type without a registry key or
 * any exception gives false, with the exception logged.
 */
package net.pelnovia.coppercompanions;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.registries.ForgeRegistries;

class CopperGolemDetector {
    
    private static final String COPPER = "copper";
    private static final String GOLEM = "golem";
    private static final String COPPER_GOLEM = "copper_golem";
    
    public static boolean isCopperGolem(Mob entity) {
        if (entity == null) {
            return false;
        }
        
        try {
            // First check entity tag (fastest and most accurate)
            if (entity.getType().is(CopperCompanionsMod.COPPER_GOLEM_TAG)) {
                CopperCompanionsMod.LOGGER.debug("Detected copper golem via tag: {}", entity.getUUID());
                // A tag match skips the name checks entirely, so tagged types qualify whatever
                // their id.
                return true;
            }
            
            // Fallback: check entity registry for patterns
            ResourceLocation entityId = ForgeRegistries.ENTITY_TYPES.getKey(entity.getType());
            if (entityId != null) {
                String path = entityId.getPath().toLowerCase();
                String namespace = entityId.getNamespace().toLowerCase();
                
                // Check for various copper golem patterns
                boolean isMatch = (path.contains(COPPER) && path.contains(GOLEM)) ||
                                 path.equals(COPPER_GOLEM) ||
                                 (namespace.contains(COPPER) && path.contains(GOLEM));
                
                if (isMatch) {
                    CopperCompanionsMod.LOGGER.debug("Detected copper golem via registry matching: {} ({})", 
                        entityId, entity.getUUID());
                }
                
                return isMatch;
            }
            
            // Reached only when the type has no registry key; the method then falls through to
            // false.
            CopperCompanionsMod.LOGGER.debug("Entity type has no registry key: {}", entity.getType());
            
        } catch (ClassCastException e) {
            CopperCompanionsMod.LOGGER.debug("Entity {} is not a Mob type", entity.getClass().getSimpleName());
        } catch (Exception e) {
            CopperCompanionsMod.LOGGER.error("Unexpected error in copper golem detection for entity {}: {}", 
                entity.getClass().getSimpleName(), e.getMessage());
        }
        
        return false;
    }
}
