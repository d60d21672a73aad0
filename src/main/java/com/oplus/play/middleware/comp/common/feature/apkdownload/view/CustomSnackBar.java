/*
 * Shows a bottom notification bar inside a parent layout and removes it after a timer, a downward
 * drag or a dismiss call. make walks up from an anchor view to a parent, inflates the bar,
 * installs the caller's content and adds the bar only if no visible bar is already there. show
 * then starts the enter animation and posts the timed DismissRunnable. A press cancels that timer,
 * and the release either dismisses after a drag or reposts it. Each dismissal hides the bar, calls
 * the OnDismissListener and removes the bar from the parent saved by make.
 */
package com.oplus.play.middleware.comp.common.feature.apkdownload.view;

import app.res.ids.DrawableIds;
import com.nearme.play.R;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.animation.PathInterpolatorCompat;

import app.util.DisplayUtils;
import touch.TouchListenerWrapper;

/**
 * @Description: 不依赖Material库的自定义SnackBar：
 *      1. 内容布局可自定义
 *      2. 可以被下拉拖动后消失
 *      3. 消失时可选择是否播放动画
 *      4. 父布局中已有可见的实例时不再重复添加
 */
public class CustomSnackBar extends FrameLayout {

    /**
     * inflate is given this view as the root, so the layout is attached here and the returned view
     * is the bar itself; animating or removing snackBarView therefore acts on the whole bar.
     */
    private ViewGroup snackBarView;
    private OnDismissListener dismissCallback;
    private ViewGroup parentView;
    private RelativeLayout contentLayout;
    /**
     * Auto-dismiss delay in milliseconds, handed to postDelayed; 0 means no timer is posted, so
     * only dismiss or a drag closes the bar.
     */
    private int duration;
    /**
     * Pixels added to the bar's height to get the slide distance; it is also the threshold that
     * decides whether the bar follows a drag.
     */
    private int bottomMargin;
    private Runnable dismissRunnable;
    private boolean dismissWithAnim = true;
    private static final Interpolator SHOW_INTERPOLATOR = PathInterpolatorCompat.create(.22f, .34f, .05f, 1f);
    private static final Interpolator DISMISS_INTERPOLATOR = PathInterpolatorCompat.create(.4f, 0f, .4f, 1f);
    int touchStartY = 0;
    boolean isDragged = false;

    public CustomSnackBar(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public CustomSnackBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        snackBarView = (ViewGroup) FrameLayout.inflate(context, R.layout.snack_bar_container, this);
        contentLayout = snackBarView.findViewById(R.id.snack_bar_layout);
        // Reads the bottom margin from the XML layout attributes when they exist, or starts at 0
        // without them; make later overwrites it through setSnackBarBottomMargin.
        MarginLayoutParams layoutParams = attrs != null ? new MarginLayoutParams(context, attrs) : new MarginLayoutParams(0, 0);
        bottomMargin = layoutParams.bottomMargin;
        contentLayout.setBackgroundResource(DrawableIds.snackBarBackground);
        setVisibility(GONE);
        dismissRunnable = new DismissRunnable();
        // A touch slop of 0 is passed, and the content container itself gets the drag handler;
        // setContentView adds the same handler to the content's direct children.
        bindTouchListener(0, contentLayout, contentLayout);
    }

    /**
     * Fades the bar in, grows it from 80% to full size and slides it up from below, all at once
     * over 350 ms. Example: bottomMargin 48 and height 120 start the bar 168 px lower. Before the
     * first layout getHeight is 0, so the slide then starts only bottomMargin below.
     */
    private void playShowAnimation() {
        setVisibility(VISIBLE);
        setTranslationY(0);
        ObjectAnimator contentAnimator = ObjectAnimator.ofFloat(snackBarView, "alpha", 0.0f, 1.0f);
        ObjectAnimator contentScaleAnimatorX = ObjectAnimator.ofFloat(snackBarView, "scaleX", 0.8f, 1.0f);
        ObjectAnimator contentScaleAnimatorY = ObjectAnimator.ofFloat(snackBarView, "scaleY", 0.8f, 1.0f);
        ObjectAnimator moveAnimator = ObjectAnimator.ofFloat(snackBarView, "translationY", bottomMargin + getHeight(), 0);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(350L);
        set.setInterpolator(SHOW_INTERPOLATOR);
        moveAnimator.setDuration(350L);
        set.play(contentAnimator).with(contentScaleAnimatorX).with(contentScaleAnimatorY).with(moveAnimator);
        set.start();
    }

