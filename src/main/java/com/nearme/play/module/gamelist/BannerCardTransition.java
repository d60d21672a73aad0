/*
 * Animates a banner card and its parts between two layouts as an android.transition.Transition.
 * Both capture methods store each target view's bounds as a Rect under "rect", with the label
 * image's top moved down by 10 dp on one side, and the start capture also sets the shared
 * isReturning flag. createAnimator then builds a 300 ms ValueAnimator. On every frame it passes
 * the interpolated fraction through the static updateFrame into applyFrame, which fades, resizes
 * and re-bounds the views directly while the parent's layout is suppressed.
 */
package com.nearme.play.module.gamelist;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.transition.Transition;
import android.transition.TransitionValues;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;
import android.widget.TextView;

import app.util.DisplayUtils;

import com.nearme.play.card.impl.R;
import com.nearme.play.card.impl.view.MatrixImageView;
import com.nearme.play.card.impl.view.RoundMatrixImageView;

public class BannerCardTransition extends Transition {

    @Override
    public void captureStartValues(TransitionValues values) {
        // 在这个方法获取变化之前的值
        View view = values.view;
        View bannerView = view.findViewById(R.id.banner);
        if (bannerView != null) {
            // isReturning is one field shared by every target, so the last start capture whose
            // view contains a banner sets the direction for all later frames; views without a
            // banner leave it unchanged.
            isReturning = bannerView.getTop() == 0;
        }
        captureValues(values, true);
    }

    @Override
    public void captureEndValues(TransitionValues values) {
        // 在这个方法获取变化之后的值
        captureValues(values, false);
    }

