package com.heytap.nearx.uikit.internal.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Stand-in for the nearx uikit's clickable text span, under the short name its callers use: link
 * text in a link colour that tells an {@link a_2} listener when tapped.
 */
public class x_2 extends ClickableSpan {

    /**
     * Told of a tap on the span, as the kit's callers name it.
     */
    public interface a_2 {
        void onClick();
    }

    private ColorStateList linkColor = ColorStateList.valueOf(Color.rgb(0x21, 0x44, 0xBF));
    private a_2 listener;

    public x_2(Context context) {
    }

    /**
     * Sets the link colour.
     */
    public void a(ColorStateList color) {
        linkColor = color;
    }

    /**
     * Sets the listener of taps.
     */
    public void b(a_2 listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        if (listener != null) {
            listener.onClick();
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(linkColor.getDefaultColor());
        ds.setUnderlineText(false);
    }
}
