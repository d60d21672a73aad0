/*
 * Draws a one-line label inside a host view and animates each text change: the old string slides
 * up one bounds-height and fades out, while the new one rises from one height below into place and
 * fades in. The host must supply bounds with setBounds and call draw with its canvas. Layout
 * setters recompute the two x positions and the shared baseline. A 300 ms ValueAnimator updates
 * progress and invalidates the view on every frame.
 */
package ui.text;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import log.Logger2;

/**
 * 文本交叉淡入淡出动画封装类
 * 通过属性动画控制两组文本的透明度变化，实现平滑的文本切换效果
 */
public class TextCrossfader {
    // 绑定的目标视图
    private final View view;
    // 文本绘制区域
    private final Rect bounds = new Rect();
    
    // 旧文本内容
    private String oldText = "";
    // 新文本内容
    private String newText = "";
    
    // 文本对齐方式
    private int gravity = Gravity.CENTER_VERTICAL;
    // 新旧文本在X轴的位置
    private float firstX, secondX;
    // 文本基线Y坐标
    private float baseY;
    // 文本画笔
    private final Paint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    // 动画进度 (0.0~1.0)
    private float progress = 0f;
    // 动画执行器
    private ValueAnimator animator;
    // 文本颜色数组
    private int[] colors;
    // 文本颜色
    private int textColor;
    // 是否可见
    private boolean visible = true;

    /**
     * The animator is built here once and reused by every animated setText.
     */
    public TextCrossfader(View view) {
        this.view = view;
        initAnimator();
    }

    /**
     * 计算文本布局参数
     */
    private void calculateLayout() {
        // With a null text, the positions from the previous layout stay in place.
        if (oldText == null || newText == null) return;

        // 测量新旧文本宽度
        float oldTextWidth = paint.measureText(oldText, 0, oldText.length());
        float newTextWidth = paint.measureText(newText, 0, newText.length());

        // 根据对齐方式计算X坐标
        switch (gravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) {
            case Gravity.CENTER_HORIZONTAL:
                // Example: bounds 0 to 200 and a text 80 wide give x = 100 - 40 = 60.
                firstX = bounds.centerX() - oldTextWidth / 2.f;
                secondX = bounds.centerX() - newTextWidth / 2.f;
                break;
            case Gravity.RIGHT:
                firstX = bounds.right - oldTextWidth;
                secondX = bounds.right - newTextWidth;
                break;
            case Gravity.LEFT:
            default:
                firstX = secondX = bounds.left;
                break;
        }

        // 根据对齐方式计算Y坐标基线
        switch (gravity & Gravity.VERTICAL_GRAVITY_MASK) {
            case Gravity.TOP:
                // ascent() is negative, so subtracting it moves the baseline down by the ascent
                // height.
                baseY = bounds.top - paint.ascent(); // 顶部对齐
                break;
            case Gravity.BOTTOM:
                baseY = bounds.bottom; // 底部对齐
                break;
            case Gravity.CENTER_VERTICAL:
            default:
                // 垂直居中对齐
                float textHeight = paint.descent() - paint.ascent();
                // Example: ascent -30 and descent 10 give height 40 and offset 20 - 10 = 10, so
                // the baseline sits at centerY + 10.
                float textOffset = (textHeight / 2) - paint.descent();
                baseY = bounds.centerY() + textOffset;
                break;
        }
    }

    /**
     * 绘制交叉淡入淡出效果
     * @param bounds 绘制区域
     * @param firstX 旧文本X坐标
     * @param secondX 新文本X坐标
     * @param baseY 文本基线Y坐标
     * @param t 动画进度 (0.0~1.0)
     * @param oldText 旧文本
     * @param newText 新文本
     * @param canvas 画布
     * @param paint 画笔
     */
    private void drawCrossfade(Rect bounds, float firstX, float secondX, float baseY, float t,
                               String oldText, String newText, Canvas canvas, Paint paint) {
        // 计算文本垂直偏移量
        final float textHeight = bounds.bottom - bounds.top;
        // Both strings move by this offset. At t = 0.5 with a 60-pixel-high box, the old text is
        // 30 above the baseline and the new text is 30 below it; at t = 1 the new text sits on the
        // baseline.
        float textOffset = textHeight * t;
        
        // 保存原始透明度
        final int originAlpha = paint.getAlpha();

        // 绘制旧文本（随着t增大而逐渐透明）
        paint.setAlpha((int) ((1 - t) * originAlpha));
        if (!TextUtils.isEmpty(oldText)) {
            canvas.drawText(oldText, 0, oldText.length(), firstX, baseY - textOffset, paint);
        }

        // 绘制新文本（随着t增大而逐渐不透明）
        paint.setAlpha((int) (originAlpha * t));
        if (!TextUtils.isEmpty(newText)) {
            canvas.drawText(newText, 0, newText.length(), secondX, textHeight + baseY - textOffset, paint);
        }

        // 恢复原始透明度
        paint.setAlpha(originAlpha);
    }

