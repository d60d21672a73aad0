/*
 * Runs under INIT_THEME, passing the application instance and a fixed integer to a theme call.
 */
package com.nearme.play.app.task

import com.nearme.play.app.App

class InitThemeTask : Task("INIT_THEME") {
    override fun execute(name: String) {
        com.garberex.appcompat.theme.a_2.a(App.getInstance(), 2131886959)
    }
}
