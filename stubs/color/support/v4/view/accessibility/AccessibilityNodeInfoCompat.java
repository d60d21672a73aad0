// Stand-in for the color support library's AccessibilityNodeInfoCompat: androidx's node info, with the kit's short name for setting the content description.
package color.support.v4.view.accessibility;

import android.view.accessibility.AccessibilityNodeInfo;

public class AccessibilityNodeInfoCompat
        extends androidx.core.view.accessibility.AccessibilityNodeInfoCompat {

    @SuppressWarnings("deprecation")
    public AccessibilityNodeInfoCompat(AccessibilityNodeInfo info) {
        super(info);
    }

    /**
     * Sets the content description of the node.
     */
    public void c(CharSequence contentDescription) {
        setContentDescription(contentDescription);
    }
}
