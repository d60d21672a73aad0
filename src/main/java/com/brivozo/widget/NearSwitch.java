/*
 * Implements a switch widget on CompoundButton; drawing, measuring and animation go through a
 * SwitchAnimationHelper. All geometry and colors live in one SwitchDrawState that both sides read
 * and write. The constructor fills that state from styled attributes, then builds paints and
 * animators. Those animators drive the public property setters, which write the state and
 * invalidate so onDraw repaints. setChecked animates only once the view is attached and laid out,
 * and otherwise jumps to the resting state. An optional loading mode shows a spinning icon until
 * stopLoading is called.
 */
package com.brivozo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.CompoundButton;
import android.widget.Switch;

import app.resources3.ResourceIds;

import util.AlertDialogFactory;
import util.AuthResColor;
import app.resources3.IdRes;
import haptic.HapticUtils;
import render.SwitchDrawState;

public class NearSwitch extends CompoundButton {

    /**
     * attached and laidOut together decide in setChecked whether a change animates; detaching
     * clears both.
     */
    private boolean attached;
    private SwitchAnimationHelper animationHelper;
    private SwitchDrawState drawState;
    private LoadingStateListener loadingStateListener;
    private boolean tactileFeedbackEnabled;
    private boolean laidOut;
    /**
     * Guards startLoading and stopLoading so each runs its animation and listener call once per
     * loading period.
     */
    private boolean loading = false;
    /**
     * When set, touches and hover exits start loading instead of toggling.
     */
    private boolean loadingStyle = false;

    public interface LoadingStateListener {
        void onStartLoading();

        void onStopLoading();
    }

    public NearSwitch(Context context) {
        this(context, null);
    }

    public NearSwitch(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NearSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The helper is created before reading attributes because it supplies the defStyleRes
        // argument.
        animationHelper = new SwitchAnimationHelper();
        drawState = new SwitchDrawState();
        AuthResColor.applyTo(this, false);
        TypedArray attributes = context.obtainStyledAttributes(attrs, ResourceIds.Theme1Switch, defStyleAttr,
                animationHelper.getDefaultStyleRes(0));
        drawState.barWidth = attributes.getDimensionPixelSize(ResourceIds.Theme1Switch_thumbWidth, 0);
        drawState.barHeight = attributes.getDimensionPixelSize(ResourceIds.Theme1Switch_thumbHeight, 0);
        drawState.innerCircleInset = attributes.getDimensionPixelSize(ResourceIds.Theme1Switch_thumbCornerRadius, 0);
        drawState.barUncheckedColor = attributes.getColor(ResourceIds.Theme1Switch_backgroundOffColor, 0);
        drawState.barCheckedColor = attributes.getColor(ResourceIds.Theme1Switch_backgroundOnColor, 0);
        drawState.outerCircleSize = attributes.getDimensionPixelOffset(ResourceIds.Theme1Switch_outerCircleDiameter, 0);
        drawState.outerCircleColor = attributes.getColor(ResourceIds.Theme1Switch_outerCircleColor, 0);
        drawState.outerCircleCheckedColor = attributes.getColor(ResourceIds.Theme1Switch_outerCircleCheckedColor, 0);
        drawState.innerCircleSize = attributes.getDimensionPixelSize(ResourceIds.Theme1Switch_innerCircleDiameter, 0);
        drawState.innerCircleColor = attributes.getColor(ResourceIds.Theme1Switch_innerCircleColor, 0);
        drawState.circleMargin = attributes.getDimensionPixelSize(ResourceIds.Theme1Switch_thumbMargin, 0);
        drawState.loadingDrawable = AlertDialogFactory.getDrawable(context, attributes, ResourceIds.Theme1Switch_loadingIcon);
        drawState.barUncheckedDisabledColor = attributes.getColor(ResourceIds.Theme1Switch_backgroundOffDisableColor, 0);
        drawState.barCheckedDisabledColor = attributes.getColor(ResourceIds.Theme1Switch_backgroundOnDisableColor, 0);
        drawState.innerCircleUncheckedDisabledColor = attributes.getColor(ResourceIds.Theme1Switch_outerCircleDisableColor, 0);
        drawState.innerCircleCheckedDisabledColor = attributes.getColor(ResourceIds.Theme1Switch_outerCircleCheckedDisableColor, 0);
        drawState.outerCircleUncheckedDisabledColor = attributes.getColor(ResourceIds.Theme1Switch_innerCircleDisableColor, 0);
        drawState.outerCircleCheckedDisabledColor = attributes.getColor(ResourceIds.Theme1Switch_innerCircleCheckedDisableColor, 0);
        drawState.loadingProgressDrawable = AlertDialogFactory.getDrawable(context, attributes, ResourceIds.Theme1Switch_loadingProgressIndicatorDrawable);
        drawState.scanningProgressDrawable = AlertDialogFactory.getDrawable(context, attributes, ResourceIds.Theme1Switch_scanningProgressIndicatorDrawable);
        // Thumb travel distance: barWidth 100, circleMargin 4 and outerCircleSize 24 give 100 - 8
        // - 24 = 68 pixels.
        drawState.maxCircleTranslation = drawState.barWidth - drawState.circleMargin * 2 - drawState.outerCircleSize;
        attributes.recycle();
        drawState.padding = getContext().getResources().getDimensionPixelSize(IdRes.SWITCH_PADDING);
        // Runs last so paints and animators exist before the first measure or draw.
        prepareAnimation();
    }

