/*
 * A task keyed NOT_FOUND whose execute does nothing at all.
 */
package com.nearme.play.app.task

class NotFoundTask : Task("NOT_FOUND") {
    override fun execute(name: String) {
    }
}
