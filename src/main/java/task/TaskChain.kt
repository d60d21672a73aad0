/*
 * Makes a pair of tasks act as one Task. Successors attach to endTask, predecessors attach to
 * startTask, start runs startTask, and the chain's own run does nothing. Both lateinit fields must
 * be assigned before any of these calls.
 */
package task

import app.friend.listener.Task
import tasks.TaskFactory

class TaskChain2 protected constructor() : Task(null, false) {

    lateinit var endTask: Task
    lateinit var startTask: Task

    override fun addSuccessor(task: Task) = endTask.addSuccessor(task)
    override fun addPredecessor(task: Task) = startTask.addPredecessor(task)
    override fun release() { super.release(); endTask.release(); startTask.release() }
    @Synchronized override fun start() = startTask.start()
    override fun run(name: String) {}

    open class TaskCache(private val creator: TaskFactory) {
        private val tasks = LinkedHashMap<String, Task>()

        /**
         * A null key throws. Otherwise the first call creates and stores a task, and later calls
         * return that same task.
         */
        @Synchronized
        fun getOrCreate(key: String?): Task = tasks.getOrPut(key!!) { creator.createTask(key) }
    }
}
