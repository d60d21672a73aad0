/*
 * A mutable 2D float vector. Its arithmetic methods change the receiver in place and return it, so
 * calls can be chained: v.set(1,2).scale(3) leaves v at (3,6). To keep the original values,
 * copyFrom them into another Vec2 first.
 */
package physics;

public class Vec2 {
    public float x;
    public float y;

    public Vec2() {
        this(0.0f, 0.0f);
    }

    public final Vec2 add(Vec2 other) {
        this.x += other.x;
        this.y += other.y;
        return this;
    }

    public final Vec2 scale(float factor) {
        this.x *= factor;
        this.y *= factor;
        return this;
    }

    public final Vec2 negate() {
        this.x = -this.x;
        this.y = -this.y;
        return this;
    }

    public final Vec2 set(float x, float y) {
        this.x = x;
        this.y = y;
        return this;
    }

    public final Vec2 copyFrom(Vec2 other) {
        this.x = other.x;
        this.y = other.y;
        return this;
    }

    public final void setZero() {
        this.x = 0.0f;
        this.y = 0.0f;
    }

    public final Vec2 subtract(Vec2 other) {
        this.x -= other.x;
        this.y -= other.y;
        return this;
    }

    @Override
    public final String toString() {
        // Prints as "(x,y)", for example (3.0,6.0).
        return "(" + this.x + "," + this.y + ")";
    }

    public Vec2(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
