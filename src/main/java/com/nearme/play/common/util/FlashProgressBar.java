/*
 * Adds no behaviour to the COUI horizontal progress bar; each constructor passes straight to the
 * parent's matching one.
 */
package com.nearme.play.common.util;

import android.content.Context;
import android.util.AttributeSet;

import com.garberex.appcompat.progressbar.COUIHorizontalProgressBar;

/**
 * The horizontal progress bar of the engine upgrade dialog (view_engine_upgrade_dialog).
 */
public class FlashProgressBar extends COUIHorizontalProgressBar {

    public FlashProgressBar(Context context) {
        super(context);
    }

    /**
     * LayoutInflater calls this constructor when the bar is declared in a layout file.
     */
    public FlashProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlashProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
