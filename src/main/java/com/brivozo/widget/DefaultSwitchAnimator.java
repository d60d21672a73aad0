/*
 * Draws a pill-shaped switch on a Canvas and animates it, reading every size and color from a
 * SwitchDrawState owned by the hosting view. The ObjectAnimators built here drive named properties
 * on that view. Its setters write the state and invalidate, so each frame reaches draw. draw then
 * recomputes the thumb rectangle and paints the bar, loading icon, outer circle and inner circle
 * in that order. initPaints and setupAnimators must both run before draw or any start call,
 * because the paints and animator sets are created only there.
 */
package com.brivozo.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.SparseIntArray;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.core.view.animation.PathInterpolatorCompat;

import resources.ThemeColorIds;

import render.SwitchAnimator;
import render.SwitchDrawState;

class DefaultSwitchAnimator implements SwitchAnimator {

    // default style resources, keyed by index
    private static SparseIntArray resourceColors = new SparseIntArray();
    /**
     * Replaced with a new set by createCheckAnimators on each checked change; getCheckAnimator
     * returns whichever set is current.
     */
    private AnimatorSet checkAnimator;
    private AnimatorSet hideLoadingAnimator;
    /**
     * Inner-circle rectangle: the thumb rectangle inset on all sides, reused across frames rather
     * than allocated per draw.
     */
    private RectF circleBounds;
    /**
     * Builder anchored on the stretch animator of checkAnimator; animateCheckedChange adds the
     * slide and fade to it so all three start together.
     */
    private AnimatorSet.Builder checkBuilder;
    private Paint barPaint;
    private Paint innerCirclePaint;
    private Paint outerCirclePaint;
    /**
     * Thumb rectangle in view coordinates, recomputed at the start of each draw and used as the
     * pivot for scaling and rotation.
     */
    private RectF switchBounds;
    /**
     * Holds an infinitely repeating rotation, so it runs until cancelled.
     */
    private AnimatorSet loadingAnimator;

    static {
        resourceColors.put(0, ThemeColorIds.DEFAULT_SWITCH_STYLE);
    }

    DefaultSwitchAnimator() {
        switchBounds = new RectF();
        circleBounds = new RectF();
    }

    /**
     * Must run after computeSwitchBounds, since it insets the rectangle just computed; an inset of
     * 4 turns a 24-pixel thumb into a 16-pixel inner rectangle.
     */
    private void computeCircleBounds(SwitchDrawState drawState) {
        float left = switchBounds.left + drawState.innerCircleInset;
        float right = switchBounds.right - drawState.innerCircleInset;
        float top = switchBounds.top + (float) drawState.innerCircleInset;
        float bottom = switchBounds.bottom - (float) drawState.innerCircleInset;
        circleBounds.set(left, top, right, bottom);
    }

    /**
     * The thumb is anchored at its left edge for LTR unchecked or RTL checked, and at its right
     * edge otherwise, so a circleScaleX stretch grows toward the bar's middle. Take barWidth 100,
     * circleMargin 4, outerCircleSize 24, padding 2 and maxCircleTranslation 68. LTR unchecked at
     * translation 0 gives left 6 and right 30. LTR checked at 68 gives right 98 and left 74, and
     * at circleScaleX 1.3 it spans 66.8 to 98.
     */
    private void computeSwitchBounds(boolean checked, boolean isRtl, SwitchDrawState drawState) {
        float left;
        float right;
        if (checked) {
            if (!isRtl) {
                right = (float) (drawState.barWidth - drawState.circleMargin) - (float) (drawState.maxCircleTranslation - drawState.circleTranslation) + (float) drawState.padding;
                left = right - (float) drawState.outerCircleSize * drawState.circleScaleX;
            } else {
                left = (float) drawState.circleMargin + (float) drawState.circleTranslation + (float) drawState.padding;
                right = left + (float) drawState.outerCircleSize * drawState.circleScaleX;
            }
        } else if (isRtl) {
            right = (float) (drawState.barWidth - drawState.circleMargin) - (float) (drawState.maxCircleTranslation - drawState.circleTranslation) + (float) drawState.padding;
            left = right - (float) drawState.outerCircleSize * drawState.circleScaleX;
        } else {
            left = (float) drawState.circleMargin + (float) drawState.circleTranslation + (float) drawState.padding;
            right = left + (float) drawState.outerCircleSize * drawState.circleScaleX;
        }

        // Centres the thumb vertically on the bar: barHeight 30 with outerCircleSize 24 gives top
        // 3 plus padding.
        float top = (float) (drawState.barHeight - drawState.outerCircleSize) / 2.0F + (float) drawState.padding;
        switchBounds.set(left, top, right, top + (float) drawState.outerCircleSize);
    }

