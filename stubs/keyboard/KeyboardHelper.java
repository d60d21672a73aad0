// Stand-in for the keyboard panel switch library's keyboard utility: watches the window for the soft keyboard and tells a panel its state and height.
package keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import panelapi.FsSwitchPanel;

public final class KeyboardHelper {

    /** A covered height smaller than this is a system bar, not the keyboard. */
    private static final float MIN_KEYBOARD_DP = 80f;

    private KeyboardHelper() {
    }

    public interface KeyboardStateListener {
        void onKeyboardStateChanged(boolean showing);
    }

    /**
     * Watches the activity's content for the keyboard. The returned listener is already added to
     * the content's view tree; remove it with unregister.
     */
    public static ViewTreeObserver.OnGlobalLayoutListener register(Activity activity, View panel,
            KeyboardStateListener listener) {
        View content = activity.findViewById(android.R.id.content);
        KeyboardCallback callback = new KeyboardCallback(content, panel, listener);
        content.getViewTreeObserver().addOnGlobalLayoutListener(callback);
        return callback;
    }

    public static void unregister(Activity activity, ViewTreeObserver.OnGlobalLayoutListener callback) {
        View content = activity.findViewById(android.R.id.content);
        content.getViewTreeObserver().removeOnGlobalLayoutListener(callback);
    }

    public static void showKeyboard(View view) {
        view.requestFocus();
        android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager)
                view.getContext().getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, 0);
        }
    }

    public static void hideKeyboard(View view) {
        android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager)
                view.getContext().getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Compares the window's visible frame with the content's full height on every layout pass.
     */
    public static class KeyboardCallback implements ViewTreeObserver.OnGlobalLayoutListener {
        private final View content;
        private final View panel;
        private final KeyboardStateListener listener;
        private final Rect frame = new Rect();
        private boolean keyboardShowing;
        private int keyboardHeight;

        KeyboardCallback(View content, View panel, KeyboardStateListener listener) {
            this.content = content;
            this.panel = panel;
            this.listener = listener;
        }

        @Override
        public void onGlobalLayout() {
            content.getWindowVisibleDisplayFrame(frame);
            View rootView = content.getRootView();
            int covered = rootView.getHeight() - frame.bottom;
            boolean showing = covered > MIN_KEYBOARD_DP * content.getResources().getDisplayMetrics().density;
            if (showing && covered != keyboardHeight) {
                keyboardHeight = covered;
                if (panel instanceof FsSwitchPanel) {
                    ((FsSwitchPanel) panel).refreshHeight(covered);
                }
            }
            if (showing != keyboardShowing) {
                keyboardShowing = showing;
                if (panel instanceof FsSwitchPanel) {
                    ((FsSwitchPanel) panel).onKeyboardShowing(showing);
                }
                if (listener != null) {
                    listener.onKeyboardStateChanged(showing);
                }
            }
        }

        public boolean isKeyboardShowing() {
            return keyboardShowing;
        }

        public int getKeyboardHeight() {
            return keyboardHeight;
        }
    }
}