    private void animateChecked(boolean checked) {
        animationHelper.animateCheckedChange(this, checked, isRtl(), drawState);
    }

    private void prepareAnimation() {
        // initAnimators creates the paints; setupAnimators then builds the animator sets that
        // target this view's setters.
        animationHelper.initAnimators();
        animationHelper.setupAnimators(this);
    }

    private boolean isRtl() {
        // getLayoutDirection exists only above API 16, and 1 is View.LAYOUT_DIRECTION_RTL; older
        // levels always lay out left to right.
        return Build.VERSION.SDK_INT > 16 && getLayoutDirection() == 1;
    }

    private void applyCheckedState(boolean checked) {
        animationHelper.setStateWithoutAnimation(checked, drawState);
    }

    private void performTactileFeedback() {
        // Skipped unless setTactileFeedbackEnabled(true) was called.
        if (isTactileFeedbackEnabled()) {
            HapticUtils.perform(this, 302, 0);
        }
    }

    public boolean isTactileFeedbackEnabled() {
        return tactileFeedbackEnabled;
    }

    @Override
    protected boolean dispatchHoverEvent(MotionEvent event) {
        // Action 10 is MotionEvent.ACTION_HOVER_EXIT: in loading style, a hover leaving the view
        // starts loading, and the event still reaches super.
        if (loadingStyle && event.getAction() == 10) {
            startLoading();
        }

        return super.dispatchHoverEvent(event);
    }

    public void markLaidOut() {
        // Lets a caller enable animated check changes before onLayout has run; attachment is still
        // required.
        this.laidOut = true;
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        // Reported as the platform Switch so accessibility services announce it as a switch.
        return Switch.class.getName();
    }

    public int getBarColor() {
        // These getters pair with the setters below under the property names the animators use.
        return drawState.barColor;
    }

    public float getCircleScale() {
        return drawState.circleScale;
    }

    public float getCircleScaleX() {
        return drawState.circleScaleX;
    }

    public int getCircleTranslation() {
        return drawState.circleTranslation;
    }

    public float getInnerCircleAlpha() {
        return drawState.innerCircleAlpha;
    }

    public float getLoadingAlpha() {
        return drawState.loadingAlpha;
    }

    public float getLoadingRotation() {
        return drawState.loadingRotation;
    }

    public float getLoadingScale() {
        return drawState.loadingScale;
    }

    public void startLoading() {
        // Does nothing while already loading, so repeated touches neither restart the animation
        // nor call the listener again.
        if (!this.loading) {
            this.loading = true;
            animationHelper.startLoadingAnimation(this.drawState);
            LoadingStateListener listener = this.loadingStateListener;
            if (listener != null) {
                listener.onStartLoading();
            }

            invalidate();
        }
    }

    public void stopLoading(boolean callByUser) {
        // The loading animator is cancelled even when not loading. When loading, the helper fades
        // the icon and restores the circles. callByUser also flips the checked state through
        // toggle, with animation and haptic feedback, before the listener hears of the stop.
        if (animationHelper.getLoadingAnimator() != null && animationHelper.getLoadingAnimator().isRunning()) {
            animationHelper.getLoadingAnimator().cancel();
        }

        if (this.loading) {
            this.loading = false;
            animationHelper.stopLoadingAnimation(this.drawState);
            if (callByUser) {
                toggle();
            }
            LoadingStateListener listener = this.loadingStateListener;
            if (listener != null) {
                listener.onStopLoading();
            }

        }
    }

