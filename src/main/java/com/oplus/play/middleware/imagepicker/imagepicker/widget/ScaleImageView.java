/*
 * An ImageView that fits its drawable inside the view and lets the user pinch, double-tap, drag
 * and fling to zoom and pan it. The transform has two parts: baseMatrix centers and fits the
 * drawable and is rebuilt by resetMatrix when the image or the view bounds change, while
 * suppMatrix collects the user's zoom and pan. Each gesture path (pinch in onScale, drag in
 * onTouch, the scale animator and FlingRunner) edits suppMatrix, calls translateIntoBounds to
 * center or clamp the image against the view, then applies the combined drawMatrix. init runs on
 * construction and on attach to register the listeners and detectors, and release undoes that on
 * detach. The edge value set by translateIntoBounds decides when a horizontal drag is handed back
 * to the parent.
 */
package com.oplus.play.middleware.imagepicker.imagepicker.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.OverScroller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import log.Logger2;

/**
 * The view registers itself as its own global layout, layout change, touch and scale listener in
 * init, so these interface methods are where all layout and input arrive.
 */
@SuppressLint("AppCompatCustomView")
public class ScaleImageView extends ImageView implements ViewTreeObserver.OnGlobalLayoutListener, View.OnLayoutChangeListener, View.OnTouchListener, ScaleGestureDetector.OnScaleGestureListener {
    private static final String TAG = "ScaleImageView";

    /**
     * Guards init and release, so the constructor call and the attach call register listeners only
     * once; release clears it so a later attach registers them again.
     */
    private boolean initialized = false;
    /**
     * Set by onLayoutChange when the bounds really change and consumed by onGlobalLayout, which
     * then refits the image once; it starts true so the first layout fits the image.
     */
    private boolean needsLayout = true;

    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    /**
     * Obtained on each ACTION_DOWN and recycled on ACTION_UP or ACTION_CANCEL.
     */
    private VelocityTracker velocityTracker;

    /**
     * 基础矩阵的原图像的缩放平移
     */
    private final Matrix baseMatrix = new Matrix();
    /**
     * 补充矩阵
     */
    private final Matrix suppMatrix = new Matrix();
    /**
     * 显示矩阵
     */
    private final Matrix drawMatrix = new Matrix();
    /**
     * 矩阵的元素
     */
    private final float[] matrixValues = new float[9];
    /**
     * 显示区域
     */
    private final RectF displayRect = new RectF();

    /**
     * 开始拖动前需移动的最小距离
     */
    private float touchSlop = 0;
    /**
     * In pixels per second, matching the 1000 ms units used in computeCurrentVelocity.
     */
    private float minimumFlingVelocity = 0;

    /**
     * 水平方向的边缘状态：0 未到边缘，1 左边缘，2 右边缘，3 宽度不超出视图
     */
    private int edge = 0;
    /**
     * Updated only once dragging has begun, so the touch slop is measured from the down point.
     */
    private float lastTouchX = 0;
    private float lastTouchY = 0;
    private boolean dragging = false;

    /**
     * A new runner is created for each fling, and the previous one is cancelled first.
     */
    private FlingRunner flingRunner = null;

    public ScaleImageView(Context context) {
        super(context);
        init();
    }

    public ScaleImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScaleImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Flings the image's left and top edge positions, in view pixels, with an OverScroller and
     * applies each frame's change as a translation.
     */
    private class FlingRunner implements Runnable {

        OverScroller scroller;
        int lastX;
        int lastY;
        boolean running = false;

        FlingRunner() {}

        /**
         * The scroller is created in start, so cancel relies on start having run; only runners
         * that startFling has already started are cancelled.
         */
        void cancel() {
            running = false;
            scroller.forceFinished(true);
        }

        void start(Context context, int startX, int minX, int maxX, int startY, int minY, int maxY,
                   int velocityX, int velocityY) {
            running = true;
            lastX = startX;
            lastY = startY;
            scroller = new OverScroller(context);
            scroller.fling(startX, startY, velocityX, velocityY,
                    minX, maxX, minY, maxY);
            // Schedules the first frame on the UI thread.
            post(this);
        }

        @Override
        public void run() {
            // Returning without reposting is what ends the frame loop.
            if (!running || scroller.isFinished()) {
                return;
            }

            scroller.computeScrollOffset();
            int x = scroller.getCurrX();
            int y = scroller.getCurrY();
            // The step since the last frame is posted rather than an absolute position, so the
            // zoom in suppMatrix is kept; for example, lastX 0 and x -30 shift the image 30 px
            // left.
            suppMatrix.postTranslate(x - lastX, y - lastY);
            translateIntoBounds();
            setImageMatrix(getDrawMatrix());

            lastX = x;
            lastY = y;

            // Reposts for the next animation frame until the scroller finishes or the runner is
            // cancelled.
            postOnAnimation(this);
        }
    }

