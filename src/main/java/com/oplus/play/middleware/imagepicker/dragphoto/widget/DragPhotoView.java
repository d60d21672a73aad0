/*
 * Moves and shrinks the view itself under a finger: onTouchEvent tells a tap from a downward drag,
 * applyDrag sets translation and scale while the finger moves, and release either reports an exit
 * or springs back. Enter and finish animations move between the full view and a thumbnail
 * rectangle; all of them go through runAnimation, whose animating flag makes onTouchEvent swallow
 * touches until the animation ends.
 */
package com.oplus.play.middleware.imagepicker.dragphoto.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 可下拉退出的大图：按住向下拖动时图片跟手并缩小，松手时拖得够远就退出，否则弹回
 */
public class DragPhotoView extends AppCompatImageView {

    private static final long ANIM_DURATION = 300L;
    /** Dragging down this share of the view's height is enough to leave. */
    private static final float EXIT_FRACTION = 0.25f;

    private final int touchSlop;
    private float minScale = 0.5f;
    private float downX;
    private float downY;
    private float translateX;
    private float translateY;
    private float scale = 1f;
    private boolean dragging;
    private boolean animating;

    private OnDragListener dragListener;
    private OnTapListener tapListener;
    private OnExitListener exitListener;

    public DragPhotoView(Context context) {
        this(context, null);
    }

    public DragPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While an animation runs every event is consumed, so a drag cannot start on a moving
        // picture.
        if (animating) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because coordinates relative to the view would
                // shift as the view itself is translated.
                downX = event.getRawX();
                downY = event.getRawY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                // A drag starts only when the finger has moved down past the touch slop and more
                // vertically than sideways; the parent is then kept from intercepting the rest of
                // the gesture.
                if (!dragging && dy > touchSlop && Math.abs(dy) > Math.abs(dx)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    // Movement above the starting point is clamped to zero for the picture, while
                    // the listener still receives the raw dy, which can be negative.
                    applyDrag(dx, Math.max(dy, 0f));
                    if (dragListener != null) {
                        dragListener.onDrag(this, dx, dy);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    if (tapListener != null) {
                        tapListener.onTap(this);
                    }
                    performClick();
                } else if (translateY > getHeight() * EXIT_FRACTION && exitListener != null) {
                    exitListener.onExit(this, translateX, translateY, getWidth() * scale,
                            getHeight() * scale, getWidth());
                } else {
                    restore();
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    restore();
                }
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void applyDrag(float dx, float dy) {
        translateX = dx;
        translateY = dy;
        // A zero height is replaced by 1 to avoid dividing by zero.
        float height = getHeight() > 0 ? getHeight() : 1f;
        // Scale falls linearly with drag distance and stops at minScale: on a 2000-pixel view, dy
        // 500 gives 0.75 and dy 1200 gives 0.4, raised to 0.5 by default.
        scale = Math.max(minScale, 1f - dy / height);
        setTranslationX(translateX);
        setTranslationY(translateY);
        setScaleX(scale);
        setScaleY(scale);
    }

    private void restore() {
        // The animation starts from the view's current properties, so resetting the mirror fields
        // right after does not change it.
        runAnimation(0f, 0f, 1f, 1f, null);
        translateX = 0f;
        translateY = 0f;
        scale = 1f;
    }

    /**
     * Animates from the position and scale the caller set (the thumbnail's) to the full view.
     */
    public void performEnterAnimation(float startScaleX, float startScaleY) {
        setScaleX(startScaleX);
        setScaleY(startScaleY);
        runAnimation(0f, 0f, 1f, 1f, null);
    }

    /**
     * After a drag out: shrinks from where the drag left the picture onto the thumbnail at the
     * given screen rectangle, then closes the activity without a window animation.
     */
    public void performExitAnimation(Activity activity, int left, int top, int width, int height) {
        animateTo(activity, left, top, width, height);
    }

    /**
     * From the full view: shrinks onto the thumbnail at the given screen rectangle, then closes the
     * activity without a window animation.
     */
    public void performFinishAnimation(Activity activity, int left, int top, int width, int height) {
        animateTo(activity, left, top, width, height);
    }

    private void animateTo(final Activity activity, int left, int top, int width, int height) {
        // A zero view size or zero thumbnail width would divide by zero below, so the activity
        // closes at once.
        if (getWidth() == 0 || getHeight() == 0 || width == 0) {
            finish(activity);
            return;
        }
        int[] location = new int[2];
        // The current screen position includes the drag; remove it to get the resting place.
        getLocationOnScreen(location);
        // getLocationOnScreen reports the transformed top-left, which with the default centre
        // pivot is rest + translation + size × (1 − scale) / 2; with width 1000, scale 0.8 and
        // translationX 100, a screen x of 200 gives restX 0.
        float restX = location[0] - getTranslationX() - getWidth() * (1 - getScaleX()) / 2f;
        float restY = location[1] - getTranslationY() - getHeight() * (1 - getScaleY()) / 2f;
        // Scale matches the thumbnail's width only, and the translation moves the picture's centre
        // onto the thumbnail's centre: with restX 0, width 1000 and a thumbnail at left 100 of
        // width 200, targetScale is 0.2 and targetX is -300.
        float targetScale = (float) width / getWidth();
        float targetX = left + width / 2f - (restX + getWidth() / 2f);
        float targetY = top + height / 2f - (restY + getHeight() / 2f);
        runAnimation(targetX, targetY, targetScale, targetScale, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                finish(activity);
            }
        });
    }

    private static void finish(Activity activity) {
        activity.finish();
        // The view animation has already shown the transition, so the window transition is
        // switched off.
        activity.overridePendingTransition(0, 0);
    }

    private void runAnimation(float toX, float toY, float toScaleX, float toScaleY,
            Animator.AnimatorListener listener) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(this, View.TRANSLATION_X, getTranslationX(), toX),
                ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, getTranslationY(), toY),
                ObjectAnimator.ofFloat(this, View.SCALE_X, getScaleX(), toScaleX),
                ObjectAnimator.ofFloat(this, View.SCALE_Y, getScaleY(), toScaleY));
        set.setDuration(ANIM_DURATION);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
            }
        });
        if (listener != null) {
            set.addListener(listener);
        }
        set.start();
    }

    /**
     * The smallest scale a drag shrinks the picture to.
     */
    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    public void setOnDragListener(OnDragListener listener) {
        this.dragListener = listener;
    }

    public void setOnTapListener(OnTapListener listener) {
        this.tapListener = listener;
    }

    public void setOnExitListener(OnExitListener listener) {
        this.exitListener = listener;
    }

    public interface OnDragListener {
        void onDrag(DragPhotoView view, float moveX, float moveY);
    }

    public interface OnTapListener {
        void onTap(DragPhotoView view);
    }

    public interface OnExitListener {
        /**
         * width and height are the view's size times the current scale; containerWidth is its
         * unscaled width.
         */
        void onExit(DragPhotoView view, float translateX, float translateY, float width, float height,
                int containerWidth);
    }
}
