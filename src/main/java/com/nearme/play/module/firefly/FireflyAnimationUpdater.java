/*
 * Adapts a ValueAnimator update callback to a static helper call. At construction it captures a
 * helper instance and three Lottie views, each paired with an int. On every animation frame it
 * passes all seven values plus the animator to FireflyDetailAnimHelper.updateLottieViews. The
 * fields are final, so one instance always drives the same three views with the same values.
 */
package com.nearme.play.module.firefly;

import android.animation.ValueAnimator;

import com.airbnb.lottie.LottieAnimationView;

public final class FireflyAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
  public final FireflyDetailActivity.FireflyDetailAnimHelper helper;
  public final LottieAnimationView firstView;
  public final int firstValue;
  public final LottieAnimationView secondView;
  public final int secondValue;
  public final LottieAnimationView thirdView;
  public final int thirdValue;

  public FireflyAnimationUpdater(FireflyDetailActivity.FireflyDetailAnimHelper helper, LottieAnimationView firstView, int firstValue, LottieAnimationView secondView, int secondValue, LottieAnimationView thirdView, int thirdValue) {
    this.helper = helper;
    this.firstView = firstView;
    this.firstValue = firstValue;
    this.secondView = secondView;
    this.secondValue = secondValue;
    this.thirdView = thirdView;
    this.thirdValue = thirdValue;
  }

  @Override // android.animation.ValueAnimator.AnimatorUpdateListener
  public final void onAnimationUpdate(ValueAnimator valueAnimator) {
    FireflyDetailActivity.FireflyDetailAnimHelper.updateLottieViews(this.helper, this.firstView, this.firstValue, this.secondView, this.secondValue, this.thirdView, this.thirdValue, valueAnimator);
  }
}
