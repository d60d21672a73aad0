/*
 * Spring-like constraint that pulls a target Fixture toward a stored anchor position, using the
 * frequency and damping ratio from a BodyDef. solve must run before applyConstraint in a step. It
 * derives inverseMass, gamma, a 2x2 matrix in sweep and a bias in accumB from the target's mass
 * and center. It then adds the stored velocity times the step to the target velocity.
 * applyConstraint computes a correction from these values, accumulates it and adds it to the
 * target velocity.
 */
package physics.joint;

import physics.dynamics.Fixture;
import physics.dynamics.World;

import physics.Mat22;
import physics.Vec2;

public class Body2 {

	private Fixture shapeA;
	private Fixture shapeB;
	private float dampingRatio;
	private float frequency;
	private float maxForce;
	private final Vec2 position = new Vec2();
	private final Vec2 velocity = new Vec2();
	private final Vec2 accumA = new Vec2();
	private final Vec2 accumB = new Vec2();
	private float inverseMass = 0.0f;
	private float timeStep;
	private float gamma = 0.0f;
	private final Mat22 sweep = new Mat22();
	private final Vec2 gravity;
	public JointNode jointNodeA;
	public JointNode jointNodeB;
	public boolean awake;
	public Body2 nextBody = null;
	public Body2 prevBody = null;
	
	private Body2(Vec2 gravity, BodyDef def) {
		this.gravity = gravity;
		 shapeA = def.shapeA;
         shapeB = def.shapeB;
         awake = false;
         jointNodeA = new JointNode();
         jointNodeB = new JointNode();
         // When frequency, maximum force or damping ratio is negative, the anchor and spring
         // settings stay at zero.
         if (def.frequencyHz < 0.0f || def.maxForce < 0.0f || def.dampingRatio < 0.0f){
         }else{
        	 position.copyFrom(def.anchor);
        	 // accumA holds the anchor's offset from shape B's origin, which solve later subtracts
        	 // from the target center.
        	 accumA.copyFrom(position).subtract(shapeB.getOrigin());
        	 this.maxForce = def.maxForce;
             this.frequency = def.frequencyHz;
             this.dampingRatio = def.dampingRatio;
         }
	}
	
	public static Body2 create(World world, BodyDef def) {
		return new Body2(world.getGravity(), def);
	}

	public final Fixture getShapeA() {
		return shapeA;
	}

	public final Fixture getShapeB() {
		return shapeB;
	}

	public Vec2 getPosition() {
		return this.position;
	}

	public void solve(Fixture cb, float dt) {
		timeStep = cb.step;

		// damping and stiffness terms of the spring
		float freqRad = frequency * 2 * (float) Math.PI;
		// Example: at 6 Hz, freqRad is about 37.7; with mass 1 and damping 0.8, d1 is about 60.3.
		float d1 = 2 * cb.getMass() * dampingRatio * freqRad;
		float k = cb.getMass() * (freqRad * freqRad) * dt;
		float sum = d1 + k;

		if (sum > 1.1920929e-07F) {
			inverseMass = dt * sum;
		}
		if (inverseMass != 0.0f) {
			inverseMass = 1.0f / inverseMass;
		}

		gamma = k * this.inverseMass;

		sweep.col1.x = timeStep + this.inverseMass;
		sweep.col2.y = timeStep + this.inverseMass;
		sweep.invert();

		accumB.copyFrom(cb.center).subtract(accumA).subtract(this.position).scale(this.gamma);

		cb.velocity.x += timeStep * velocity.x;
		cb.velocity.y += timeStep * velocity.y;
	}

	public void setDampingRatio(float dampingRatio) {
		this.dampingRatio = dampingRatio;
	}

	public void setFrequency(float frequency) {
		this.frequency = frequency;
	}

	public void setPositionXY(float x, float y) {
		position.x = x;
		position.y = y;
	}

	public void setPosition(Vec2 position) {
		this.position.copyFrom(position);
	}

	public void applyConstraint(Fixture cb) {
		gravity.copyFrom(velocity);
		gravity.scale(inverseMass).add(accumB).add(cb.velocity).negate();
		Mat22.multiplyInto(sweep, gravity, gravity);
		velocity.add(gravity);
		cb.velocity.add(gravity.scale(timeStep));
	}
	
}
