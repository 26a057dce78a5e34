// Stand-in of Forge's EventBus: calls each registered @SubscribeEvent method whose parameter takes the event.
package net.minecraftforge.eventbus;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class EventBus implements IEventBus {
    private final List<Object> targets = new ArrayList<>();
    private final List<Method> handlers = new ArrayList<>();

    @Override
    public void register(Object target) {
        for (Method method : target.getClass().getMethods()) {
            if (method.isAnnotationPresent(SubscribeEvent.class) && method.getParameterCount() == 1
                && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                targets.add(target);
                handlers.add(method);
            }
        }
    }

    @Override
    public void unregister(Object target) {
        for (int i = targets.size() - 1; i >= 0; i--) {
            if (targets.get(i) == target) {
                targets.remove(i);
                handlers.remove(i);
            }
        }
    }

    @Override
    public boolean post(Event event) {
        // Every matching handler runs in registration order, even after one cancels; Forge orders
        // by priority and skips cancelled events for handlers not set to receive them.
        for (int i = 0; i < handlers.size(); i++) {
            Method handler = handlers.get(i);
            if (!handler.getParameterTypes()[0].isInstance(event)) continue;
            try {
                handler.invoke(targets.get(i), event);
            } catch (IllegalAccessException ex) {
                throw new IllegalStateException(ex);
            } catch (InvocationTargetException ex) {
                throw ex.getCause() instanceof RuntimeException ? (RuntimeException) ex.getCause() : new IllegalStateException(ex.getCause());
            }
        }
        return event.isCanceled();
    }
}
