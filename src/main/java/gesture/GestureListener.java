/*
 * Receives drag deltas, a fling's start point and velocity, and pinch-scale events.
 */
package gesture;

interface GestureListener {
    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX, float velocityY);

    void onScale(float scaleFactor, float focusX, float focusY);
}
