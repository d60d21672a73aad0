/*
 * Builds a bottom action bar by inflating a fixed layout into this LinearLayout and caching its
 * two text buttons, two image buttons and an install progress view. The constructor also reads a
 * text color, paddings, widths and drawables from resources, and leaves the button panel hidden.
 * Callers configure the bar through setters that forward text, colors, sizes, backgrounds and
 * click listeners to the cached children, and can fetch those children through getters. The text
 * color and size setters only act once the matching text has been set to something non-empty, so
 * text must be set first.
 */
package com.calvofen.support.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import color.support.v4.view.AccessibilityDelegateCompat;
import color.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import color.support.v7.appcompat.R;

public class ColorBottomBarView extends LinearLayout {
    private Context context;
    private ViewGroup rootView;
    private ViewGroup buttonPanel;
    private Button positiveButton;
    private Button negativeButton;
    private ImageButton rightIcon;
    private ImageButton leftIcon;
    private ColorInstallLoadProgress progressView;

    /**
     * Remembered so the color and size setters can tell whether a label was applied; each stays
     * null until its setText call.
     */
    private CharSequence positiveButtonText;
    private CharSequence negativeButtonText;
    private Drawable positiveButtonBackground;
    private Drawable negativeButtonBackground;
    /**
     * Boxed so it can stay null until setNegativeButtonTextColor actually applies a color; the
     * positive side keeps no such record.
     */
    private Integer negativeButtonTextColor;
    /**
     * Starts at the -1 sentinel, but the constructor always replaces it with the C12 resource
     * color.
     */
    private int textColor = COLOR_BTN_TEXT_DEFAULT;
    private static final int COLOR_BTN_TEXT_DEFAULT = -1;

    /**
     * Pixel sizes read from dimension resources in the constructor; the int cast drops any
     * fractional part.
     */
    private int multiButtonPadding;
    private int singleButtonPadding;
    private int singleButtonWithIconPadding;
    private Drawable singleButtonDrawable;
    private Drawable multiButtonDrawable;
    private Drawable iconButtonDrawable;
    private int singleButtonWidth = 0;
    private int multiButtonWidth = 0;
    private int rightButtonMarginLeft = 0;

    public ColorBottomBarView(Context context) {
        this(context, null);
    }

    public ColorBottomBarView(Context context, AttributeSet attrs) {
        // A defStyle of 0 means no default style attribute is applied.
        this(context, attrs, 0);
    }

    public ColorBottomBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // With attachToRoot true the layout's views become children of this bar and the returned
        // root is this view itself, so the lookups below search this bar's own tree.
        rootView = (ViewGroup) LayoutInflater.from(this.context).inflate(
                R.layout.color_bottom_bar_view, this, true);
        buttonPanel = (ViewGroup) rootView.findViewById(R.id.buttonPanel);
        positiveButton = (Button) rootView.findViewById(R.id.positive);
        negativeButton = (Button) rootView.findViewById(R.id.negative);
        leftIcon = (ImageButton) rootView.findViewById(R.id.send);
        rightIcon = (ImageButton) rootView.findViewById(R.id.favorite_add);
        progressView = (ColorInstallLoadProgress) rootView.findViewById(R.id.progress);
        textColor = getResources().getColor(R.color.C12);
        singleButtonPadding = (int) getResources().getDimension(R.dimen.color_bottom_bar_single_button_padding);
        singleButtonWithIconPadding = (int) getResources().getDimension(R.dimen.color_bottom_bar_single_button_with_icon_padding);
        multiButtonPadding = (int) getResources().getDimension(R.dimen.color_bottom_bar_multi_button_padding);
        singleButtonDrawable = getResources().getDrawable(R.drawable.color_btn_colorful_green);
        multiButtonDrawable = getResources().getDrawable(R.drawable.color_btn_colorful_green);
        iconButtonDrawable = getResources().getDrawable(R.drawable.color_btn_colorful_green);
        singleButtonWidth = (int) getResources()
                .getDimension(R.dimen.color_bottom_bar_single_button_width);
        multiButtonWidth = (int) getResources()
                .getDimension(R.dimen.color_bottom_bar_multi_button_width);
        rightButtonMarginLeft = (int) getResources()
                .getDimension(R.dimen.color_bottom_bar_right_button_margin_left);
                
