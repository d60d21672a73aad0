/*
 * The view's side of the card contract: implementations read the background, edge padding and
 * corner-overlap flag through it, and write back the drawable, minimum size and shadow padding.
 */
package com.nearme.play.card.impl.view.cardview;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

interface CardViewDelegate {
    Rect getCardAndViewEdgePadding();

    Drawable getCardBackground();

    View getCardView();

    boolean getPreventCornerOverlap();

    void setCardBackground(Drawable drawable);

    void setMinWidthHeightInternal(int width, int height);

    void setShadowPadding(int left, int top, int right, int bottom);
}
