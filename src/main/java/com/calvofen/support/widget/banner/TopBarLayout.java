/*
 * A top bar that inflates a frame holding a back icon, a container for custom content and a bottom
 * divider, and fixes its own height. As a scroll-driven alpha from 0 to 1 changes,
 * setStateActionBarAlpha works out a title color blended from white toward oppositeColor.
 * updateColors then tints the back icon, shows the divider at full alpha and fades in the endColor
 * background. collapse and expand report only real state changes to an OperationCallback, and back
 * icon clicks go to onBackClick.
 */
package com.calvofen.support.widget.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import color.support.v7.appcompat.R;

public class TopBarLayout extends RelativeLayout implements View.OnClickListener {
    /**
     * 灰色分隔线
     */
    private View bottomDivider;
    /**
     * 返回按钮
     */
    private ImageView backIcon;
    /**
     * 自定义视图容器
     */
    private ViewGroup customContainer;
    /**
     * Until it is set, collapse and expand do nothing, not even update the expanded flag.
     */
    private OperationCallback operationCallback;
    private int statusBarHeight;
    /**
     * Integer.MIN_VALUE marks that no title color has been stored yet.
     */
    private int titleTextColor = Integer.MIN_VALUE;
    /**
     * The fixed measured height; it includes the status bar when hasSearch is true.
     */
    private int topBarHeight;
    /**
     * 背景色
     */
    private int endColor = 0;
    /**
     * 联动过程中功能图标的(反)颜色
     */
    private int oppositeColor = 0;
    /**
     * Top of an 8-bit color channel, used in every blend below.
     */
    private int maxAlpha = 0xFF;
    /**
     * Below this alpha the title color is partly transparent; at or above it the color is opaque.
     */
    private float alphaThreshold = 0.45f;
    /**
     * 已滚动到该距离后直接不再联动
     */
    private float fullAlpha = 1.0f;
    /**
     * Starts false, so collapse has no effect until expand has run.
     */
    private boolean expanded;
    /**
     * A reported status bar height below 1 is replaced by the default dimension.
     */
    private int minStatusHeight = 1;
    private int padding = 0;

    public TopBarLayout(Context context) {
        this(context, null);
    }

    public TopBarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopBarLayout(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
        init(context, true);
    }

    public void init(Context context, boolean hasSearch) {
        LayoutInflater.from(context).inflate(R.layout.banner_actionbar_frame, this);
        int statusHeight = UIUtil.getStatusBarHeight(getContext());
        if (statusHeight < minStatusHeight) {
            statusBarHeight = context.getResources().getDimensionPixelSize(R.dimen.default_statusbar_height);
        } else {
            statusBarHeight = statusHeight;
        }
        int topBarHeight = getResources().getDimensionPixelSize(R.dimen.custom_actionbar_layout_height);
        // Example: a 24 px status bar and a 48 px bar give 72 px, with the top padding keeping
        // content below the status bar.
        if (hasSearch) {
            this.topBarHeight = statusBarHeight + topBarHeight;
            setPadding(padding, statusBarHeight, padding, padding);
        } else {
            this.topBarHeight = topBarHeight;
        }
        backIcon = (ImageView) findViewById(R.id.iv_actionbar_back_icon);
        customContainer = (ViewGroup) findViewById(R.id.action_bar_custom_content);
        bottomDivider = findViewById(R.id.actionbar_bottom_divider);
        // The divider stays hidden until updateColors gets an alpha at or above fullAlpha.
        bottomDivider.setVisibility(View.INVISIBLE);
        endColor = getResources().getColor(R.color.banner_top_bar_end_color);
        oppositeColor = getResources().getColor(R.color.banner_top_bar_opposite_color);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The height is forced to topBarHeight whatever the parent's height spec.
        setMeasuredDimension(MeasureSpec.makeMeasureSpec(widthMeasureSpec, MeasureSpec.AT_MOST), topBarHeight);
    }

