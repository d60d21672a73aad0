/*
 * Builds all of its content once in the constructor: a TextView with white text on a rounded,
 * translucent dark background, sized to wrap its text. Callers set the text with setMessage and
 * then show the bubble with showAnchored.
 */
package guide;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A guide bubble: a short message shown in a popup below the view it points at; a touch outside
 * closes it.
 */
public class GuidePopup extends PopupWindow {
    private final TextView messageView;

    public GuidePopup(Context context) {
        super(context);
        // Twelve density-independent units in pixels, e.g. 36 px at density 3. The same value is
        // reused as the corner radius.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        messageView = new TextView(context);
        messageView.setPadding(padding, padding, padding, padding);
        messageView.setTextColor(Color.WHITE);
        GradientDrawable background = new GradientDrawable();
        // ARGB colour: black with alpha 0xCC, mostly opaque.
        background.setColor(0xCC000000);
        background.setCornerRadius(padding);
        messageView.setBackground(background);
        setContentView(messageView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent window background leaves only the rounded message background visible.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void showAnchored(View anchor) {
        // Placed below the anchor at its left edge, with no offset.
        showAsDropDown(anchor);
    }
}
