package com.calvofen.support.widget;

import android.view.View;

import color.support.v4.view.AccessibilityDelegateCompat;
import color.support.v4.view.accessibility.AccessibilityNodeInfoCompat;

/**
 * Accessibility delegate that applies a fixed description to the node info.
 */
class ContentDescriptionDelegate2 extends AccessibilityDelegateCompat {
    /**
     * Runs the default node setup first so the description set below is not overwritten by it.
     */
    @Override
    public void a(View host, AccessibilityNodeInfoCompat info) {
        super.a(host, info);
        // With no description set, the node keeps whatever the default setup gave it.
        if (description != null) {
            info.c(description);
        }
    }

    String description;

}
