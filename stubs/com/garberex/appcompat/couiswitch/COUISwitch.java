package com.garberex.appcompat.couiswitch;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/**
 * Stand-in for the garberex appcompat kit's COUISwitch: a switch whose bar takes one colour when
 * checked and another when not.
 */
public class COUISwitch extends SwitchCompat {
    private int barCheckedColor = Color.rgb(0x21, 0x44, 0xBF);
    private int barUnCheckedColor = Color.argb(0x33, 0, 0, 0);

    public COUISwitch(Context context) {
        super(context);
    }

    public COUISwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public COUISwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBarCheckedColor(int color) {
        barCheckedColor = color;
        applyBarColors();
    }

    public void setBarUnCheckedColor(int color) {
        barUnCheckedColor = color;
        applyBarColors();
    }

    private void applyBarColors() {
        setTrackTintList(new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_checked}, new int[0]},
                new int[]{barCheckedColor, barUnCheckedColor}));
    }
}
