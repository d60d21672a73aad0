package com.heytap.nearx.uikit.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Stand-in for the nearx uikit's NearBottomNavigationView: a material BottomNavigationView.
 */
public class NearBottomNavigationView extends BottomNavigationView {

    public NearBottomNavigationView(Context context) {
        super(context);
    }

    public NearBottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NearBottomNavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
