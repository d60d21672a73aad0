/*
 * Native handler contract: synchronous execute returns a result; the requestId overload returns
 * nothing.
 */
package com.nearme.play.view.component.jsInterface.common;

import android.content.Context;

public interface IJsApiSupport {

    Object execute(Context context, String jsonEncodedParam);
    void execute(Context context, String requestId, String jsonEncodedParam);

}
