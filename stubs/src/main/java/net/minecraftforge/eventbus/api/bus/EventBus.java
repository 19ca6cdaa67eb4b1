// Stand-in for Forge's EventBus: the listeners of one event type on one bus group.
package net.minecraftforge.eventbus.api.bus;

import java.util.function.Consumer;

public interface EventBus<T> {
    void addListener(Consumer<T> listener);
}
