/*
 * A mutable pair of float coordinates, 1,1 by default, compared exactly and printed as "XxY".
 */
package animation.keyframe;

public class FloatPoint {

    private float x;
    private float y;

    public FloatPoint() {
        this(1f, 1f);
    }

    public FloatPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public boolean isAt(float x, float y) {
        // Uses ==, so values that differ only by rounding do not match, and NaN never matches.
        return this.x == x && this.y == y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public void setXY(float x, float y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public String toString() {
        return getX() + "x" + getY();
    }
}
