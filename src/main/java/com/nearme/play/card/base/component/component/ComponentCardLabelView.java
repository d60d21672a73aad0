/*
 * Small rounded text badge whose corners, padding, text size and fill are chosen by a label type
 * from 0 to 7. The type comes from the four-argument constructor or, when that is negative, from
 * the LabelType XML attribute with default 1. applyStyle builds a GradientDrawable as the
 * background, sets white text and keeps the drawable so setBgColor can recolour it later.
 */
package com.nearme.play.card.base.component.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.Nullable;

import app.render.ThemeUtil;
import app.ui.ColorParser;
import app.util.DisplayUtils;
import com.nearme.play.card.impl.R;
import com.oplus.play.standalone.uiwidget.QgTextView;

public class ComponentCardLabelView extends QgTextView {
    private final Context context;
    /**
     * Created in applyStyle and reused by setBgColor, which recolours this same drawable.
     */
    private GradientDrawable background;

    public ComponentCardLabelView(Context context) {
        this(context, null);
    }

    public ComponentCardLabelView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Passes -1 as the label type, meaning the type is read from the XML attribute.
     */
    public ComponentCardLabelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, -1);
    }

    public ComponentCardLabelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int labelType) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        applyStyle(attrs, labelType);
    }

    /**
     * Defaults before the switch: square corners, no padding, 10dp text, and -1 in bgColor and
     * drawablePadding meaning leave that property unset.
     */
    private void applyStyle(@Nullable AttributeSet attrs, int labelType) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ComponentCardLabelView);
        float leftTopRadius = 0;
        float rightTopRadius = 0;
        float rightBottomRadius = 0;
        float leftBottomRadius = 0;
        int bgColor = -1;
        int paddingV = 0;
        int paddingH = 0;
        int textSize = 10;
        int drawablePadding = -1;
        // Only negative values read the attribute, so a type given to the four-argument
        // constructor wins over XML.
        if (labelType < 0) {
            labelType = typedArray.getInteger(R.styleable.ComponentCardLabelView_LabelType, 1);
        }
        switch (labelType) {
            // Type 0: 7dp on three corners with a 1dp bottom-left corner, 4dp by 0.5dp padding and
            // the smallest text, 8dp.
            case 0:
                leftTopRadius = DisplayUtils.dpToPxByResources(context.getResources(), 7);
                rightTopRadius = leftTopRadius;
                rightBottomRadius = leftTopRadius;
                leftBottomRadius = DisplayUtils.dpToPxByResources(context.getResources(), 1);

                paddingV = DisplayUtils.dpToPxByResources(context.getResources(), 0.5f);
                paddingH = DisplayUtils.dpToPxByResources(context.getResources(), 4);

                textSize = 8;

                break;
            // Type 1, the XML default: 3dp on every corner, 3dp side padding, a 1dp icon gap and
            // no fill colour.
            case 1:
                leftTopRadius = DisplayUtils.dpToPxByResources(context.getResources(), 3);
                rightTopRadius = leftTopRadius;
                rightBottomRadius = leftTopRadius;
                leftBottomRadius = leftTopRadius;
                paddingH = DisplayUtils.dpToPxByResources(context.getResources(), 3);
                drawablePadding = DisplayUtils.dpToPxByResources(context.getResources(), 1);
                break;
            // Type 2: pill shape with 24dp corners, black_30 fill, 6dp by 2dp padding and a 4dp
            // icon gap.
            case 2:
                leftTopRadius = DisplayUtils.dpToPxByResources(context.getResources(), 24);
                rightTopRadius = leftTopRadius;
                rightBottomRadius = leftTopRadius;
                leftBottomRadius = leftTopRadius;
                bgColor = context.getResources().getColor(R.color.black_30);
                paddingV = DisplayUtils.dpToPxByResources(context.getResources(), 2);
                paddingH = DisplayUtils.dpToPxByResources(context.getResources(), 6);
                drawablePadding = DisplayUtils.dpToPxByResources(context.getResources(), 4);
                break;
            // Type 3: only top-right and bottom-left rounded at 16dp, grey fill and 10dp by 5dp
            // padding.
            case 3:
                leftBottomRadius = DisplayUtils.dpToPxByResources(context.getResources(), 16);
                rightTopRadius = leftBottomRadius;
                bgColor = context.getResources().getColor(R.color.gray_929292_10);
                paddingV = DisplayUtils.dpToPxByResources(context.getResources(), 5);
                paddingH = DisplayUtils.dpToPxByResources(context.getResources(), 10);
                break;
            // Types 4 to 7 set just two corner radii and no fill, so no background colour shows
            // until setBgColor is called; unknown types keep every default.
            case 4:
                leftTopRadius = DisplayUtils.dpToPxByResources(context.getResources(), 14);
                rightBottomRadius = DisplayUtils.dpToPxByResources(context.getResources(), 14);
                break;
            case 5:
                leftTopRadius = DisplayUtils.dpToPxByResources(context.getResources(), 16);
                rightBottomRadius = DisplayUtils.dpToPxByResources(context.getResources(), 16);
                break;
            case 6:
                leftTopRadius = DisplayUtils.dpToPxByResources(context.getResources(), 16);
                rightTopRadius = DisplayUtils.dpToPxByResources(context.getResources(), 16);
                break;
            case 7:
                leftTopRadius = DisplayUtils.dpToPxByResources(context.getResources(), 12);
                rightBottomRadius = DisplayUtils.dpToPxByResources(context.getResources(), 12);
                break;
            default:
                break;
        }
        background = new GradientDrawable();
        background.setShape(GradientDrawable.RECTANGLE);
        // setCornerRadii takes x and y radius pairs in the order top-left, top-right,
        // bottom-right, bottom-left, so each value appears twice.
        background.setCornerRadii(new float[]{leftTopRadius, leftTopRadius, rightTopRadius, rightTopRadius, rightBottomRadius, rightBottomRadius, leftBottomRadius, leftBottomRadius});
        if (bgColor != -1) {
            background.setColor(bgColor);
        }
        if (drawablePadding != -1) {
            setCompoundDrawablePadding(drawablePadding);
        }
        // Type 1 gets no top padding and a 2dp bottom padding instead of equal vertical padding.
        if (labelType == 1) {
            setPadding(paddingH, 0, paddingH, DisplayUtils.dpToPxByResources(context.getResources(), 2));
        } else {
            setPadding(paddingH, paddingV, paddingH, paddingV);
        }
        setTextColor(context.getResources().getColor(R.color.white));
        // Size is in dp, so labels do not scale with the system font-size setting.
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        setBackgroundDrawable(background);
        typedArray.recycle();
    }

    /**
     * Parses the colour string with ColorParser and applies it to the stored background, so it
     * also gives a fill to the label types created without one.
     */
    public void setBgColor(String bgColor) {
        if (ThemeUtil.isDarkTheme(getContext())) {
            background.setColor(ColorParser.parseColor(bgColor));
        } else {
            background.setColor(ColorParser.parseColor(bgColor));
        }
    }

}
