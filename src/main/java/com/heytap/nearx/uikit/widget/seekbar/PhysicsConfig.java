/*
 * Holds shared physics tuning values as static fields: a base shape, drag and linear damping
 * values, and fixed constraint constants. The instance setters write those statics, so a change
 * made through any instance is seen by every reader.
 */
package com.heytap.nearx.uikit.widget.seekbar;

import tr.Shape;

public class PhysicsConfig {
    public static Shape.Type baseShape;
    public static float dragDampingRatio;
    public static float dragFrequency;
    public static float linearDampingRatio;
    public static final int boundSize = 12;
    public static final int constrainType = 2;
    public static final float constraintDampingRatio = 0.0F;
    public static final float constraintFrequency = 5.0F;

    public PhysicsConfig() {
    }

    /**
     * Writes the static field, so this value replaces the one seen by all code that reads
     * dragDampingRatio, not only this instance.
     */
    public void setDragDampingRatio(float dampingRatio) {
        dragDampingRatio = dampingRatio;
    }

    public void setDragFrequency(float frequency) {
        dragFrequency = frequency;
    }

    public void setLinearDampingRatio(float dampingRatio) {
        linearDampingRatio = dampingRatio;
    }

    static {
        baseShape = Shape.Type.RECTANGLE;
        dragFrequency = 17.9F;
        dragDampingRatio = 0.6F;
        linearDampingRatio = 16.0F;
    }
}
