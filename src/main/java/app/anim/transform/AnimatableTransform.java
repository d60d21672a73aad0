/*
 * Builds a 2D Matrix for a layer from optional animated values (position, anchor point, scale,
 * rotation, skew and skew angle), and also holds three opacity values that it only stores and
 * exposes. The constructor creates an animation for each property the model supplies and leaves
 * the others null. setValueCallback can later fill a null slot with a StaticValueAnimation, or set
 * a new callback on an existing one. A caller drives all slots through setProgress, then reads
 * getMatrix or getMatrixForProgress. Both matrix methods reset and return the same Matrix field,
 * so a result must be copied before the other method is called.
 */
package app.anim.transform;

import android.graphics.Matrix;
import android.graphics.PointF;

import androidx.annotation.Nullable;

import animation.keyframe.BaseAnimation;
import animation.keyframe.FloatPoint;
import animation.keyframe.Keyframe;

import java.util.Collections;

public class AnimatableTransform {
    /**
     * Position may be a SplitPositionAnimation, whose X and Y callbacks setValueCallback sets
     * separately.
     */
    @Nullable
    private ValueAnimation<?, PointF> position;
    @Nullable
    private ValueAnimation<FloatPoint, FloatPoint> scale;
    @Nullable
    private ValueAnimation<Float, Float> rotation;
    @Nullable
    private ValueAnimation<PointF, PointF> anchorPoint;
    @Nullable
    private ValueAnimation<?, Float> endOpacity;
    /**
     * Skew and skew angle are typed as KeyframeAnimation so getMatrix can read them through
     * getFloatValue; the skew angle has no effect on the matrix unless a skew slot exists.
     */
    @Nullable
    private KeyframeAnimation skew;
    @Nullable
    private KeyframeAnimation skewAngle;
    @Nullable
    private ValueAnimation<?, Float> startOpacity;
    /**
     * Integer opacity; a StaticValueAnimation created for it by setValueCallback starts from 100,
     * as the two float opacities do.
     */
    @Nullable
    private ValueAnimation<Integer, Integer> opacity;
    /**
     * Result of both matrix methods, reset and rebuilt on each call instead of being allocated
     * each time.
     */
    private final Matrix matrix = new Matrix();

    // for skew
    private final Matrix skewMatrix1;
    private final Matrix skewMatrix2;
    private final Matrix skewMatrix3;
    /**
     * Scratch array of the nine Matrix entries, reused by every getMatrix call. It and the three
     * skew matrices are always allocated, since a skew may also be added later by setValueCallback.
     */
    private final float[] skewValues; // reuse

    /**
     * Each model property is optional: a null getter leaves its slot null, and every later method
     * checks for null before using a slot. The skew and skew angle animations are cast to
     * KeyframeAnimation.
     */
    public AnimatableTransform(app.anim.model.TransformModel model) {
        anchorPoint = model.getAnchorPoint() == null ? null : model.getAnchorPoint().createAnimation();
        position = model.getPosition() == null ? null : model.getPosition().createAnimation();
        scale = model.getScale() == null ? null : model.getScale().createAnimation();
        rotation = model.getRotation() == null ? null : model.getRotation().createAnimation();
        skew = model.getSkew() == null ? null : (KeyframeAnimation) model.getSkew().createAnimation();
        skewMatrix1 = new Matrix();
        skewMatrix2 = new Matrix();
        skewMatrix3 = new Matrix();
        skewValues = new float[9];
        skewAngle = model.getSkewAngle() == null ? null : (KeyframeAnimation) model.getSkewAngle().createAnimation();
        if (model.getOpacity() != null) {
            opacity = model.getOpacity().createAnimation();
        } else {
            opacity = null;
        }
        if (model.getStartOpacity() != null) {
            startOpacity = model.getStartOpacity().createAnimation();
        } else {
            startOpacity = null;
        }
        if (model.getEndOpacity() != null) {
            endOpacity = model.getEndOpacity().createAnimation();
        } else {
            endOpacity = null;
        }
    }

    /**
     * Zeroes all nine entries before each skew matrix is filled; skewMatrix2 never writes MSKEW_X,
     * so without this it would inherit the value set for skewMatrix1.
     */
    private void resetSkewValues() {
        for (int i = 0; i < 9; i++) {
            skewValues[i] = 0f;
        }
    }

