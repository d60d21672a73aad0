package com.heytap.nearx.uikit.widget.seekbar;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.Interpolator;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.animation.PathInterpolatorCompat;
import androidx.customview.widget.ExploreByTouchHelper;

import com.facebook.rebound.BaseSpringSystem;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringListener;
import com.facebook.rebound.SpringSystem;

import com.heytap.nearx.uikit.R;
import com.heytap.nearx.uikit.utils.ColorStateListUtils;
import com.heytap.nearx.uikit.utils.ColorUtils;
import com.heytap.nearx.uikit.utils.ViewUtils;

import java.util.Arrays;
import java.util.List;

/**
 * The {@link NearAbsorbSeekBar} is a substitute for the system SeekBar.
 * It also provides absorb feature and horizontal seek spring feature.
 */
public class NearAbsorbSeekBar extends View {
  private static final float DEFAULT_ABSORB_RATIO = 0.009f;

  private final String TAG = getClass().getSimpleName();

  private AnimatorSet mClickAnimatorSet;

  private ValueAnimator mAnimator;
  //Current seekbar progress.
  private int mProgress = 0;
  private int mMax = 100;
  private ColorStateList mThumbColor;
  private int mThumbInRadius;
  private float mThumbScaleInRadius;
  private float mThumbOutRadius;
  private float mThumbScaleOutRadius;
  private float mThumbOffsetX;
  private int mThumbShadowRadius;
  private int mThumbShadowColor;
  private ColorStateList mProgressColor;
  private ColorStateList mBackgroundColor;
  private float mBackgroundRadius;
  private int mBackgroundHighlightColor;
  private Paint mPaint;
  //Current thumb radius, it changes when animation.
  private float mCurThumbOutRadius;
  //Current thumb shadow radius, it changes when animation.
  private int mCurThumbShadowRadius;
  //Current background radius, it changes when animation.
  private float mCurBackgroundRadius;
  //Represents that thumb need to calculate it's x position or not.
  private boolean mShouldCalculateThumbX;

  private boolean mIsDragging = false;
  private OnSeekBarChangeListener mOnSeekBarChangeListener;
  private int mTouchSlop = 0;
  private float mTouchDownX;
  private RectF mBackgroundRect;
  private RectF mScaleRectF;
  //Provide accessibility help
  private PatternExploreByTouchHelper mExploreByTouchHelper;
  private AccessibilityEventSender mAccessibilityEventSender;

  private float mLastX;
  private boolean mIsAbsorb;
  private float[] mAbsorbValues;
  private float mAbsorbRatio = DEFAULT_ABSORB_RATIO;
  private VelocityTracker mVelocityTracker;

  private float mFastMoveScaleOffsetX;
  private final BaseSpringSystem mSpringSystem = SpringSystem.create();
  private final Spring mFastMoveSpring = mSpringSystem.createSpring();
  private SpringConfig mFastMoveSpringConfig = SpringConfig.fromOrigamiTensionAndFriction(500.0d, 30.0d);
  private AnimatorSet mTouchAnimator = new AnimatorSet();
  private int mMaxWidth;

  public NearAbsorbSeekBar(Context context) {
    this(context, null);
  }

  public NearAbsorbSeekBar(Context context, AttributeSet attrs) {
    this(context, attrs, R.attr.NearAbsorbSeekBarStyle);
  }

