// Stand-in of Forge's IEventBus: registers handlers and posts events to them.
package net.minecraftforge.eventbus.api;

public interface IEventBus {
    void register(Object target);

    void unregister(Object target);

    /**
     * True when a handler cancelled the event.
     */
    boolean post(Event event);
}
