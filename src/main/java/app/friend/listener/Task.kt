/*
 * Single-method contract for a unit of work run through execute().
 */
package app.friend.listener

interface Task {
    fun execute()
}
