/*
 * Declares the mod's common Forge configuration: six range-checked settings under one
 * "copper_companions" section, built once in the static initializer into SPEC. The mod constructor
 * registers SPEC as a COMMON config, and the goals read each value through get() at the moment
 * they need it, so a changed setting takes effect on the next check without rebuilding anything.
 */
package net.pelnovia.coppercompanions;

import net.minecraftforge.common.ForgeConfigSpec;

class Config {
    /**
     * Shared builder; each define call on it adds one key to the section opened by push, so the
     * order of the statements below sets the order of keys in the config file.
     */
    public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    public static final ForgeConfigSpec SPEC;
    
    public static final ForgeConfigSpec.IntValue SEARCH_RADIUS;
    public static final ForgeConfigSpec.IntValue SEARCH_HEIGHT;
    public static final ForgeConfigSpec.IntValue PICKUP_AGE_THRESHOLD;
    public static final ForgeConfigSpec.IntValue MAX_STUCK_TICKS;
    public static final ForgeConfigSpec.IntValue MAX_RETRIES;
    public static final ForgeConfigSpec.DoubleValue PICKUP_RANGE;
    
    static {
        // Every key defined between push and pop is nested under this section name.
        BUILDER.push("copper_companions");
        
        SEARCH_RADIUS = BUILDER
            .comment("Radius in which copper golems search for items")
            .defineInRange("searchRadius", 16, 1, 64);
            
        SEARCH_HEIGHT = BUILDER
            .comment("Vertical height range for item detection (blocks above and below)")
            .defineInRange("searchHeight", 3, 1, 32);
            
        PICKUP_AGE_THRESHOLD = BUILDER
            .comment("Minimum age (in ticks) before items can be picked up")
            .defineInRange("pickupAgeThreshold", 20, 0, 200);
            
        MAX_STUCK_TICKS = BUILDER
            .comment("Maximum ticks a golem can be stuck before giving up")
            .defineInRange("maxStuckTicks", 40, 10, 200);
            
        MAX_RETRIES = BUILDER
            .comment("Maximum retry attempts for stuck golems")
            .defineInRange("maxRetries", 2, 1, 10);
            
        PICKUP_RANGE = BUILDER
            .comment("Distance at which golems can pick up items")
            .defineInRange("pickupRange", 2.0, 0.5, 10.0);
        
        BUILDER.pop();
        // Built only after pop, so the spec holds all six values; reading a value before the
        // config is loaded fails at get().
        SPEC = BUILDER.build();
    }
}
