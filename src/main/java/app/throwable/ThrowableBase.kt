/*
 * Calls Throwable.addSuppressed reflectively when that method is found and does nothing otherwise,
 * and makes a Kotlin Random backed by java.util.Random; both are open for subclasses. The
 * reflective lookup runs once, when ThrowableMethods is first accessed.
 */
package app.throwable

import java.lang.reflect.Method
import kotlin.random.Random
import kotlin.random.asKotlinRandom

open class ThrowableBase {
    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        if (ThrowableMethods.addSuppressedMethod != null) {
            // Adds exception to cause's suppressed list; an exception thrown by the call comes
            // back wrapped in InvocationTargetException.
            ThrowableMethods.addSuppressedMethod.invoke(cause, exception)
        }
    }

    open fun createRandom(): Random {
        // A new unseeded java.util.Random on every call, wrapped as kotlin.random.Random.
        return java.util.Random().asKotlinRandom()
    }

    // Throwable.addSuppressed(Throwable) and Throwable.getSuppressed(), looked up reflectively
    private object ThrowableMethods {
        /**
         * Null when no matching method exists, which turns addSuppressed into a no-op.
         */
        val addSuppressedMethod: Method?
        val getSuppressedMethod: Method?

        init {
            val methods = Throwable::class.java.methods
            val length = methods.size
            var i = 0
            var addSuppressed: Method? = null
            // Scans for the first public method named addSuppressed whose parameter types pass the
            // single-parameter check against Throwable; running off the end leaves the result null.
            while (true) {
                if (i >= length) {
                    addSuppressed = null
                    break
                }
                addSuppressed = methods[i]
                val matches = if (addSuppressed.name == "addSuppressed") {
                    val parameterTypes = addSuppressed.parameterTypes
                    parameterTypes.singleOrNull() == Throwable::class.java
                } else {
                    false
                }
                if (matches) break
                i++
            }
            addSuppressedMethod = addSuppressed
            var getSuppressed: Method? = null
            // Takes the first method named getSuppressed, with no check on its parameters.
            for (method in methods) {
                if (method.name == "getSuppressed") {
                    getSuppressed = method
                    break
                }
            }
            getSuppressedMethod = getSuppressed
        }
    }
}
