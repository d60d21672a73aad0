/*
 * Draws one bottom-tab item. The constructor reads text colors, background, height and text sizes
 * from the ColorBottomMenuView styleable, falling back to dimension resources. Measuring takes the
 * offered width but fixes the height to the background height. Drawing runs from onDraw into
 * drawStateText, which colors the TextHelper's paint to match the view's current drawable state.
 * All sizes are set once in the constructor, so a later font-scale or theme change reaches the
 * view only when it is constructed again.
 */
package com.nearme.play.common.widget.tab;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.heytap.nearx.uikit.c.a.b_2;
import com.nearme.play.app_common.R;

public class TabIndicatorView extends View {
    private int tabIndex = 0;
    // 底部导航栏的文本
    private TextHelper textHelper;
    // 小红点数
    private int badgeCount = 0;
    private boolean selected = false;
    private int displayTextSize;
    private int itemTextSize;
    private int tabButtonTextSize;
    private int smallTextSize;
    private int textSize;
    private int textWidth;
    // 底部导航栏的文本color
    protected ColorStateList textColors = null;
    // 最小红点的半径
    private int minPointRadius = 0;
    // 背景drawable
    private final Drawable background;
    // 背景高度
    private final int backgroundHeight;
    protected final int maxIconSize;
    protected final int iconSize;
    // 布局上下文
    private Context context;
    // 文本最大宽度
    private int maxTextWidth;
    // 文本边距
    private final int textPadding;
    /**
     * Keeps the font-scaled small text size; getDisplayTextSize copies it into textSize.
     */
    private int smallTextSizeCopy;
    private int middleTextSize;

    public TabIndicatorView(Context context) {
        // All constructors chain into the three-argument one, so every setup path runs the same
        // attribute reads.
        this(context, null);
    }

    public TabIndicatorView(Context context, @Nullable AttributeSet attrs) {
        // The default style attribute supplies the theme's values when the layout XML gives none.
        this(context, attrs, R.attr.colorBottomMenuViewStyle);
    }

    public TabIndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        // 获取各种尺寸
        Resources resources = getResources();
        int defTextSize =
            resources.getDimensionPixelSize(R.dimen.cdo_actionbar_bottom_tab_textsize);
        int defTabBtnTextSize =
            resources.getDimensionPixelSize(R.dimen.cdo_actionbar_bottom_tab_button_large_textsize);

        // 默认的背景高度
        int defbackgroundHeight =
            resources.getDimensionPixelSize(R.dimen.cdo_actionbar_tab_background_height);

        int defMaxIconSize = resources.getDimensionPixelSize(R.dimen.color_bottom_menuview_max_icon_size);
        int defaultTextWidth = resources.getDimensionPixelSize(R.dimen.color_bottom_menuview_max_text_width);

        maxTextWidth = defaultTextWidth;
        textWidth = maxTextWidth;

        int defaultDifferentSize = resources.getDimensionPixelSize(R.dimen.cdo_actionbar_tab_different_size);
        int defaultDoubleLinesDifferentSize =
            resources.getDimensionPixelSize(R.dimen.cdo_actionbar_tab_double_lines_different_size);
        int defaultIconItemTopSpacingSize =
            resources.getDimensionPixelSize(R.dimen.cdo_actionbar_tab_icon_item_marginTop);
        int defaultDoubleLinesIconItemTopSpacingSize =
            resources.getDimensionPixelSize(R.dimen.cdo_actionbar_tab_double_lines_icon_item_marginTop);
        int defaultTextItemTopSpacingSize =
            resources.getDimensionPixelSize(R.dimen.cdo_actionbar_tab_text_item_marginTop);
        int defaultDoubleLinesTextItemTopSpacingSize =
            resources.getDimensionPixelSize(R.dimen.cdo_actionbar_tab_double_lines_text_item_marginTop);

        float density = resources.getDisplayMetrics().density;
        // defStyleRes is 0, so values come only from the XML attributes and the theme style named
        // by defStyleAttr.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ColorBottomMenuView, defStyleAttr, 0);

