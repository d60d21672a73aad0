/*
 * A preference that reads an icon and style attributes in its constructor. On each bind it
 * reapplies that icon under a custom theme and styles the row through a PreferenceStyleHelper.
 */
package com.brivozo.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;

import app.resources3.ResourceIds;

import theme.ThemeInfo;

public class NearPreference extends Preference {
    private Drawable icon;
    private PreferenceStyleHelper styleHelper;

    public NearPreference(Context context, AttributeSet attrs) {
        this(context, attrs, DefaultStyleResolver.resolveStyle(0));
    }

    public NearPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.U3, defStyle, 0);
        this.icon = a.getDrawable(ResourceIds.W3);
        a.recycle();
        this.styleHelper = new PreferenceStyleHelper(context);
        this.styleHelper.init(context, attrs, defStyle, 0);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        // setIcon is called on every bind while a custom theme is active, so the attribute's icon
        // replaces any icon set through setIcon elsewhere.
        if (ThemeInfo.isCustomTheme() && this.icon != null) {
            setIcon(this.icon);
        }
        this.styleHelper.applyStyle(view);
    }
}
