/*
 * Lets a card implementation read and update its host card view: the background drawable, padding
 * flags, shadow padding, minimum size and edge padding.
 */
package com.nearme.widget.cardview;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

interface CardViewDelegate {
    Drawable getCardBackground();

    void setCardBackground(Drawable drawable);

    View getCardView();

    boolean getUseCompatPadding();

    boolean getPreventCornerOverlap();

    void setShadowPadding(int left, int top, int right, int bottom);

    void setMinWidthHeightInternal(int width, int height);

    Rect getCardAndViewEdgePadding();
}
