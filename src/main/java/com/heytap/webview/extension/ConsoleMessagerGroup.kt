/*
 * Fans each console message out to every registered messager, in the order added.
 */
package com.heytap.webview.extension

import android.webkit.ConsoleMessage

import com.heytap.webview.extension.config.IConsoleMessager

internal class ConsoleMessagerGroup : IConsoleMessager {

    private val messagers = ArrayList<IConsoleMessager>()

    /**
     * Duplicates are kept, so a messager added twice outputs each message twice.
     */
    fun add(messager: IConsoleMessager) = messagers.add(messager)

    override fun output(message: ConsoleMessage) {
        messagers.forEach {
            it.output(message)
        }
    }
}
