/*
 * Wraps a process-wide event bus. It lazily creates the default instance, posts plain and sticky
 * events, and registers or unregisters subscriber objects by working directly on the bus's
 * internal maps. registerSubscriber finds @Subscribe methods by reflection across the subscriber's
 * class hierarchy, caches the list per class in SubscriberMethodFinder.METHOD_CACHE, and
 * subscribes each method while holding the bus lock. unregisterSubscriber undoes this using
 * typesBySubscriber. Every entry point goes through eventBus(), so no setup call is needed first.
 */
package com.ralvivia.power.z44.utils;

import a1.UnexpectedStateException;

import ga.Checks;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;

import org.greenrobot.eventbus.ThreadMode;

import wa.EventBus;
import wa.Subscribe;
import wa.SubscriberMethod;
import wa.SubscriberMethodFinder;
import wa.Subscription;

public final class EventHelperKt {
    
    /**
     * Lazy creation locked on EventBus.class. The second null check inside the lock stops a thread
     * that waited on the lock from replacing an instance another thread just created.
     */
    public static final EventBus eventBus() {
        if (EventBus.defaultInstance == null) {
            synchronized (EventBus.class) {
                if (EventBus.defaultInstance == null) {
                    EventBus.defaultInstance = new EventBus();
                }
            }
        }
        EventBus bus = EventBus.defaultInstance;
        Checks.checkExpressionNotNull("getDefault()", bus);
        return bus;
    }
    
    public static final void postEvent(java.lang.Object event) {
        Checks.checkParameterNotNull("event", event);
        eventBus().post(event);
    }
    
    public static final void postStickyEvent(java.lang.Object event) {
        Checks.checkParameterNotNull("event", event);
        EventBus bus = eventBus();
        // The event is stored under the lock before post runs. A later event of the same class
        // overwrites it, because the key is event.getClass().
        synchronized (bus.stickyEvents) {
            bus.stickyEvents.put(event.getClass(), event);
        }
        bus.post(event);
    }
    
