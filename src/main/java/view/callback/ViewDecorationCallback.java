/*
 * Decorates a holder view with a drawable and text, given a down flag and x and y coordinates, and
 * returns a boolean result.
 */
package view.callback;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * 视图装配回调
 */
public interface ViewDecorationCallback {

    boolean decorate(View holderView, Drawable drawable, CharSequence text, boolean isDown, float x, float y);
}
