// Stand-in for the kit's ColorViewPager: androidx's ViewPager under the kit's name.
package com.calvofen.support.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class ColorViewPager extends ViewPager {

    public ColorViewPager(Context context) {
        super(context);
    }

    public ColorViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
