/*
 * Creates one object per class key on first request and returns the stored object after that.
 * getInstance checks the map first; on a miss it asks the provider, and cacheInstance checks that
 * the result really is an instance of the key before storing it. A null provider, a null result or
 * any exception logs the failure and returns null, stores nothing, and lets the next call try
 * again.
 */
package instancecache;

import com.google.common.base.Preconditions;

import java.security.InvalidParameterException;
import java.util.HashMap;
import java.util.Map;

import log.Logger2;

public class InstanceCache {
    private final Map<Class, Object> instances = new HashMap();
    private final InstanceProvider provider;

    public InstanceCache(InstanceProvider instanceProvider) {
        this.provider = instanceProvider;
    }

    private <T> void cacheInstance(Class<T> cls, Object instance) {
        Preconditions.checkNotNull(cls);
        Preconditions.checkNotNull(instance);
        if (!cls.isInstance(instance)) {
            throw new InvalidParameterException(instance.getClass() + " is not an instance of " + cls);
        }
        this.instances.put(cls, instance);
    }

    public InstanceProvider getProvider() {
        return this.provider;
    }

    /**
     * A null instance from the provider makes checkNotNull throw inside cacheInstance, and the
     * catch below turns that into null.
     */
    public <T> T getInstance(Class<T> cls) {
        if (this.instances.containsKey(cls)) {
            return (T) this.instances.get(cls);
        }
        InstanceProvider instanceProvider = this.provider;
        if (instanceProvider == null) {
            return null;
        }
        try {
            T t = instanceProvider.createInstance(cls);
            cacheInstance(cls, t);
            return t;
        } catch (Exception e) {
            Logger2.error("InstanceCache", "[get]" + e.getMessage());
            return null;
        }
    }
}
