/*
 * Base navigator with a helper that starts an activity, ignoring a null context or intent.
 */
package com.nearme.play.app;

import android.content.Context;
import android.content.Intent;

public abstract class ActivityLauncher  implements com.nearme.play.app.Navigator {
    protected void startActivitySafely(Context ctx, Intent intent) {
        if (ctx == null || intent == null) {
            return;
        }
        ctx.startActivity(intent);
    }

}
