package jalverio;

import java.util.HashMap;
import java.util.Map;

/**
 * The live object of each class that has registered itself, such as the download manager's list
 * fragments, so the page holding them can reach them while they exist.
 */
public class ServiceRegistry {

    public static final ServiceRegistry INSTANCE = new ServiceRegistry();

    private final Map<Class<?>, Object> registered = new HashMap<>();

    private ServiceRegistry() {
    }

    public synchronized void register(Object object) {
        registered.put(object.getClass(), object);
    }

    /**
     * Removes the object only if it is the one registered for its class.
     */
    public synchronized void unregister(Object object) {
        if (registered.get(object.getClass()) == object) {
            registered.remove(object.getClass());
        }
    }

    /**
     * The registered object of the class, or null while none is.
     */
    public synchronized Object get(Class<?> clazz) {
        return registered.get(clazz);
    }
}