  public NearAbsorbSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    ViewUtils.setForceDarkAllowed(this, false);
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NearAbsorbSeekBar, defStyleAttr, 0);
    mThumbColor = a.getColorStateList(R.styleable.NearAbsorbSeekBar_nxThumbColor);
    mThumbInRadius = a.getDimensionPixelSize(R.styleable.NearAbsorbSeekBar_nxThumbRadiusSize,
        (int) dpToPx(4.0f));
    mThumbScaleInRadius = a.getDimensionPixelSize(R.styleable.NearAbsorbSeekBar_nxThumbScaleRadiusSize,
        (int) dpToPx(3.67f));
    mThumbOutRadius = a.getDimensionPixelSize(R.styleable.NearAbsorbSeekBar_nxProgressRadiusSize,
        (int) dpToPx(6.0f));
    mThumbScaleOutRadius = a.getDimensionPixelSize(R.styleable.NearAbsorbSeekBar_nxProgressScaleRadiusSize,
        (int) dpToPx(7.0f));
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      mProgressColor = a.getColorStateList(R.styleable.NearAbsorbSeekBar_nxProgressColor);
    } else {
      mProgressColor = ColorStateListUtils.create(ColorUtils.getAttrColor(context, R.attr.nxTintControlNormal, 0),
          getResources().getColor(R.color.nx_seek_bar_progress_disable_color));
    }
    mBackgroundColor = a.getColorStateList(R.styleable.NearAbsorbSeekBar_nxBackground);
    mBackgroundRadius = a.getDimensionPixelSize(R.styleable.NearAbsorbSeekBar_nxBackgroundRadiusSize,
        (int) dpToPx(1.0f));
    mBackgroundHighlightColor = a.getColor(R.styleable.NearAbsorbSeekBar_nxBackgroundHighlightColor,
        getResources().getColor(R.color.nx_seek_bar_background_highlight_color));
    mThumbShadowRadius = a.getDimensionPixelOffset(R.styleable.NearAbsorbSeekBar_nxThumbShadowRadius,
        (int) dpToPx(14.0f));
    mThumbShadowColor = a.getColor(R.styleable.NearAbsorbSeekBar_nxThumbShadowColor,
        getResources().getColor(R.color.nx_seek_bar_thumb_shadow_color));
    mMaxWidth = a.getDimensionPixelSize(R.styleable.NearAbsorbSeekBar_nxMaxWidth, 0);
    a.recycle();
    initView();
    ensureThumb();
    initAnimator();
  }

  private void animForClick(MotionEvent event) {
    // Track length here subtracts the shadow diameter from the padded width, matching onDraw. The
    // tap offset is measured from the left padding plus the shadow inset, so the thumb centre
    // lands on the tapped point. For example, a width of 300, padding of 0, a shadow radius of 14
    // and a max of 100 give a length of 272, and a tap at x=150 maps to round(100*136/272)=50.
    float totalLength = getWidth() - getEnd() - mThumbShadowRadius * 2 - getStart();
    int progressNum;
    if (isLayoutRtl()) {
      // In RTL the progress runs from the right edge, so the left-to-right fraction is mirrored by
      // subtracting it from max.
      progressNum = mMax - Math
          .round(mMax * (event.getX() - getStart() - mThumbShadowRadius) / totalLength);
    } else {
      progressNum = Math.round(mMax * (event.getX() - getStart() - mThumbShadowRadius) / totalLength);
    }
    // A tap can fall in the padding or the shadow inset, which yields a value below 0 or above
    // max, so it is clamped before animating.
    animForClick(getProgressLimit(progressNum));
  }

  /**
   * Try to make any ancestors of this view to not intercept the touch.
   */
  private void attemptClaimDrag() {
    if (getParent() instanceof ViewGroup) {
      ((ViewGroup) getParent()).requestDisallowInterceptTouchEvent(true);
    }
  }

  /**
   * Convert dp to pixels.
   *
   * @param value float, a value represented in dp.
   * @return float, a value represented in pixels.
   */
  private float dpToPx(float value) {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
  }

  private void ensureThumb() {
    mCurThumbOutRadius = mThumbOutRadius;
    mCurBackgroundRadius = mBackgroundRadius;
    mCurThumbShadowRadius = 0;
  }

  /**
   * Get color result from ColorStateList.
   *
   * @param states ColorStateList color set.
   * @param defColor int, will return if states is null.
   * @return color result.
   */
  private int getColor(ColorStateList states, int defColor) {
    if (states == null) {
      return defColor;
    }
    return states.getColorForState(getDrawableState(), defColor);
  }

  /**
   * Different from getPaddingEnd.
   */
  private int getEnd() {
    return getPaddingRight();
  }

  /**
   * Limit the progress between zero and max.
   *
   * @param progress current inputted progress.
   * @return correct progress, which is not smaller than zero and not greater than max.
   */
  private int getProgressLimit(int progress) {
    return Math.max(0, Math.min(progress, mMax));
  }

  /**
   * Different from getPaddingStart.
   */
  private int getStart() {
    return getPaddingLeft();
  }

  private void initAnimator() {
    mFastMoveSpring.setSpringConfig(mFastMoveSpringConfig);
    mFastMoveSpring.addListener(new SpringListener() {
      @Override
      public void onSpringUpdate(Spring spring) {
        // While the view is disabled, updates collapse the stretch to zero instead of following
        // the spring.
        if (mFastMoveScaleOffsetX != spring.getEndValue()) {
          if (isEnabled()) {
            mFastMoveScaleOffsetX = (float) spring.getCurrentValue();
            invalidate();
          } else {
            mFastMoveScaleOffsetX = 0;
            invalidate();
          }
        }
      }

      @Override
      public void onSpringAtRest(Spring spring) {
      }

      @Override
      public void onSpringActivate(Spring spring) {
      }

      @Override
      public void onSpringEndStateChange(Spring spring) {
      }
    });
    Interpolator pathInterpolatorOld = PathInterpolatorCompat.create(0.3f, 0.0f, 0.1f, 1.0f);
    mTouchAnimator.setInterpolator(pathInterpolatorOld);
    // The start and end radii are captured at build time, which is why setBackgroundRadius calls
    // this method again.
    ValueAnimator bgAnimatorOut = ValueAnimator.ofFloat(new float[]{mBackgroundRadius, 2 * mBackgroundRadius});
    bgAnimatorOut.setDuration(115);
    bgAnimatorOut.addUpdateListener(new AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        mCurBackgroundRadius = (Float) animation.getAnimatedValue();
        float fraction = animation.getAnimatedFraction();
        // The thumb grows to 1.722 times its resting radius while the track doubles in thickness
        // over 115 ms.
        mCurThumbOutRadius = mThumbOutRadius + (mThumbOutRadius * 1.722f - mThumbOutRadius) * fraction;
        invalidate();
      }
    });
    ValueAnimator bgAnimatorIn = ValueAnimator.ofFloat(new float[]{mBackgroundRadius * 2, mBackgroundRadius});
    bgAnimatorIn.setStartDelay(115);
    bgAnimatorIn.setDuration(87);
    bgAnimatorIn.addUpdateListener(new AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        float fraction = animation.getAnimatedFraction();
        // After the 115 ms delay, the thumb settles from the 1.722x size down to the scale radius
        // over 87 ms, so the pressed thumb rests at mThumbScaleOutRadius rather than at its
        // resting size.
        mCurThumbOutRadius = mThumbScaleOutRadius + (mThumbOutRadius * 1.722f - mThumbScaleOutRadius) * (1 - fraction);
        invalidate();
      }
    });
    ValueAnimator thumbShadowAnimatorIn = ValueAnimator.ofInt(new int[]{0, mThumbShadowRadius});
    thumbShadowAnimatorIn.setDuration(202);
    thumbShadowAnimatorIn.addUpdateListener(new AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        mCurThumbShadowRadius = (Integer) animation.getAnimatedValue();
      }
    });
    // All three run together under one interpolator, and the shadow grows to full over 202 ms,
    // which is the combined 115+87.
    mTouchAnimator.play(bgAnimatorOut).with(bgAnimatorIn).with(thumbShadowAnimatorIn);
  }

  /**
   * Call this method to init seekbar after radius and color attrs are set.
   */
  private void initView() {
    mBackgroundRect = new RectF();
    mScaleRectF = new RectF();
    mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    mExploreByTouchHelper = new PatternExploreByTouchHelper(this);
    ViewCompat.setAccessibilityDelegate(this, mExploreByTouchHelper);
    ViewCompat.setImportantForAccessibility(this, View.IMPORTANT_FOR_ACCESSIBILITY_YES);
    mExploreByTouchHelper.invalidateRoot();
    mPaint = new Paint();
    mPaint.setAntiAlias(true);
    mPaint.setDither(true);
  }

  /**
   * Invalidate seekbar progress
   *
   * @param ev MotionEvent, used to get user touch position.
   */
  private void invalidateProgress(MotionEvent ev) {
    float eventX = ev.getX();
    // The thumb centre is kept inside the shadow radius on both ends so the shadow is never
    // clipped.
    float start = getStart() + mThumbShadowRadius;
    float end = getWidth() - getEnd() - mThumbShadowRadius;
    float totalLength = end - start;
    if (isLayoutRtl()) {
      if (eventX > end) {
        mThumbOffsetX = 0.0f;
      } else if (eventX < start) {
        mThumbOffsetX = totalLength;
      } else {
        // In RTL the offset is measured from the right end of the track.
        mThumbOffsetX = (start + totalLength) - eventX;
      }
    } else if (eventX < start) {
      mThumbOffsetX = 0.0f;
    } else if (eventX > end) {
      mThumbOffsetX = totalLength;
    } else {
      mThumbOffsetX = eventX - start;
    }
    int lastProgress = mProgress;
    // The progress is rounded, so small moves near a boundary may not change it, and then no
    // listener call or feedback happens.
    mProgress = Math.round(mMax * mThumbOffsetX / totalLength);
    invalidate();
    int currentProgress = mProgress;
    if (lastProgress != currentProgress) {
      if (mOnSeekBarChangeListener != null) {
        mOnSeekBarChangeListener.onProgressChanged(this, currentProgress, true);
      }
      performFeedback();
    }
  }

  /**
   * Judge if current progress is absorb-able.
   *
   * @return true if progress can be absorb.
   */
  private boolean isAbsorbPosition() {
    if (mAbsorbValues != null) {
      for (float absorbValue : mAbsorbValues) {
        // This is an exact float comparison against an integer progress, so only absorb values
        // whose product with max is a whole number ever match.
        if (absorbValue * mMax == mProgress) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Perform proper type vibration.
   */
  private void performFeedback() {
    if (isAbsorbPosition()) {
      // These are platform-specific haptic constants. Absorb points, the ends of the range and
      // ordinary steps each get their own type.
      performHapticFeedback(302, 0);
    } else if (mProgress == getMax() || mProgress == 0) {
      performHapticFeedback(306, 0);
    } else {
      performHapticFeedback(305, 0);
    }
  }

  private void releaseAnim() {
    if (mAnimator == null) {
      mAnimator = new ValueAnimator();
    }
    mTouchAnimator.cancel();
    mAnimator.cancel();
    // The shrink starts from the current animated sizes, so a release in the middle of the press
    // animation does not jump.
    PropertyValuesHolder radiusOut = PropertyValuesHolder.ofFloat("radiusOut", new float[]{mCurThumbOutRadius, mThumbOutRadius});
    PropertyValuesHolder thumbShadowRadiusInAnim = PropertyValuesHolder.ofInt("thumbShadowRadius", new int[]{mCurThumbShadowRadius, 0});
    PropertyValuesHolder radiusBg = PropertyValuesHolder.ofFloat("backgroundRadius", new float[]{mCurBackgroundRadius, mBackgroundRadius});
    mAnimator.setValues(new PropertyValuesHolder[]{radiusOut, thumbShadowRadiusInAnim, radiusBg});
    mAnimator.setDuration(120);
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
      mAnimator.setInterpolator(PathInterpolatorCompat.create(0.0f, 0.0f, 0.2f, 1.0f));
    }
    // The listener of the previous release is removed before a new one is added, so each frame
    // runs a single listener.
    mAnimator.removeAllUpdateListeners();
    mAnimator.addUpdateListener(new AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        mCurThumbOutRadius = (Float) animation.getAnimatedValue("radiusOut");
        mCurThumbShadowRadius = (Integer) animation.getAnimatedValue("thumbShadowRadius");
        mCurBackgroundRadius = (Float) animation.getAnimatedValue("backgroundRadius");
        invalidate();
      }
    });
    mAnimator.start();
  }

  private void scheduleAccessibilityEventSender() {
    if (mAccessibilityEventSender == null) {
      mAccessibilityEventSender = new AccessibilityEventSender();
    } else {
      removeCallbacks(mAccessibilityEventSender);
    }
    // Announcements are debounced, so only the last progress within 100 ms is spoken.
    postDelayed(mAccessibilityEventSender, 100);
  }

  private void startDrag(MotionEvent event) {
    setPressed(true);
    onStartTrackingTouch();
    attemptClaimDrag();
  }

  private void startFastMoveAnimation(float velocityX) {
    // The spring end value is -1, 0 or 1. onDraw multiplies it by four thumb-scale inner radii to
    // stretch the thumb opposite to the motion.
    if (velocityX >= 95.0f) {
      mFastMoveSpring.setEndValue(1.0d);
    } else if (velocityX <= -95.0f) {
      mFastMoveSpring.setEndValue(-1.0d);
    } else {
      mFastMoveSpring.setEndValue(0.0d);
    }
  }

  /**
   * Execute touch zoom anim.
   */
  private void touchAnim() {
    if (mTouchAnimator.isRunning()) {
      mTouchAnimator.cancel();
    }
    mTouchAnimator.start();
  }

  private void trackTouchEvent(MotionEvent event) {
    float eventX = event.getX();
    float diffX = eventX - mLastX;
    if (isLayoutRtl()) {
      diffX = -diffX;
    }
    float start = getStart() + mThumbShadowRadius;
    float totalWidth = (getWidth() - getEnd() - mThumbShadowRadius) - start;
    // The offset is clamped to the track before the absorb check, so snap points at 0 or 1 still
    // work at the edges.
    mThumbOffsetX = Math.max(0.0f, Math.min(totalWidth, mThumbOffsetX + diffX));
    if (mAbsorbValues != null) {
      float absorbValueGap = mAbsorbRatio * totalWidth;
      boolean isLayoutRTL = isLayoutRtl();
      // These use the raw finger delta, not the RTL-negated diffX, because the RTL branch below
      // mirrors which side counts as approaching.
      boolean hasPressedRight = (eventX - mLastX) > 0.0f ? true : false;
      boolean hasPressedLeft = (eventX - mLastX) < 0.0f ? true : false;
      for (float absorbValue : mAbsorbValues) {
        float mapAbsorbValue = absorbValue * totalWidth;
        // The thumb only snaps when it lies within absorbValueGap of a mapped absorb point. With a
        // ratio of 0.009 and a width of 272, the gap is about 2.45 px on each side.
        if (!(mThumbOffsetX < mapAbsorbValue - absorbValueGap || mThumbOffsetX > mapAbsorbValue + absorbValueGap)) {
          if (isLayoutRTL) {
            // The thumb only snaps toward the point in the direction of finger travel, so moving
            // away from an absorb point never pulls the thumb back onto it. RTL mirrors which side
            // counts as approaching.
            if (hasPressedRight && mThumbOffsetX > mapAbsorbValue) {
              mThumbOffsetX = mapAbsorbValue;
              mIsAbsorb = true;
            } else if (hasPressedLeft && mThumbOffsetX < mapAbsorbValue) {
              mThumbOffsetX = mapAbsorbValue;
              mIsAbsorb = true;
            }
          } else if (hasPressedRight && mThumbOffsetX < mapAbsorbValue) {
            mThumbOffsetX = mapAbsorbValue;
            mIsAbsorb = true;
          } else if (hasPressedLeft && mThumbOffsetX > mapAbsorbValue) {
            mThumbOffsetX = mapAbsorbValue;
            mIsAbsorb = true;
          }
          // Only the first absorb value in range is considered.
          break;
        }
      }
    }
    int originalProgress = mProgress;
    // This divides by the track width. A view narrower than twice the shadow radius plus padding
    // gives a zero or negative width.
    mProgress = Math.round(mMax * mThumbOffsetX / totalWidth);
    invalidate();
    int currentProgress = mProgress;
    if (originalProgress != currentProgress) {
      if (mOnSeekBarChangeListener != null) {
        mOnSeekBarChangeListener.onProgressChanged(this, currentProgress, true);
      }
      performFeedback();
    }
    // Velocity is in pixels per 100 ms, which is the unit the ±95 thresholds in
    // startFastMoveAnimation are tuned for.
    mVelocityTracker.computeCurrentVelocity(100);
    startFastMoveAnimation(mVelocityTracker.getXVelocity());
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected boolean dispatchHoverEvent(MotionEvent ev) {
    // The bitwise OR makes both dispatchers always run, rather than stopping after the first one
    // that handles the event.
    return super.dispatchHoverEvent(ev) | mExploreByTouchHelper.dispatchHoverEvent(ev);
  }

  /**
   * Returns the color state list used to color the bar of this seekbar
   * Returns null if no ColorStateLIst set.
   *
   * @return A color state list.
   */
  public ColorStateList getBarColor() {
    return mBackgroundColor;
  }

  /**
   * Get max progress.
   *
   * @return the max value of this NearAbsorbSeekBar.
   */
  public int getMax() {
    return mMax;
  }

  /**
   * Get current progress.
   *
   * @return current progress of this NearAbsorbSeekBar.
   */
  public int getProgress() {
    return mProgress;
  }

  /**
   * Returns the color state list used to color the progress of this seekbar
   * Returns null if no ColorStateLIst set.
   *
   * @return A color state list.
   */
  public ColorStateList getProgressColor() {
    return mProgressColor;
  }

  public float getThumbCenter() {
    float totalWidth = (getWidth() - getEnd() - mThumbShadowRadius * 2) - getStart();
    float thumbOffsetXPosition;
    if (isLayoutRtl()) {
      thumbOffsetXPosition = (getStart() + mThumbShadowRadius + totalWidth) - mThumbOffsetX;
    } else {
      thumbOffsetXPosition = (getStart() + mThumbShadowRadius) + mThumbOffsetX;
    }
    return Math.max(getStart() + mThumbShadowRadius, Math.min(getStart() + mThumbShadowRadius + totalWidth, thumbOffsetXPosition));
  }

  /**
   * Returns the color state list used to color the thumb of this seekbar
   * Returns null if no ColorStateLIst set.
   *
   * @return A color state list.
   */
  public ColorStateList getThumbColor() {
    return mThumbColor;
  }

  /**
   * Returns thumb shadow color
   *
   * @return color represented in integer.
   */
  public int getThumbShadowColor() {
    return mThumbShadowColor;
  }

  @Override
  public boolean isLayoutRtl() {
    return Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.JELLY_BEAN
        && getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
  }

  @Override
  protected void onDetachedFromWindow() {
    // A pending announcement is removed so it does not run after detach.
    if (mAccessibilityEventSender != null) {
      removeCallbacks(mAccessibilityEventSender);
    }
    super.onDetachedFromWindow();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    boolean isLayoutRTL = isLayoutRtl();
    mPaint.setColor(NearSeekBarHelper.getDefaultColor(this, mBackgroundColor));
    float lineLeftX = (getStart() + mThumbShadowRadius) - mBackgroundRadius;
    float lineRightX = ((getWidth() - getEnd()) - mThumbShadowRadius) + mBackgroundRadius;
    float totalWidth = (getWidth() - getEnd() - mThumbShadowRadius * 2) - getStart();
    mBackgroundRect.set(lineLeftX, (float) (getHeight() >> 1) - mCurBackgroundRadius,
        lineRightX, (float) (getHeight() >> 1) + mCurBackgroundRadius);
    canvas.drawRoundRect(mBackgroundRect, mCurBackgroundRadius, mCurBackgroundRadius, mPaint);
    // After setProgress, the stored drag offset is rebuilt from progress on the next draw, so that
    // a later drag continues from the displayed position rather than a stale offset.
    if (mShouldCalculateThumbX) {
      mThumbOffsetX = (totalWidth * mProgress) / ((float) mMax);
      mShouldCalculateThumbX = false;
    }
    float thumbOffsetXPosition;
    if (isLayoutRTL) {
      // The thumb is drawn from mProgress, not mThumbOffsetX. A snapped or clamped offset
      // therefore only shows through the rounded progress value.
      thumbOffsetXPosition = (getStart() + mThumbShadowRadius + totalWidth) - ((mProgress * totalWidth) / ((float) mMax));
    } else {
      thumbOffsetXPosition = (getStart() + mThumbShadowRadius) + ((mProgress * totalWidth) / ((float) mMax));
    }
    float thumbX = Math.max(getStart() + mThumbShadowRadius, Math.min(getStart() + mThumbShadowRadius + totalWidth, thumbOffsetXPosition));
    mPaint.setColor(getColor(mProgressColor, NearSeekBarHelper.DEFAULT_PROGRESS_COLOR));
    float shadowRectLeft = thumbX - mCurThumbShadowRadius;
    float shadowRectRight = thumbX + mCurThumbShadowRadius;
    float thumbRectLeft = thumbX - mCurThumbOutRadius;
    float thumbRectRight = thumbX + mCurThumbOutRadius;
    float fastMoveOffsetX = mFastMoveScaleOffsetX * 2.0f * (mThumbScaleInRadius * 2.0f);
    // For a positive offset, the left edges move left. Otherwise the right edges have the negative
    // offset subtracted, which moves them right, so the stretch always trails the direction of
    // motion.
    if (mFastMoveScaleOffsetX > 0) {
      shadowRectLeft -= fastMoveOffsetX;
      thumbRectLeft -= fastMoveOffsetX;
    } else {
      shadowRectRight -= fastMoveOffsetX;
      thumbRectRight -= fastMoveOffsetX;
    }
    mPaint.setColor(mThumbShadowColor);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      canvas.drawRoundRect(shadowRectLeft, ((float) (getHeight() >> 1)) - mCurThumbShadowRadius,
          shadowRectRight, ((float) (getHeight() >> 1)) + mCurThumbShadowRadius,
          (float) mCurThumbShadowRadius, (float) mCurThumbShadowRadius, mPaint);
    } else {
      mScaleRectF.set(shadowRectLeft, ((float) (getHeight() >> 1)) - mCurThumbShadowRadius,
          shadowRectRight, ((float) (getHeight() >> 1)) + mCurThumbShadowRadius);
      canvas.drawRoundRect(mScaleRectF, mCurThumbShadowRadius, mCurThumbShadowRadius, mPaint);
    }
    mPaint.setColor(NearSeekBarHelper.getColor(this, mProgressColor, NearSeekBarHelper.DEFAULT_PROGRESS_COLOR));
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      canvas.drawRoundRect(thumbRectLeft,
          ((float) (getHeight() >> 1)) - mCurThumbOutRadius,
          thumbRectRight,
          ((float) (getHeight() >> 1)) + mCurThumbOutRadius,
          mCurThumbOutRadius, mCurThumbOutRadius, mPaint);
    } else {
      mScaleRectF.set(thumbRectLeft,
          (float) (getHeight() >> 1) - mCurThumbOutRadius,
          thumbRectRight,
          (float) (getHeight() >> 1) + mCurThumbOutRadius);
      canvas.drawRoundRect(mScaleRectF,
          mCurThumbOutRadius,
          mCurThumbOutRadius, mPaint);
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int specMode = View.MeasureSpec.getMode(heightMeasureSpec);
    int specSize = View.MeasureSpec.getSize(heightMeasureSpec);
    int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
    int thumbShadowDiameter = Math.round(mThumbShadowRadius * 2);
    // Any height mode other than EXACTLY uses the shadow diameter, so the full-size shadow fits
    // vertically.
    if (specMode != View.MeasureSpec.EXACTLY) {
      specSize = thumbShadowDiameter;
    }
    // A positive mMaxWidth caps the width. A value of 0 means no cap.
    setMeasuredDimension(mMaxWidth > 0 && widthSize > mMaxWidth ? mMaxWidth : widthSize, specSize);
  }

  void onStartTrackingTouch() {
    mIsDragging = true;
    if (mOnSeekBarChangeListener != null) {
      mOnSeekBarChangeListener.onStartTrackingTouch(this);
    }
  }

  void onStopTrackingTouch() {
    mIsDragging = false;
    if (mOnSeekBarChangeListener != null) {
      mOnSeekBarChangeListener.onStopTrackingTouch(this);
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (!isEnabled()) {
      return false;
    }
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN: {
        mIsDragging = false;
        mTouchDownX = event.getX();
        mLastX = event.getX();
        if (mVelocityTracker == null) {
          mVelocityTracker = VelocityTracker.obtain();
        } else {
          mVelocityTracker.clear();
        }
        mVelocityTracker.addMovement(event);
        break;
      }
      case MotionEvent.ACTION_MOVE: {
        mVelocityTracker.addMovement(event);
        if (mIsDragging) {
          // After a snap, the thumb holds until the finger moves more than touch slop from the
          // snap point, which makes the absorb feel sticky.
          if (mIsAbsorb) {
            float eventX = event.getX();
            if (Math.abs(eventX - mLastX) > (float) mTouchSlop) {
              mIsAbsorb = false;
              // mLastX is updated before tracking here, but after tracking in the normal path
              // below.
              mLastX = eventX;
              trackTouchEvent(event);
              break;
            }
          } else {
            trackTouchEvent(event);
            mLastX = event.getX();
            break;
          }
        } else if (!NearSeekBarHelper.touchInSeekBar(event, this)) {
          return false;
        } else {
          float eventX = event.getX();
          // A drag starts only after the finger passes touch slop, so a small move still counts as
          // a tap on release.
          if (Math.abs(eventX - mTouchDownX) > (float) mTouchSlop) {
            startDrag(event);
            invalidateProgress(event);
            touchAnim();
            mLastX = eventX;
            break;
          }
        }
        break;
      }
      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_UP: {
        // The stretch always relaxes when the finger lifts, whether the gesture was a drag or a
        // tap.
        mFastMoveSpring.setEndValue(0.0d);
        if (mIsDragging) {
          onStopTrackingTouch();
          setPressed(false);
          releaseAnim();
        } else if (NearSeekBarHelper.touchInSeekBar(event, this)) {
          // A tap animates to the tapped progress instead of jumping there.
          animForClick(event);
        }
        break;
      }
    }
    return true;
  }

  public void setAbsorbRatio(float absorbRatio) {
    mAbsorbRatio = absorbRatio;
  }

  public void setAbsorbValues(float... absorbValues) {
    if (absorbValues == null) {
      return;
    }
    // The array is copied so later changes by the caller do not move the snap points. A null
    // argument keeps the previous values.
    mAbsorbValues = Arrays.copyOf(absorbValues, absorbValues.length);
  }

  public void setBackgroundRadius(float value) {
    mBackgroundRadius = value;
    mTouchAnimator.cancel();
    mTouchAnimator = new AnimatorSet();
    mFastMoveSpring.removeAllListeners();
    initAnimator();
    invalidate();
  }

  /**
   * Sets the color used to color the bar for this seekbar
   * ColorStateList must return a value for the state used to draw the widget:
   * {@link View#PRESSED_ENABLED_STATE_SET} or {@link View#PRESSED_ENABLED_FOCUSED_STATE_SET} and
   * {@link View#DRAWABLE_STATE_SET}.
   *
   * @param color A color state list to use for the seekbar bar color.
   */
  public void setBarColor(@NonNull ColorStateList color) {
    if (mBackgroundColor != color) {
      mBackgroundColor = color;
      invalidate();
    }
  }

  @Override
  public void setEnabled(boolean enabled) {
    // Any press enlargement is shrunk back before the enabled state changes.
    releaseAnim();
    super.setEnabled(enabled);
  }

  /**
   * Set max progress.
   *
   * @param max int, the max range of the progress value of SeekBar.
   */
  public void setMax(int max) {
    // A max of zero or below is rejected, and so is a max below the current progress, so the
    // progress never goes out of range through this call.
    if (max <= 0) {
      throw new IllegalArgumentException("max cannot be greater than max");
    } else if (mProgress > max) {
      throw new IllegalArgumentException("progress cannot be greater than max");
    } else {
      mMax = max;
    }
  }

  /**
   * Set seekbar progress change listener.
   *
   * @param listener The listener.
   */
  public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
    mOnSeekBarChangeListener = listener;
  }

  public void setProgress(int progress) {
    setProgress(progress, false);
  }

  /**
   * Sets the color used to color the progress for this seekbar
   * ColorStateList must return a value for the state used to draw the widget:
   * {@link View#PRESSED_ENABLED_STATE_SET} or {@link View#PRESSED_ENABLED_FOCUSED_STATE_SET} for
   * each state listed. The last state set ({@link View#DRAWABLE_STATE_SET}) is the default state
   * if no such state specified.
   *
   * @param color A color state list to use for the seekbar progress color.
   */
  public void setProgressColor(@NonNull ColorStateList color) {
    if (mProgressColor != color) {
      mProgressColor = color;
      invalidate();
    }
  }

  /**
   * Sets the color used to color the thumb for this seekbar
   * ColorStateList must return a value for the state used to draw the widget:
   * {@link View#PRESSED_ENABLED_STATE_SET} or {@link View#PRESSED_ENABLED_FOCUSED_STATE_SET} and
   * {@link View#DRAWABLE_STATE_SET}.
   *
   * @param color A color state list to use for the seekbar thumb color.
   */
  public void setThumbColor(@NonNull ColorStateList color) {
    if (mThumbColor != color) {
      mThumbColor = color;
      invalidate();
    }
  }

  /**
   * Sets the thumb shadow color.
   *
   * @param color A color value used to color the thumb shadow.
   */
  public void setThumbShadowColor(@ColorInt int color) {
    if (mThumbShadowColor != color) {
      mThumbShadowColor = color;
      invalidate();
    }
  }

  /**
   * Sets seekbar progress.
   *
   * @param progress The current progress.
   * @param withAnimation Whether use animation to reach progress.
   */
  public void setProgress(int progress, boolean withAnimation) {
    // Only negative values are rejected. A value above max is stored as given.
    if (progress < 0) {
      throw new IllegalArgumentException("progress must be greater than zero");
    } else if (withAnimation) {
      mShouldCalculateThumbX = true;
      animForClick(progress);
    } else {
      mProgress = progress;
      mShouldCalculateThumbX = true;
      invalidate();
    }
  }

  private void animForClick(int progress) {
    if (mClickAnimatorSet == null) {
      mClickAnimatorSet = new AnimatorSet();
      mClickAnimatorSet.addListener(new Animator.AnimatorListener() {
        @Override
        public void onAnimationCancel(Animator animation) {
          if (mOnSeekBarChangeListener != null) {
            mOnSeekBarChangeListener.onProgressChanged(
                NearAbsorbSeekBar.this, mProgress, true);
          }
          onStopTrackingTouch();
        }

        @Override
        public void onAnimationEnd(Animator animation) {
          if (mOnSeekBarChangeListener != null) {
            mOnSeekBarChangeListener.onProgressChanged(
                NearAbsorbSeekBar.this, mProgress, true);
          }
          onStopTrackingTouch();
        }

        @Override
        public void onAnimationStart(Animator animation) {
          onStartTrackingTouch();
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
      });
    }
    // Cancelling the previous run fires its onAnimationCancel, which reports progress and stops
    // tracking before the new animation starts.
    mClickAnimatorSet.cancel();
    List<Animator.AnimatorListener> clickListeners = mClickAnimatorSet.getListeners();
    mClickAnimatorSet = new AnimatorSet();
    for (Animator.AnimatorListener listener : clickListeners) {
      mClickAnimatorSet.addListener(listener);
    }
    int currentProgress = mProgress;
    int maxProgress = progress;
    // The track width is captured once, so a layout change during the animation is not reflected.
    float totalWidth = (getWidth() - getEnd() - mThumbShadowRadius * 2) - getStart();

    ValueAnimator progressAnimator = ValueAnimator.ofInt(new int[]{currentProgress, maxProgress});
    progressAnimator.setInterpolator(PathInterpolatorCompat.create(0.33f, 0.0f, 0.67f, 1.0f));
    progressAnimator.addUpdateListener(new AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator anim) {
        mProgress = ((Integer) anim.getAnimatedValue()).intValue();
        // The offset is kept in step with progress so that a drag starting mid-animation begins at
        // the drawn position.
        mThumbOffsetX = (((float) mProgress) / ((float) mMax)) * totalWidth;
        invalidate();
      }
    });

    // The duration scales with the fraction of the range covered, up to 400 ms for a full sweep,
    // with a floor of 150 ms. For example, moving 10 of 100 gives 40 ms, which is raised to 150.
    long progressDur = (long) ((((float) Math.abs(maxProgress - currentProgress)) / ((float) mMax)) * 400.0f);
    if (progressDur < 150) {
      progressDur = 150;
    }
    mClickAnimatorSet.setDuration(progressDur);
    mClickAnimatorSet.play(progressAnimator);
    mClickAnimatorSet.start();
  }

  /**
   * A callback that notify clients when the progress level has been changed.
   */
  public interface OnSeekBarChangeListener {
    /**
     * Notification that the progress level has changed.
     *
     * @param seekBar The SeekBar whose progress has changed
     * @param progress The current progress level.
     * @param fromUser True if the progress change was initiated by the user.
     */
    void onProgressChanged(NearAbsorbSeekBar seekBar, int progress, boolean fromUser);

    /**
     * Notification that the user has started a touch gesture.
     *
     * @param seekBar The SeekBar in which the touch gesture began
     */
    void onStartTrackingTouch(NearAbsorbSeekBar seekBar);

    /**
     * Notification that the user has finished a touch gesture.
     *
     * @param seekBar The SeekBar in which the touch gesture began
     */
    void onStopTrackingTouch(NearAbsorbSeekBar seekBar);
  }

  private final class PatternExploreByTouchHelper extends ExploreByTouchHelper {

    private Rect mTempRect;

    /**
     * Constructs a new helper that can expose a virtual view hierarchy for
     * the specified host view.
     *
     * @param host view whose virtual view hierarchy is exposed by this
     * helper
     */
    public PatternExploreByTouchHelper(View host) {
      super(host);
      mTempRect = new Rect();
    }

    /**
     * The single virtual view always covers the whole host.
     */
    private Rect getBoundsForVirtualView(int virtualViewId) {
      Rect bounds = mTempRect;
      bounds.left = 0;
      bounds.top = 0;
      bounds.right = getWidth();
      bounds.bottom = getHeight();
      return bounds;
    }

    @Override
    protected int getVirtualViewAt(float x, float y) {
      if (x < 0.0f || x > ((float) getWidth()) || y < 0.0f || y > ((float) getHeight())) {
        return -1;
      }
      return 0;
    }

    @Override
    protected void getVisibleVirtualViews(List<Integer> virtualViewIds) {
      // Exactly one virtual view, id 0, is exposed.
      for (int i = 0; i < 1; i++) {
        virtualViewIds.add(Integer.valueOf(i));
      }
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
      super.onInitializeAccessibilityNodeInfo(host, info);
      if (isEnabled()) {
        int progress = getProgress();
        if (progress > 0) {
          // These are the scroll backward and scroll forward action ids, offered only when
          // progress can move that way.
          info.addAction(8192);
        }
        if (progress < getMax()) {
          info.addAction(4096);
        }
      }
    }

    @Override
    protected boolean onPerformActionForVirtualView(int virtualViewId, int action, Bundle arguments) {
      // Every action only sends an event of type 4 and reports that it was not handled, so the
      // progress itself is never changed here.
      sendEventForVirtualView(virtualViewId, 4);
      return false;
    }

    @Override
    public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
      super.onPopulateAccessibilityEvent(host, event);
    }

    @Override
    protected void onPopulateEventForVirtualView(int virtualViewId, AccessibilityEvent event) {
      event.getText().add(PatternExploreByTouchHelper.class.getSimpleName());
      // Max and progress are reported as item count and index, so services can express the
      // position as a fraction.
      event.setItemCount(mMax);
      event.setCurrentItemIndex(mProgress);
    }

    @Override
    protected void onPopulateNodeForVirtualView(int virtualViewId, AccessibilityNodeInfoCompat node) {
      node.setContentDescription(mProgress + "");
      node.setClassName(NearAbsorbSeekBar.class.getName());
      node.setBoundsInParent(getBoundsForVirtualView(virtualViewId));
    }
  }

  /**
   * Class to help {@link NearAbsorbSeekBar} sending accessibility event.
   */
  private class AccessibilityEventSender implements Runnable {

    @Override
    public void run() {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
        announceForAccessibility(mProgress + "");
      }
    }
  }
}
