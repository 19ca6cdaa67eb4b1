/*
 * Entry point of the Forge mod. The constructor registers this instance on the Forge event bus for
 * the server-stopping handler, adds the common-setup listener on the mod bus, registers
 * Config.SPEC as a COMMON config and logs which side it runs on. During setup it scans the entity
 * registry for types whose names look like copper golems and logs whether it found any. On server
 * stop it clears the goal blacklist and the item priority cache, so static state does not outlive
 * a server within the same process.
 */
package net.pelnovia.coppercompanions;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.EntityTypeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.util.thread.EffectiveSide;
import net.minecraftforge.registries.ForgeRegistries;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(CopperCompanionsMod.MOD_ID)
public class CopperCompanionsMod {
    
    public static final String MOD_ID = "coppercompanions";
    public static final Logger LOGGER = LogManager.getLogger(MOD_ID);
    
    /**
     * Tag coppercompanions:copper_golems; CopperGolemDetector checks it before falling back to
     * name patterns.
     */
    public static final TagKey<EntityType<?>> COPPER_GOLEM_TAG = EntityTypeTags.create(
            ResourceLocation.fromNamespaceAndPath(MOD_ID, "copper_golems"));
    
    public CopperCompanionsMod() {
        LOGGER.info("Copper Companions mod initializing...");
        
        MinecraftForge.EVENT_BUS.register(this);
        // Common setup runs on the mod bus, unlike the server-stopping event on the Forge bus.
        FMLCommonSetupEvent.getBus(FMLJavaModLoadingContext.get().getModBusGroup()).addListener(this::onCommonSetup);
        
        try {
            // A failure here is logged rather than thrown, so loading continues, but Config values
            // then cannot be read.
            ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, Config.SPEC);
        } catch (Exception e) {
            LOGGER.warn("Could not register configuration: {}", e.getMessage());
        }
        
        validateEnvironment();
    }
    
    @SubscribeEvent
    public void onCommonSetup(FMLCommonSetupEvent event) {
        LOGGER.info("Copper Companions setup phase starting...");
        
        // enqueueWork defers the registry scan to the main thread after parallel setup, when all
        // entity types are registered.
        event.enqueueWork(() -> {
            validateCopperGolemEntities();
            LOGGER.info("Copper Companions setup completed successfully");
        });
    }
    
    @SubscribeEvent
    public void onServerStopping(ServerStoppingEvent event) {
        LOGGER.info("Server stopping - cleaning up Copper Companions resources...");
        
        // Both caches are static, so without this a new world in the same process would start with
        // the old blacklist and priorities.
        CopperCompanionsGoal.cleanup();
        ItemPriorityCalculator.clearCache();
        
        LOGGER.info("Copper Companions cleanup completed");
    }
    
    private void validateEnvironment() {
        if (EffectiveSide.get().isClient()) {
            LOGGER.debug("Client-side environment detected");
        } else {
            LOGGER.debug("Server-side environment detected");
        }
    }
    
    private void validateCopperGolemEntities() {
        // Same three name patterns as CopperGolemDetector, without the tag check; the result is
        // only logged and not stored.
        boolean hasCompatibleEntities = ForgeRegistries.ENTITY_TYPES.getValues().stream()
                .anyMatch(type -> {
                    ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(type);
                    if (id != null) {
                        String path = id.getPath().toLowerCase();
                        String namespace = id.getNamespace().toLowerCase();
                        // Example: an id whose path is "weathered_copper_golem" matches the first
                        // test; namespace "coppermod" with path "iron_golem" matches the third.
                        return (path.contains("copper") && path.contains("golem")) ||
                               path.equals("copper_golem") ||
                               (namespace.contains("copper") && path.contains("golem"));
                    }
                    return false;
                });
        
        if (!hasCompatibleEntities) {
            LOGGER.warn("No copper golem entities detected in registry - mod will remain passive");
        } else {
            LOGGER.info("Compatible copper golem entities detected - mod will be active");
        }
    }
}
