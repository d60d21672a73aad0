/*
 * ViewPager subclass with only the context and context-plus-attributes constructors, both
 * forwarding to the AndroidX ViewPager; paging, adapters and listeners are unchanged.
 */
package com.oplus.play.standalone.uiwidget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class QgViewPager extends ViewPager {

    public QgViewPager(@NonNull Context context) {
        super(context);
    }

    public QgViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
