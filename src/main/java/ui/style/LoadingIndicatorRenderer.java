/*
 * Draws a switch as an outlined rounded bar, a filled rounded thumb, and a loading drawable on
 * top, all from values held in a SwitchDrawState. Showing the loader fades it in and scales it
 * from half size over 550 ms while it spins endlessly. Hiding fades it out over 100 ms. initPaints
 * and setupAnimators must run before draw, startLoading and stopLoading, since these use the
 * paints and animator sets those methods create.
 */
package ui.style;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.SparseIntArray;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.core.view.animation.PathInterpolatorCompat;

import app.resources3.AuthInfo;

import render.SwitchAnimator;
import render.SwitchDrawState;

public class LoadingIndicatorRenderer implements SwitchAnimator {

    private RectF bounds = new RectF();
    private AnimatorSet showAnimator;
    private AnimatorSet hideAnimator;
    private Paint strokePaint;
    private Paint fillPaint;
    /**
     * Maps size 0 to LoadingSwitchStyle for getStyleRes.
     */
    private static SparseIntArray styleMap = new SparseIntArray();

    static {
        styleMap.put(0, AuthInfo.LoadingSwitchStyle);

    }

    @Override
    public <T extends View> void setupAnimators(T parent) {
        // ObjectAnimator drives the parent through setLoadingScale, setLoadingAlpha and
        // setLoadingRotation, so the parent view needs those float setters.
        createShowAnimators(parent);
        createHideAnimator(parent);
    }

    @Override
    public <T extends View> void animateCheckedChange(T targetView, boolean checked, boolean isToggling, SwitchDrawState drawState) {
    }

    @Override
    public int getStyleRes(int size, int style) {
        // Size 0 returns the mapped style. Any other size returns the passed style as the default.
        return styleMap.get(size, style);
    }

