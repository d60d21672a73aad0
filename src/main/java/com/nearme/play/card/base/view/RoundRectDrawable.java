/*
 * Paints a filled rounded rectangle or circle with a soft shadow, inset within its bounds so the
 * shadow fits. The builder collects shape, fill, corner radius and shadow settings and passes them
 * to the private constructor. setBounds insets the drawing rect by the shadow radius, shifts it
 * against the shadow offset and trims bottomOffset off the bottom. draw fills with one color or a
 * horizontal gradient, and rebuilds the corner path only after a bounds change or an invalidation
 * has marked it dirty. setAlpha and setColorFilter change only the shadow paint.
 */
package com.nearme.play.card.base.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.ColorParser;
import shape.CornerPathHelper;

public class RoundRectDrawable extends Drawable {
    private final int shape;
    private final int[] gradientColors;
    private final int cornerRadius;
    private final int shadowRadius;
    private final int shadowOffsetX;
    private final int shadowOffsetY;
    private final int bottomOffset;
    private final Paint shadowPaint;
    private final Paint fillPaint;
    /**
     * Reused across rebuilds: updatePath passes the current path in and stores whatever the helper
     * returns.
     */
    private Path path;
    /**
     * Created only in setBounds, so setBounds must run before the first draw.
     */
    private RectF bounds;
    private boolean pathDirty = true;

    private RoundRectDrawable(
            int shape,
            int[] gradientColors,
            int cornerRadius,
            @ColorInt int shadowColor,
            int shadowRadius,
            int shadowOffsetX,
            int shadowOffsetY,
            int bottomOffset) {
        this.shape = shape;
        this.gradientColors = gradientColors;
        this.cornerRadius = cornerRadius;
        this.shadowRadius = shadowRadius;
        this.shadowOffsetX = shadowOffsetX;
        this.shadowOffsetY = shadowOffsetY;
        this.bottomOffset = bottomOffset;

        shadowPaint = new Paint();
        shadowPaint.setColor(Color.TRANSPARENT);
        shadowPaint.setAntiAlias(true);
        // The shadow's blur and offset come from the builder. The paint's own color is
        // transparent.
        shadowPaint.setShadowLayer(shadowRadius, shadowOffsetX, shadowOffsetY, shadowColor);
        shadowPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);

        path = new Path();
    }

    private void updatePath() {
        path = CornerPathHelper.getRoundRectPath(path, bounds, cornerRadius);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // From the builder this array always has exactly one entry, so a solid color is set. Two
        // or more entries give a left-to-right gradient across the bounds.
        if (gradientColors != null) {
            if (gradientColors.length == 1) {
                fillPaint.setColor(gradientColors[0]);
            } else {
                fillPaint.setShader(
                        new LinearGradient(
                                bounds.left,
                                bounds.height() / 2,
                                bounds.right,
                                bounds.height() / 2,
                                gradientColors,
                                null,
                                Shader.TileMode.CLAMP));
            }
        }
        // The path is rebuilt here, at draw time, rather than in setBounds or invalidateSelf.
        // Several changes between draws cost one rebuild.
        if (pathDirty) {
            updatePath();
            pathDirty = false;
        }
        // 1 为圆角矩形，其余按圆形绘制
        if (shape == 1) {
            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, shadowPaint);
            canvas.drawPath(path, fillPaint);
        } else {
            // The circle's radius is half the shorter side, so 100x60 bounds give a radius of 30
            // centred in the rect.
            canvas.drawCircle(
                    bounds.centerX(),
                    bounds.centerY(),
                    Math.min(bounds.width(), bounds.height()) / 2,
                    shadowPaint);
            canvas.drawCircle(
                    bounds.centerX(),
                    bounds.centerY(),
                    Math.min(bounds.width(), bounds.height()) / 2,
                    fillPaint);
        }
    }

    @Override
    public void invalidateSelf() {
        // setBounds also marks the path dirty itself. This rebuilds the path on the next draw.
        pathDirty = true;
        super.invalidateSelf();
    }

    @Override
    public void setAlpha(int alpha) {
        // The fill paint's alpha is left as it is.
        shadowPaint.setAlpha(alpha);
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        // For example, bounds 0,0,200,100 with shadow radius 18, offset Y 4 and bottom offset 0
        // give 18,14,182,78. The shape moves up by the offset, so the shadow cast below it stays
        // inside the bounds.
        bounds =
                new RectF(
                        left + shadowRadius - shadowOffsetX,
                        top + shadowRadius - shadowOffsetY,
                        right - shadowRadius - shadowOffsetX,
                        bottom - shadowRadius - shadowOffsetY - bottomOffset);
        pathDirty = true;
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        shadowPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Always reports translucent, whatever the fill color or alpha.
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Defaults are a rounded rectangle, corner radius 12, shadow radius 18, a faint shadow color,
     * a transparent fill and no offsets. No builder method changes the shape, so built drawables
     * take the rounded-rectangle branch.
     */
    public static class RoundRectDrawableBuilder {
        private int shape = 1;
        private int cornerRadius = 12;
        @ColorInt private int shadowColor = ColorParser.parseColor("#09000000");
        private int shadowRadius = 18;
        private int shadowOffsetX = 0;
        private int shadowOffsetY = 0;
        private int bottomOffset = 0;
        /**
         * The array is handed to the drawable by reference. Calling setBgColor after build() changes
         * that drawable's fill too.
         */
        private int[] colors = new int[1];

        public RoundRectDrawableBuilder() {
            // default color is transparent
            this.colors[0] = Color.TRANSPARENT;
        }

        /**
         * Every call returns a new drawable, but all of them share the same colors array.
         */
        public RoundRectDrawable build() {
            return new RoundRectDrawable(
                    shape,
                    colors,
                    cornerRadius,
                    shadowColor,
                    shadowRadius,
                    shadowOffsetX,
                    shadowOffsetY,
                    bottomOffset);
        }

        public RoundRectDrawableBuilder setBgColor(int color) {
            colors[0] = color;
            return this;
        }

        public RoundRectDrawableBuilder setOffsetX(int shadowOffsetX) {
            this.shadowOffsetX = shadowOffsetX;
            return this;
        }

        public RoundRectDrawableBuilder setOffsetY(int shadowOffsetY) {
            this.shadowOffsetY = shadowOffsetY;
            return this;
        }

        /**
         * Extra space left under the shape, e.g. for a shadow that falls further down.
         */
        public RoundRectDrawableBuilder setBottomOffset(int bottomOffset) {
            this.bottomOffset = bottomOffset;
            return this;
        }

        public RoundRectDrawableBuilder setShadowColor(@ColorInt int shadowColor) {
            this.shadowColor = shadowColor;
            return this;
        }

        public RoundRectDrawableBuilder setShadowRadius(int shadowRadius) {
            this.shadowRadius = shadowRadius;
            return this;
        }

        public RoundRectDrawableBuilder setCornerRadius(int cornerRadius) {
            this.cornerRadius = cornerRadius;
            return this;
        }
    }
}
