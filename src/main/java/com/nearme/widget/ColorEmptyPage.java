/*
 * An empty-state view: a column holding an image, a message and an action button, inflated into
 * this FrameLayout and styled from XML attributes. The constructor reads and recycles the
 * attributes, then inflates and fills the layout. It then builds the button from those values plus
 * the normal and pressed background drawables. Later setters change single parts. setMessage,
 * setImage and setTextColor change only the views, while setDefaultDrawable and
 * initSettingBtnConfigs also update the stored fields.
 */
package com.nearme.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nearme.widget.util.UIUtil;

import res.RColor;
import res.RDrawable;
import res.RId;
import res.RLayout;
import res.RStyleable;

public class ColorEmptyPage extends FrameLayout {
    private LinearLayout mRootView;
    private ImageView mImageView;
    private TextView mTextView;
    private Button mButton;

    /**
     * These are filled from XML in the constructor. Missing dimensions become 0 px, the text color
     * falls back to empty_page_text_color, and the button text color falls back to 0, which is
     * fully transparent.
     */
    private int mTextSize;
    private int mTextColor;
    private int mButtonWidth;
    private int mButtonHeight;
    private int mButtonTextSize;
    private int mButtonMarginTop;
    private int mButtonTextColor;

    private Drawable mEmptyIcon;
    private String mTextDesc;
    private String mButtonText;
    private int mTextMarginTop;
    private int mViewMarginTop;

    /**
     * Horizontal padding of 24 dp in pixels, for example 72 px at a density of 3, applied to both
     * sides.
     */
    private final int mPaddingLeft;
    private final int mPaddingRight;

    public ColorEmptyPage(Context context) {
        // Both shorter constructors pass through to the three-argument one with defStyleAttr 0.
        this(context, null);
    }

