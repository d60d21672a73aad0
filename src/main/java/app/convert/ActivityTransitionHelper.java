/*
 * Reaches an Activity's private transition state through reflection and calls clearState on every
 * exit transition coordinator still held in its SparseArray of weak references.
 */
package app.convert;

import android.app.Activity;
import android.util.SparseArray;

import com.oplus.play.middleware.comp.common.util.ReflectHelper;

import java.lang.ref.WeakReference;

public class ActivityTransitionHelper {
    public static void clearExitTransitionState(Activity activity) {
        try {
            // If a field lookup fails or yields null, the exception lands in the catch below and
            // the method returns without clearing anything.
            Object mActivityTransitionState = ReflectHelper.getFieldValue(Activity.class, activity, "mActivityTransitionState");
            SparseArray mExitTransitionCoordinators = (SparseArray) ReflectHelper.getFieldValue(mActivityTransitionState.getClass(), mActivityTransitionState, "mExitTransitionCoordinators");
            if (mExitTransitionCoordinators != null && mExitTransitionCoordinators.size() > 0) {
                for (int i = 0; i <= mExitTransitionCoordinators.size() - 1; i++) {
                    WeakReference weakReference = (WeakReference) mExitTransitionCoordinators.valueAt(i);
                    if (weakReference.get() != null) {
                        ReflectHelper.invokeMethod(weakReference.get(), "clearState", null, null);
                    }
                }
            }
        } catch (Exception e) {

        }
    }

}
