/*
 * Moves a bottom panel above the soft keyboard on API 30 and later by animating its bottom margin.
 * apply works out the keyboard offset as the IME bottom inset minus the navigation bar inset.
 * applyImeInsets clamps that offset against the container height and computes a margin and extra
 * padding. animatePanel then runs a ValueAnimator that writes each frame into the panel's layout
 * params. One animator field is shared across calls, so a new inset change cancels the running
 * animation, and a separate alpha animator fades the content view in while the keyboard opens,
 * gated by the animated flag.
 */
package app.ime.insets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Insets;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.animation.Interpolator;

import androidx.annotation.RequiresApi;

import com.garberex.appcompat.panel.COUIPanelContentLayout;
import com.garberex.appcompat.panel.IgnoreWindowInsetsFrameLayout;
import com.garberex.appcompat.panel.i_2;
import com.garberex.appcompat.panel.n_2;

import display.DensityUtil;

import panelres.PanelIds;

import anim.PanelInterpolatorOne;
import anim.PanelInterpolatorTwo;

public class ImeInsetsApi30 extends ImeInsetsStrategy {
    private int mode = 2;
    /**
     * These interpolators are static and shared by all instances. The Alt pair is chosen when
     * i_2.q returns true, and the plain pair otherwise.
     */
    private final static Interpolator showInterpolator = new PanelInterpolatorOne();
    private final static Interpolator hideInterpolator = new PanelInterpolatorTwo();
    private final static Interpolator showInterpolatorAlt = new PanelInterpolatorOne();
    private final static Interpolator hideInterpolatorAlt = new PanelInterpolatorTwo();
    /**
     * Kept across calls so that a later inset change can cancel the animation still running from
     * an earlier one.
     */
    private ValueAnimator animator;
    /**
     * Set on the fade animator's first frame and cleared each time a closing animation starts.
     * While it is true, an opening animation does not start another fade.
     */
    private boolean animated;

    @RequiresApi(api = Build.VERSION_CODES.R)
    private void applyInsets(final ViewGroup targetView,
                             final int offset,
                             final WindowInsets insets,
                             final Context context,
                             final View panelView) {
        applyImeInsets(panelView, offset, insets, targetView);
    }