    @Override
    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        if (animationHelper.getCheckAnimator() != null && animationHelper.getCheckAnimator().isStarted()) {
            // end, unlike cancel, moves the animated properties to their final values, so the
            // thumb lands at its resting place.
            animationHelper.getCheckAnimator().end();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.attached = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.attached = false;
        // Clearing laidOut means a setChecked after reattaching but before the next layout applies
        // without animation.
        this.laidOut = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is not called, so CompoundButton's own drawing never appears; only the
        // helper's rendering shows.
        animationHelper.draw(canvas, this.isChecked(), this.isEnabled(), this.isRtl(), this.drawState);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        this.laidOut = true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Each measure resets translation, inner-circle alpha and bar color to the resting values
        // for the current checked state.
        animationHelper.setInitialState(this.isChecked(), this.isRtl(), this.drawState);
        // Width ignores the measure specs: circleMargin 4, barWidth 100 and padding 2 give 8 + 100
        // + 4 = 112. Height is the larger of outerCircleSize + 5 and barHeight plus both paddings,
        // so 24 and 30 give max(29, 34) = 34.
        int measureWidth = Math.abs(this.drawState.circleMargin) * 2 + this.drawState.barWidth + this.drawState.padding * 2;
        int measureHeight = Math.max(this.drawState.outerCircleSize + 5, this.drawState.barHeight + this.drawState.padding * 2);
        this.setMeasuredDimension(measureWidth, measureHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false without calling super leaves the touch unconsumed, so no click toggles
        // the switch; while loading, touches are ignored the same way.
        if (this.loadingStyle) {
            this.startLoading();
            return false;
        } else {
            return this.loading ? false : super.onTouchEvent(event);
        }
    }

    public void setBarColor(int color) {
        drawState.barColor = color;
        invalidate();
    }

    @Override
    public void setChecked(boolean checked) {
        // Same-state calls return before super, so no animation or invalidate occurs.
        if (checked == this.isChecked()) {
            return;
        }

        super.setChecked(checked);
        // CompoundButton's constructor can call setChecked before this class's fields are
        // assigned, so the helper may still be null here.
        if (animationHelper == null) {
            return;
        }

        checked = this.isChecked();
        // Animates only when attached and laid out; otherwise any running check animation is
        // cancelled and the state jumps to its resting values.
        if (animationHelper.getCheckAnimator() != null && this.laidOut && this.attached) {
            animateChecked(checked);
        } else {
            if (animationHelper.getCheckAnimator() != null) {
                animationHelper.getCheckAnimator().cancel();
            }

            applyCheckedState(checked);
        }

        invalidate();
    }

    public void setCircleScale(float value) {
        // Each property setter invalidates so every animation frame is redrawn.
        drawState.circleScale = value;
        invalidate();
    }

    public void setCircleScaleX(float value) {
        drawState.circleScaleX = value;
        invalidate();
    }

    public void setCircleTranslation(int mCircleTranslation) {
        drawState.circleTranslation = mCircleTranslation;
        invalidate();
    }

    @Override
    public void setEnabled(boolean enable) {
        super.setEnabled(enable);
    }

    public void setInnerCircleAlpha(float value) {
        drawState.innerCircleAlpha = value;
        invalidate();
    }

    public void setLoadingAlpha(float value) {
        drawState.loadingAlpha = value;
        invalidate();
    }

    public void setLoadingRotation(float value) {
        drawState.loadingRotation = value;
        invalidate();
    }

    public void setLoadingScale(float value) {
        drawState.loadingScale = value;
        invalidate();
    }

    public void setLoadingStyle(boolean enable) {
        this.loadingStyle = enable;
    }

    public void setOnLoadingStateChangedListener(LoadingStateListener listener) {
        this.loadingStateListener = listener;
    }

    public void setTactileFeedbackEnabled(boolean enable) {
        this.tactileFeedbackEnabled = enable;
    }

    @Override
    public void toggle() {
        // Feedback follows the state change; stopLoading(true) also reaches here.
        this.setChecked(!this.isChecked());
        this.performTactileFeedback();
    }
}
