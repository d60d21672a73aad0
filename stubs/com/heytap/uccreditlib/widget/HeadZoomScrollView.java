// Stand-in for the credits SDK's HeadZoomScrollView: a ScrollView whose header image grows while the user pulls down at the top, and that reports its scroll position.
package com.heytap.uccreditlib.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.ScrollView;

public class HeadZoomScrollView extends ScrollView {

    private static final float PULL_RATIO = 0.4f;
    private static final float MAX_SCALE = 1.5f;

    private ImageView zoomView;
    private OnScrollListener onScrollListener;
    private float downY = -1;
    private boolean pulling;

    public HeadZoomScrollView(Context context) {
        super(context);
    }

    public HeadZoomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeadZoomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The header image that grows on a pull.
     */
    public void setZoomView(ImageView zoomView) {
        this.zoomView = zoomView;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        onScrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            onScrollListener.onScroll(t);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (zoomView == null || zoomView.getHeight() == 0) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (!pulling) {
                    if (getScrollY() != 0) {
                        break;
                    }
                    downY = ev.getY();
                    pulling = true;
                }
                float distance = (ev.getY() - downY) * PULL_RATIO;
                if (distance <= 0) {
                    pulling = false;
                    break;
                }
                float scale = Math.min(MAX_SCALE, 1f + distance / zoomView.getHeight());
                zoomView.setPivotY(0);
                zoomView.setScaleX(scale);
                zoomView.setScaleY(scale);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    release();
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void release() {
        ValueAnimator animator = ValueAnimator.ofFloat(zoomView.getScaleY(), 1f).setDuration(200);
        animator.addUpdateListener(a -> {
            float value = (float) a.getAnimatedValue();
            zoomView.setScaleX(value);
            zoomView.setScaleY(value);
        });
        animator.start();
    }

    /**
     * Told the vertical scroll position whenever it changes.
     */
    public interface OnScrollListener {

        void onScroll(int scrollY);
    }
}