    /**
     * Builds the 0-to-1 alpha animation but does not start it. A null view gives an animator whose
     * frames change nothing.
     */
    private ValueAnimator createAlphaAnimator(final View view) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (view != null) {
                    float currentValue = (float) animation.getAnimatedValue();
                    view.setAlpha(currentValue);
                    if (!animated) {
                        animated = true;
                    }
                }
            }
        });
        return animator;
    }

    /**
     * Animates the panel's bottom margin from its current value to the margin that clears the
     * keyboard, or only resets the content padding when nothing needs to move.
     */
    private void animatePanel(final View panelView,
                              final int offset,
                              final boolean isOpen,
                              final int margin,
                              final View targetView,
                              final int bottomMargin) {
        // Read before the running animator is cancelled, and used as the start value of the new
        // animation.
        final int curBottomMargin = n_2.a(panelView, 3);
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        // With no offset and a zero starting value on a COUIPanelContentLayout, no animation runs.
        // Only the panel content's bottom padding is set to the margin, floored at zero.
        if (offset == 0 && curBottomMargin == 0 && panelView instanceof COUIPanelContentLayout) {
            View panelContent = panelView.findViewById(PanelIds.panelContent);
            if (panelContent != null) {
                panelContent.setPadding(0, 0, 0, Math.max(margin, 0));
            }
        } else {
            // The end value is the non-negative margin plus offset plus the extra padding, floored
            // at zero. For example, margin -40, offset 600 and bottomMargin 24 give max(0, 0 + 600
            // + 24) = 624.
            final int endMargin = Math.max(0, Math.max(margin, 0) + offset + bottomMargin);
            final int startMargin = Math.max(0, curBottomMargin);
            long duration;
            final int screenHeightPx = DensityUtil.getScreenHeight(panelView.getContext());
            animator = ValueAnimator.ofInt(startMargin, endMargin);
            // Each branch adds a share of the offset relative to screen height to a base time. The
            // base is 300 ms when opening and 200 ms when closing.
            if (i_2.q(panelView.getContext(), null)) {
                if (isOpen) {
                    // For example, offset 800 on a 2400 px screen gives 800 * 150 / 2400 + 300 =
                    // 350 ms.
                    duration = (long) (Math.abs(offset * 150f / screenHeightPx) + 300f);
                    animator.setInterpolator(showInterpolatorAlt);
                } else {
                    duration = (long) (Math.abs(offset * 117f / screenHeightPx) + 200f);
                    animator.setInterpolator(hideInterpolatorAlt);
                }
            } else {
                if (isOpen) {
                    duration = (long) (Math.abs(offset * 132f / screenHeightPx) + 300f);
                    animator.setInterpolator(showInterpolator);
                } else {
                    // With offset 0 this is exactly 200 ms.
                    duration = (long) (Math.abs(offset * 133f / screenHeightPx) + 200f);
                    animator.setInterpolator(hideInterpolator);
                }
            }
            animator.setDuration(duration);
            // Looked up under targetView, not panelView. It may be null, which createAlphaAnimator
            // tolerates.
            final View renderView = targetView.findViewById(PanelIds.contentLayout);
            final ValueAnimator finalAlphaAnimator = createAlphaAnimator(renderView);
            // Fade-in duration of the content view
            finalAlphaAnimator.setDuration(250);
            // The fade takes the margin animation's interpolator but keeps its own fixed 250 ms
            // duration.
            finalAlphaAnimator.setInterpolator(animator.getInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Frames that arrive after the panel is detached are ignored, so layout params
                    // are never written to a detached view.
                    if (panelView.isAttachedToWindow()) {
                        int bottomMargin = (int) animation.getAnimatedValue();
                        ViewGroup.LayoutParams layoutParams = panelView.getLayoutParams();
                        // When the margin is positive and the animated value passes the offset,
                        // the excess becomes bottom padding on the panel content and the margin is
                        // capped at offset. For example, value 650 with offset 600 gives padding
                        // 50 and margin 600.
                        if (margin > 0 && bottomMargin >= offset) {
                            View panelContent = panelView.findViewById(PanelIds.panelContent);
                            int overScrollMargin = Math.max(bottomMargin - offset, 0);
                            panelContent.setPadding(0, 0, 0, overScrollMargin);
                            bottomMargin = offset;
                        }
                        // A fixed-height IgnoreWindowInsetsFrameLayout takes the margin directly
                        if (panelView instanceof IgnoreWindowInsetsFrameLayout && layoutParams.height > 0) {
                            ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin = bottomMargin;
                            panelView.setLayoutParams(layoutParams);
                        } else {
                            // Other layouts only get the margin if their params support margins.
                            // Otherwise this frame sets no margin.
                            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                                ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin = bottomMargin;
                                panelView.setLayoutParams(layoutParams);
                            }
                        }
                        // The n_2.b call goes to the content layout under targetView for a
                        // COUIPanelContentLayout, and to the panel content under panelView
                        // otherwise.
                        if (panelView instanceof COUIPanelContentLayout) {
                            View panelContent = targetView.findViewById(PanelIds.contentLayout);
                            n_2.b(panelContent, 3, 0);
                        } else {
                            View panelContent = panelView.findViewById(PanelIds.panelContent);
                            n_2.b(panelContent, 3, 0);
                        }
                    }
                }
                });
                animator.start();
                // A closing animation clears the flag, so the next opening can fade the content in
                // again.
                if (!isOpen) {
                animated = false;
                }
                // Fade the content in if it is still hidden while the keyboard opens
                if (isOpen && !animated && renderView != null && renderView.getAlpha() == 0.0f) {
                finalAlphaAnimator.start();
            }
        }
    }

    /**
     * Clamps the offset so the panel does not outgrow its container, then passes offset, margin
     * and extra padding to animatePanel. The open state sent there is whether the IME bottom inset
     * is non-zero.
     */
    @RequiresApi(api = Build.VERSION_CODES.R)
    private void applyImeInsets(final View panelView,
                          final int offset,
                          final WindowInsets insets,
                          final View targetView) {
        if (panelView != null) {
            // The root's panel content padding is cleared first. animatePanel sets padding again
            // on each frame where it is needed.
            if (panelView.getRootView().findViewById(PanelIds.panelContent) != null) {
                panelView.getRootView().findViewById(PanelIds.panelContent).setPadding(0, 0, 0, 0);
            }
            int maxHeight = targetView.findViewById(PanelIds.panelContainer).getMeasuredHeight();
            int newHeight = panelView.getMeasuredHeight();
            // Skip when the offset exceeds 90% of the container height
            if (offset > 0.9f * maxHeight) {
                return;
            }
            int realOffset = offset;
            // If panel height plus offset exceeds the container, the offset is reduced by the
            // overflow. For example, panel 500, offset 600 and container 1000 give a real height
            // of 1100 and a real offset of 500. A zero (unmeasured) height leaves the offset as it
            // is.
            if (maxHeight > 0 && newHeight > 0) {
                int realHeight = newHeight + offset;
                if (realHeight > maxHeight) {
                    realOffset = offset - (realHeight - maxHeight);
                }
            }
            // This is how far panel plus offset overflows the container, less the i_2.e value. It
            // is negative when there is room, and animatePanel treats a negative margin as zero.
            int margin = panelView.getMeasuredHeight() + offset - maxHeight
                    - i_2.e(panelView.getContext(),
                    panelView.getContext().getResources().getConfiguration());
            // Extra bottom padding passed on to the margin animation
            int addBottomPadding = i_2.f(panelView.getContext(),
                    panelView.getContext().getResources().getConfiguration(), insets, false);
            animatePanel(panelView, realOffset, insets.getInsets(
                            WindowInsets.Type.ime()).bottom != 0, margin, targetView,
                    addBottomPadding);
        }
    }

    /**
     * The offset is the IME inset above the navigation bar, floored at zero. For example, an IME
     * bottom of 900 and a navigation bar of 60 give 840. When isOpen is false the offset stays 0.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.R)
    public void apply(Context context, ViewGroup targetView, WindowInsets insets, View panelView,
                      boolean isOpen) {
        int offset = 0;
        if (isOpen) {
            Insets imeInsets = insets.getInsets(WindowInsets.Type.ime());
            Insets navInsets = insets.getInsets(WindowInsets.Type.navigationBars());
            offset = Math.max(0, imeInsets.bottom - navInsets.bottom);
        }
        applyInsets(targetView, offset, insets, context, panelView);
    }

    @Override
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Always true; the controller only builds this strategy on API 30 and later.
     */
    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public void reset() {
    }
}
