/*
 * Ranks item categories by fixed scores from 10 down to 1, where a higher value means more
 * valuable; no constant has the value 3.
 */
package net.pelnovia.coppercompanions;

// Item priority enum with clear hierarchy
enum ItemPriority {
    ULTRA_RARE(10),
    VERY_VALUABLE(9),
    USEFUL_EQUIPMENT(8),
    TECHNICAL_CRAFTING(7),
    BUILDING_MATERIALS(6),
    FOOD_BASIC(5),
    ENTERTAINMENT(4),
    BULK_MATERIALS(2),
    EVERYTHING_ELSE(1);
    
    /**
     * Score returned by getValue and used by ItemPriorityCalculator as an item's priority.
     */
    private final int value;
    
    ItemPriority(int value) {
        this.value = value;
    }
    
    public int getValue() {
        return value;
    }
}