    private void stopFling() {
        if (flingRunner != null) {
            flingRunner.cancel();
        }
    }

    static final Interpolator sInterpolator = new AccelerateDecelerateInterpolator();
    private static final long ANIM_DURATION = 200;

    private ValueAnimator scaleAnimator;

    /**
     * Animates the absolute scale held in suppMatrix. A call is ignored while an animation is
     * running or when the start and end scales are equal.
     */
    private void animateScale(float fromScale, float toScale, final float focusX, final float focusY) {
        if (scaleAnimator != null) {
            Logger2.warn(TAG, "animateScale animator not null");
            return;
        }
        if (fromScale == toScale) {
            Logger2.warn(TAG, "animateScale fromScale == toScale");
            return;
        }

        scaleAnimator = ValueAnimator.ofFloat(fromScale, toScale);
        scaleAnimator.setInterpolator(sInterpolator);
        scaleAnimator.setDuration(ANIM_DURATION);
        scaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                // The animated value is the target absolute scale, so dividing by the current
                // scale gives the relative factor postScale needs; at scale 1.5 with value 1.6,
                // delta is about 1.067 and the result is 1.6.
                float height = (float) animation.getAnimatedValue();
                float delta = height / getScale();
                suppMatrix.postScale(delta, delta, focusX, focusY);

                translateIntoBounds();

                setImageMatrix(getDrawMatrix());
            }
        });
        scaleAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(@NonNull Animator animation) {

            }

            @Override
            public void onAnimationEnd(@NonNull Animator animation) {
                // Clearing the field lets the next animateScale call start.
                scaleAnimator = null;
            }

            @Override
            public void onAnimationCancel(@NonNull Animator animation) {
                scaleAnimator = null;
            }

            @Override
            public void onAnimationRepeat(@NonNull Animator animation) {

            }
        });
        scaleAnimator.start();
    }

    private final GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onDoubleTap(@NonNull MotionEvent e) {
            float x = e.getX();
            float y = e.getY();
            float scale = getScale();
            if (scale < 1.75f) {
                animateScale(scale, 1.75f, x, y);
            } else if (scale < 3f) {
                animateScale(scale, 3f, x, y);
            } else {
                animateScale(scale, 1f, x, y);
            }
            return true;
        }

        @Override
        public boolean onFling(@NonNull MotionEvent e1,
                               @NonNull MotionEvent e2,
                               float velocityX,
                               float velocityY) {
            return super.onFling(e1, e2, velocityX, velocityY);
        }
    };

    /**
     * postConcat applies baseMatrix first and then suppMatrix, so suppMatrix's scales and
     * translations are in view pixels. The same shared instance is returned and overwritten on
     * each call.
     */
    private Matrix getDrawMatrix() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        return drawMatrix;
    }

    /**
     * Maps the drawable's intrinsic bounds through the current draw matrix into the shared
     * displayRect, so a caller holding the returned rect sees it change when later calls run;
     * returns null with no drawable.
     */
    private RectF getMatrixRectF() {
        Drawable d = getDrawable();
        if (d != null) {
            displayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            getDrawMatrix().mapRect(displayRect);
            return displayRect;
        }
        return null;
    }

    /**
     * Works on each axis separately: if the image fits, it is centered; otherwise a gap at the top
     * or left is closed by pulling the image back; otherwise a gap at the bottom or right is
     * closed by pushing it. For example, view width 1000, image width 800 and left 50 give deltaX
     * 100 - 50 = 50 and edge 3; image width 1500 with left 20 gives deltaX -20 and edge 1.
     */
    private void translateIntoBounds() {
        RectF rect = getMatrixRectF();
        if (rect == null) {
            return;
        }

        float height = rect.height();
        float width = rect.width();
        float viewHeight = getHeight();
        float viewWidth = getWidth();
        float deltaX = 0;
        float deltaY = 0;

        if (viewHeight >= height) {
            deltaY = (viewHeight - height) / 2 - rect.top;
        } else if (rect.top > 0) {
            deltaY = -rect.top;
        } else if (rect.bottom < viewHeight) {
            deltaY = viewHeight - rect.bottom;
        }

        if (viewWidth >= width) {
            deltaX = (viewWidth - width) / 2 - rect.left;
            // These edge values are read in onTouch to decide whether the parent may take the
            // drag.
            edge = 3;
        } else if (rect.left > 0) {
            deltaX = -rect.left;
            edge = 1;
        } else if (rect.right < viewWidth) {
            deltaX = viewWidth - rect.right;
            edge = 2;
        } else {
            edge = 0;
        }

        suppMatrix.postTranslate(deltaX, deltaY);
    }

    private void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        needsLayout = true;

        // MATRIX scaling is required for setImageMatrix to take effect.
        if (getScaleType() != ScaleType.MATRIX) {
            setScaleType(ScaleType.MATRIX);
        }

        ViewTreeObserver ob = getViewTreeObserver();
        if (ob != null) {
            ob.addOnGlobalLayoutListener(this);
        }
        setDrawingCacheEnabled(true);
        addOnLayoutChangeListener(this);
        setOnTouchListener(this);

        scaleDetector = new ScaleGestureDetector(getContext(), this);
        gestureDetector = new GestureDetector(getContext(), gestureListener);

        // The system values are filled in only when no value has been set yet.
        if (touchSlop <= 0) {
            touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        }
        if (minimumFlingVelocity <= 0) {
            minimumFlingVelocity = ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity();
        }
    }

    /**
     * Builds the scroll range for the image's left and top so the view stays covered. A larger
     * image gets the range from viewSize - imageSize to 0, and a smaller one is pinned to its
     * current position; for example, view width 1000 and image width 1500 give minX -500 and maxX
     * 0. x and y are only logged.
     */
    private void startFling(final float x, final float y, final float vX, final float vY) {
        Logger2.debug(TAG, "onFling edge=" + edge + "x=" + x + ", y=" + y + ", vX=" + vX + ", vY=" + vY);

        RectF rect = getMatrixRectF();
        if (rect == null) {
            return;
        }

        final int viewWidth = getWidth();
        final int viewHeight = getHeight();

        final int imageWidth = Math.round(rect.width());
        final int imageHeight = Math.round(rect.height());

        int minX = Math.round(rect.left);
        int maxX, minY, maxY;

        if (imageWidth > viewWidth) {
            maxX = 0;
            minX = viewWidth - imageWidth;
        } else {
            maxX = minX;
        }

        int minY1 = Math.round(rect.top);

        if (imageHeight > viewHeight) {
            minY = viewHeight - imageHeight;
            maxY = 0;
        } else {
            minY = minY1;
            maxY = minY;
        }

        if (flingRunner != null) {
            flingRunner.cancel();
        }
        flingRunner = new FlingRunner();
        // The fling starts from the current left and top, rounded to whole pixels.
        flingRunner.start(getContext(), Math.round(rect.left), minX, maxX, minY1, minY, maxY, Math.round(vX), Math.round(vY));
    }

    /**
     * Undoes init. With the touch listener removed, the cleared detectors are no longer reached
     * from onTouch.
     */
    private void release() {
        if (!initialized) {
            return;
        }

        ViewTreeObserver ob = getViewTreeObserver();
        if (ob != null) {
            ob.removeGlobalOnLayoutListener(this);
        }
        setDrawingCacheEnabled(false);
        removeOnLayoutChangeListener(this);
        setOnTouchListener(null);

        stopFling();

        scaleDetector = null;
        gestureDetector = null;
        scaleAnimator = null;

        initialized = false;
    }

    /**
     * Rebuilds the fit: setRectToRect with CENTER maps the drawable's intrinsic bounds onto the
     * view with one uniform scale, centered, and the user zoom is cleared. A 2000x1000 drawable in
     * a 1000x1000 view is scaled by 0.5 to 1000x500 with top 250.
     */
    private void resetMatrix() {
        Drawable d = getDrawable();
        if (d == null) {
            return;
        }

        int vw = getWidth();
        int vh = getHeight();
        int dw = d.getIntrinsicWidth();
        int dh = d.getIntrinsicHeight();

        RectF vRect = new RectF(0, 0, dw, dh);
        RectF dRect = new RectF(0, 0, vw, vh);

        baseMatrix.reset();
        baseMatrix.setRectToRect(vRect, dRect, Matrix.ScaleToFit.CENTER);
        suppMatrix.reset();

        translateIntoBounds();

        setImageMatrix(getDrawMatrix());
    }

    /**
     * Reads the user zoom relative to the fitted size from the length of suppMatrix's first
     * column, where 1 means fitted; a pure 2x scale gives sqrt(4) = 2.
     */
    public float getScale() {
        suppMatrix.getValues(matrixValues);
        return (float) Math.sqrt(matrixValues[Matrix.MSCALE_X] * matrixValues[Matrix.MSCALE_X] + matrixValues[Matrix.MSKEW_Y] * matrixValues[Matrix.MSKEW_Y]);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        init();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }

    @Override
    public void onGlobalLayout() {
        if (needsLayout) {
            needsLayout = false;
            resetMatrix();
        }
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only a real change of bounds asks for a refit, so a layout pass with the same bounds
        // keeps the current zoom and pan.
        needsLayout = left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom;
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // Whatever the argument, MATRIX is used, since all display goes through setImageMatrix.
        super.setScaleType(ScaleType.MATRIX);
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        super.setImageDrawable(drawable);
        // The superclass constructor may call this before the matrix fields are set.
        if (baseMatrix != null) {
            resetMatrix();
        }
    }

    @Override
    public void setImageURI(@Nullable Uri uri) {
        super.setImageURI(uri);
        // A new image always gets a fresh fit with the zoom cleared.
        resetMatrix();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        resetMatrix();
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scale = getScale();
        float scaleFactor = detector.getScaleFactor();

        // Zooming in is allowed only below scale 3, and zooming out is always allowed. The factor
        // is clamped so the result never passes 3; for example, scale 2.8 with factor 1.2 would
        // give 3.36, so the factor becomes 3 / 2.8, about 1.071. A pinch may go below 1, and
        // ACTION_UP snaps it back.
        if ((scale < 3f && scaleFactor > 1f) || (scaleFactor < 1f)) {
            if (scaleFactor * scale > 3f) {
                scaleFactor = 3f / scale;
            }

            float focusX = detector.getFocusX();
            float focusY = detector.getFocusY();
            suppMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY);

            translateIntoBounds();

            setImageMatrix(getDrawMatrix());
        }
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Returning true accepts the gesture, so onScale calls follow.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        final Drawable d = getDrawable();
        if (d == null) {
            return false;
        }

        // When the gesture detector reports the event as handled, for example a double tap,
        // scaling and dragging are skipped for it.
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }

        boolean consumed = scaleDetector.onTouchEvent(event);

        final RectF rect = getMatrixRectF();
        if (rect == null) {
            return consumed;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // An image larger than the view keeps the parent from intercepting, so the pan is
                // not taken by a scrolling container.
                if (rect.width() > getWidth() || rect.height() > getHeight()) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }

                stopFling();

                velocityTracker = VelocityTracker.obtain();
                if (velocityTracker != null) {
                    velocityTracker.addMovement(event);
                }

                lastTouchX = event.getX();
                lastTouchY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                final float x = event.getX();
                final float y = event.getY();
                final float deltaX = x - lastTouchX;
                final float deltaY = y - lastTouchY;

                if (!dragging) {
                    // Compares squared distances, which avoids a square root.
                    dragging = ((deltaX * deltaX) + (deltaY * deltaY)) >= (touchSlop * touchSlop);
                }
                if (dragging) {
                    // There is no pan on an axis where the image is smaller than the view, because
                    // translateIntoBounds would center it anyway.
                    final float dx = rect.width() < getWidth() ? 0 : deltaX;
                    final float dy = rect.height() < getHeight() ? 0 : deltaY;
                    suppMatrix.postTranslate(dx, dy);
                    translateIntoBounds();
                    setImageMatrix(getDrawMatrix());

                    lastTouchX = x;
                    lastTouchY = y;

                    if (velocityTracker != null) {
                        velocityTracker.addMovement(event);
                    }

                    // rect is the shared displayRect, which now holds the clamped position. The
                    // parent may intercept when the image is at its left edge and the drag goes
                    // right, at its right edge and the drag goes left, or when its width fits the
                    // view; for example, edge 1 with deltaX 5 passes false.
                    if (rect.width() > getWidth() || rect.height() > getHeight()) {
                        getParent().requestDisallowInterceptTouchEvent(
                                !((edge == 1 && deltaX > 0) || (edge == 2 && deltaX < 0) || edge == 3));
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:

                // At scale 1 or below, the image animates back to 1 about its center; animateScale
                // does nothing when the scale is already exactly 1, but the event is still
                // consumed.
                if (getScale() <= 1) {
                    animateScale(getScale(), 1f, rect.centerX(), rect.centerY());
                    consumed = true;
                } else if (dragging && velocityTracker != null && event.getAction() == MotionEvent.ACTION_UP) {
                    velocityTracker.addMovement(event);
                    // Units of 1000 give pixels per second.
                    velocityTracker.computeCurrentVelocity(1000);
                    final float vX = velocityTracker.getXVelocity();
                    final float vY = velocityTracker.getYVelocity();

                    // The faster axis alone decides whether the release counts as a fling.
                    if (Math.max(Math.abs(vX), Math.abs(vY)) >= minimumFlingVelocity) {
                        startFling(event.getX(), event.getY(), vX, vY);
                    }
                }
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
        }

        return consumed;
    }
}
