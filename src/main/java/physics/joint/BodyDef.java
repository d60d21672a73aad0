/*
 * Construction parameters for Body2. Defaults are anchor (0, 0), unlimited maximum force, 6 Hz
 * frequency and 0.8 damping ratio; both shapes start null.
 */
package physics.joint;

import physics.dynamics.Fixture;

import physics.Vec2;

public class BodyDef {

    public final Vec2 anchor = new Vec2();
    public Fixture shapeA;
    public Fixture shapeB;
    public float frequencyHz;
    public float maxForce;
    public float dampingRatio;

    public BodyDef() {
        super();

        anchor.set(0, 0);
        maxForce = Float.MAX_VALUE;
        frequencyHz = 6.0f;
        dampingRatio = 0.8f;
    }
    
}
