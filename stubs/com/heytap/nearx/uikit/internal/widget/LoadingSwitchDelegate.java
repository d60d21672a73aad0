package com.heytap.nearx.uikit.internal.widget;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Stand-in for the nearx uikit's LoadingSwitchDelegate: draws a loading switch's loading drawable
 * over the switch's thumb and turns it while loading.
 */
public class LoadingSwitchDelegate {
    private static final long TURN_DURATION = 800L;

    private View view;
    private ValueAnimator spin;

    /**
     * Returns the default style of a loading switch; 0, the switch's own.
     */
    public int defaultStyleRes() {
        return 0;
    }

    /**
     * Keeps the switch the delegate draws for.
     */
    public void attach(View view) {
        this.view = view;
    }

    /**
     * Draws the loading drawable in the circle rectangle, with the bean's alpha, rotation and
     * scale.
     */
    public void draw(Canvas canvas, LoadingBean bean, RectF circleRect) {
        Drawable drawable = bean.getDrawable();
        if (drawable == null || bean.getAlpha() <= 0f || circleRect == null) {
            return;
        }
        int save = canvas.save();
        canvas.rotate(bean.getRotation(), circleRect.centerX(), circleRect.centerY());
        canvas.scale(bean.getScale(), bean.getScale(), circleRect.centerX(), circleRect.centerY());
        drawable.setBounds((int) circleRect.left, (int) circleRect.top, (int) circleRect.right, (int) circleRect.bottom);
        drawable.setAlpha((int) (bean.getAlpha() * 255));
        drawable.draw(canvas);
        canvas.restoreToCount(save);
    }

    public void startLoading(final LoadingBean bean) {
        bean.setAlpha(1f);
        spin = ValueAnimator.ofFloat(0f, 360f);
        spin.setDuration(TURN_DURATION);
        spin.setRepeatCount(ValueAnimator.INFINITE);
        spin.setInterpolator(new LinearInterpolator());
        spin.addUpdateListener(animation -> {
            bean.setRotation((float) animation.getAnimatedValue());
            if (view != null) {
                view.invalidate();
            }
        });
        spin.start();
    }

    public void stopLoading(LoadingBean bean) {
        if (spin != null) {
            spin.cancel();
            spin = null;
        }
        bean.setAlpha(0f);
        bean.setRotation(0f);
        if (view != null) {
            view.invalidate();
        }
    }
}
