package com.heytap.nearx.uikit.internal.widget;

/**
 * Stand-in for the nearx uikit's AssignmentDataManager: hands out delegates for widgets; here
 * the edit text delegate.
 */
public class AssignmentDataManager {

    private AssignmentDataManager() {
    }

    public static NearEditTextDelegate getEditTextDelegate() {
        return new NearEditTextDelegate();
    }
}
