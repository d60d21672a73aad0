/*
 * A callback that receives an event's type code and payload along with a Context.
 */
package app.callback3;

import android.content.Context;

public interface EventCallback {
    void onEvent(Context context, int eventType, Object payload);
}
