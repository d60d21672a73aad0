package random2

import kotlin.random.Random
import suppress.SuppressAwareThrowable
import util.random.ThreadLocalRandomSource

/**
 * Uses [ThreadLocalRandomSource] as the default [Random] when the SDK level is at least 34 or unknown.
 */
open class RandomSupport : SuppressAwareThrowable() {
    /**
     * A fresh ThreadLocalRandomSource is returned on every access, not cached.
     */
    override val random: Random get() = if (isSdkAtLeast(34)) ThreadLocalRandomSource() else super.random

    private object BuildVersion {
        /**
         * Separate copy of the reflective lookup; null means the level could not be read.
         */
        val sdkInt: Int? by lazy {
            runCatching {
                Class.forName("android.os.Build\$VERSION").getField("SDK_INT").get(null) as? Int
            }.getOrNull()?.takeIf { it > 0 }
        }
    }

    private fun isSdkAtLeast(sdk: Int): Boolean = BuildVersion.sdkInt?.let { it >= sdk } ?: true
}
