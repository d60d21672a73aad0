/*
 * Strategy interface for drawing cards. Each method receives the card as a CardViewDelegate and
 * does not hold a reference to it. initStatic sets up shared static state, as the API 17
 * implementation does, while initialize configures one card. The rest read or change a single card
 * property, such as radius, elevation, shadow colors, background color, edge color, edge width or
 * padding.
 */
package com.nearme.widget.cardview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Rect;

import androidx.annotation.Nullable;

interface CardViewImpl {
    void initStatic();

    /**
     * Sets the card's background, radius, elevation, max elevation, shadow start and end colors,
     * edge padding and minimum view size in one call.
     */
    void initialize(CardViewDelegate cardView, Context context, ColorStateList backgroundColor,
                    float radius, float elevation, float maxElevation, int showStartColor,
                    int showEndColor, Rect cardAndViewEdgePadding,
                    int viewMinWidth,int viewMinHeight);

    void setMaxElevation(CardViewDelegate cardView, float maxElevation);

    float getMaxElevation(CardViewDelegate cardView);

    float getMinWidth(CardViewDelegate cardView);

    float getMinHeight(CardViewDelegate cardView);

    void updatePadding(CardViewDelegate cardView);

    /**
     * Called when the card's compat-padding flag, read through getUseCompatPadding, changes.
     */
    void onCompatPaddingChanged(CardViewDelegate cardView);

    /**
     * Called when the card's corner-overlap flag, read through getPreventCornerOverlap, changes.
     */
    void onPreventCornerOverlapChanged(CardViewDelegate cardView);

    void setShadowColors(CardViewDelegate cardView, int showStartColor, int showEndColor);

    int[] getShowColors(CardViewDelegate cardView);

    /**
     * The color is marked Nullable, so implementations must accept null.
     */
    void setBackgroundColor(CardViewDelegate cardView, @Nullable ColorStateList color);

    ColorStateList getBackgroundColor(CardViewDelegate cardView);

    void setCardAndViewEdgePadding(CardViewDelegate cardView);

    void setCardEdgeColor(CardViewDelegate cardView, int color);

    void setCardEdgeWidth(CardViewDelegate cardView, int width);

    void setRadius(CardViewDelegate cardView, float radius);

    /**
     * @return card radius
     */
    float getRadius(CardViewDelegate cardView);

    void setElevation(CardViewDelegate cardView, float elevation);

    float getElevation(CardViewDelegate cardView);
}
