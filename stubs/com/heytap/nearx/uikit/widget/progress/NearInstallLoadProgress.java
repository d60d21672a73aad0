package com.heytap.nearx.uikit.widget.progress;

import android.content.Context;
import android.util.AttributeSet;

import com.garberex.appcompat.progressbar.COUIInstallLoadProgress;

/**
 * Stand-in for the nearx uikit's NearInstallLoadProgress: the same install/download button as
 * the garberex kit's {@link COUIInstallLoadProgress} stand-in.
 */
public class NearInstallLoadProgress extends COUIInstallLoadProgress {

    public NearInstallLoadProgress(Context context) {
        super(context);
    }

    public NearInstallLoadProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NearInstallLoadProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
