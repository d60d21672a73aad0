// Stand-in for the platform base library's ActiveCheckHelper: one per context, it carries the flag that asks for an activity check.
package com.nearme.common.base.helper;

import android.content.Context;

public class ActiveCheckHelper {

    private static ActiveCheckHelper instance;

    private boolean checkActive;

    private ActiveCheckHelper(Context context) {
    }

    public static synchronized ActiveCheckHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ActiveCheckHelper(context);
        }
        return instance;
    }

    public boolean getCheckActive() {
        return checkActive;
    }

    public void setCheckActive(boolean checkActive) {
        this.checkActive = checkActive;
    }
}
