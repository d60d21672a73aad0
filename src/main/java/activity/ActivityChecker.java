package activity;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Tells whether the activity behind a context can still show things: false for a null context
 * and for an activity that is finishing or destroyed.
 */
public class ActivityChecker {

    public static boolean isActive(Context context) {
        if (context == null) {
            return false;
        }
        Activity activity = findActivity(context);
        return activity == null || !(activity.isFinishing() || activity.isDestroyed());
    }

    public static boolean isAlive(Context context) {
        return isActive(context);
    }

    public static boolean isActivityAlive(Context context) {
        return isActive(context);
    }

    public static boolean isContextValid(Context context) {
        return isActive(context);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
