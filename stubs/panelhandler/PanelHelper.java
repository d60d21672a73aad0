// Stand-in for the keyboard panel switch library's panel layout handler: keeps a panel in step with the soft keyboard.
package panelhandler;

import android.util.AttributeSet;
import android.view.View;

import panelutil.PanelUtils;

public class PanelHelper {

    private final View panel;
    private boolean keyboardShowing;
    private boolean ignoreRecommendHeight;
    /** Set when the panel was asked to show while the keyboard was up; it shows when the keyboard goes. */
    private boolean showWhenKeyboardHides;

    public PanelHelper(View panel, AttributeSet attrs) {
        this.panel = panel;
    }

    /**
     * Returns true when the request is held back: a panel asked to show while the keyboard is up
     * keeps the keyboard's place (invisible) until the keyboard hides.
     */
    public boolean filterSetVisibility(int visibility) {
        if (visibility == View.VISIBLE) {
            showWhenKeyboardHides = false;
        }
        if (visibility == View.VISIBLE && keyboardShowing) {
            showWhenKeyboardHides = true;
            return true;
        }
        return false;
    }

    /**
     * A panel that is gone measures to no height, so the layout above it takes the room.
     */
    public int[] processOnMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (panel.getVisibility() == View.GONE) {
            return new int[]{widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY)};
        }
        return new int[]{widthMeasureSpec, heightMeasureSpec};
    }

    public void onKeyboardShowing(boolean showing) {
        keyboardShowing = showing;
        if (!showing && showWhenKeyboardHides) {
            showWhenKeyboardHides = false;
            panel.setVisibility(View.VISIBLE);
        }
    }

    public void handleHide() {
        showWhenKeyboardHides = false;
        panel.setVisibility(View.GONE);
    }

    public boolean isKeyboardShowing() {
        return keyboardShowing;
    }

    public boolean isVisible() {
        return panel.getVisibility() == View.VISIBLE;
    }

    public void refreshHeight(int recommendHeight) {
        if (!ignoreRecommendHeight) {
            PanelUtils.refreshHeight(panel, recommendHeight);
        }
    }

    public void setIgnoreRecommendHeight(boolean ignoreRecommendHeight) {
        this.ignoreRecommendHeight = ignoreRecommendHeight;
    }
}