    /**
     * Returns the default style for key 0 and the caller's styleId for any other key.
     */
    @Override
    public int getStyleRes(int attributeSetId, int styleId) {
        return resourceColors.get(attributeSetId, styleId);
    }

    @Override
    public void initPaints() {
        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outerCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        innerCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public void startLoading(SwitchDrawState drawState) {
        loadingAnimator.start();
    }

    @Override
    public AnimatorSet getCheckAnimator() {
        return checkAnimator;
    }

    @Override
    public AnimatorSet getLoadingAnimator() {
        return loadingAnimator;
    }

    @Override
    public <T extends View> void animateCheckedChange(T thiz, boolean checked, boolean isRtl, SwitchDrawState drawState) {
        int translationStart = drawState.circleTranslation;
        int translationEnd = 0;
        if (isRtl) {
            if (!checked) {
                translationEnd = drawState.maxCircleTranslation;
            }
        } else if (checked) {
            translationEnd = drawState.maxCircleTranslation;
        }

        ObjectAnimator translateCircle = ObjectAnimator.ofInt(thiz, "circleTranslation", new int[]{translationStart, translationEnd}).setDuration(383L);
        // The inner circle fades out over 100 ms when checked and back in when unchecked, starting
        // from its current alpha.
        float alphaValue = checked ? 0.0F : 1.0F;
        ObjectAnimator fadeAlpha = ObjectAnimator.ofFloat(thiz, "innerCircleAlpha", new float[]{drawState.innerCircleAlpha, alphaValue}).setDuration(100L);
        // The bar color switches at once rather than animating.
        drawState.barColor = checked ? drawState.barCheckedColor : drawState.barUncheckedColor;
        // The set is rebuilt on each call, so only these animators play alongside the stretch;
        // earlier ones are dropped.
        if (checkAnimator.isRunning()) {
            checkAnimator.cancel();
        }

        // Replaces checkAnimator and checkBuilder, so the slide and fade attach to a fresh
        // stretch; the 383 ms slide matches the 133 ms stretch plus the 250 ms return.
        createCheckAnimators(thiz);
        checkBuilder.with(translateCircle).with(fadeAlpha);
        checkAnimator.start();
    }

    @Override
    public void setInitialState(boolean checked, boolean isRtl, SwitchDrawState drawState) {
        if (isRtl) {
            drawState.circleTranslation = !checked ? drawState.maxCircleTranslation : 0;
        } else {
            drawState.circleTranslation = checked ? drawState.maxCircleTranslation : 0;
        }

        drawState.innerCircleAlpha = checked ? 0.0F : 1.0F;
        drawState.barColor = checked ? drawState.barCheckedColor : drawState.barUncheckedColor;
    }

    @Override
    public void draw(Canvas canvas, boolean checked, boolean enabled, boolean isRtl, SwitchDrawState drawState) {
        computeSwitchBounds(checked, isRtl, drawState);
        computeCircleBounds(drawState);
        drawBar(canvas, checked, enabled, drawState);
        drawLoadingIcon(canvas, drawState);
        drawOuterCircle(canvas, checked, enabled, drawState);
        drawInnerCircle(canvas, checked, enabled, drawState);
    }

    @Override
    public void setStateWithoutAnimation(boolean checked, SwitchDrawState drawState) {
        drawState.circleTranslation = checked ? drawState.maxCircleTranslation : 0;
        drawState.innerCircleAlpha = checked ? 0.0F : 1.0F;
        drawState.barColor = checked ? drawState.barCheckedColor : drawState.barUncheckedColor;
    }

    @Override
    public void stopLoading(SwitchDrawState drawState) {
        loadingAnimator.cancel();
        hideLoadingAnimator.start();
        drawState.circleScale = 1.0F;
    }

    @Override
    public <T extends View> void setupAnimators(T thiz) {
        createCheckAnimators(thiz);
        createLoadingAnimators(thiz);
        createHideLoadingAnimator(thiz);
    }

    private void drawBar(Canvas canvas, boolean checked, boolean enabled, SwitchDrawState drawState) {
        canvas.save();
        barPaint.setColor(drawState.barColor);
        // When disabled, a fixed color chosen by checked replaces the animated barColor.
        if (!enabled) {
            barPaint.setColor(checked ? drawState.barCheckedDisabledColor : drawState.barUncheckedDisabledColor);
        }

        // A corner radius of half the bar height gives fully round ends.
        float barRadius = (float) drawState.barHeight / 2.0F;
        // The float overload of drawRoundRect exists from API 21 and needs no RectF; older levels
        // allocate one per frame.
        if (Build.VERSION.SDK_INT >= 21) {
            canvas.drawRoundRect((float) drawState.padding, (float) drawState.padding, (float) drawState.barWidth + (float) drawState.padding, (float) drawState.barHeight + (float) drawState.padding, barRadius, barRadius, barPaint);
        } else {
            RectF rectF = new RectF((float) drawState.padding, (float) drawState.padding, (float) drawState.barWidth + (float) drawState.padding, (float) drawState.barHeight + (float) drawState.padding);
            canvas.drawRoundRect(rectF, barRadius, barRadius, barPaint);
        }

        canvas.restore();
    }

    private void drawInnerCircle(Canvas canvas, boolean checked, boolean enabled, SwitchDrawState drawState) {
        canvas.save();
        // Scaling about the thumb centre makes the circles shrink in place as circleScale heads
        // toward 0 during loading.
        canvas.scale(drawState.circleScale, drawState.circleScale, switchBounds.centerX(), switchBounds.centerY());
        float innerCircleRadius = (float) drawState.innerCircleSize / 2.0F;
        innerCirclePaint.setColor(drawState.innerCircleColor);
        if (!enabled) {
            innerCirclePaint.setColor(checked ? drawState.innerCircleCheckedDisabledColor : drawState.innerCircleUncheckedDisabledColor);
        }

        // setAlpha must follow setColor, since setColor also replaces the paint's alpha;
        // innerCircleAlpha 0.5 gives 127.
        innerCirclePaint.setAlpha((int) (drawState.innerCircleAlpha * 255.0F));
        canvas.drawRoundRect(circleBounds, innerCircleRadius, innerCircleRadius, innerCirclePaint);
        canvas.restore();
    }

    private void drawLoadingIcon(Canvas canvas, SwitchDrawState drawState) {
        canvas.save();
        // Scale and rotation both pivot on the thumb centre, so the icon spins in place where the
        // thumb sits.
        canvas.scale(drawState.loadingScale, drawState.loadingScale, switchBounds.centerX(), switchBounds.centerY());
        canvas.rotate(drawState.loadingRotation, switchBounds.centerX(), switchBounds.centerY());
        // With no loading drawable nothing is drawn, yet save and restore stay paired.
        if (drawState.loadingDrawable != null) {
            // Bounds are truncated to ints, so a thumb spanning 74.6 to 98.4 gives 74 to 98.
            drawState.loadingDrawable.setBounds((int) switchBounds.left, (int) switchBounds.top, (int) switchBounds.right, (int) switchBounds.bottom);
            drawState.loadingDrawable.setAlpha((int) (drawState.loadingAlpha * 255.0F));
            drawState.loadingDrawable.draw(canvas);
        }

        canvas.restore();
    }

    private void drawOuterCircle(Canvas canvas, boolean checked, boolean enabled, SwitchDrawState drawState) {
        canvas.save();
        canvas.scale(drawState.circleScale, drawState.circleScale, switchBounds.centerX(), switchBounds.centerY());
        outerCirclePaint.setColor(drawState.outerCircleColor);
        if (!enabled) {
            outerCirclePaint.setColor(checked ? drawState.outerCircleCheckedDisabledColor : drawState.outerCircleUncheckedDisabledColor);
        }

        // Half the diameter as corner radius draws a circle at circleScaleX 1 and a pill while
        // stretched.
        float outerCircleRadius = (float) drawState.outerCircleSize / 2.0F;
        canvas.drawRoundRect(switchBounds, outerCircleRadius, outerCircleRadius, outerCirclePaint);
        canvas.restore();
    }

    private <T extends View> void createCheckAnimators(T t) {
        // Stretch then return: circleScaleX goes from 1 to 1.3 in 133 ms, and the second animator
        // waits 133 ms before going back to 1 over 250 ms.
        Interpolator timeInterpolator = PathInterpolatorCompat.create(0.3F, 0.0F, 0.1F, 1.0F);
        checkAnimator = new AnimatorSet();
        checkAnimator.setInterpolator(timeInterpolator);
        ObjectAnimator scaleDown = ObjectAnimator.ofFloat(t, "circleScaleX", new float[]{1.0F, 1.3F}).setDuration(133L);
        ObjectAnimator scaleUp = ObjectAnimator.ofFloat(t, "circleScaleX", new float[]{1.3F, 1.0F}).setDuration(250L);
        scaleUp.setStartDelay(133L);
        checkBuilder = checkAnimator.play(scaleDown).with(scaleUp);
    }

    private <T extends View> void createLoadingAnimators(T t) {
        Interpolator timeInterpolator = PathInterpolatorCompat.create(0.3F, 0.0F, 0.1F, 1.0F);
        loadingAnimator = new AnimatorSet();
        // The circles shrink to nothing over 433 ms while the icon grows from half size and fades
        // in over 550 ms.
        ObjectAnimator shrinkCircle = ObjectAnimator.ofFloat(t, "circleScale", new float[]{1.0F, 0.0F});
        shrinkCircle.setInterpolator(timeInterpolator);
        shrinkCircle.setDuration(433L);
        ObjectAnimator showLoadingIcon = ObjectAnimator.ofFloat(t, "loadingScale", new float[]{0.5F, 1.0F});
        showLoadingIcon.setInterpolator(timeInterpolator);
        showLoadingIcon.setDuration(550L);
        ObjectAnimator showLoadingAlpha = ObjectAnimator.ofFloat(t, "loadingAlpha", new float[]{0.0F, 1.0F});
        showLoadingAlpha.setInterpolator(timeInterpolator);
        showLoadingAlpha.setDuration(550L);
        ObjectAnimator rotateLoading = ObjectAnimator.ofFloat(t, "loadingRotation", new float[]{0.0F, 360.0F});
        // Repeat count -1 is ValueAnimator.INFINITE, and the linear interpolator keeps one turn
        // per 800 ms at constant speed.
        rotateLoading.setRepeatCount(-1);
        rotateLoading.setDuration(800L);
        rotateLoading.setInterpolator(new LinearInterpolator());
        loadingAnimator.play(shrinkCircle).with(showLoadingAlpha).with(showLoadingIcon).with(rotateLoading);
    }

    private <T extends View> void createHideLoadingAnimator(T t) {
        Interpolator timeInterpolator = PathInterpolatorCompat.create(0.3F, 0.0F, 0.1F, 1.0F);
        hideLoadingAnimator = new AnimatorSet();
        ObjectAnimator hideLoadingAlpha = ObjectAnimator.ofFloat(t, "loadingAlpha", new float[]{1.0F, 0.0F});
        hideLoadingAlpha.setInterpolator(timeInterpolator);
        hideLoadingAlpha.setDuration(100L);
        hideLoadingAnimator.play(hideLoadingAlpha);
    }
}