    private void playDismissAnimation() {
        // Slides the bar down by its height plus bottomMargin over 300 ms. The bar is hidden,
        // reported and removed only when the animation ends, so isShowing stays true while it
        // moves.
        ObjectAnimator moveAnimator = ObjectAnimator.ofFloat(snackBarView, "translationY", 0f, bottomMargin + getHeight());
        moveAnimator.setInterpolator(DISMISS_INTERPOLATOR);
        moveAnimator.setDuration(300);
        AnimatorSet set = new AnimatorSet();
        set.play(moveAnimator);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                snackBarView.setVisibility(GONE);
                if (dismissCallback != null) {
                    dismissCallback.onDismiss();
                }
                if (parentView != null) {
                    parentView.removeView(snackBarView);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        set.start();
    }

    /**
     * 生成自定义SnackBar
     *
     * @param anchorView 任意view
     * @param snackBarContent 自定义布局view
     * @param duration 展示时间
     * @param bottomMargin 与底部的间距
     */
    @NonNull
    public static CustomSnackBar make(@NonNull View anchorView, @NonNull View snackBarContent, int duration, int bottomMargin) {
        // Throws when no CoordinatorLayout or FrameLayout lies above the anchor. The bar is
        // inflated against the parent only to get its layout params and is not attached yet; the
        // cast needs the layout's root to be a CustomSnackBar.
        ViewGroup parent = findSuitableParent(anchorView);
        if (parent == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        }
        final CustomSnackBar customSnackBar = (CustomSnackBar) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_snack_bar, parent, false);
        customSnackBar.setContentView(snackBarContent);
        customSnackBar.setDuration(duration);
        customSnackBar.setParent(parent);
        // The params are non-null because the inflate call above was given a parent. The margin is
        // set here for layout and in the field for the slide distance.
        MarginLayoutParams layoutParams = (MarginLayoutParams) customSnackBar.getLayoutParams();
        layoutParams.bottomMargin = bottomMargin;
        customSnackBar.setSnackBarBottomMargin(bottomMargin);
        // flag is overwritten for each CustomSnackBar child, so the last one found decides. If
        // that one is not GONE, the new bar is still returned but is never added to the parent.
        boolean flag = false;
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i) instanceof CustomSnackBar) {
                flag = parent.getChildAt(i).getVisibility() != GONE;
            }
        }
        if (!flag) {
            parent.addView(customSnackBar, layoutParams);
        }
        return customSnackBar;
    }

    private void setParent(ViewGroup parent) {
        this.parentView = parent;
    }

    /**
     * 尝试寻找可用的布局
     */
    @Nullable
    private static ViewGroup findSuitableParent(View view) {
        // Walks up from the given view and returns the first CoordinatorLayout or the FrameLayout
        // with id android.R.id.content. Failing both, fallback holds the outermost plain
        // FrameLayout seen, or null when there is none.
        ViewGroup fallback = null;
        do {
            if (view instanceof CoordinatorLayout) {
                return (ViewGroup) view;
            } else if (view instanceof FrameLayout) {
                if (view.getId() == android.R.id.content) {
                    return (ViewGroup) view;
                } else {
                    fallback = (ViewGroup) view;
                }
            }
            if (view != null) {
                final ViewParent parent = view.getParent();
                view = parent instanceof View ? (View) parent : null;
            }
        } while (view != null);
        return fallback;
    }

    /**
     * 绑定事件，消费点击和拖动事件
     */
    private void bindTouchListener(int touchSlop, View parent, View target) {
        // The listener returns whatever handleTouch returns, which is true, so the target's own
        // onTouchEvent, and with it any click handling on that view, never runs.
        TouchListenerWrapper wrapper = new TouchListenerWrapper(parent, touchSlop);
        target.setOnTouchListener((v, event) -> handleTouch(wrapper, v, event));
    }

    /**
     * 处理按下、拖动和抬起事件，拖动后松手则消失，否则重新计时
     * @return 始终返回true，事件由本实例消费
     */
    private boolean handleTouch(TouchListenerWrapper listener, View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                listener.setTouching(true);
                touchStartY = (int) event.getY();
                if (dismissRunnable != null) {
                    removeCallbacks(dismissRunnable);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Offset from the press position; a positive value means the finger moved down.
                // Example: pressed at y 40 and now at 55 gives 15.
                int touchMoveY = (int) event.getY() - touchStartY;
                // 距屏幕底部小于底部间距或向下拖动时跟随移动
                if ((DisplayUtils.getRealScreenSize(getContext())[1] - snackBarView.getBottom()) < bottomMargin  || touchMoveY > 0) {
                    // Moves the bar by laying it out again, not through translation, so the
                    // translationY used by the show and dismiss animators is left as it was.
                    snackBarView.layout(snackBarView.getLeft(), snackBarView.getTop() + touchMoveY,
                            snackBarView.getRight(), snackBarView.getBottom() + touchMoveY);
                    isDragged = true;
                    return true;
                }
                isDragged = false;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                listener.setTouching(false);
                // A drag ends in dismiss. A plain tap restarts the full countdown from the release
                // when a duration is set.
                if (isDragged) {
                    dismiss();
                } else {
                    if (dismissRunnable != null && getDuration() != 0) {
                        removeCallbacks(dismissRunnable);
                        postDelayed(dismissRunnable, getDuration());
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    /** Callback关闭 **/
    private class DismissRunnable implements Runnable {
        @Override
        public void run() {
            dismiss();
        }
    }

    /**
     * Cancels any pending timed dismissal first so it cannot fire again later, then hides the bar
     * with or without the slide-down. Both paths end by calling the listener and removing the bar
     * from its parent.
     */
    public void dismiss() {
        if (dismissRunnable != null) {
            removeCallbacks(dismissRunnable);
        }
        if (dismissWithAnim) {
            playDismissAnimation();
        } else {
            snackBarView.setVisibility(GONE);
            if (dismissCallback != null) {
                dismissCallback.onDismiss();
            }
            if (parentView != null) {
                parentView.removeView(snackBarView);
            }
        }
    }

    public int getDuration() {
        return duration;
    }

    public boolean isShowing() {
        return snackBarView != null && snackBarView.getVisibility() == VISIBLE;
    }

    /**
     * The countdown starts together with the enter animation, so duration includes its 350 ms.
     * With duration 0 nothing is posted and the bar stays until it is dismissed.
     */
    public void show() {
        if(getDuration() != 0) {
            if (dismissRunnable != null) {
                removeCallbacks(dismissRunnable);
                postDelayed(dismissRunnable, getDuration());
            }
        }
        playShowAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dropping the timer and the parent after detachment stops a late dismissal from acting on
        // a layout the bar has already left.
        removeCallbacks(dismissRunnable);
        parentView = null;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Replaces any earlier content. Only the content's direct children are bound to the drag
     * handler; deeper descendants are not.
     */
    public void setContentView(View view) {
        contentLayout.removeAllViews();
        if (view instanceof ViewGroup) {
            ViewGroup child = (ViewGroup) view;
            int childCount = child.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View c = child.getChildAt(i);
                bindTouchListener(0, contentLayout, c);
            }
        }
        contentLayout.addView(view);
    }

    public void setDismissWithAnim(boolean dismissWithAnim) {
        this.dismissWithAnim = dismissWithAnim;
    }

    public void setDuration(@Nullable int duration) {
        this.duration = duration;
    }

    /**
     * Besides changing the enabled state, this restarts the auto-dismiss countdown whenever a
     * duration is set.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if(getDuration() != 0) {
            if (dismissRunnable != null) {
                removeCallbacks(dismissRunnable);
                postDelayed(dismissRunnable, getDuration());
            }
        }
    }

    public void setOnDismissCallback(OnDismissListener dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    public void setSnackBarBottomMargin(int bottomMargin) {
        this.bottomMargin = bottomMargin;
    }

}
