/*
 * A checkbox preference that hands styling to a PreferenceStyleHelper. Attributes are read once in
 * the constructor and applied to the row view each time it is bound.
 */
package com.brivozo.preference;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.util.AttributeSet;
import android.view.View;

import app.resources3.BindRealNameRequest;

public class NearCheckboxPreference extends CheckBoxPreference {
    private PreferenceStyleHelper styleHelper;

    public NearCheckboxPreference(Context context, AttributeSet attrs) {
        this(context, attrs, BindRealNameRequest.a);
    }

    public NearCheckboxPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.styleHelper = new PreferenceStyleHelper(context);
        this.styleHelper.init(context, attrs, defStyle, 0);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        // Styling runs after super, so it acts on a view the superclass has already bound.
        this.styleHelper.applyStyle(view);
    }
}
