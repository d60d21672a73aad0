/*
 * Gives a text view a two-state colour list built from its current colour, with a faded pressed
 * state.
 */
package text;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.widget.TextView;

/**
 * Style of the clickable texts (text buttons, "more" links): their colour fades while pressed.
 */
public class TextViewHelper {

    private static final float PRESSED_ALPHA = 0.3F;

    private TextViewHelper() {
    }

    public static void applyStyle(TextView textView) {
        if (textView == null) {
            return;
        }
        int color = textView.getCurrentTextColor();
        // Only alpha is scaled: opaque 255 gives (int) 76.5 = 76.
        int pressedColor = Color.argb((int) (Color.alpha(color) * PRESSED_ALPHA),
                Color.red(color), Color.green(color), Color.blue(color));
        // The pressed entry must come first, since the empty state set matches every state.
        textView.setTextColor(new ColorStateList(
                new int[][]{{android.R.attr.state_pressed}, {}},
                new int[]{pressedColor, color}));
    }
}
