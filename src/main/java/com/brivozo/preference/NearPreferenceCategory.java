/*
 * A preference category whose styled attributes decide whether its top divider is hidden. The
 * constructor reads that flag, plus a divider padding, through CategoryHelper style ids. Each bind
 * hands both to CategoryHelper and turns off ViewStyleUtils styling on the title view with id x0.
 */
package com.brivozo.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.PreferenceCategory;
import android.util.AttributeSet;
import android.view.View;

import app.resources3.AlertDialogFactory;
import app.resources3.ResourceIds;

import util.ViewStyleUtils;

public class NearPreferenceCategory extends PreferenceCategory {

    private CategoryHelper categoryHelper = new CategoryHelper();
    private boolean hideDivider;
    private int dividerPadding;

    public NearPreferenceCategory(Context context, AttributeSet attrs) {
        this(context, attrs, CategoryHelper.resolveStyle(0));
    }


    public NearPreferenceCategory(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // CategoryHelper style 1 is the default style resource, used when neither attrs nor
        // defStyleAttr supply a value.
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.a4,
                defStyleAttr, categoryHelper.getStyle(1));

        this.hideDivider =  a.getBoolean(ResourceIds.b4, false);
        // Style 2 is read as a dimension resource id, so it must name a dimension or
        // getDimensionPixelSize throws.
        this.dividerPadding = context.getResources().getDimensionPixelSize(categoryHelper.getStyle(2));

        a.recycle();
    }

    @Override
    public void onBindView(View view) {
        super.onBindView(view);

        categoryHelper.applyDividerState(view, hideDivider, dividerPadding);

        View titleView = view.findViewById(AlertDialogFactory.x0);
        if (titleView != null) {
           ViewStyleUtils.setStyleEnabled(titleView, false);
        }
    }

}
