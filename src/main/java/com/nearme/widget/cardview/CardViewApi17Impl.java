/*
 * On API 17 and up, installs a shared helper in RoundRectDrawableWithShadow that draws both the
 * card body and its edge as paths built by RoundRectPathHelper. initStatic must run before those
 * drawables draw.
 */
package com.nearme.widget.cardview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.RequiresApi;

import util.RoundRectPathHelper;

@RequiresApi(17)
class CardViewApi17Impl extends CardViewBaseImpl {
    @Override
    public void initStatic() {
        // The helper is a static field, so this assignment changes drawing for every shadow
        // drawable; whichever initStatic ran last decides.
        RoundRectDrawableWithShadow.sRoundRectHelper =
                new RoundRectDrawableWithShadow.RoundRectHelper() {
                    @Override
                    public void drawRoundRect(Canvas canvas, RectF bounds, float cornerRadius,
                                              Paint paint) {
                        canvas.drawPath(RoundRectPathHelper.createRoundRectPath(bounds, cornerRadius), paint);
                    }

                    @Override
                    public void drawCardRoundRectEdge(Canvas canvas, RectF cardEdgeRectF, float cornerRadius,
                                                      Paint mCornerShadowPaint) {
                        // The edge uses the same path shape as the body, drawn with the paint
                        // passed as mCornerShadowPaint.
                        canvas.drawPath(RoundRectPathHelper.createRoundRectPath(cardEdgeRectF, cornerRadius),mCornerShadowPaint);
                    }

                };
    }
}
