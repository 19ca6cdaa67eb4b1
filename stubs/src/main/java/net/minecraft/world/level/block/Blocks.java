// Stand-in for Minecraft's Blocks.
package net.minecraft.world.level.block;

public class Blocks {
    /**
     * Not registered, unlike the game's blocks.
     */
    public static final Block AIR = new Block();
    public static final Block STONE = new Block();
    public static final Block JUKEBOX = new Block();
}