    public ColorEmptyPage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorEmptyPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, RStyleable.ColorEmptyPage, defStyleAttr, 0);
        mEmptyIcon = ta.getDrawable(RStyleable.ColorEmptyPage_emptyIcon);
        mTextDesc = ta.getString(RStyleable.ColorEmptyPage_textDesc);
        mTextSize = ta.getDimensionPixelSize(RStyleable.ColorEmptyPage_textSize, 0);
        mTextColor = ta.getColor(RStyleable.ColorEmptyPage_textColor, context.getResources().getColor(RColor.empty_page_text_color));
        mTextMarginTop = ta.getDimensionPixelSize(RStyleable.ColorEmptyPage_textMarginTop, 0);
        mViewMarginTop = ta.getDimensionPixelSize(RStyleable.ColorEmptyPage_viewMarginTop, 0);

        mButtonWidth = ta.getDimensionPixelSize(RStyleable.ColorEmptyPage_btnWidth, 0);
        mButtonHeight = ta.getDimensionPixelSize(RStyleable.ColorEmptyPage_btnHeight, 0);
        mButtonTextSize = ta.getDimensionPixelSize(RStyleable.ColorEmptyPage_btnTextSize, 0);

        mButtonMarginTop = ta.getDimensionPixelSize(RStyleable.ColorEmptyPage_btnMarginTop, 0);
        mButtonText = ta.getString(RStyleable.ColorEmptyPage_btnText);
        mButtonTextColor = ta.getColor(RStyleable.ColorEmptyPage_btnTextColor, 0);
        // Recycling is wrapped so that a failure there does not stop the view from being built.
        try {
            ta.recycle();
        } catch (Exception ignore) {
        }

        mPaddingLeft = UIUtil.dip2px(context, 24.0f);
        mPaddingRight = mPaddingLeft;
        initView(context);
        // Must run after initView, because it needs mButton. It writes the XML button values back
        // into the same fields.
        initSettingBtnConfigs(getResources().getDrawable(RDrawable.empty_page_btn_bg_normal),
                getResources().getDrawable(RDrawable.empty_page_btn_bg_pressed),
                mButtonWidth,
                mButtonHeight,
                mButtonTextSize,
                mButtonTextColor,
                mButtonText,
                mButtonMarginTop

        );
    }

    private void initView(Context context) {
        // attachToRoot is true, so the layout's root becomes a child of this FrameLayout; all four
        // ids must exist in color_empty_page.
        LayoutInflater.from(context).inflate(RLayout.color_empty_page, this, true);
        mRootView = (LinearLayout) findViewById(RId.empty_root);
        mImageView = (ImageView) findViewById(RId.empty_image);
        mTextView = (TextView) findViewById(RId.empty_text);
        mButton = (Button) findViewById(RId.empty_button);
        mImageView.setImageDrawable(mEmptyIcon);
        mTextView.setText(mTextDesc);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        mTextView.setTextColor(mTextColor);
        ((LinearLayout.LayoutParams) mTextView.getLayoutParams()).topMargin = mTextMarginTop;
        setViewMarginTop(mViewMarginTop);

        // Only horizontal padding is set here; vertical placement comes from setViewMarginTop.
        setPadding(mPaddingLeft, 0, mPaddingRight, 0);
    }

    private void setBtnBg(Drawable normal, Drawable pressed) {
        StateListDrawable drawable = new StateListDrawable();
        // The pressed entry comes first, because a StateListDrawable uses the first matching
        // state. The not-pressed entry then covers every other case.
        drawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
        drawable.addState(new int[]{-android.R.attr.state_pressed}, normal);
        mButton.setBackground(drawable);
    }

    private void setBtnTextColor(int color) {
        mButton.setTextColor(color);
    }

    public void setDefaultDrawable(Drawable drawable) {
        mEmptyIcon = drawable;
        mImageView.setImageDrawable(drawable);
    }

    public void setMessage(String text) {
        mTextView.setText(text);
    }

    public void setMessage(int resid) {
        setMessage(getResources().getString(resid));
    }

    public void setImage(Drawable drawable) {
        mImageView.setImageDrawable(drawable);
    }

    public void setImage(int resid) {
        setImage(getResources().getDrawable(resid));
    }

    public void setViewMarginTop(int margin) {
        mViewMarginTop = margin;
        // A margin of 0 centres the column on both axes. Any other value keeps horizontal centring
        // and places the column that many pixels from the top, so 200 gives a 200 px gap.
        if (margin == 0) {
            FrameLayout.LayoutParams params = ((FrameLayout.LayoutParams) mRootView.getLayoutParams());
            params.gravity = Gravity.CENTER;
            params.topMargin = 0;
            mRootView.setLayoutParams(params);
        } else {
            FrameLayout.LayoutParams params = ((FrameLayout.LayoutParams) mRootView.getLayoutParams());
            params.gravity = Gravity.CENTER_HORIZONTAL;
            params.topMargin = margin;
            mRootView.setLayoutParams(params);
        }
    }


    /**
     * Sizes and text size are in pixels. The button params are changed in place without calling
     * setLayoutParams.
     */
    public void initSettingBtnConfigs(Drawable normal, Drawable pressed, int width, int height
            , int textSize, int textColor, String text, int marginTop) {
        mButtonWidth = width;
        mButtonHeight = height;
        mButtonTextSize = textSize;
        mButtonTextColor = textColor;
        mButtonMarginTop = marginTop;
        mButtonText = text;
        LinearLayout.LayoutParams params = ((LinearLayout.LayoutParams) mButton.getLayoutParams());
        params.width = mButtonWidth;
        params.height = mButtonHeight;
        params.topMargin = mButtonMarginTop;
        mButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, mButtonTextSize);
        mButton.setTextColor(mButtonTextColor);
        setBtnBg(normal, pressed);
        setSettingText(mButtonText);
    }

    /**
     * Updates only the view's color and background; mButtonTextColor keeps its earlier value.
     */
    public void setSettingBtnDrawable(Drawable normal, Drawable pressed, int textcolor) {

        setBtnTextColor(textcolor);
        setBtnBg(normal, pressed);
    }

    /**
     * False sets the button to GONE, so it takes no space in the column.
     */
    public void setSettingBtnDraw(boolean isSetting) {
        mButton.setVisibility(isSetting ? VISIBLE : GONE);

    }


    /**
     * Each call replaces the button's previous click handler, and the callback receives no
     * arguments.
     */
    public void setOnBtnClickListener(final OnBtnClickListener listener) {
        mButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick();
            }
        });
    }

    public interface OnBtnClickListener {
        void onClick();
    }

    public void setSettingText(String text) {
        mButton.setText(text);
    }

    public void setSettingText(int resid) {
        setSettingText(getResources().getString(resid));
    }

    /**
     * Changes only the message view; mTextColor keeps the value read from the attributes.
     */
    public void setTextColor(int color) {
        mTextView.setTextColor(color);
    }
}
