/*
 * COUIShadowCardView subclass that re-declares the parent's corner-radius, color-state-list,
 * shadow color, offset, size and top and bottom shadow visibility setters. Every override calls
 * straight through to super with its argument unchanged, as the constructors do, so drawing and
 * layout are exactly those of the parent card view.
 */
package com.oplus.play.standalone.uiwidget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garberex.appcompat.cardView.COUIShadowCardView;

public class QgShadowCardView extends COUIShadowCardView {

    public QgShadowCardView(@NonNull Context context) {
        super(context);
    }

    public QgShadowCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public QgShadowCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The four per-corner setters and setCardCornerRadius take int radii and add nothing here; any
     * checks or units are the parent's.
     */
    @Override
    public void setCardBLCornerRadius(int cornerRadius) {
        super.setCardBLCornerRadius(cornerRadius);
    }

    @Override
    public void setCardBRCornerRadius(int cornerRadius) {
        super.setCardBRCornerRadius(cornerRadius);
    }

    @Override
    public void setCardCornerRadius(int cornerRadius) {
        super.setCardCornerRadius(cornerRadius);
    }

    @Override
    public void setCardTLCornerRadius(int cornerRadius) {
        super.setCardTLCornerRadius(cornerRadius);
    }

    @Override
    public void setCardTRCornerRadius(int cornerRadius) {
        super.setCardTRCornerRadius(cornerRadius);
    }

    @Override
    public void setColorStateList(ColorStateList colorStateList) {
        super.setColorStateList(colorStateList);
    }

    /**
     * The two hide flags are independent booleans passed through as given, so top and bottom
     * shadow visibility are set separately.
     */
    @Override
    public void setHideBottomShadow(boolean hideBottom) {
        super.setHideBottomShadow(hideBottom);
    }

    @Override
    public void setHideTopShadow(boolean hideTop) {
        super.setHideTopShadow(hideTop);
    }

    @Override
    public void setShadowColor(int shadowColor) {
        super.setShadowColor(shadowColor);
    }

    @Override
    public void setShadowOffset(int offset) {
        super.setShadowOffset(offset);
    }

    @Override
    public void setShadowSize(int shadowSize) {
        super.setShadowSize(shadowSize);
    }
}