    private void captureValues(TransitionValues values, boolean isStart) {
        View view = values.view;
        if (view.getId() == R.id.label_image) {
            //有图动效
            boolean changeIndicator = (isStart && view.getTop() == 0) || (!isStart && view.getTop() != 0);
            if (changeIndicator) {
                if (!isStart) {
                    values.values.put("rect", new Rect(view.getLeft(), view.getTop() + DisplayUtils.dpToPxByResources(view.getResources(), 10), view.getRight(), view.getBottom()));
                } else {
                    values.values.put("rect", new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom()));
                }
            } else {
                if (isStart) {
                    values.values.put("rect", new Rect(view.getLeft(), view.getTop() + DisplayUtils.dpToPxByResources(view.getResources(), 10), view.getRight(), view.getBottom()));
                } else {
                    values.values.put("rect", new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom()));
                }
            }
        } else {
            values.values.put("rect", new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom()));
        }
    }

    /**
     * Read by applyFrame to choose the direction of the title size, corner radius and image offset
     * animations.
     */
    private boolean isReturning;

    @Override
    public Animator createAnimator(ViewGroup sceneRoot, TransitionValues startValues, final TransitionValues endValues) {
        // Without both captures there is nothing to interpolate, so the framework gets no animator
        // for this view.
        if (startValues == null || endValues == null) {
            return null;
        } else {

            View endView = endValues.view;
            View root = sceneRoot.findViewById(R.id.root);


            // These children are looked up inside the end view and may be null; applyFrame skips
            // each null one, so the same transition serves targets that lack them.
            final View backGround = endView.findViewById(R.id.background);
            final Rect startRect = (Rect) startValues.values.get("rect");
            final Rect endRect = (Rect) endValues.values.get("rect");

            final TextView tvTitle = endView.findViewById(R.id.tv_title);
            final RoundMatrixImageView rivLabelImage = endView.findViewById(R.id.label_image);
            final MatrixImageView mivWebpLabelImag = endView.findViewById(R.id.webp_label_image);
            final int startLeft = startRect.left;
            final int startHeight = startRect.bottom - startRect.top;
            final int startWidth = startRect.right - startLeft;
            final int endLeft = endRect.left;
            final int endHeight = endRect.bottom - endRect.top;
            final int endWidth = endRect.right - endLeft;
            // Read once here: a background that is fully transparent when the animator is created
            // fades in, and any other background fades out.
            final boolean changeIndicators = backGround != null && backGround.getAlpha() == 0;

            // True only for the banner itself when its height shrinks; it swaps the two ends of
            // the root colour blend.
            final boolean changeBanner = endView.getId() == R.id.banner ? startHeight > endHeight : false;

            final ViewGroup parent = (ViewGroup) endView.getParent();
            // Layout stays suppressed while frames set bounds directly, because a layout pass
            // would move the views back to their laid-out positions; the listener below restores
            // it.
            parent.suppressLayout(true);

            // The listener re-enables layout on end, cancel and pause, and suppresses it again on
            // resume. The cancelled flag skips a second restore on end, and the listener removes
            // itself at the end so that it fires once per run.
            addListener(new TransitionListener() {
                boolean cancelled = false;

                @Override
                public void onTransitionStart(Transition transition) {
                }

                @Override
                public void onTransitionEnd(Transition transition) {
                    if (!cancelled) {
                        parent.suppressLayout(false);
                    }
                    transition.removeListener(this);
                }

                @Override
                public void onTransitionCancel(Transition transition) {
                    parent.suppressLayout(false);
                    cancelled = true;
                }

                @Override
                public void onTransitionPause(Transition transition) {
                    parent.suppressLayout(false);
                }

                @Override
                public void onTransitionResume(Transition transition) {
                    parent.suppressLayout(true);
                }
            });

            // applyFrame reads only getAnimatedFraction, so the int values animated here never
            // reach the views; the fraction runs from 0 to 1 through the interpolator.
            ValueAnimator animator = ValueAnimator.ofInt(startRect.left, endRect.left);
            float startAlpha = endValues.view.getAlpha();
            float startAlpha1 = startValues.view.getAlpha();

            // PathInterpolator exists from API 21; below that the animator keeps its default
            // interpolator.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                animator.setInterpolator(new PathInterpolator(0.3f, 0f, 0.2f, 1f));
            }

            // Both radii are 16 dp. endRadius reaches applyFrame as startBottom1 and sets the webp
            // image's left and right offset.
            final float startRadius = DisplayUtils.dpToPxByResources(sceneRoot.getResources(),16);
            final float endRadius = DisplayUtils.dpToPxByResources(sceneRoot.getResources(),16);
            final float startBottom = DisplayUtils.dpToPxByResources(sceneRoot.getResources(),6);


            // Each frame recomputes everything from the fraction alone, so no frame depends on the
            // one before it.
            animator.addUpdateListener(animation -> updateFrame(BannerCardTransition.this,backGround,changeIndicators,tvTitle,endView,root,changeBanner,rivLabelImage,startRadius,mivWebpLabelImag,startBottom,endRadius,
                    startRect,endRect,startWidth,startHeight,endWidth,endHeight,
                    animation));

            animator.setDuration(300);


            return animator;

        }
    }

    private void applyFrame(View backGround, boolean changeIndicators, TextView tvTitle, View endView, View root, boolean changeBanner,
                            RoundMatrixImageView rivLabelImage,
                            float startRadius, MatrixImageView mivWebpLabelImag, float startBottom, float startBottom1, Rect startRect, Rect endRect, int startWidth, int startHeight, int endWidth, int endHeight,
                            ValueAnimator animation) {
        //动态配置backgroung的alpha
        final float fraction = animation.getAnimatedFraction();
        if (backGround != null) {
            // Fade-in gives 0 + fraction and fade-out gives 1 - fraction, clamped at 0; at
            // fraction 0.25 that is 0.25 or 0.75.
            float alpha = (changeIndicators ? 0f : 1f) + ((changeIndicators ? 1f : -1f) * fraction);
            backGround.setAlpha(alpha < 0 ? 0 : alpha);
        }

        if (tvTitle != null) {
            // When returning, the title shrinks from 22 to 20. Otherwise it grows from 20 by 2.4
            // per unit of fraction and is capped at 22, which it reaches at about fraction 0.83;
            // at 0.5 it is 21.2.
            if (isReturning) {
                tvTitle.setTextSize(22f -(2f * fraction));
            }else {
                float alpha = 20f + (0 + (2f * fraction)*1.2f);
                tvTitle.setTextSize(alpha > 22f ? 22f:alpha);
            }
        }

        if (endView.getId() == R.id.banner && root != null){
            // Blends between Color.WHITE and 0 (transparent) by fraction, with changeBanner
            // swapping the two ends; only the banner target changes the root.
            root.setBackgroundColor(DisplayUtils.blendColors(fraction,changeBanner ? Color.WHITE: 0,changeBanner ? 0: Color.WHITE));
        }

        if (rivLabelImage != null) {
            // When returning, the radius grows from 0 to 16 dp; otherwise it shrinks from 16 dp to
            // 0. The float is truncated to int.
            int Radius = (int) (isReturning ? (startRadius * fraction) : (startRadius - (fraction * startRadius)));
            rivLabelImage.setRoundedCornerRadius(Radius,true,true,false,false);
        }

        if (mivWebpLabelImag != null) {
            // The bottom offset runs between 0 and 6 dp and the left/right offset between 0 and 16
            // dp, both in the same direction as the radius.
            int bottom = (int) (isReturning ? (startBottom * fraction) : (startBottom - (fraction * startBottom)));
            int leftRight = (int) (isReturning ? (startBottom1 * fraction) : (startBottom1 - (fraction * startBottom1)));
            mivWebpLabelImag.setMatrixBottomOffset(bottom);
            mivWebpLabelImag.setMatrixLeftRightOffset(leftRight);
        }
        layoutBounds(startRect, endRect, endView, fraction, startWidth, startHeight, endWidth, endHeight);
    }

    private void layoutBounds(Rect startBounds, Rect endBounds, View view, float fraction,
                              int startWidth, int startHeight, int endWidth, int endHeight) {
        int startLeft = startBounds.left;
        int endLeft = endBounds.left;
        // Each edge and size is a straight blend, start + (end - start) * fraction, truncated to
        // int; left 0 to 100 at fraction 0.3 gives 30.
        int left = (int) (startLeft + ((endLeft - startLeft) * fraction));

        int startTop = startBounds.top;
        int endTop = endBounds.top;
        int top = (int) (startTop + ((endTop - startTop) * fraction));

        int startWidth1 = startWidth;
        int endWidth1 = endWidth;
        int width = (int) (startWidth1 + (endWidth1 - startWidth1) * fraction);

        int startHeight1 = startHeight;
        int endHeight1 = endHeight;
        int height = (int) (startHeight1 + (endHeight1 - startHeight1) * fraction);

        // Right and bottom come from the blended width and height, not from blended right and
        // bottom edges.
        view.setLeftTopRightBottom(left, top, left + width, top + height);
    }

    /**
     * Static bridge called by the frame lambda; it forwards every argument unchanged to applyFrame
     * on the given instance.
     */
    static public void updateFrame(BannerCardTransition bannerCardTransition, View backGround, boolean changeIndicators, TextView tvTitle, View endView, View root, boolean changeBanner, RoundMatrixImageView rivLabelImage, float startRadius, MatrixImageView mivWebpLabelImag, float startBottom, float startBottom1, Rect startRect, Rect endRect, int startWidth, int startHeight, int endWidth, int endHeight, ValueAnimator animation) {
        bannerCardTransition.applyFrame(backGround, changeIndicators, tvTitle, endView, root, changeBanner, rivLabelImage, startRadius, mivWebpLabelImag, startBottom, startBottom1, startRect, endRect, startWidth, startHeight, endWidth, endHeight, animation);
    }
}
