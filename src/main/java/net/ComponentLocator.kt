/*
 * Returns a component of type T for a given class token.
 */
package net

/**
 * 组件定位器
 */
interface ComponentLocator {
    fun <T> getComponent(clazz: Class<out T>) : T
}