        // The styled ColorStateList is kept in textColors; drawStateText dereferences it.
        this.textColors = array.getColorStateList(R.styleable.ColorBottomMenuView_colorItemTextColor);
        // The resource default is used when the style gives no background height, and onMeasure
        // uses this value as the view's height.
        this.backgroundHeight = array.getDimensionPixelSize(R.styleable.ColorBottomMenuView_colorBackgroundHeight, defbackgroundHeight);
        this.background = array.getDrawable(R.styleable.ColorBottomMenuView_colorActionBarTabBackground);
        this.itemTextSize = array.getDimensionPixelSize(R.styleable.ColorBottomMenuView_colorItemTextSize, defTextSize);
        this.tabButtonTextSize = array.getDimensionPixelSize(R.styleable.ColorBottomMenuView_colorTabButtonTextSize, defTabBtnTextSize);
        this.middleTextSize = resources.getDimensionPixelSize(R.dimen.cdo_actionbar_bottom_tab_button_middle_textsize);
        this.smallTextSize = resources.getDimensionPixelSize(R.dimen.cdo_actionbar_bottom_tab_button_small_textsize);
        float fontScale = resources.getConfiguration().fontScale;
        // Each text size is passed with the current font scale and a fixed 4 to b_2.d, and the
        // result is cast to int, which drops any fraction.
        this.tabButtonTextSize = (int)b_2.d(this.tabButtonTextSize, fontScale, 4);
        this.middleTextSize = (int)b_2.d(this.middleTextSize, fontScale, 4);
        this.smallTextSize = (int)b_2.d(this.smallTextSize, fontScale, 4);
        this.itemTextSize = (int)b_2.d(this.itemTextSize, fontScale, 4);
        // The TypedArray must not be read after recycling, so every styled value is read above
        // this call.
        array.recycle();

        // The style's drawable replaces the background only when it is present; otherwise the view
        // keeps the background it already had.
        if (this.background != null) {
            this.setBackgroundDrawable(this.background);
        }

        this.maxIconSize = defMaxIconSize;
        // The icon size is always the maximum icon size here; no scaling step changes it.
        this.iconSize = this.maxIconSize;
        this.smallTextSizeCopy = this.smallTextSize;
        this.textPadding = resources.getDimensionPixelSize(R.dimen.color_bottom_menuview_text_padding);
        // The displayed text size starts as the scaled item text size.
        this.displayTextSize = this.itemTextSize;

        // getDimension returns a float and the cast truncates it. A radius of 3.7 px becomes 3,
        // where getDimensionPixelSize would round it to 4.
        this.minPointRadius = (int)this.context.getResources().getDimension(R.dimen.color_split_menu_view_min_point_radius);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec size is taken whatever the spec mode, so under AT_MOST the view fills all the
        // width offered, while the height ignores the spec entirely.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = this.backgroundHeight;
        this.setMeasuredDimension(width, height);
    }

    private void getDisplayTextSize() {
        this.displayTextSize = this.itemTextSize;
        this.textSize = this.smallTextSizeCopy;
        this.textHelper.getLabel();
        throw null;
    }

    private void drawStateText(Canvas canvas, int[] drawableState) {
        TextPaint paint = this.textHelper.paint;
        ColorStateList textColors = this.textColors;
        // The color is picked from the state list for the current states, with the list's default
        // color used when no state entry matches.
        int color = textColors.getColorForState(drawableState, textColors.getDefaultColor());
        paint.setColor(color);
        int width = this.getMeasuredWidth();
        int height = this.getMeasuredHeight();
        this.textHelper.isReady();
        throw null;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // getDrawableState includes states such as selected and pressed, which decide the text
        // color chosen in drawStateText.
        this.drawStateText(canvas, this.getDrawableState());
        throw null;
    }

    public class TextHelper {
        private TextPaint paint;

        public String getLabel() {
            throw null;
        }

        public boolean isReady() {
            throw null;
        }
    }

}
