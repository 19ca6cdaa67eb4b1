// Stand-in for Minecraft's GameEvent.
package net.minecraft.world.level.gameevent;

import net.minecraft.world.entity.Entity;

public class GameEvent {
    public static final GameEvent JUKEBOX_PLAY = new GameEvent();

    /**
     * Holds no affected block state, unlike Minecraft's.
     */
    public record Context(Entity sourceEntity) {
        public static Context of(Entity source) {
            return new Context(source);
        }
    }
}
