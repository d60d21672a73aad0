/*
 * Keeps one process-wide LogManager, created lazily with double-checked locking on a volatile
 * field.
 */
package app.log

import app.telemetry.AppLogger

class LogManager(private val logger: AppLogger) {

    private var enabled = true
    private var tag : String = ""

    companion object {
        @Volatile
        private var INSTANCE: LogManager? = null

        /**
         * The logger is used only by the call that creates the instance; later calls return the
         * existing one and ignore their argument.
         */
        fun getInstance(logger: AppLogger): LogManager? {
            if (INSTANCE == null) {
                synchronized(LogManager::class.java) {
                    if (INSTANCE == null) {
                        INSTANCE = LogManager(logger)
                    }
                }
            }
            return INSTANCE
        }
    }

}
