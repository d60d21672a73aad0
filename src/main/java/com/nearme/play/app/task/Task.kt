package com.nearme.play.app.task

import java.util.concurrent.CountDownLatch

/**
 * A start task known by its name. The launcher runs an async task on its executor and any other
 * task on the thread that starts the chain.
 */
abstract class Task(val name: String, val isAsync: Boolean = false) {

    private val finished = CountDownLatch(1)

    abstract fun execute(name: String)

    /**
     * Runs the task under the name the chain asked for; the task counts as finished even when it
     * throws, so a chain waiting for it does not hang.
     */
    fun run(name: String) {
        try {
            execute(name)
        } finally {
            finished.countDown()
        }
    }

    fun await() {
        finished.await()
    }
}
