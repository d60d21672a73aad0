/*
 * Contract for class-name lookups, per-class method-to-ConfigState maps, indexed name arrays and a
 * bulk preload of classes.
 */
package app.reflect

import app.config3.ConfigState

interface ClassMetadataProvider {
    fun getPublicNames(): Array<String>

    fun getDeclaredNames(): Array<String>

    fun getClassName(clazz: Class<*>): String?

    fun getMethodMap(clazz: Class<*>): Map<String, ConfigState>?

    fun getNamesByIndex(index: Int): Array<String>?

    fun preload(classes: Array<Class<*>>)
}
