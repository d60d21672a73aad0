/*
 * Switch that, on devices RomInfo reports as OnePlus, replaces the checked bar color with one of
 * two fixed colors picked by dark mode; elsewhere it keeps the COUISwitch styling.
 */
package com.oplus.play.middleware.comp.common.view.component;

import android.content.Context;
import android.util.AttributeSet;

import app.ui.ColorParser;

import theme.DarkModeHelper;

import com.garberex.appcompat.couiswitch.COUISwitch;
import com.nearme.play.R;
import com.oplus.play.middleware.comp.common.util.RomInfo;

public class QgNearSwitch extends COUISwitch {

    public QgNearSwitch(Context context) {
        this(context, null);
    }

    public QgNearSwitch(Context context, AttributeSet attrs) {
        // Uses the R.attr.switchStyle theme attribute, so both shorter constructors end in the
        // three-argument one.
        this(context, attrs, R.attr.switchStyle);
    }

    public QgNearSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if(RomInfo.isOnePlusDevice(context)){
            // The color override is skipped whenever b_2.i().n(context) returns true.
            if(!com.garberex.appcompat.theme.b_2.i().n(context)){
                if(DarkModeHelper.isDarkMode(context)){
                    setBarCheckedColor(ColorParser.parseColor("#4F67D2"));
                }else{
                    setBarCheckedColor(ColorParser.parseColor("#2144BF"));
                }
            }
        }
    }
}
