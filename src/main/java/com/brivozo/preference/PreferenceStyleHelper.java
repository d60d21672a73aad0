/*
 * Reads shared style attributes for preference rows and applies them to a bound row view. init
 * must run before applyStyle, because readAttributes fills the corner style, background flag,
 * border settings and density-based radius limits that applyStyle uses. applyStyle picks the row
 * background and rounds a NearRoundImageView icon. Under a custom theme it also zeroes the top
 * margins of the summary, text and hint views.
 */
package com.brivozo.preference;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.heytap.nearx.theme1.com.color.support.widget.NearRoundImageView;

import app.resources3.AlertDialogFactory;
import app.resources3.AuthResColor;
import app.resources3.ResourceIds;

import theme.ThemeInfo;

import util.ViewStyleUtils;

class PreferenceStyleHelper {
    /**
     * Indexed by cornerStyle 0 to 3. Values outside that range get the default background instead.
     */
    static final int[] BACKGROUNDS = {AuthResColor.C, AuthResColor.D, AuthResColor.E, AuthResColor.B};
    private int borderRadius;
    private int cornerStyle;
    private float density;
    private boolean hasBorder;
    private int maxRadius;
    private int minRadius;
    private Resources resources;
    private boolean useDefaultBackground;

    PreferenceStyleHelper(Context context) {
        if (context != null) {
            this.resources = context.getResources();
            return;
        }
        // A null context throws at once, since resources are needed later to read the display
        // density.
        throw new RuntimeException();
    }

    public int getCornerStyle() {
        return this.cornerStyle;
    }

    void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.U3, defStyleAttr, defStyleRes);
        readAttributes(a);
        a.recycle();
    }

    void readAttributes(TypedArray a) {
        this.cornerStyle = a.getInt(ResourceIds.Z3, 3);
        this.useDefaultBackground = a.getBoolean(ResourceIds.Y3, true);
        this.hasBorder = a.getBoolean(ResourceIds.X3, false);
        // The fallback of 14 is taken as a pixel count and is not scaled by density.
        this.borderRadius = a.getDimensionPixelSize(ResourceIds.V3, 14);
        this.density = this.resources.getDisplayMetrics().density;
        // The limits scale with density: at density 3 they are 14 and 36 px, and at density 2 they
        // are 9 and 24 px after truncation.
        this.minRadius = (int) ((14.0f * this.density) / 3.0f);
        this.maxRadius = (int) ((36.0f * this.density) / 3.0f);
    }

    void applyStyle(View view) {
        int cornerStyle = getCornerStyle();
        // With the attribute defaults (useDefaultBackground true), the else branch always runs, so
        // BACKGROUNDS is used only when the attribute turns the default off.
        if (!this.useDefaultBackground && cornerStyle >= 0 && cornerStyle <= 3) {
            view.setBackgroundResource(BACKGROUNDS[cornerStyle]);
        } else {
            view.setBackgroundResource(AuthResColor.w);
            ViewStyleUtils.setStyleEnabled(view, false);
        }
        View iconView = view.findViewById(16908294);
        if (iconView instanceof NearRoundImageView) {
            // The radius is recomputed only when the icon has a nonzero height and a drawable: a
            // sixth of the drawable's intrinsic height, clamped to the limits. At density 3, a 72
            // px drawable gives 12, raised to 14, and a 240 px drawable gives 40, lowered to 36.
            // The result stays in the field for later binds.
            if (iconView.getHeight() != 0) {
                Drawable drawable = ((NearRoundImageView) iconView).getDrawable();
                if (drawable != null) {
                    this.borderRadius = drawable.getIntrinsicHeight() / 6;
                    if (this.borderRadius < this.minRadius) {
                        this.borderRadius = this.minRadius;
                    } else if (this.borderRadius > this.maxRadius) {
                        this.borderRadius = this.maxRadius;
                    }
                }
            }
            NearRoundImageView roundImageView = (NearRoundImageView) iconView;
            roundImageView.setHasBorder(this.hasBorder);
            roundImageView.setBorderRectRadius(this.borderRadius);
        }
        // Only views whose layout params are RelativeLayout.LayoutParams have their top margin
        // zeroed. Missing views and views with other params are left as they are.
        if (ThemeInfo.isCustomTheme()) {
            TextView summary = (TextView) view.findViewById(16908304);
            TextView text = (TextView) view.findViewById(AlertDialogFactory.L0);
            TextView hint = (TextView) view.findViewById(AlertDialogFactory.m0);
            if (!(summary == null || summary.getLayoutParams() == null || !(summary.getLayoutParams() instanceof RelativeLayout.LayoutParams))) {
                RelativeLayout.LayoutParams lpSummary = (RelativeLayout.LayoutParams) summary.getLayoutParams();
                lpSummary.topMargin = 0;
                summary.setLayoutParams(lpSummary);
            }
            if (!(text == null || text.getLayoutParams() == null || !(text.getLayoutParams() instanceof RelativeLayout.LayoutParams))) {
                RelativeLayout.LayoutParams lpText = (RelativeLayout.LayoutParams) text.getLayoutParams();
                lpText.topMargin = 0;
                text.setLayoutParams(lpText);
            }
            if (hint != null && hint.getLayoutParams() != null && (hint.getLayoutParams() instanceof RelativeLayout.LayoutParams)) {
                RelativeLayout.LayoutParams lpHint = (RelativeLayout.LayoutParams) hint.getLayoutParams();
                lpHint.topMargin = 0;
                hint.setLayoutParams(lpHint);
            }
        }
    }
}
