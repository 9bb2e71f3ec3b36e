// Stand-in for the channel SDK's notification framework (not served by any registry): handlers are
// registered for an event class, and a posted message runs each of their methods annotated with its
// id, with the posted arguments, on the handler's own looper.
package com.huluxia.sdk.framework.base.notification;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventNotifyCenter {
    private static final Map<Class<?>, List<CallbackHandler>> HANDLERS = new ConcurrentHashMap<>();

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.METHOD)
    public @interface MessageHandler {
        int message();
    }

    public static void add(Class<?> eventClass, CallbackHandler handler) {
        List<CallbackHandler> list = HANDLERS.computeIfAbsent(eventClass, k -> new CopyOnWriteArrayList<>());
        if (!list.contains(handler)) list.add(handler);
    }

    public static void remove(CallbackHandler handler) {
        for (List<CallbackHandler> list : HANDLERS.values()) list.remove(handler);
    }

    public static void notifyEvent(Class<?> eventClass, int message, Object... args) {
        for (CallbackHandler handler : HANDLERS.getOrDefault(eventClass, List.of())) {
            for (Method method : handler.getClass().getDeclaredMethods()) {
                MessageHandler annotation = method.getAnnotation(MessageHandler.class);
                if (annotation == null || annotation.message() != message) continue;
                method.setAccessible(true);
                handler.post(() -> {
                    try {
                        method.invoke(handler, args);
                    } catch (ReflectiveOperationException e) {
                        throw new RuntimeException(e);
                    }
                });
            }
        }
    }
}