    /**
     * Registers every slot with the layer, opacities first; null slots are passed as well. A slot
     * that setValueCallback fills later is not registered unless this method is called again.
     */
    public void addAnimationsToLayer(com.oplus.anim.model.layer.BaseLayer layer) {
        layer.addAnimation(opacity);
        layer.addAnimation(startOpacity);
        layer.addAnimation(endOpacity);

        layer.addAnimation(anchorPoint);
        layer.addAnimation(position);
        layer.addAnimation(scale);
        layer.addAnimation(rotation);

        layer.addAnimation(skew);
        layer.addAnimation(skewAngle);
    }

    /**
     * Adds the same listener to each non-null slot, so a change in any property notifies it; slots
     * that setValueCallback creates afterwards do not get the listener.
     */
    public void addListeners(ValueAnimation.Listener listener) {
        if (opacity != null) {
            opacity.addUpdateListener(listener);
        }
        if (startOpacity != null) {
            startOpacity.addUpdateListener(listener);
        }
        if (endOpacity != null) {
            endOpacity.addUpdateListener(listener);
        }
        if (anchorPoint != null) {
            anchorPoint.addUpdateListener(listener);
        }
        if (position != null) {
            position.addUpdateListener(listener);
        }
        if (scale != null) {
            scale.addUpdateListener(listener);
        }
        if (rotation != null) {
            rotation.addUpdateListener(listener);
        }
        if (skew != null) {
            skew.addUpdateListener(listener);
        }
        if (skewAngle != null) {
            skewAngle.addUpdateListener(listener);
        }
    }

    /**
     * Matches property by reference against the transform constants and returns true when a branch
     * handled it, false otherwise. An empty slot gets a StaticValueAnimation seeded with a default
     * (origin point, rotation 0, opacity 100); a filled slot has the callback set through
     * setAnimation. X and Y position callbacks apply only when position is a
     * SplitPositionAnimation; otherwise they are not applied.
     */
    public <T> boolean setValueCallback(T property, @Nullable BaseAnimation<T> callback) {
        if (property == com.oplus.anim.AnimProperty.TRANSFORM_ANCHOR_POINT) {
            if (anchorPoint == null) {
                anchorPoint = new StaticValueAnimation<PointF, PointF>((BaseAnimation<PointF>) callback, new PointF());
            } else {
                anchorPoint.setAnimation((BaseAnimation<PointF>) callback);
            }
        }else if (property == com.oplus.anim.AnimProperty.TRANSFORM_POSITION) {
            if (position == null) {
                position = new StaticValueAnimation<PointF, PointF>((BaseAnimation<PointF>) callback, new PointF());
            } else {
                position.setAnimation((BaseAnimation<PointF>) callback);
            }
        }else if (property == com.oplus.anim.AnimProperty.TRANSFORM_POSITION_X
                && position instanceof SplitPositionAnimation) {
            ((SplitPositionAnimation)position).setXCallback((BaseAnimation<Float>) callback);
        }else if (property == com.oplus.anim.AnimProperty.TRANSFORM_POSITION_Y
                && position instanceof SplitPositionAnimation) {
            ((SplitPositionAnimation)position).setYCallback((BaseAnimation<Float>) callback);
        }else if (property == com.oplus.anim.AnimProperty.TRANSFORM_SCALE) {
            if (scale == null) {
                scale =
                        new StaticValueAnimation<FloatPoint, FloatPoint>((BaseAnimation<FloatPoint>) callback, new FloatPoint());
            } else {
                scale.setAnimation((BaseAnimation<FloatPoint>) callback);
            }
        }else if (property == com.oplus.anim.AnimProperty.TRANSFORM_ROTATION) {
            if (rotation == null) {
                rotation = new StaticValueAnimation<Float, Float>((BaseAnimation<Float>) callback, 0f);
            } else {
                rotation.setAnimation((BaseAnimation<Float>) callback);
            }
        }else if (property == com.oplus.anim.AnimProperty.TRANSFORM_OPACITY) {
            if (opacity == null) {
                opacity = new StaticValueAnimation<Integer, Integer>((BaseAnimation<Integer>) callback, 100);
            } else {
                opacity.setAnimation((BaseAnimation<Integer>) callback);
            }
        }else if (property == com.oplus.anim.AnimProperty.TRANSFORM_START_OPACITY) {
            if (startOpacity == null) {
                startOpacity = new StaticValueAnimation<Float, Float>((BaseAnimation<Float>) callback, 100f);
            } else {
                startOpacity.setAnimation((BaseAnimation<Float>) callback);
            }
        }else if (property == com.oplus.anim.AnimProperty.TRANSFORM_END_OPACITY) {
            if (endOpacity == null) {
                endOpacity = new StaticValueAnimation<Float, Float>((BaseAnimation<Float>) callback, 100f);
            } else {
                endOpacity.setAnimation((BaseAnimation<Float>) callback);
            }
        }else if (property == com.oplus.anim.AnimProperty.TRANSFORM_SKEW) {
            if (skew == null) {
                // A new skew slot starts from a single keyframe of 0, and the callback is then set
                // by the shared setAnimation call below, for a new slot as well as an existing
                // one.
                skew = new KeyframeAnimation(
                        Collections.singletonList(new Keyframe<Float>(0f)));
            }
            skew.setAnimation((BaseAnimation<Float>) callback);
        }else if (property == com.oplus.anim.AnimProperty.TRANSFORM_SKEW_ANGLE) {
            if (skewAngle == null) {
                skewAngle = new KeyframeAnimation(
                        Collections.singletonList(new Keyframe<Float>(0f)));
            }
            skewAngle.setAnimation((BaseAnimation<Float>) callback);
        }else{
            return false;
        }
        return true;
    }

