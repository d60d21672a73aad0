/*
 * Draws a horizontal row of equally spaced filled dots and paints one of them with a second paint
 * to mark the selected page. It lays out no children: onMeasure sizes the view from the dot
 * radius, gap and count, and onDraw computes each dot's center from the same three values. Callers
 * drive it through setItemCount, setPosition, setPadding and setRadius, each of which requests a
 * new measure, a redraw or both.
 */
package com.oplus.play.standalone.uiwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import app.ui.ColorParser;

public class ViewPagerIndicator extends LinearLayout {

    private int currentPosition = 0;       // 当前选中的位置索引
    private int itemCount = 5;              // 总共的红点数
    private int padding = 21;               // 红点间隔
    private int radius;                   // 半径
    private int itemSize = radius*2+21;       // 内圆直径 + 间隔 的value

    private Paint normalPaint;              // 正常状态
    private Paint selectedPaint;            // 选中状态

    public ViewPagerIndicator(Context context) {
        this(context, null);
    }

    public ViewPagerIndicator(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewPagerIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
        // Radius is 2.5 dp in pixels; at density 3.0 dpToPx gives 2.5 * 3 + 0.5 = 8.0, so 8 px.
        radius = dpToPx(context,2.5f);
    }

    /**
     * dp 转 px 的方法
     */
    private int dpToPx(Context context, float dip) {
        //根据屏幕密度参数，传换为px
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel.
        return (int) (dip * scale + 0.5f);
    }

    private void initPaints() {
        //初始化相关配置
        setOrientation(HORIZONTAL); //设置为横向排列
        setWillNotDraw(false);//允许调用 onDraw()
        //初始化画笔
        normalPaint = new Paint();
        normalPaint.setAntiAlias(true);    // 设置画笔是否抗锯齿
        normalPaint.setDither(true);      // 是否有抖动效果
        normalPaint.setColor(ColorParser.parseColor("#ffbcbcbc"));// 设置画笔的颜色
        selectedPaint = new Paint();
        selectedPaint.setAntiAlias(true);
        selectedPaint.setDither(true);
        selectedPaint.setColor(ColorParser.parseColor("#ffd548"));// 设置画笔的颜色

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        for (int i = 0; i < itemCount; i++) {
            // 中心为 最左端点加半径
            canvas.drawCircle(padding +radius +radius * 2 * i + i * padding, radius + padding, radius, normalPaint);
        }
        // Drawn after the row, with the same center formula, so it covers the normal dot at
        // currentPosition.
        canvas.drawCircle(padding + radius + radius*2 * currentPosition + currentPosition * padding, radius + padding, radius, selectedPaint);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Ignores the parent's measure specs: with radius 8, padding 21 and 5 items the view is
        // (16 + 21) * 5 + 21 = 206 px wide and 16 + 42 = 58 px tall.
        setMeasuredDimension((radius * 2 + padding) * itemCount + padding, radius*2 + padding*2);

    }

    public void setItemCount(int size) {
        this.itemCount = size;
        requestLayout();
    }

    public void setPadding(int padding) {
        this.padding = padding;
        itemSize = radius * 2 + padding;
        requestLayout();
        invalidate();
    }

    /**
     * Only redraws, since the selected index does not change the measured size.
     */
    public void setPosition(int position) {
        this.currentPosition = position;
        invalidate();
    }

    public void setRadius(int radius) {
        this.radius = radius;
        itemSize = radius * 2 + padding;
        requestLayout();
        invalidate();
    }


}
