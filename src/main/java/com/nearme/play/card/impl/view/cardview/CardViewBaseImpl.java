/*
 * Implements the card-view operations by keeping all state in a RoundRectDrawableWithShadow
 * installed as the delegate's background. initialize creates and installs it, and every later
 * getter and setter fetches it back from the delegate and changes it. Geometry changes (radius,
 * max elevation, corner-overlap flag, edge padding) then call updatePadding, which pushes the
 * drawable's minimum size and shadow padding to the delegate. Colour, edge and elevation setters
 * change the drawable only. initStatic is empty here.
 */
package com.nearme.play.card.impl.view.cardview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Rect;

import androidx.annotation.Nullable;

class CardViewBaseImpl implements CardViewImpl {

    private RoundRectDrawableWithShadow createBackground(Context context, ColorStateList backgroundColor, float radius,
                                                         float elevation, float maxElevation, int shadowColorStart, int shadowColorEnd,
                                                         Rect cardViewEdge, int cardEdgeColor, int cardEdgeWidth) {
        return new RoundRectDrawableWithShadow(context.getResources(), backgroundColor, radius,
                elevation, maxElevation, shadowColorStart, shadowColorEnd, cardViewEdge, cardEdgeColor, cardEdgeWidth);
    }

    private RoundRectDrawableWithShadow getShadowBackground(CardViewDelegate cardView) {
        // Assumes the background is still the drawable installed by initialize; if the delegate's
        // background is replaced by another Drawable type, every method here throws
        // ClassCastException.
        return (RoundRectDrawableWithShadow) cardView.getCardBackground();
    }

    public void initStatic() {
    }

    public void initialize(CardViewDelegate cardView, Context context, ColorStateList backgroundColor,
                           float radius, float elevation, float maxElevation, int shadowColorStart, int shadowColorEnd,
                           Rect cardViewEdge, int cardEdgeColor, int cardEdgeWidth) {
        RoundRectDrawableWithShadow background = createBackground(context, backgroundColor,
                radius, elevation, maxElevation, shadowColorStart, shadowColorEnd, cardViewEdge, cardEdgeColor, cardEdgeWidth);
        // The flag must be on the drawable before updatePadding below, so the computed padding
        // already includes the corner allowance.
        background.setAddPaddingForCorners(cardView.getPreventCornerOverlap());
        cardView.setCardBackground(background);
        // Padding can only be computed after setCardBackground, because updatePadding reads the
        // drawable back through the delegate.
        updatePadding(cardView);
    }

    public void setCardAndViewEdgePadding(CardViewDelegate delegate) {
        // Copies the delegate's current edge padding into the drawable, then recomputes padding so
        // the new edge spacing reaches the view.
        getShadowBackground(delegate).updateCardAndViewEdgePadding(delegate.getCardAndViewEdgePadding());
        updatePadding(delegate);
    }

    public void setCardEdgeColor(CardViewDelegate delegate, int cardEdgeColor) {
        getShadowBackground(delegate).setCardEdgeColor(cardEdgeColor);
    }

    public void setCardEdgeWidth(CardViewDelegate delegate, int cardEdgeWidth) {
        getShadowBackground(delegate).setCardEdgeWidth(cardEdgeWidth);
    }

    public void setShadowColors(CardViewDelegate delegate, int startColor, int endColor) {
        getShadowBackground(delegate).setShadowColors(startColor, endColor);
    }

    /**
     * Returns the drawable's start and end shadow colours as stored by setShadowColors.
     */
    public int[] getShowColors(CardViewDelegate delegate) {
        return getShadowBackground(delegate).getShadowColors();
    }

    /**
     * Compat padding changes have no effect in this implementation.
     */
    public void onCompatPaddingChanged(CardViewDelegate delegate) {
    }

    public void onPreventCornerOverlapChanged(CardViewDelegate delegate) {
        getShadowBackground(delegate).setAddPaddingForCorners(delegate.getPreventCornerOverlap());
        updatePadding(delegate);
    }

    public void setBackgroundColor(CardViewDelegate delegate, @Nullable ColorStateList color) {
        getShadowBackground(delegate).setColor(color);
    }

    public ColorStateList getBackgroundColor(CardViewDelegate delegate) {
        return getShadowBackground(delegate).getColor();
    }

    public void setRadius(CardViewDelegate delegate, float radius) {
        getShadowBackground(delegate).setCornerRadius(radius);
        updatePadding(delegate);
    }

    public float getRadius(CardViewDelegate delegate) {
        return getShadowBackground(delegate).getCornerRadius();
    }

    public void setElevation(CardViewDelegate delegate, float elevation) {
        // Unlike setMaxElevation, no padding update follows, so changing elevation alone leaves
        // the view's padding and minimum size as they were.
        getShadowBackground(delegate).setShadowSize(elevation);
    }

    public float getElevation(CardViewDelegate delegate) {
        return getShadowBackground(delegate).getShadowSize();
    }

    public void updatePadding(CardViewDelegate delegate) {
        // A fresh Rect is filled in by the drawable, so no padding from an earlier call carries
        // over.
        Rect shadowPadding = new Rect();
        getShadowBackground(delegate).getMaxShadowAndCornerPadding(shadowPadding);
        // Minimum sizes are rounded up, e.g. 20.3 becomes 21, so the view is never made smaller
        // than the drawable needs.
        delegate.setMinWidthHeightInternal((int) Math.ceil((double) getMinWidth(delegate)),
                (int) Math.ceil((double) getMinHeight(delegate)));
        delegate.setShadowPadding(shadowPadding.left, shadowPadding.top, shadowPadding.right, shadowPadding.bottom);
    }

    public void setMaxElevation(CardViewDelegate delegate, float maxElevation) {
        getShadowBackground(delegate).setMaxShadowSize(maxElevation);
        updatePadding(delegate);
    }

    public float getMaxElevation(CardViewDelegate delegate) {
        return getShadowBackground(delegate).getMaxShadowSize();
    }

    public float getMinWidth(CardViewDelegate delegate) {
        return getShadowBackground(delegate).getMinWidth();
    }

    public float getMinHeight(CardViewDelegate delegate) {
        return getShadowBackground(delegate).getMinHeight();
    }
}