    /**
     * The opacity slots are not used by either matrix method; callers read them through these
     * getters.
     */
    @Nullable
    public ValueAnimation<?, Float> getEndOpacity() {
        return endOpacity;
    }

    /**
     * Pre-operations make a point pass through the steps in reverse order: minus anchor, then
     * scale, skew, rotation, and finally plus position. Example: with anchor (10,10), scale 2 and
     * position (100,0), the point (10,10) becomes (0,0), stays there through the scale, and ends
     * at (100,0), so the anchor lands on the position.
     */
    public Matrix getMatrix() {
        matrix.reset();
        ValueAnimation<?,PointF> pointF;
        if (position != null) {
            pointF = position;
            PointF value = pointF.getValue();
            if (value != null) {
                float x = value.x;
                // Zero translation, zero rotation and unit scale are skipped because they would
                // leave the matrix unchanged.
                if (x != 0f || value.y != 0f) {
                    matrix.preTranslate(x, value.y);
                }
            }
        }

        if (rotation != null) {
            float rotationValue;
            // A static slot returns its callback's value; any other slot is read as a
            // KeyframeAnimation float.
            if (rotation instanceof StaticValueAnimation) {
                rotationValue = rotation.getValue();
            } else {
                rotationValue = ((KeyframeAnimation) rotation).getFloatValue();
            }
            if (rotationValue != 0f) {
                matrix.preRotate(rotationValue);
            }
        }
        if (skew != null) {
            // With no skew angle the pair is (0, 1). Otherwise angle is cos(90° − a) = sin(a) and
            // mCos is sin(90° − a) = cos(a), so angle² + mCos² = 1 and skewMatrix1 is a pure
            // rotation.
            float angle =
                    this.skewAngle == null ? 0f :
                            (float) Math.cos(Math.toRadians(-skewAngle.getFloatValue() + 90));
            float mCos =
                    this.skewAngle == null ? 1f :
                            (float) Math.sin(Math.toRadians(-skewAngle.getFloatValue() + 90));
            // Tangent of the skew in degrees; a skew of 45 gives 1.
            float tan = (float) Math.tan(Math.toRadians(skew.getFloatValue()));

            resetSkewValues();
            // skewMatrix1 is [[angle, mCos], [−mCos, angle]], a rotation.
            skewValues[Matrix.MSCALE_X] = angle;
            skewValues[Matrix.MSKEW_X] = mCos;
            skewValues[Matrix.MSKEW_Y] = -mCos;
            skewValues[Matrix.MSCALE_Y] = angle;
            skewValues[Matrix.MPERSP_2] = 1f;
            skewMatrix1.setValues(skewValues);

            resetSkewValues();
            // skewMatrix2 shears along Y: y' = y + tan·x, so with tan 1 the point (1,0) goes to
            // (1,1).
            skewValues[Matrix.MSCALE_X] = 1f;
            skewValues[Matrix.MSKEW_Y] = tan;
            skewValues[Matrix.MSCALE_Y] = 1;
            skewValues[Matrix.MPERSP_2] = 1f;
            skewMatrix2.setValues(skewValues);

            resetSkewValues();
            // skewMatrix3 is the transpose of skewMatrix1. For a rotation the transpose is the
            // inverse, so the shear acts along the rotated axis and the point is then rotated
            // back.
            skewValues[Matrix.MSCALE_X] = angle;
            skewValues[Matrix.MSKEW_X] = -mCos;
            skewValues[Matrix.MSKEW_Y] = mCos;
            skewValues[Matrix.MSCALE_Y] = angle;
            skewValues[Matrix.MPERSP_2] = 1f;
            skewMatrix3.setValues(skewValues);
            // Forms skewMatrix3·skewMatrix2·skewMatrix1, so a point is rotated, sheared, then
            // rotated back. With a skew angle of 90, angle is 1 and mCos is 0, both rotations are
            // identity, and only the shear remains.
            skewMatrix2.preConcat(skewMatrix1);
            skewMatrix3.preConcat(skewMatrix2);
            matrix.preConcat(skewMatrix3);
        }
        ValueAnimation<FloatPoint,FloatPoint> floatPointFloatPoint;
        if (scale != null) {
            floatPointFloatPoint = scale;
            FloatPoint value = floatPointFloatPoint.getValue();
            if (value.getX() != 1f || value.getY() != 1f) {
                matrix.preScale(value.getX(), value.getY());
            }
        }
        ValueAnimation<PointF,PointF> pointFPointF;
        if (anchorPoint != null) {
            pointFPointF = anchorPoint;
            PointF value2 = pointFPointF.getValue();
            if (value2 != null) {
                float x2 = value2.x;
                if (x2 != 0f || value2.y != 0f) {
                    // Translating by the negated anchor moves the anchor to the origin first, so
                    // scale, skew and rotation pivot around it.
                    matrix.preTranslate(-value2.x, -value2.y);
                }
            }
        }
        return matrix;
    }

