/*
 * Turns raw MotionEvents into drag, fling and pinch-scale callbacks on a GestureListener.
 * onTouchEvent passes each event first to a ScaleGestureDetector for scaling, then to
 * handleTouchEvent, which follows one active pointer for drags and gathers velocity for flings.
 * The pointer id, its index, the last position and the dragging flag carry over between events, so
 * the stream must begin with ACTION_DOWN.
 */
package gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

class TouchGestureHandler {

    private static final int INVALID_POINTER_ID = -1;

    private final GestureListener listener;
    private final float touchSlop;
    private final float minFlingVelocity;
    private final ScaleGestureDetector scaleDetector;
    private VelocityTracker velocityTracker;
    private int activePointerId = INVALID_POINTER_ID;
    /**
     * This is the active pointer's index, recomputed at the end of each event and then used to
     * read coordinates from the next one.
     */
    private int activePointerIndex = 0;
    private float lastX;
    private float lastY;
    private boolean dragging;

    TouchGestureHandler(Context context, GestureListener listener) {
        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        minFlingVelocity = viewConfiguration.getScaledMinimumFlingVelocity();
        touchSlop = viewConfiguration.getScaledTouchSlop();
        this.listener = listener;

        ScaleGestureDetector.OnScaleGestureListener scaleGestureListener = new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
                float scaleFactor = scaleGestureDetector.getScaleFactor();
                // A NaN or infinite factor is dropped and never reaches the listener.
                if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor))
                    return false;
                TouchGestureHandler.this.listener.onScale(scaleFactor, scaleGestureDetector.getFocusX(), scaleGestureDetector.getFocusY());
                return true;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
            }
        };
        scaleDetector = new ScaleGestureDetector(context, scaleGestureListener);
    }

    /**
     * Reads the active pointer's x coordinate, and falls back to the first pointer's x when the
     * indexed read throws, for example for an index of -1.
     */
    private float getPointerX(MotionEvent ev) {
        try {
            return ev.getX(activePointerIndex);
        } catch (Exception e) {
            return ev.getX();
        }
    }

    private float getPointerY(MotionEvent ev) {
        try {
            return ev.getY(activePointerIndex);
        } catch (Exception e) {
            return ev.getY();
        }
    }


    private boolean handleTouchEvent(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                activePointerId = event.getPointerId(0);
                velocityTracker = VelocityTracker.obtain();
                if (velocityTracker != null) {
                    velocityTracker.addMovement(event);
                }
                lastX = getPointerX(event);
                lastY = getPointerY(event);
                dragging = false;
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                float x = getPointerX(event);
                float y = getPointerY(event);
                float dx = x - lastX, dy = y - lastY;
                // Until the slop is crossed, lastX and lastY stay at the down point, so the
                // distance accumulates. With a slop of 8, horizontal moves to 5 and then to 10
                // pixels from the start leave dragging false, then true, and the second move
                // reports onDrag(10, 0).
                if (!dragging) {
                    dragging = Math.sqrt(dx * dx + dy * dy) >= touchSlop;
                }
                if (dragging) {
                    listener.onDrag(dx, dy);
                    lastX = x;
                    lastY = y;
                    if (velocityTracker != null) {
                        velocityTracker.addMovement(event);
                    }
                }
                break;
            }

            case MotionEvent.ACTION_UP: {
                activePointerId = INVALID_POINTER_ID;
                if (dragging && velocityTracker != null) {
                    lastX = getPointerX(event);
                    lastY = getPointerY(event);
                    velocityTracker.addMovement(event);
                    // Velocity is measured in pixels per second, from the down event, the dragging
                    // moves and this up event only.
                    velocityTracker.computeCurrentVelocity(1000);

                    float vX = velocityTracker.getXVelocity();
                    float vY = velocityTracker.getYVelocity();

                    // A fling fires only if the faster axis reaches the system minimum, and the
                    // velocities are negated before they are passed on.
                    if (Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity) {
                        listener.onFling(lastX, lastY, -vX, -vY);
                    }
                }
                // The tracker is recycled on every up, whether or not a drag happened, and a new
                // one is obtained on the next down.
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            }

            case MotionEvent.ACTION_CANCEL: {
                activePointerId = INVALID_POINTER_ID;
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                int index = event.getActionIndex();
                int pointerId = event.getPointerId(index);
                if (pointerId == activePointerId) {
                    // When the active pointer lifts, control passes to pointer 0, or to pointer 1
                    // if pointer 0 is the one lifting. The last position moves to that pointer, so
                    // the next delta is measured from it.
                    int newIndex = index == 0 ? 1 : 0;
                    activePointerId = event.getPointerId(newIndex);
                    lastX = event.getX(newIndex);
                    lastY = event.getY(newIndex);
                }
                break;
            }
        }

        // Once the id is invalid, the index is looked up for pointer id 0 instead.
        activePointerIndex = event.findPointerIndex(activePointerId != INVALID_POINTER_ID ? activePointerId : 0);
        return true;
    }

    public boolean isDragging() {
        return dragging;
    }

    public boolean isScaling() {
        return scaleDetector.isInProgress();
    }

    public boolean onTouchEvent(MotionEvent ev) {
        try {
            scaleDetector.onTouchEvent(ev);
            return handleTouchEvent(ev);
        } catch (IllegalArgumentException ignored) {
        }
        return true;
    }
}