        // The panel starts hidden, and nothing in this class changes its visibility afterwards.
        buttonPanel.setVisibility(View.GONE);
    }

    /**
     * The superclass still sees the event, but returning true claims every touch, so presses on
     * empty parts of the bar never fall through to views beneath it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        //event is consumed.
        return true;
    }

    public void setNegativeButtonText(CharSequence text) {
        this.negativeButtonText = text;
        // Null or empty text is stored but not applied, so the button keeps its previous label;
        // the stored value still gates the color and size setters, e.g. after
        // setNegativeButtonText("") a later setNegativeButtonTextColor does nothing.
        if (!TextUtils.isEmpty(this.negativeButtonText) && negativeButton != null) {
            negativeButton.setText(this.negativeButtonText);
        }
    }

    public void setPositiveButtonText(CharSequence text) {
        this.positiveButtonText = text;
        // Same rule as the negative button: empty text is remembered but leaves the label
        // unchanged.
        if (!TextUtils.isEmpty(this.positiveButtonText) && positiveButton != null) {
            positiveButton.setText(this.positiveButtonText);
        }
    }

    public void setPositiveButtonTextColor(int color) {
        // Acts only if non-empty positive text was set earlier; unlike the negative side, the
        // color is not remembered.
        if (!TextUtils.isEmpty(positiveButtonText) && positiveButton != null) {
            positiveButton.setTextColor(color);
        }
    }

    public void setNegativeButtonTextColor(int color) {
        if (!TextUtils.isEmpty(negativeButtonText) && negativeButton != null) {
            negativeButton.setTextColor(color);
            // Recorded only when the color was actually applied to the button.
            negativeButtonTextColor = color;
        }
    }

    public void setNegativeButtonTextSize(int size) {
        // -1 means keep the current size; any other value goes to Button.setTextSize, which reads
        // it as scaled pixels.
        if (size == -1) {
            return;
        }
        if (!TextUtils.isEmpty(negativeButtonText) && negativeButton != null) {
            negativeButton.setTextSize(size);
        }
    }

    public void setPositiveButtonTextSize(int size) {
        if (size == -1) {
            return;
        }
        if (!TextUtils.isEmpty(positiveButtonText) && positiveButton != null) {
            positiveButton.setTextSize(size);
        }
    }

    public void setNegativeButtonBackround(Drawable negativeBackround) {
        // A null drawable is ignored, so these setters cannot clear a background once one is set.
        if (negativeBackround != null) {
            negativeButtonBackground = negativeBackround;
            negativeButton.setBackgroundDrawable(negativeButtonBackground);
        }
    }

    public void setPositiveButtonBackround(Drawable positiveBackround) {
        if (positiveBackround != null) {
            positiveButtonBackground = positiveBackround;
            positiveButton.setBackgroundDrawable(positiveButtonBackground);
        }
    }

    public void setPositiveButtonListener(View.OnClickListener listener) {
        positiveButton.setOnClickListener(listener);
    }

    public void setNegativeButtonListener(View.OnClickListener listener) {
        negativeButton.setOnClickListener(listener);
    }

    public void setRightIconListener(View.OnClickListener listener) {
        rightIcon.setOnClickListener(listener);
    }

    public void setLeftIconListener(View.OnClickListener listener) {
        leftIcon.setOnClickListener(listener);
    }

    public View getProgressView() {
        // Returns null both when the view is missing and when it is INVISIBLE or GONE, so callers
        // must null-check even after the layout is inflated.
        if (progressView != null && progressView.getVisibility() == View.VISIBLE) {
            return progressView;
        } else {
            return null;
        }
    }

    public Button getNegativeButton() {
        // Same result as returning the field directly: null only if the layout has no view with
        // that id.
        if (negativeButton != null) {
            return negativeButton;
        }
        return null;
    }

    public Button getPositiveButton() {
        if (positiveButton != null) {
            return positiveButton;
        }
        return null;
    }

    public ImageButton getRightIcon() {
        if (rightIcon != null) {
            return rightIcon;
        }
        return null;
    }

    public ImageButton getLeftIcon() {
        if (leftIcon != null) {
            return leftIcon;
        }
        return null;
    }

    /**
     * Accessibility delegate that applies a fixed description to the node info.
     */
    static class ContentDescriptionDelegate1 extends AccessibilityDelegateCompat {
        @Override
        public void a(View host, AccessibilityNodeInfoCompat info) {
            super.a(host, info);
            // The node info is left as the superclass set it until a description is assigned.
            if (description != null) {
                info.c(description);
            }
        }

        /**
         * Null by default and assigned directly by code in this package, as it has no setter.
         */
        String description;

    }

    /**
     * Accessibility delegate that applies a fixed description to the node info.
     */
    static class ContentDescriptionDelegate2 extends AccessibilityDelegateCompat {
        @Override
        public void a(View host, AccessibilityNodeInfoCompat info) {
            super.a(host, info);
            if (description != null) {
                info.c(description);
            }
        }

        /**
         * Same contract as the first delegate: null leaves the node info untouched.
         */
        String description;

    }
}