    /**
     * Blends from identity at progress 0 to the full position, scale and rotation at progress 1,
     * leaving out skew and the anchor translation. Position and rotation grow linearly, scale
     * geometrically: scale (4,1) at progress 0.5 gives (2,1), and any scale gives (1,1) at
     * progress 0. It reads the slots' current values, which setProgress moves, and it overwrites
     * the matrix that getMatrix returned.
     */
    public Matrix getMatrixForProgress(float progress) {
        PointF position = null;
        PointF anchorPoint = null;
        ValueAnimation<?,PointF> valueAnimation;
        if (this.position != null) {
            valueAnimation = this.position;
            position = valueAnimation.getValue();
        }
        FloatPoint scale = null;
        ValueAnimation<FloatPoint,FloatPoint> floatPointFloatPoint;
        if (this.scale != null) {
            floatPointFloatPoint = this.scale;
            scale = floatPointFloatPoint.getValue();
        }

        float rotation = 0f;
        ValueAnimation<Float,Float> rotation2;
        if (this.rotation != null) {
            rotation2 = this.rotation;
            rotation = (Float) rotation2.getValue();
        }

        // the anchor point is only needed for the rotation
        if (this.rotation != null && this.anchorPoint != null) {
            ValueAnimation<PointF,PointF> anchorPointPointF;
            anchorPointPointF = this.anchorPoint;
            anchorPoint = anchorPointPointF.getValue();
        }

        this.matrix.reset();
        if (position != null) {
            this.matrix.preTranslate(position.x * progress, position.y * progress);
        }
        if (scale != null) {
            double x = scale.getX();
            double y = scale.getY();
            this.matrix.preScale(
                    (float) Math.pow(x, progress),
                    (float) Math.pow(y, progress));
        }
        // Rotation pivots on the anchor point, or on the origin when there is no anchor slot. With
        // pre-operations a point is rotated first, then scaled, then translated.
        if (this.rotation != null) {
            float anchorX = 0f;
            float anchorY = 0f;
            if (anchorPoint != null) {
                anchorX = anchorPoint.x;
                anchorY = anchorPoint.y;
            }
            this.matrix.preRotate(rotation * progress, anchorX, anchorY);
        }
        return this.matrix;
    }

    @Nullable
    public ValueAnimation<?,Integer> getOpacity() {
        return opacity;
    }

    @Nullable
    public ValueAnimation<?,Float> getStartOpacity() {
        return startOpacity;
    }

    /**
     * Forwards the same progress to every non-null slot; the matrix methods read the resulting
     * values, so call this first.
     */
    public void setProgress(float progress) {
        if (opacity != null) {
            opacity.setProgress(progress);
        }
        if (startOpacity != null) {
            startOpacity.setProgress(progress);
        }
        if (endOpacity != null) {
            endOpacity.setProgress(progress);
        }
        if (anchorPoint != null) {
            anchorPoint.setProgress(progress);
        }
        if (position != null) {
            position.setProgress(progress);
        }
        if (scale != null) {
            scale.setProgress(progress);
        }
        if (rotation != null) {
            rotation.setProgress(progress);
        }
        if (skew != null) {
            skew.setProgress(progress);
        }
        if (skewAngle != null) {
            skewAngle.setProgress(progress);
        }
    }
}
