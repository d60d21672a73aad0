/*
 * NearSwitch whose shorter constructors chain to the three-argument one with nxSwitchStyle as the
 * default style. On tablets where b_2.i().n(context) returns false, it overrides the checked bar
 * colour, picking one of two colours by dark mode. On other devices it keeps the library's styling
 * unchanged.
 */
package com.nearme.play.view.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.garberex.appcompat.theme.b_2;
import com.heytap.nearx.uikit.R;
import com.heytap.nearx.uikit.widget.NearSwitch;

import theme.DarkModeHelper;

import tk.DeviceUtils;

public class QgNearSwitch extends NearSwitch {

    public QgNearSwitch(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.nxSwitchStyle);
    }

    public QgNearSwitch(Context context) {
        this(context, null);
    }

    public QgNearSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if(DeviceUtils.isTablet(context) && !b_2.i().n(context) ){
            if(DarkModeHelper.isDarkMode(context)){
                setBarCheckedColor(Color.parseColor("#4F67D2"));
            }else{
                setBarCheckedColor(Color.parseColor("#2144BF"));
            }
        }
    }

}
