// Stand-in for the keyboard panel switch library's root layout handler: reads the soft keyboard from the root's height changes.
package panelhandler;

import android.view.View;
import android.view.ViewGroup;

import panelapi.FsSwitchPanel;

public class RootHelper {

    /** A shrink smaller than this is a bar or a resize, not the keyboard. */
    private static final float MIN_KEYBOARD_DP = 80f;

    private final View root;
    private int lastHeight = -1;
    private int fullHeight = -1;
    private boolean keyboardShowing;
    private FsSwitchPanel panel;

    public RootHelper(View root) {
        this.root = root;
    }

    /**
     * Called with the root's size before each measure: when the height drops by a keyboard's
     * height the panel is told the keyboard shows and how high it is; when it comes back, that it
     * hides.
     */
    public void handleBeforeMeasure(int width, int height) {
        if (height <= 0) {
            return;
        }
        if (lastHeight < 0 || height > fullHeight) {
            fullHeight = height;
        }
        if (height == lastHeight) {
            return;
        }
        lastHeight = height;
        int keyboardHeight = fullHeight - height;
        float minKeyboard = MIN_KEYBOARD_DP * root.getResources().getDisplayMetrics().density;
        boolean showing = keyboardHeight > minKeyboard;
        FsSwitchPanel switchPanel = findPanel();
        if (switchPanel == null) {
            keyboardShowing = showing;
            return;
        }
        if (showing) {
            switchPanel.refreshHeight(keyboardHeight);
        }
        if (showing != keyboardShowing) {
            keyboardShowing = showing;
            switchPanel.onKeyboardShowing(showing);
        }
    }

    private FsSwitchPanel findPanel() {
        if (panel == null) {
            panel = find(root);
        }
        return panel;
    }

    private static FsSwitchPanel find(View view) {
        if (view instanceof FsSwitchPanel) {
            return (FsSwitchPanel) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                FsSwitchPanel found = find(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
