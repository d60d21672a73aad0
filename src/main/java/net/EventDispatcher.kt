/*
 * Dispatches an Event with a ComponentLocator and any extra arguments.
 */
package net

import com.heytap.common.Event

/**
 * 事件分配器
 */
interface EventDispatcher {
    fun dispatchEvent(event: Event, locator: ComponentLocator, vararg args: Any)
}