    public static final void registerSubscriber(java.lang.Object subscriber) {
        Checks.checkParameterNotNull("subscriber", subscriber);
        EventBus bus = eventBus();
        Class subscriberClass = subscriber.getClass();
        ConcurrentHashMap methodCache = SubscriberMethodFinder.METHOD_CACHE;
        // A cache hit skips reflection entirely. The cache is keyed by the concrete class, so each
        // subclass gets its own entry.
        List subscriberMethods = (List) methodCache.get(subscriberClass);
        if (subscriberMethods == null) {
            SubscriberMethodFinder.FindState[] pool;
            pool = SubscriberMethodFinder.FIND_STATE_POOL;
            SubscriberMethodFinder.FindState findState;
            // Take a free FindState from the pool, or create a new one
            obtain: {
                synchronized (pool) {
                    // The pool has four slots. A taken slot is set to null inside the lock, so two
                    // threads never share one FindState.
                    for (int i = 0; i < 4; i++) {
                        SubscriberMethodFinder.FindState[] states = SubscriberMethodFinder.FIND_STATE_POOL;
                        findState = states[i];
                        if (findState != null) {
                            states[i] = null;
                            break obtain;
                        }
                    }
                }
                // Reached only when all four slots were empty.
                findState = new SubscriberMethodFinder.FindState();
            }
            findState.clazz = subscriberClass;
            findState.skipSuperClasses = false;
            while (true) {
                Class clazz = findState.clazz;
                if (clazz == null) {
                    break;
                }
                Method[] declaredMethods;
                // getDeclaredMethods sees only this class's own methods, and the loop below walks
                // the superclasses itself. If it throws, getMethods is used instead, which already
                // includes inherited public methods, so the superclass walk is turned off.
                try {
                    declaredMethods = clazz.getDeclaredMethods();
                } catch (Throwable e) {
                    declaredMethods = findState.clazz.getMethods();
                    findState.skipSuperClasses = true;
                }
                int length = declaredMethods.length;
                for (int i = 0; i < length; i++) {
                    Method method = declaredMethods[i];
                    int modifiers = method.getModifiers();
                    // Public, and neither abstract, static, bridge nor synthetic
                    if ((modifiers & 1) != 0 && (modifiers & 0x1448) == 0) {
                        Class[] parameterTypes = method.getParameterTypes();
                        // Only methods with one parameter qualify, and that parameter's type is
                        // the event type.
                        if (parameterTypes.length == 1) {
                            Subscribe annotation = method.getAnnotation(Subscribe.class);
                            if (annotation != null) {
                                Class eventType = parameterTypes[0];
                                HashMap anyMethodByEventType = findState.anyMethodByEventType;
                                // The first method for an event type is stored directly. On a
                                // second method for that type, the first is checked by signature
                                // (an IllegalStateException is thrown if that check fails), and
                                // the entry is replaced with findState itself. Later duplicates
                                // then go straight to the signature check.
                                Object existing = anyMethodByEventType.put(eventType, method);
                                boolean added;
                                if (existing == null) {
                                    added = true;
                                } else {
                                    if (existing instanceof Method) {
                                        if (!findState.checkAddWithMethodSignature((Method) existing, eventType)) {
                                            throw new IllegalStateException();
                                        }
                                        anyMethodByEventType.put(eventType, findState);
                                    }
                                    // A false result drops this method without any error.
                                    added = findState.checkAddWithMethodSignature(method, eventType);
                                }
                                if (added) {
                                    ThreadMode mode = annotation.threadMode();
                                    // The annotation's thread mode, priority and sticky flag are
                                    // copied into the SubscriberMethod.
                                    findState.subscriberMethods.add(new SubscriberMethod(method, eventType, mode,
                                            annotation.priority(), annotation.sticky()));
                                }
                            }
                        }
                    }
                }
                if (findState.skipSuperClasses) {
                    findState.clazz = null;
                    continue;
                }
                // Moves to the superclass and stops once its name starts with java., javax. or
                // android., so framework base classes are never scanned. For example,
                // java.lang.Object ends the walk.
                String superclassName = (findState.clazz = findState.clazz.getSuperclass()).getName();
                if (!superclassName.startsWith("java.") && !superclassName.startsWith("javax.")
                        && !superclassName.startsWith("android.")) {
                    continue;
                }
                findState.clazz = null;
            }
            // The copy is taken before subscriberMethods is cleared for pooling. Otherwise the
            // list being returned would be emptied.
            ArrayList foundMethods = new ArrayList<>(findState.subscriberMethods);
            subscriberMethods = foundMethods;
            findState.subscriberMethods.clear();
            findState.anyMethodByEventType.clear();
            findState.subscriberClassByMethodKey.clear();
            findState.methodKeyBuilder.setLength(0);
            findState.clazz = null;
            findState.skipSuperClasses = false;
            // Return the FindState to the pool if there is room
            synchronized (SubscriberMethodFinder.FIND_STATE_POOL) {
                // If all four slots are taken, this FindState is dropped.
                for (int i = 0; i < 4; i++) {
                    SubscriberMethodFinder.FindState[] states = SubscriberMethodFinder.FIND_STATE_POOL;
                    if (states[i] == null) {
                        states[i] = findState;
                        break;
                    }
                }
            }
            // This check runs after pooling, so the FindState is returned even when it throws. A
            // class with no subscriber methods is never cached, so each later attempt repeats the
            // reflection and throws again.
            if (foundMethods.isEmpty()) {
                throw new UnexpectedStateException("Subscriber " + subscriberClass
                        + " and its super classes have no public methods with the @Subscribe annotation", 0);
            }
            // Cached only after success. If two threads miss the cache at once, each scans the
            // class and the later put replaces the earlier one.
            methodCache.put(subscriberClass, subscriberMethods);
        }
        // unregisterSubscriber takes the same bus lock, so registering and unregistering the same
        // object do not interleave.
        synchronized (bus) {
            for (SubscriberMethod subscriberMethod : (List<SubscriberMethod>) subscriberMethods) {
                bus.subscribe(subscriber, subscriberMethod);
            }
        }
    }
    
    public static final void unregisterSubscriber(java.lang.Object subscriber) {
        Checks.checkParameterNotNull("subscriber", subscriber);
        EventBus bus = eventBus();
        synchronized (bus) {
            // typesBySubscriber limits the work to the event types this subscriber used, instead
            // of scanning every subscription list.
            List subscribedTypes = (List) bus.typesBySubscriber.get(subscriber);
            if (subscribedTypes != null) {
                for (Class eventType : (List<Class>) subscribedTypes) {
                    List subscriptions = (List) bus.subscriptionsByEventType.get(eventType);
                    if (subscriptions != null) {
                        int size = subscriptions.size();
                        // i and size are stepped back after each removal, so the element that
                        // shifted into slot i is checked next. For example, with [A, S, S, B] and
                        // subscriber S, index 1 is removed twice and [A, B] remains.
                        for (int i = 0; i < size; i++) {
                            Subscription subscription = (Subscription) subscriptions.get(i);
                            if (subscription.subscriber == subscriber) {
                                // The subscription is marked inactive as well as removed, for any
                                // code still holding this Subscription object.
                                subscription.active = false;
                                subscriptions.remove(i);
                                i--;
                                size--;
                            }
                        }
                    }
                }
                // Removing the entry means a second unregister of the same object takes the
                // warning branch.
                bus.typesBySubscriber.remove(subscriber);
            } else {
                // Unregistering an unknown object only logs a warning; nothing is thrown.
                bus.logger.log(Level.WARNING,
                        "Subscriber to unregister was not registered before: " + String.valueOf(subscriber.getClass()));
            }
        }
    }
}
