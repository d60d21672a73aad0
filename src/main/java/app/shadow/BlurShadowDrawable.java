/*
 * Draws a blurred shadow shape, either a rounded rectangle or a circle, through one Paint whose
 * BlurMaskFilter is fixed at construction. The Builder collects shape, corner radius, colour, blur
 * radius and blur style and hands them to the private constructor. setBounds must run before draw,
 * because draw reads the inset rectangle that setBounds creates, and that field is null until
 * then. offsetX and offsetY are read only when the bounds are computed.
 */
package app.shadow;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.ColorParser;

/**
 * 创建带模糊阴影效果的 Drawable。
 * 使用 {@link BlurMaskFilter} 实现模糊阴影，支持自定义颜色、模糊半径、圆角半径和模糊样式。
 * 形状为圆角矩形（{@link #SHAPE_ROUND_RECTANGLE}）时绘制圆角矩形，否则绘制圆形。
 * 通过 {@link Builder} 链式调用配置 Drawable 的各种属性。
 */
public class BlurShadowDrawable extends Drawable {
    /**
     * 模糊样式：普通模糊
     */
    public static final BlurMaskFilter.Blur NORMAL_BLUR = BlurMaskFilter.Blur.NORMAL;
    /**
     * 模糊样式：实心模糊
     */
    public static final BlurMaskFilter.Blur SOLID_BLUR = BlurMaskFilter.Blur.SOLID;
    /**
     * 模糊样式：外发光模糊
     */
    public static final BlurMaskFilter.Blur OUTER_BLUR = BlurMaskFilter.Blur.OUTER;
    /**
     * 模糊样式：内发光模糊
     */
    public static final BlurMaskFilter.Blur INNER_BLUR = BlurMaskFilter.Blur.INNER;

    /**
     * Shape code compared in draw; any other shape value draws a circle instead. The Builder
     * starts with this value.
     */
    private static final int SHAPE_ROUND_RECTANGLE = 1;

    /**
     * 绘制阴影效果
     */
    @Override
    public void draw(@NonNull Canvas canvas) {
        // Reads the bounds field, so setBounds must have run first; while it is still null, either
        // branch throws NullPointerException.
        if (shape == SHAPE_ROUND_RECTANGLE) {
            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
        } else {
            // The circle's radius is half the shorter side, e.g. a 100×60 rectangle gives a circle
            // of radius 30 centred in it.
            canvas.drawCircle(bounds.centerX(), bounds.centerY(), Math.min(bounds.width(), bounds.height()) / 2, paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
       // Alpha and colour filter go straight onto the shared Paint, so they apply to the blurred
       // fill at the next draw.
       paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // The blurred edge has partial alpha, so the drawable is always reported as translucent.
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * 设置绘制边界。
     * 缩小边界以容纳模糊阴影区域。
     */
    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        // Each side moves inward by blurRadius, and the offsets then shift the whole rectangle by
        // -offsetX and -offsetY. Example: bounds 0,0,200,100 with blurRadius 18 and zero offsets
        // give the rectangle 18,18,182,82. A blurRadius larger than half a side makes the
        // rectangle inverted.
        this.bounds = new RectF(left + blurRadius - offsetX, top + blurRadius - offsetY, right - blurRadius - offsetX, bottom - blurRadius - offsetY);
    }

    private final Paint paint;
    /**
     * Inset drawing rectangle, rebuilt on every setBounds call and null before the first one.
     */
    private RectF bounds;
    private final int cornerRadius;
    private final int shape;
    private final int blurRadius;
    /**
     * Subtracted from the inset rectangle in setBounds, so a change only takes effect when the
     * bounds are set again.
     */
    private int offsetX;
    private int offsetY;

    private BlurShadowDrawable(int shape, int cornerRadius, int shadowColor, int blurRadius, BlurMaskFilter.Blur blurStyle) {
        this.shape = shape;
        this.cornerRadius = cornerRadius;
        this.blurRadius = blurRadius;
        this.paint = new Paint();
        this.paint.setColor(shadowColor);
        this.paint.setAntiAlias(true);
        // The mask radius equals the inset that setBounds applies, so the halo and the inset stay
        // in step. blurStyle chooses whether the blur spreads on both sides of the shape edge
        // (NORMAL), outside a solid fill (SOLID), only outside (OUTER) or only inside (INNER).
        this.paint.setMaskFilter(new BlurMaskFilter(blurRadius, blurStyle));
        // SRC_OVER draws the shadow on top of what is already drawn on the canvas.
        this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
    }

    /**
     * BlurShadowDrawable 构建器，用于链式配置 Drawable 的各种属性。
     */
    public static class Builder {
        /**
         * Defaults that apply when a setter is not called: rounded rectangle, corner radius 12,
         * blur radius 18, normal blur, and a colour parsed from a fixed ARGB string. All sizes are
         * plain pixels, not converted from dp.
         */
        private int shape = SHAPE_ROUND_RECTANGLE;
        private int cornerRadius = 12;
        private int color = ColorParser.parseColor("#09000000");
        private int blurRadius = 18;
        private BlurMaskFilter.Blur blurStyle = NORMAL_BLUR;

        /**
         * 构建 BlurShadowDrawable 实例。
         *
         * @return 配置好的 BlurShadowDrawable
         */
        public BlurShadowDrawable build() {
            // Each build creates a new drawable with its own Paint, so the Builder can be changed
            // and built again.
            return new BlurShadowDrawable(shape, cornerRadius, color, blurRadius, blurStyle);
        }

        /**
         * 设置阴影颜色。
         *
         * @param color 颜色值（ARGB 格式）
         */
        public Builder setColor(int color) {
            this.color = color;
            // Each setter returns this for chaining and does no validation.
            return this;
        }

        /**
         * 设置模糊半径。
         *
         * @param blurRadius 模糊半径
         */
        public Builder setBlurRadius(int blurRadius) {
            this.blurRadius = blurRadius;
            return this;
        }

        /**
         * 设置圆角半径。
         *
         * @param cornerRadius 圆角半径
         */
        public Builder setCornerRadius(int cornerRadius) {
            this.cornerRadius = cornerRadius;
            return this;
        }

        /**
         * 设置模糊样式。
         *
         * @param blurStyle 模糊样式（NORMAL_BLUR/SOLID_BLUR/OUTER_BLUR/INNER_BLUR）
         */
        public Builder setBlurStyle(BlurMaskFilter.Blur blurStyle) {
            this.blurStyle = blurStyle;
            return this;
        }
    }
}