    /**
     * 初始化动画执行器
     */
    private void initAnimator() {
        animator = new ValueAnimator();
        animator.setDuration(300); // 动画时长300ms
        animator.setFloatValues(0.f, 1.f); // 动画进度从0到1
        animator.addUpdateListener(this::onAnimationUpdate);
    }

    /**
     * 动画更新回调
     */
    private void onAnimationUpdate(ValueAnimator animation) {
        // The view redraws with the new progress, and draw reads progress on each frame.
        progress = animation.getAnimatedFraction(); // 获取动画进度
        view.invalidate(); // 触发视图重绘
    }

    /**
     * 重新计算布局
     */
    private void invalidateLayout() {
        calculateLayout();
        view.invalidate(); // 触发视图重绘
    }

    /**
     * 判断边界是否相等
     */
    private boolean boundsEqual(Rect rect, int l, int t, int r, int b) {
        return rect.left == l && rect.top == t && rect.right == r && rect.bottom == b;
    }

    /**
     * 绘制内容到画布
     * @param canvas 画布
     */
    public void draw(Canvas canvas) {
        if (!visible) {
            return;
        }
        // textColor starts at 0, which is fully transparent, so nothing shows until setTextColor.
        // Setting the color also resets the paint alpha on each draw.
        paint.setColor(textColor); // 设置文本颜色

        drawCrossfade(bounds, firstX, secondX, baseY, progress, oldText, newText, canvas, paint);
    }

    /**
     * 设置文本对齐方式
     * @param gravity 对齐方式
     */
    public void setGravity(int gravity) {
        this.gravity = gravity;
        calculateLayout();
        view.invalidate();
    }

    /**
     * 设置绘制边界
     * @param l 左
     * @param t 上
     * @param r 右
     * @param b 下
     */
    public void setBounds(int l, int t, int r, int b) {
        Logger2.log("Debug","set bounds:"+l +" "+t +" "+r+" "+b);

        // Identical bounds skip the relayout, although the log line is written on every call.
        if (!boundsEqual(bounds, l, t, r, b)) {
            bounds.set(l, t, r, b);
            invalidateLayout();
        }
    }

    /**
     * 设置新文本
     * @param text 新文本内容
     * @param animate 是否启用动画
     */
    public void setText(String text, boolean animate) {
        // If an animation is still running, the half-faded new text becomes the old text and jumps
        // back to full opacity at progress 0.
        oldText = newText; // 保存当前文本为旧文本
        newText = text;    // 设置新文本

        // cancel() leaves progress where it stopped. Both branches below overwrite it.
        if (animator.isRunning()) {
            animator.cancel(); // 取消正在运行的动画
        }
        calculateLayout();     // 重新计算布局

        if (animate) {
            progress = 0;      // 重置动画进度
            animator.start();  // 启动动画
        } else {
            // At progress 1 the old text is fully transparent and the new text sits on the
            // baseline at full alpha.
            progress = 1;      // 直接显示新文本
            view.invalidate(); // 触发重绘
        }
    }

    /**
     * 设置文本颜色
     * @param textColor 颜色值
     */
    public void setTextColor(int textColor) {
        // This does not invalidate the view, so the color shows on the next redraw.
        this.textColor = textColor;
    }
    
    /**
     * 设置文本大小
     * @param textPixelSize 文本大小（像素）
     */
    public void setTextSize(float textPixelSize) {
        paint.setTextSize(textPixelSize);
        // This recomputes positions without invalidating the view, so the change appears on the
        // next redraw; the same holds for setTypeface.
        calculateLayout();
    }

    /**
     * 设置颜色数组
     * @param colors 颜色数组
     */
    public void setColors(int[] colors) {
        this.colors = colors;
    }

    /**
     * 设置字体
     * @param typeface 字体类型
     */
    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
        calculateLayout();
    }

    /**
     * 设置可见性
     * @param visible 是否可见
     */
    public void setVisible(boolean visible) {
        // A hidden label skips drawing entirely, but the animator keeps running and keeps
        // invalidating the view.
        this.visible = visible;
        view.invalidate();
    }
}
