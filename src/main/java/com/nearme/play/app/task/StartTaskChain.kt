package com.nearme.play.app.task

import log.Logger2
import java.util.concurrent.ExecutorService

private const val MERGE_SEPARATOR = ","

/**
 * Joins tasks into one entry of a chain: they run one after another, in the order given.
 */
fun mergeTasks(vararg names: String): String = names.joinToString(MERGE_SEPARATOR)

/**
 * Builds and starts one chain of start tasks. The posted entries start in order; the idle tasks
 * are the posted ones that entrance waits for before it returns.
 */
class StartTaskChain private constructor(private val executor: ExecutorService) {

    private var debuggable = false
    private lateinit var factory: TaskFactoryProvider
    private var idleTasks: Array<String> = emptyArray()
    private var threadTasks: Array<String> = emptyArray()
    private val tasks = HashMap<String, Task>()

    fun appInitHandler(block: () -> Boolean): StartTaskChain {
        debuggable = block()
        return this
    }

    fun taskFactory(block: () -> TaskFactoryProvider): StartTaskChain {
        factory = block()
        return this
    }

    fun setIdleTask(block: () -> Array<String>): StartTaskChain {
        idleTasks = block()
        return this
    }

    fun postThreadTask(block: () -> Array<String>): StartTaskChain {
        threadTasks = block()
        return this
    }

    /**
     * Runs each entry: its tasks up to the first async one on this thread, the rest on the
     * executor, one after another. Then waits for the idle tasks and lets the executor's thread
     * end once its tasks are done.
     */
    fun entrance() {
        for (entry in threadTasks) {
            val names = entry.split(MERGE_SEPARATOR)
            val firstAsync = names.indexOfFirst { task(it).isAsync }
            val onThisThread = if (firstAsync < 0) names else names.subList(0, firstAsync)
            onThisThread.forEach { runTask(it) }
            if (firstAsync >= 0) {
                val onExecutor = names.subList(firstAsync, names.size)
                executor.execute { onExecutor.forEach { runTask(it) } }
            }
        }
        idleTasks.forEach { task(it).await() }
        executor.shutdown()
    }

    @Synchronized
    private fun task(name: String): Task = tasks.getOrPut(name) { factory.createTask(name) }

    private fun runTask(name: String) {
        val start = System.currentTimeMillis()
        task(name).run(name)
        if (debuggable) {
            Logger2.debug("StartTaskChain", "task $name took ${System.currentTimeMillis() - start} ms")
        }
    }

    companion object {
        fun create(executor: ExecutorService): StartTaskChain = StartTaskChain(executor)
    }
}
