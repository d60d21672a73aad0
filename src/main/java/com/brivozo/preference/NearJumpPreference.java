/*
 * A NearPreference that adds a second icon, a hint text and a click mode, all read from styled
 * attributes. On each bind the parent's styling runs first. A JumpPreferenceHelper then binds the
 * icon and hint, and last the click mode sets whether the view with id S0 is clickable.
 */
package com.brivozo.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import app.resources3.AlertDialogFactory;
import app.resources3.ResourceIds;

import util.ResourceUtils;

public class NearJumpPreference extends NearPreference {
    private Drawable icon2;

    private CharSequence hintText;

    private int clickMode = 0;

    private float iconSize;
    private float iconMargin;

    private JumpPreferenceHelper jumpHelper = new JumpPreferenceHelper();
    private Context context;

    public NearJumpPreference(Context context, AttributeSet attrs) {
        this(context, attrs, JumpPreferenceHelper.resolveStyle(0));
    }

    public NearJumpPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        // Values are copied into fields and the array is recycled before the constructor returns,
        // so nothing here holds the TypedArray.
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.d3,
                defStyleAttr, 0);

        icon2 = ResourceUtils.getDrawable(context, a, ResourceIds.g3);
        hintText = a.getText(ResourceIds.h3);
        clickMode = a.getInt(ResourceIds.e3, 0);
        // An unset size falls back to 24 dp, and the margin on the next line to 16 dp, both in
        // pixels. At density 3 that is 72 px and 48 px.
        iconSize = a.getDimension(ResourceIds.i3, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, context.getResources().getDisplayMetrics()));

        iconMargin = a.getDimension(ResourceIds.f3, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics()));

        a.recycle();

    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);

        jumpHelper.bindView(view, icon2, hintText, !TextUtils.isEmpty(getSummary()), iconSize, iconMargin);

        View rl = view.findViewById(AlertDialogFactory.S0);
        // A clickMode other than 1 or 2, including the default 0, leaves the clickability the
        // layout gave the view.
        if (rl != null) {
            // 1: only the text part reacts to clicks, 2: the widget area is clickable too
            switch (clickMode) {
                case 1:
                    rl.setClickable(false);
                    break;
                case 2:
                    rl.setClickable(true);
                    break;
            }
        }
    }
}
