/*
 * Click handler that triggers back handling on its context, doing nothing unless that context is
 * an Activity.
 */
package com.nearme.play.res

import android.app.Activity
import android.content.Context
import android.view.View

internal class BackClickListener(
    private val context: Context?
) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (context is Activity) {
            context.onBackPressed()
        }
    }
}
