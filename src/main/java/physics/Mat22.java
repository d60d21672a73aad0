package physics;

/**
 * A 2x2 matrix stored as two column vectors that are never reassigned.
 */
public class Mat22 {
    public final Vec2 col1 = new Vec2();
    public final Vec2 col2 = new Vec2();

    /**
     * The result may be written into v itself, since x and y are cached before out is
     * overwritten.
     */
    public static final void multiplyInto(Mat22 m, Vec2 v, Vec2 out) {
        // x and y are read once up front, before out is written
        float vx = v.x;
        float vy = v.y;
        out.x = (m.col1.x * vx) + (m.col2.x * vy);
        out.y = (m.col1.y * vx) + (m.col2.y * vy);
    }

    /**
     * Inverts in place and returns this for chaining.
     */
    public final Mat22 invert() {
        float a = this.col1.x;
        float b = this.col2.x;
        float c = this.col1.y;
        float d = this.col2.y;
        float det = (a * d) - (b * c);
        // A singular matrix keeps det at zero, so every entry becomes zero rather than infinite.
        if (det != 0.0f) {
            det = 1.0f / det;
        }
        this.col1.x = det * d;
        this.col2.x = (-det) * b;
        this.col1.y = (-det) * c;
        this.col2.y = det * a;
        return this;
    }
}
