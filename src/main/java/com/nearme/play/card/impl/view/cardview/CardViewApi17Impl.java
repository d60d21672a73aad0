/*
 * Installs a process-wide round-rect helper on RoundRectDrawableWithShadow, so every such drawable
 * draws through BattleCallback's path instead of a plain rectangle.
 */
package com.nearme.play.card.impl.view.cardview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import util.BattleCallback;

class CardViewApi17Impl extends CardViewBaseImpl {
    CardViewApi17Impl() {
    }

    @Override
    public void initStatic() {
        RoundRectDrawableWithShadow.setsRoundRectHelper(new RoundRectDrawableWithShadow.RoundRectHelper() {
            @Override
            public void drawRoundRect(Canvas canvas, RectF bounds, float cornerRadius, Paint paint) {
                // The card body and its edge use the identical path for the same bounds and
                // radius; only the Paint passed in decides fill or stroke.
                canvas.drawPath(BattleCallback.getInstance().getRoundRectPath(bounds, cornerRadius), paint);
            }

            @Override
            public void drawCardRoundRectEdge(Canvas canvas, RectF bounds, float cornerRadius,
                                              Paint paint) {
                canvas.drawPath(BattleCallback.getInstance().getRoundRectPath(bounds, cornerRadius), paint);
            }
        });
    }
}
