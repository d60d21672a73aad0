package com.heytap.nearx.uikit.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/**
 * Stand-in for the nearx uikit's NearSwitch: an AppCompat switch that tells where its thumb is.
 */
public class NearSwitch extends SwitchCompat {
    private final RectF circleRect = new RectF();

    public NearSwitch(Context context) {
        super(context);
    }

    public NearSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NearSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns the rectangle of the thumb, in the switch's coordinates.
     */
    public RectF getCircleRect() {
        Drawable thumb = getThumbDrawable();
        if (thumb != null) {
            circleRect.set(thumb.getBounds());
        }
        return circleRect;
    }

    /**
     * Sets the colour of the track while the switch is on; the colour while off stays.
     */
    public void setBarCheckedColor(int color) {
        ColorStateList track = getTrackTintList();
        int offColor = track != null
                ? track.getColorForState(new int[]{-android.R.attr.state_checked}, track.getDefaultColor())
                : Color.LTGRAY;
        setTrackTintList(new ColorStateList(new int[][]{{android.R.attr.state_checked}, {}},
                new int[]{color, offColor}));
    }

    /**
     * Sets the colour of the track while the switch is off; the colour while on stays.
     */
    public void setBarUnCheckedColor(int color) {
        ColorStateList track = getTrackTintList();
        int onColor = track != null
                ? track.getColorForState(new int[]{android.R.attr.state_checked}, track.getDefaultColor())
                : Color.DKGRAY;
        setTrackTintList(new ColorStateList(new int[][]{{android.R.attr.state_checked}, {}},
                new int[]{onColor, color}));
    }
}
