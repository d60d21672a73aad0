// Stand-in for the web view extension SDK's PooledObject: an object kept in one of the extension's pools.
package com.heytap.webview.extension.pool;

public class PooledObject<T> {

    private final T object;

    public PooledObject(T object) {
        this.object = object;
    }

    public T getObject() {
        return object;
    }
}
