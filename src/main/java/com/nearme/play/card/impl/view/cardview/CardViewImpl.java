/*
 * Operations a card view calls to manage its rounded, shadowed background. Each method takes the
 * delegate, so one implementation can serve many views without holding view state. In
 * CardViewBaseImpl, initialize must run first, because every other method there reads back the
 * background it installs. initStatic sets up drawing state shared by all cards.
 */
package com.nearme.play.card.impl.view.cardview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Rect;

import androidx.annotation.Nullable;

interface CardViewImpl {
    ColorStateList getBackgroundColor(CardViewDelegate cardViewDelegate);

    float getElevation(CardViewDelegate cardViewDelegate);

    float getMaxElevation(CardViewDelegate cardViewDelegate);

    float getMinHeight(CardViewDelegate cardViewDelegate);

    float getMinWidth(CardViewDelegate cardViewDelegate);

    float getRadius(CardViewDelegate cardViewDelegate);

    int[] getShowColors(CardViewDelegate cardViewDelegate);

    void initStatic();

    /**
     * In CardViewBaseImpl, every one of these values goes straight into the new background
     * drawable, and padding is computed once it is installed.
     */
    void initialize(CardViewDelegate cardViewDelegate, Context context, ColorStateList backgroundColor, float radius, float elevation, float maxElevation, int shadowColorStart, int shadowColorEnd, Rect cardViewEdge, int cardEdgeColor, int cardEdgeWidth);

    void onCompatPaddingChanged(CardViewDelegate cardViewDelegate);

    void onPreventCornerOverlapChanged(CardViewDelegate cardViewDelegate);

    void setBackgroundColor(CardViewDelegate cardViewDelegate, @Nullable ColorStateList colorStateList);

    void setCardAndViewEdgePadding(CardViewDelegate cardViewDelegate);

    void setCardEdgeColor(CardViewDelegate cardViewDelegate, int cardEdgeColor);

    void setCardEdgeWidth(CardViewDelegate cardViewDelegate, int cardEdgeWidth);

    void setElevation(CardViewDelegate cardViewDelegate, float elevation);

    void setMaxElevation(CardViewDelegate cardViewDelegate, float maxElevation);

    void setRadius(CardViewDelegate cardViewDelegate, float radius);

    void setShadowColors(CardViewDelegate cardViewDelegate, int startColor, int endColor);

    /**
     * Recomputes minimum size and shadow padding from the current background; setters that change
     * geometry call it themselves.
     */
    void updatePadding(CardViewDelegate cardViewDelegate);
}
