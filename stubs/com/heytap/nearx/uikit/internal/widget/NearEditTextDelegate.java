package com.heytap.nearx.uikit.internal.widget;

import android.content.Context;

/**
 * Stand-in for the nearx uikit's NearEditTextDelegate: the older edit text delegate, the same as
 * the {@link ErrorStateDelegate} stand-in, which also tells whether hover is enabled and is told
 * when the field's set-up is done.
 */
public class NearEditTextDelegate extends ErrorStateDelegate {

    /**
     * Tells whether the field reacts to hover; it does where the device has a mouse-like pointer.
     */
    public boolean isHoverEnabled(Context context) {
        return context.getPackageManager().hasSystemFeature("android.hardware.type.pc");
    }

    /**
     * Applies the state once the field's set-up is done.
     */
    public void onInitFinished() {
        applyAttributes();
    }
}
