/*
 * Turns changes in the window's visible display frame into keyboard shown and hidden events. The
 * global layout listener added in the constructor measures the decor view's visible frame on each
 * layout pass and compares it with lastVisibleHeight. The first measurement only sets that
 * baseline. Later passes fire the listener, and move the baseline, only when the height shrinks or
 * grows by more than 200 pixels. attach is the entry point: it builds a detector on the activity's
 * decor view and sets its listener.
 */
package com.oplus.play.feature.search.internel.ui.view;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardHeightDetector {

    private final View decorView;
    int lastVisibleHeight;
    private KeyboardListener listener;

    public KeyboardHeightDetector(Activity activity) {
        decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                int visibleHeight = rect.height();
                // Zero doubles as "not yet measured", so a frame that really measures 0 high just
                // re-seeds the baseline and fires nothing.
                if (lastVisibleHeight == 0) {
                    lastVisibleHeight = visibleHeight;
                    return;
                }
                if (lastVisibleHeight == visibleHeight) {
                    return;
                }
                // Example: a baseline of 2000 and a new height of 1200 give 800 > 200, so
                // onKeyboardShown(800) runs and the baseline becomes 1200. A change of 200 or less
                // leaves the baseline as it was, so later passes are still measured against the
                // old height.
                if (lastVisibleHeight - visibleHeight > 200) {
                    if (listener != null) {
                        listener.onKeyboardShown(lastVisibleHeight - visibleHeight);
                    }
                    lastVisibleHeight = visibleHeight;
                } else if (visibleHeight - lastVisibleHeight > 200) {
                    if (listener != null) {
                        listener.onKeyboardHidden(visibleHeight - lastVisibleHeight);
                    }
                    lastVisibleHeight = visibleHeight;
                }
            }
        });
    }

    public static void attach(Activity activity, KeyboardListener listener) {
        new KeyboardHeightDetector(activity).setListener(listener);
    }

    private void setListener(KeyboardListener listener) {
        this.listener = listener;
    }

    public interface KeyboardListener {

        void onKeyboardShown(int height);

        void onKeyboardHidden(int height);
    }

}