    @Override
    public void initPaints() {
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        // Stroke width is 8 px.
        strokePaint.setStrokeWidth(4 * 2);
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public void draw(Canvas canvas, boolean checked, boolean isToggling, boolean fromTouch, SwitchDrawState drawState) {
        // Bounds are updated first, because drawFill and drawIcon scale around their center. The
        // ring, then the fill, then the icon are drawn, so each later layer paints over the
        // earlier ones.
        updateBounds(checked, isToggling, drawState);
        drawStrokeRing(canvas, checked, isToggling, drawState);
        drawFill(canvas, checked, isToggling, drawState);
        drawIcon(canvas, drawState);
    }

    @Override
    public void stopLoading(SwitchDrawState drawState) {
        // Cancelling the show set also stops the endless rotation. The hide fade always starts
        // from alpha 1.
        showAnimator.cancel();
        hideAnimator.start();
    }

    @Override
    public void startLoading(SwitchDrawState drawState) {
        showAnimator.start();
    }

    @Override
    public void setInitialState(boolean checked, boolean toggling, SwitchDrawState drawState) {
        // When toggling, the translation is inverted. For example, checked with toggling gives 0,
        // while checked without toggling gives thumbMaxTranslation. The colors follow checked in
        // both cases.
        drawState.thumbTranslation = toggling ? (!checked ? drawState.thumbMaxTranslation : 0) : (checked ? drawState.thumbMaxTranslation : 0);
        drawState.barColor = checked ? drawState.barCheckedColor : drawState.barUncheckedColor;
        drawState.thumbColor = checked ? drawState.thumbCheckedColor : drawState.thumbUncheckedColor;
    }

    @Override
    public void setStateWithoutAnimation(boolean checked, SwitchDrawState drawState) {
        drawState.thumbTranslation = checked ? drawState.thumbMaxTranslation : 0;
        drawState.barColor = checked ? drawState.barCheckedColor : drawState.barUncheckedColor;
        drawState.thumbColor = checked ? drawState.thumbCheckedColor : drawState.thumbUncheckedColor;
    }

    /**
     * Draw the outer ring using standard stroke paint
     */
    private void drawStrokeRing(Canvas canvas, boolean checked, boolean isToggling, SwitchDrawState drawState) {
        canvas.save();
        strokePaint.setColor(drawState.barColor);
        // When not toggling, the inactive checked or unchecked color replaces barColor.
        if (!isToggling) {
            strokePaint.setColor(checked ? drawState.barInactiveCheckedColor : drawState.barInactiveUncheckedColor);
        }
        final int realWidth = drawState.barHeight;
        final float rx = realWidth / 2f;
        // Shifts the bar by half the size difference. For example, thumbSize 24 and barHeight 16
        // give an offset of 4, and rx 8 makes the ends fully round.
        final float realOffset = (drawState.thumbSize - realWidth) / 2f;
        // The float overload of drawRoundRect exists from API 21. Older versions need a RectF.
        if (Build.VERSION.SDK_INT >= 21) {
            canvas.drawRoundRect(drawState.barPadding + realOffset, drawState.barPadding + realOffset, drawState.barPadding + drawState.barWidth + realOffset, drawState.barPadding + realWidth + realOffset, rx, rx, strokePaint);
        } else {
            canvas.drawRoundRect(new RectF(drawState.barPadding + realOffset, drawState.barPadding + realOffset, drawState.barPadding + drawState.barWidth + realOffset, drawState.barPadding + drawState.barHeight + realOffset), rx, rx, strokePaint);
        }
        canvas.restore();
    }

    /**
     * Draw icon or content that is scaled during the transition
     */
    private void drawIcon(Canvas canvas, SwitchDrawState drawState) {
        canvas.save();
        canvas.scale(drawState.loadingScale, drawState.loadingScale, bounds.centerX(), bounds.centerY());
        canvas.rotate(drawState.loadingRotation, bounds.centerX(), bounds.centerY());
        if (drawState.loadingDrawable != null) {
            drawState.loadingDrawable.setBounds((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom);
            // loadingAlpha in 0..1 is scaled to 0..255. For example, 0.5 gives 127.
            drawState.loadingDrawable.setAlpha((int) (255 * drawState.loadingAlpha));
            drawState.loadingDrawable.draw(canvas);
        }
        canvas.restore();
    }

    /**
     * Draw the filled rounded rect using standard fill paint
     */
    private void drawFill(Canvas canvas, boolean checked, boolean isToggling, SwitchDrawState drawState) {
        canvas.save();
        // The thumb is scaled about its own center by thumbScale.
        canvas.scale(drawState.thumbScale, drawState.thumbScale, bounds.centerX(), bounds.centerY());
        fillPaint.setColor(drawState.thumbColor);
        if (!isToggling) {
            fillPaint.setColor(checked ? drawState.thumbInactiveCheckedColor : drawState.thumbInactiveUncheckedColor);
        }
        final float rx = drawState.thumbSize / 2f;
        canvas.drawRoundRect(bounds, rx, rx, fillPaint);
        canvas.restore();
    }

    private <T extends View> void createShowAnimators(T parent) {
        Interpolator interpolate = PathInterpolatorCompat.create(0.3f, 0f, 0.1f, 1f);
        showAnimator = new AnimatorSet();
        ObjectAnimator showScaleAnimator = ObjectAnimator.ofFloat(parent, "loadingScale", 0.5f, 1f);
        showScaleAnimator.setInterpolator(interpolate);
        showScaleAnimator.setDuration(550);
        ObjectAnimator showAlpha = ObjectAnimator.ofFloat(parent, "loadingAlpha", 0f, 1f);
        showAlpha.setInterpolator(interpolate);
        showAlpha.setDuration(550);
        ObjectAnimator showRotateAnimator = ObjectAnimator.ofFloat(parent, "loadingRotation", 0f, 360f);
        // Rotation repeats forever at 800 ms per turn, with a linear interpolator for constant
        // speed.
        showRotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        showRotateAnimator.setDuration(800);
        showRotateAnimator.setInterpolator(new LinearInterpolator());
        showAnimator.play(showAlpha).with(showScaleAnimator).with(showRotateAnimator);
    }

    private <T extends View> void createHideAnimator(T parent) {
        Interpolator interpolate = PathInterpolatorCompat.create(0.3f, 0f, 0.1f, 1f);
        hideAnimator = new AnimatorSet();
        ObjectAnimator hideAlpha = ObjectAnimator.ofFloat(parent, "loadingAlpha", 1f, 0f);
        hideAlpha.setInterpolator(interpolate);
        hideAlpha.setDuration(100);
        hideAnimator.play(hideAlpha);
    }


    /* Update the thumb bounds for the current state */
    private void updateBounds(boolean checked, boolean isToggling, SwitchDrawState drawState) {
        float startL, endL;
        if (checked) {
            // Checked places the thumb at the far end. For example, barWidth 40, thumbEndInset 2,
            // barPadding 2, thumbSize 20 and factor 1 give left 24 and right 44. Unchecked gives 4
            // to 24.
            endL = drawState.barWidth - drawState.thumbEndInset + drawState.barPadding + 4;
            startL = endL - drawState.thumbSize * drawState.thumbWidthFactor;
        } else {
            startL = 4;
            endL = startL + drawState.thumbSize * drawState.thumbWidthFactor;
        }
        float startT, endT;
        startT = 0;
        endT = startT + drawState.thumbSize;
        bounds.set(startL, startT, endL, endT);
    }

    @Override
    public AnimatorSet getCheckAnimator() {
        return null;
    }

    @Override
    public AnimatorSet getLoadingAnimator() {
        return null;
    }
}
