package jalverio;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The live instance of each screen part that others look up by its class: a part registers
 * itself when its view is made and unregisters when the view goes.
 */
public final class ServiceRegistry {
    public static final ServiceRegistry INSTANCE = new ServiceRegistry();

    private final Map<Class<?>, Object> instances = new ConcurrentHashMap<>();

    private ServiceRegistry() {
    }

    public void register(Object instance) {
        instances.put(instance.getClass(), instance);
    }

    /**
     * Removes the instance only while it is the one registered for its class.
     */
    public void unregister(Object instance) {
        instances.remove(instance.getClass(), instance);
    }

    /**
     * The registered instance of the class, or null.
     */
    public Object get(Class<?> clazz) {
        return instances.get(clazz);
    }
}
