/*
 * A MaterialShapeDrawable background holds the fill, the radius of each corner (16 dp at first)
 * and the shadow, whose elevation stays 0 until setShadowSize, so at first no shadow shows. Each
 * setter stores its value, re-applies the whole shape or the whole shadow and then redraws. Hiding
 * an edge clips drawing at the card's top (y 0) or bottom (its height) and leaves 16384 px of room
 * on every other side, so the rest of the shadow still shows.
 */
package com.garberex.appcompat.cardView;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.material.shape.CornerFamily;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;

/**
 * Stand-in for the garberex appcompat kit's COUIShadowCardView: a card whose background is a
 * shape drawable with a radius for each corner, a fill colour and a shadow whose top or bottom
 * edge can be hidden.
 */
public class COUIShadowCardView extends FrameLayout {
    private static final int CLIP_EXTENT = 1 << 14;

    private final MaterialShapeDrawable materialShapeDrawable = new MaterialShapeDrawable();
    private int cardTLCornerRadius;
    private int cardTRCornerRadius;
    private int cardBLCornerRadius;
    private int cardBRCornerRadius;
    private int shadowColor = 0x14000000;
    private int shadowOffset;
    private int shadowSize;
    private boolean hideTopShadow;
    private boolean hideBottomShadow;

    public COUIShadowCardView(Context context) {
        super(context);
        init();
    }

    public COUIShadowCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public COUIShadowCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        int radius = (int) (16 * getResources().getDisplayMetrics().density);
        cardTLCornerRadius = radius;
        cardTRCornerRadius = radius;
        cardBLCornerRadius = radius;
        cardBRCornerRadius = radius;
        materialShapeDrawable.setFillColor(ColorStateList.valueOf(Color.WHITE));
        materialShapeDrawable.setShadowCompatibilityMode(MaterialShapeDrawable.SHADOW_COMPAT_MODE_ALWAYS);
        applyShape();
        applyShadow();
        setBackground(materialShapeDrawable);
        setWillNotDraw(false);
    }

    public MaterialShapeDrawable getMaterialShapeDrawable() {
        return materialShapeDrawable;
    }

    private void applyShape() {
        materialShapeDrawable.setShapeAppearanceModel(ShapeAppearanceModel.builder()
                .setTopLeftCorner(CornerFamily.ROUNDED, cardTLCornerRadius)
                .setTopRightCorner(CornerFamily.ROUNDED, cardTRCornerRadius)
                .setBottomLeftCorner(CornerFamily.ROUNDED, cardBLCornerRadius)
                .setBottomRightCorner(CornerFamily.ROUNDED, cardBRCornerRadius)
                .build());
        invalidate();
    }

    private void applyShadow() {
        materialShapeDrawable.setShadowColor(shadowColor);
        materialShapeDrawable.setElevation(shadowSize);
        materialShapeDrawable.setShadowVerticalOffset(shadowOffset);
        invalidate();
    }

    public void setCardCornerRadius(int cornerRadius) {
        cardTLCornerRadius = cornerRadius;
        cardTRCornerRadius = cornerRadius;
        cardBLCornerRadius = cornerRadius;
        cardBRCornerRadius = cornerRadius;
        applyShape();
    }

    public void setCardTLCornerRadius(int cornerRadius) {
        cardTLCornerRadius = cornerRadius;
        applyShape();
    }

    public void setCardTRCornerRadius(int cornerRadius) {
        cardTRCornerRadius = cornerRadius;
        applyShape();
    }

    public void setCardBLCornerRadius(int cornerRadius) {
        cardBLCornerRadius = cornerRadius;
        applyShape();
    }

    public void setCardBRCornerRadius(int cornerRadius) {
        cardBRCornerRadius = cornerRadius;
        applyShape();
    }

    public void setColorStateList(ColorStateList colorStateList) {
        materialShapeDrawable.setFillColor(colorStateList);
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
        applyShadow();
    }

    public void setShadowOffset(int offset) {
        shadowOffset = offset;
        applyShadow();
    }

    public int getShadowSize() {
        return shadowSize;
    }

    public void setShadowSize(int shadowSize) {
        this.shadowSize = shadowSize;
        applyShadow();
    }

    public void setHideTopShadow(boolean hideTop) {
        hideTopShadow = hideTop;
        invalidate();
    }

    public void setHideBottomShadow(boolean hideBottom) {
        hideBottomShadow = hideBottom;
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        if (!hideTopShadow && !hideBottomShadow) {
            super.draw(canvas);
            return;
        }
        int save = canvas.save();
        // The shadow spills past the card's edges; a hidden edge clips it there.
        canvas.clipRect(-CLIP_EXTENT, hideTopShadow ? 0 : -CLIP_EXTENT,
                CLIP_EXTENT, hideBottomShadow ? getHeight() : CLIP_EXTENT);
        super.draw(canvas);
        canvas.restoreToCount(save);
    }
}
