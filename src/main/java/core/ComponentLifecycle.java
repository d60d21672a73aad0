/*
 * Two-step lifecycle: init with an Android Context, then release2.
 */
package core;

import android.content.Context;

public interface ComponentLifecycle {
    void init(Context context);

    void release2();
}
