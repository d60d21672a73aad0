package app.instance;

import androidx.annotation.NonNull;

import java.util.Objects;

import instancecache.InstanceCache;
import instancecache.InstanceProvider;

/**
 * ServiceRegistry
 */
public final class ServiceRegistry {
    private static  InstanceCache instanceCache;

    /**
     * 返回实例
     * @param clazz
     * @param <T>
     * @return
     */
    public static <T> T getInstance(@NonNull final Class<T> clazz) {
        // Unlike ServiceLocator, this fails fast with a NullPointerException named "InstanceCache"
        // if init has not run. A class the repository factory does not build, such as a business,
        // is the one the program registered with ServiceLocator.
        T instance = Objects.<InstanceCache>requireNonNull(instanceCache, "InstanceCache").getInstance(clazz);
        return instance != null ? instance : ServiceLocator.getInstance(clazz);
    }

    /**
     * 初始化 InstanceCache
     * @param config
     */
    public static void init(final InstanceProvider config) {
        // Calling init again replaces the cache and drops the instances it held.
        instanceCache = new InstanceCache(config);
    }
}
