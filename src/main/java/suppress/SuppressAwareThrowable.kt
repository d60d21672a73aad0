/*
 * Chooses how a suppressed exception is attached based on the SDK level, which is read by
 * reflection so that the code still runs where android.os.Build is absent.
 */
package suppress

import app.throwable.ThrowableBase

/**
 * Calls [Throwable.addSuppressed] directly when the SDK level is at least 19 or unknown.
 */
open class SuppressAwareThrowable : ThrowableBase() {
    override fun addSuppressed(cause: Throwable, exception: Throwable) {
        if (isSdkAtLeast(19)) {
            cause.addSuppressed(exception)
        } else {
            super.addSuppressed(cause, exception)
        }
    }

    private object BuildVersion {
        /**
         * Computed once on first access. A failed lookup, a non-Int value, or a value of zero or
         * below all give null, which is treated as unknown.
         */
        val sdkInt: Int? by lazy {
            runCatching {
                Class.forName("android.os.Build\$VERSION").getField("SDK_INT").get(null) as? Int
            }.getOrNull()?.takeIf { it > 0 }
        }
    }

    private fun isSdkAtLeast(sdk: Int): Boolean = BuildVersion.sdkInt?.let { it >= sdk } ?: true

}
