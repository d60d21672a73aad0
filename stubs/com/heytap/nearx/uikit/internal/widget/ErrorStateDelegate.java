package com.heytap.nearx.uikit.internal.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * Stand-in for the nearx uikit's ErrorStateDelegate: the edit text delegate that shows the error
 * status by tinting the field's background red and dims the field while disabled.
 */
public class ErrorStateDelegate {
    private static final int ERROR_COLOR = Color.rgb(0xEB, 0x3B, 0x2F);
    private static final float DISABLED_ALPHA = 0.3f;

    protected View view;
    private ColorStateList normalTint;
    private boolean errorStatus;

    /**
     * Keeps the field the delegate serves.
     */
    public void initAttributes(View view, AttributeSet attrs, int defStyleAttr) {
        this.view = view;
        normalTint = ViewCompat.getBackgroundTintList(view);
    }

    /**
     * Applies the current state to the field.
     */
    public void applyAttributes() {
        if (view == null) {
            return;
        }
        ViewCompat.setBackgroundTintList(view, errorStatus ? ColorStateList.valueOf(ERROR_COLOR) : normalTint);
        view.setAlpha(view.isEnabled() ? 1f : DISABLED_ALPHA);
    }

    /**
     * Returns the style the field's top hint uses; 0, the field's own.
     */
    public int getStyleConfig(Context context) {
        return 0;
    }

    public void setErrorStatus() {
        errorStatus = true;
        applyAttributes();
    }

    public void resetErrorStatus() {
        errorStatus = false;
        applyAttributes();
    }

    public void setEnabled(boolean enabled) {
        applyAttributes();
    }

    /**
     * Told whether the field's top hint is enabled; the top hint is the helper's to draw, so the
     * delegate does nothing with it.
     */
    public void setHintEnabled(boolean enabled) {
    }
}