    public int getTopBarHeight() {
        return topBarHeight;
    }

    public void setCustomTopContent(View v) {
        // Only one custom view is allowed; a second call throws.
        if (customContainer.getChildCount() != 0) {
            throw new IllegalStateException("Only support one custom titlebar view!");
        }
        customContainer.addView(v, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * 收缩标题栏
     */
    public void collapse() {
        // The callback fires only on an actual change, so repeated calls do not repeat it.
        if (expanded && operationCallback != null) {
            expanded = false;
            operationCallback.onCollapse();
        }
    }

    /**
     * 展开标题栏
     */
    public void expand() {
        if (!expanded && operationCallback != null) {
            expanded = true;
            operationCallback.onExpand();
        }
    }

    /**
     * 根据透明度(0-1f)更新topbar上各项属性
     * @param alpha 透明度 0-1f
     */
    public void setStateActionBarAlpha(float alpha) {
        int argb = oppositeColor;
        // For example, if oppositeColor were black, an alpha of 0.2 gives channels 255 - 255*0.2 =
        // 204 with alpha 51, while 0.6 gives opaque channels of 102.
        if (alpha < alphaThreshold) {
            argb = Color.argb((int) (maxAlpha * alpha),
                    (int) (maxAlpha - (maxAlpha - Color.red(oppositeColor)) * alpha),
                    (int) (maxAlpha - (maxAlpha - Color.green(oppositeColor)) * alpha),
                    (int) (maxAlpha - (maxAlpha - Color.blue(oppositeColor)) * alpha));
        } else {
            argb = Color.rgb((int) (maxAlpha - (maxAlpha - Color.red(oppositeColor)) * alpha),
                    (int) (maxAlpha - (maxAlpha - Color.green(oppositeColor)) * alpha),
                    (int) (maxAlpha - (maxAlpha - Color.blue(oppositeColor)) * alpha));
        }
        updateColors(alpha, argb);
    }

    public void updateColors(float rawAlpha, int titleColor) {
        // Values above fullAlpha count as full; the title color below still uses the raw value.
        float alpha = Math.min(fullAlpha, rawAlpha);
        // The same blend as the title color, but always opaque, so the icon stays visible at low
        // alpha.
        int tintColor = Color.rgb((int) (maxAlpha - (maxAlpha - Color.red(oppositeColor)) * alpha),
                (int) (maxAlpha - (maxAlpha - Color.green(oppositeColor)) * alpha),
                (int) (maxAlpha - (maxAlpha - Color.blue(oppositeColor)) * alpha));
        if (alpha >= fullAlpha) {
            bottomDivider.setVisibility(View.VISIBLE);
        } else {
            bottomDivider.setVisibility(View.INVISIBLE);
        }
        setTitleTextColor(titleColor);
        setBackAndSearchColorFilter(tintColor);
        // The endColor background is passed to UIUtil.applyAlpha together with the clamped alpha.
        setBackgroundColor(UIUtil.applyAlpha(endColor, alpha));
    }

    public void setBackAndSearchColorFilter(int color) {
        // SRC_ATOP tints only the drawable's non-transparent pixels.
        backIcon.getDrawable().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    public void setTitleTextColor(int color) {
        if (titleTextColor != color || titleTextColor == Integer.MIN_VALUE) {
            titleTextColor = color;
        }
    }

    public void setClickCallback(OperationCallback callback) {
        operationCallback = callback;
        // The whole bar and the back icon both route clicks here, but onClick acts only on the
        // back icon.
        setOnClickListener(this);
        backIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (operationCallback == null) {
            return;
        }
        if (v == backIcon) {
            operationCallback.onBackClick();
        }
    }

    /**
     * onBackClick comes from back icon clicks; onCollapse and onExpand come from state changes.
     */
    public interface OperationCallback {
        void onBackClick();

        void onCollapse();

        void onExpand();
    }
}
