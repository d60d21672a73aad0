// Stand-in for the network library's Singleton: builds its instance once, from the first caller's parameter.
package com.nearme.network.util;

public abstract class Singleton<T, P> {

    private volatile T instance;

    public final T getInstance(P param) {
        if (instance == null) {
            synchronized (this) {
                if (instance == null) {
                    instance = create(param);
                }
            }
        }
        return instance;
    }

    protected abstract T create(P param);
}
