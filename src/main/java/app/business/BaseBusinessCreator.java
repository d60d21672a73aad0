/*
 * Maps component interface classes to implementation classes that subclasses register, and builds
 * a new implementation instance on request by reflection. Registration must happen before
 * createInstance is asked for that key; an unknown key or a failed construction yields null.
 */
package app.business;

import java.util.LinkedHashMap;
import java.util.Set;

import log.Logger2;
import core.ComponentLifecycle;
import instancecache.InstanceProvider;

/**
 * InstanceProvider的实现类
 */
public abstract class BaseBusinessCreator  implements InstanceProvider {
    /**
     * Insertion order is kept, so getRegisteredTypes iterates in registration order; registering a
     * key again replaces its implementation but keeps its first position.
     */
    private final LinkedHashMap<Class<? extends ComponentLifecycle>, Class> creatorMap;


    public BaseBusinessCreator() {
        this.creatorMap = new LinkedHashMap<>();
    }

    @Override
    public <T> T createInstance(Class<T> interfaceKey) {
        if (creatorMap.containsKey(interfaceKey)) {
            Class<? extends T> impl = creatorMap.get(interfaceKey);
            try {
                // newInstance needs an accessible no-argument constructor; any exception it throws
                // is logged and turned into a null result.
                return (T) impl.newInstance();
            } catch (Exception e) {
                Logger2.log("BaseBusinessInsCreator", "[get]" + e.getMessage());
                return null;
            }
        }
        return null;
    }

    public Set<Class<? extends ComponentLifecycle>> getRegisteredTypes() {
        return creatorMap.keySet();
    }

    /**
     * The bounds force the implementation to be a subtype of the key, which is what makes the
     * unchecked cast in createInstance hold.
     */
    protected <FromT extends ComponentLifecycle, ToT extends FromT> void register(Class<FromT> from, Class<ToT> to) {
        creatorMap.put(from, to);
    }
}
