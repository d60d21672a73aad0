// Stand-in for the color support library's AccessibilityDelegateCompat: androidx's delegate, which hands node setup to the kit's a(View, AccessibilityNodeInfoCompat).
package color.support.v4.view;

import android.view.View;

import color.support.v4.view.accessibility.AccessibilityNodeInfoCompat;

public class AccessibilityDelegateCompat extends androidx.core.view.AccessibilityDelegateCompat {

    @Override
    public void onInitializeAccessibilityNodeInfo(View host,
            androidx.core.view.accessibility.AccessibilityNodeInfoCompat info) {
        a(host, new AccessibilityNodeInfoCompat(info.unwrap()));
    }

    /**
     * Fills the node info of host; subclasses add to the default setup.
     */
    public void a(View host, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
    }
}
