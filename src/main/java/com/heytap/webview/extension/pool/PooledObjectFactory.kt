/*
 * Lifecycle hooks for pooled values: make, destroy, validate, activate and passivate a
 * PooledObject wrapping a T.
 */
package com.heytap.webview.extension.pool

interface PooledObjectFactory<T> {

    fun makeObject(): PooledObject<T>

    fun destroyObject(object_: PooledObject<T>)

    fun validateObject(object_: PooledObject<T>): Boolean

    fun activateObject(object_: PooledObject<T>)

    fun passivateObject(object_: PooledObject<T>)

}
