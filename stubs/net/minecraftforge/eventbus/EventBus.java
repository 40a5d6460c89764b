// Stand-in for the host's class net.minecraftforge.eventbus.EventBus.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.jodah.typetools.TypeResolver;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.GenericEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    private record Listener(Class<?> type, Type genericFilter, Consumer<Event> handler) {
    }

    private final List<Listener> listeners = new ArrayList<>();

    @Override
    public void register(Object target) {
        for (Method method : target.getClass().getMethods()) {
            if (!method.isAnnotationPresent(SubscribeEvent.class)) {
                continue;
            }
            Class<?>[] params = method.getParameterTypes();
            if (Modifier.isStatic(method.getModifiers()) || params.length != 1 || !Event.class.isAssignableFrom(params[0])) {
                throw new IllegalArgumentException("Bad @SubscribeEvent method " + method);
            }
            Type filter = null;
            if (GenericEvent.class.isAssignableFrom(params[0])
                    && method.getGenericParameterTypes()[0] instanceof ParameterizedType parameterized
                    && !(parameterized.getActualTypeArguments()[0] instanceof WildcardType)) {
                filter = parameterized.getActualTypeArguments()[0];
            }
            method.setAccessible(true);
            // Listeners run in registration order, unlike Forge's bus, which orders them by
            // EventPriority.
            listeners.add(new Listener(params[0], filter, event -> invoke(method, target, event)));
        }
    }

    private static void invoke(Method method, Object target, Event event) {
        try {
            method.invoke(target, event);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException runtime) {
                throw runtime;
            }
            if (e.getCause() instanceof Error error) {
                throw error;
            }
            throw new RuntimeException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> consumer) {
        Class<?> type = TypeResolver.resolveRawArgument(Consumer.class, consumer.getClass());
        if (type == TypeResolver.Unknown.class) {
            throw new IllegalArgumentException("Cannot resolve the event type of " + consumer);
        }
        listeners.add(new Listener(type, null, (Consumer<Event>) consumer));
    }

    @Override
    public boolean post(Event event) {
        for (Listener listener : List.copyOf(listeners)) {
            // Delivery stops at the first cancel, unlike Forge's bus, which goes on and skips only
            // listeners that do not receive canceled events.
            if (event.isCanceled()) {
                break;
            }
            if (listener.type.isInstance(event) && (listener.genericFilter == null
                    || event instanceof GenericEvent<?> generic && listener.genericFilter.equals(generic.getGenericType()))) {
                listener.handler.accept(event);
            }
        }
        return event.isCanceled();
    }
}
