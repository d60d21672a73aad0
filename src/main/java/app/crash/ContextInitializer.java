/*
 * Contract for components that are set up and torn down with an Android Context.
 */
package app.crash;

import android.content.Context;

public interface ContextInitializer {

    void init(Context context);

    void release(Context context);
}
