/*
 * Strokes a set of shape paths with animated opacity, width, dash pattern, color filter, blur and
 * shadow, and trims groups of them when a trim path applies. The constructor turns each animatable
 * value into an animation, hands it to the layer and listens to it, so any change invalidates the
 * drawable. setContents must run before drawing: it splits the following path contents into
 * PathGroup entries, each tied to one individual trim path or to none. getBounds and draw then
 * rebuild one shared scratch path from those groups. draw also configures the shared Paint before
 * it strokes each group whole or through drawTrimmedPath.
 */
package app.anim.shape;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;

import animation.keyframe.BaseAnimation;
import app.anim.transform.FloatAnimation;
import app.anim.transform.IntegerAnimation;
import app.anim.transform.ShadowAnimation;
import app.anim.transform.StaticValueAnimation;
import app.anim.transform.ValueAnimation;
import app.ui.paint.ClampedPaint;

import com.oplus.anim.EffectiveAnimationDrawable;
import com.oplus.anim.l0_2;
import com.oplus.anim.model.content.ShapeTrimPath;

import java.util.ArrayList;
import java.util.List;

import keypath.KeyPath;
import animatable.AnimatableFloatValue;
import animatable.AnimatableIntegerValue;
import utils.GraphicsUtils;
import utils.MathUtils;

public abstract class ShapeStrokeContent implements ValueAnimation.UpdateListener, DrawingContent, KeyPathElement {
    private final com.oplus.anim.EffectiveAnimationDrawable drawable;
    protected final com.oplus.anim.model.layer.a_2 layer;
    /**
     * Reused by drawTrimmedPath, first over the whole merged group to sum its length and then over
     * each transformed path on its own.
     */
    private final PathMeasure pathMeasure = new PathMeasure();
    /**
     * Scratch path rebuilt at the start of getBounds, draw and drawTrimmedPath; its contents mean
     * nothing between calls.
     */
    private final Path path = new Path();
    /**
     * Holds one transformed copy of a source path, so it can be trimmed in place without touching
     * the path content's own Path.
     */
    private final Path contourPath = new Path();
    private final RectF bounds = new RectF();
    private final List<PathGroup> groups = new ArrayList<>();
    /**
     * Has one slot per dash animation and is overwritten on every draw, so no array is allocated
     * per frame.
     */
    private final float[] dashPattern;
    /**
     * Set up once as a stroke here; alpha, width, path effect, filters and shadow are set on it
     * during draw and stay on it until changed again.
     */
    final Paint paint = new ClampedPaint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimation<?, Integer> opacity;
    private final ValueAnimation<?, Float> widthAnim;
    @Nullable
    private final ValueAnimation<?, Float> dashOffsetAnim;
    private final List<ValueAnimation<?, Float>> dashAnims;
    @Nullable
    private ValueAnimation<ColorFilter, ColorFilter> colorFilter;
    @Nullable
    private ValueAnimation<Float, Float> blurAnim;
    /**
     * Radius used by the previous draw, compared so that an unchanged non-zero radius keeps the
     * mask filter already on the paint.
     */
    float lastBlurRadius = 0f;
    @Nullable
    private ShadowAnimation shadowContent;

    ShapeStrokeContent(EffectiveAnimationDrawable drawable, com.oplus.anim.model.layer.a_2 layer, Paint.Cap cap,
                       Paint.Join join, float miterLimit, AnimatableIntegerValue opacityAnimatable,
                       AnimatableFloatValue strokeWidth, List<AnimatableFloatValue> lineDashPattern,
                       AnimatableFloatValue offset) {
        this.drawable = drawable;
        this.layer = layer;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(cap);
        paint.setStrokeJoin(join);
        paint.setStrokeMiter(miterLimit);

        // These results are cast later, opacity to IntegerAnimation and width to FloatAnimation,
        // so any other type would throw ClassCastException in draw or getBounds.
        opacity = opacityAnimatable.createAnimation();
        widthAnim = strokeWidth.createAnimation();
        // A null offset leaves dashOffsetAnim null, and applyDashPattern then uses an offset of 0.
        if (offset == null) {
            dashOffsetAnim = null;
        } else {
            dashOffsetAnim = offset.createAnimation();
        }
        dashAnims = new ArrayList<>(lineDashPattern.size());
        dashPattern = new float[lineDashPattern.size()];
        for (int i = 0; i < lineDashPattern.size(); i++) {
            dashAnims.add(lineDashPattern.get(i).createAnimation());
        }

        // Every animation is passed to layer.i, as are the optional blur here and any color filter
        // added later through addValueCallback.
        layer.i(opacity);
        layer.i(widthAnim);
        for (int i = 0; i < dashAnims.size(); i++) {
            layer.i(dashAnims.get(i));
        }
        if (dashOffsetAnim != null) {
            layer.i(dashOffsetAnim);
        }

        // Listening to every animation means any value change reaches onValueChanged and so
        // schedules a redraw.
        opacity.addUpdateListener(this);
        widthAnim.addUpdateListener(this);
        for (int i = 0; i < dashAnims.size(); i++) {
            dashAnims.get(i).addUpdateListener(this);
        }
        if (dashOffsetAnim != null) {
            dashOffsetAnim.addUpdateListener(this);
        }
        // Blur and shadow exist only when layer.v() or layer.x() return non-null at construction;
        // without a shadow, the shadow callbacks in addValueCallback have no effect.
        if (layer.v() != null) {
            blurAnim = layer.v().a().a();
            blurAnim.addUpdateListener(this);
            layer.i(blurAnim);
        }

        if (layer.x() != null) {
            shadowContent = new ShadowAnimation(this, layer, layer.x());
        }
    }

    @Override
    public void onValueChanged() {
        // The new values are not read here; draw picks them up on the next frame.
        drawable.invalidateSelf();
    }

    @Override
    public void setContents(List<ShapeContent> contentsBefore, List<ShapeContent> contentsAfter) {
        // An individual trim path among the preceding contents applies to paths without their own trim path
        TrimPathContent trimPathContentBefore = null;
        // Walking backwards and overwriting means the individual trim path with the lowest index
        // in contentsBefore wins; trim paths of other types are ignored.
        for (int i = contentsBefore.size() - 1; i >= 0; i--) {
            ShapeContent content = contentsBefore.get(i);
            if (content instanceof TrimPathContent) {
                TrimPathContent trimPath = (TrimPathContent) content;
                if (trimPath.getType() == ShapeTrimPath.Type.INDIVIDUALLY) {
                    trimPathContentBefore = trimPath;
                }
            }
        }
        if (trimPathContentBefore != null) {
            trimPathContentBefore.addListener(this);
        }

        PathGroup currentPathGroup = null;
        // contentsAfter is also walked from the end, so each paths list ends up reversed and draw
        // reverses it back. For [P1, T, P2] with T individual, P2 goes into a group with the
        // earlier trim path (or none), then T opens a new group that receives P1, giving groups
        // [{P2}, {P1 with T}].
        for (int i = contentsAfter.size() - 1; i >= 0; i--) {
            ShapeContent content = contentsAfter.get(i);
            if (content instanceof TrimPathContent &&
                    ((TrimPathContent) content).getType() == ShapeTrimPath.Type.INDIVIDUALLY) {
                if (currentPathGroup != null) {
                    groups.add(currentPathGroup);
                }
                currentPathGroup = new PathGroup((TrimPathContent) content);
                ((TrimPathContent) content).addListener(this);
            } else if (content instanceof PathContent) {
                if (currentPathGroup == null) {
                    currentPathGroup = new PathGroup(trimPathContentBefore);
                }
                currentPathGroup.paths.add((PathContent) content);
            }
        }
        // The last open group is flushed here; groups is only appended to, so each call adds more
        // groups.
        if (currentPathGroup != null) {
            groups.add(currentPathGroup);
        }
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        l0_2.a("");
        path.reset();

        // Order does not affect bounds, so paths are added in list order, each transformed by
        // parentMatrix.
        for (int i = 0; i < groups.size(); i++) {
            PathGroup pathGroup = groups.get(i);
            for (int j = 0; j < pathGroup.paths.size(); j++) {
                path.addPath(pathGroup.paths.get(j).getPath(), parentMatrix);
            }
        }

        path.computeBounds(bounds, false);

        float width = ((FloatAnimation) widthAnim).getFloatValue();
        // Half the unscaled stroke width goes on each side, then one more pixel: bounds
        // (10,10)-(50,30) with width 4 become (8,8)-(52,32) and finally (7,7)-(53,33).
        bounds.set(bounds.left - width / 2f, bounds.top - width / 2f,
                bounds.right + width / 2f, bounds.bottom + width / 2f);
        outBounds.set(bounds);
        // Pad the bounds by one pixel on each side.
        outBounds.set(outBounds.left - 1, outBounds.top - 1,
                outBounds.right + 1, outBounds.bottom + 1);
        l0_2.b("");
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        l0_2.a("");
        // With a zero-scale parent matrix the method returns before touching the paint.
        if (GraphicsUtils.hasZeroScale(parentMatrix)) {
            l0_2.b("");
            return;
        }
        // Combines the parent alpha (0–255) with the opacity percent: parentAlpha 255 and opacity
        // 50 give 255/255 × 50/100 × 255 = 127.5, truncated to 127 and then clamped to 0–255.
        int alpha = (int) ((parentAlpha / 255f * ((IntegerAnimation) opacity).getIntValue() / 100f) * 255);
        paint.setAlpha(MathUtils.clamp(alpha, 0, 255));
        // The stroke width follows the matrix scale, so width 3 at scale 2 strokes 6 pixels.
        paint.setStrokeWidth(((FloatAnimation) widthAnim).getFloatValue() * GraphicsUtils.getScale(parentMatrix));
        if (paint.getStrokeWidth() <= 0) {
            // Android draws a hairline stroke for 0, After scaling though we don't want to draw
            // anything.
            l0_2.b("");
            return;
        }

        // Dashes are scaled by the same matrix, so they stay in proportion to the scaled stroke.
        applyDashPattern(parentMatrix);
        // Only set once a color filter callback has been added through addValueCallback.
        if (colorFilter != null) {
            paint.setColorFilter(colorFilter.getValue());
        }
        if (blurAnim != null) {
            float blurRadius = blurAnim.getValue();
            // A radius of 0 removes the mask filter, a new non-zero radius takes a filter from
            // layer.w, and a repeated radius keeps the current one: radii 5, 5, 0 fetch once,
            // reuse once, then clear.
            if (blurRadius == 0f) {
                paint.setMaskFilter(null);
            } else if (blurRadius != lastBlurRadius) {
                // Multiple draw calls may happen with the same blur radius.
                BlurMaskFilter filter = layer.w(blurRadius);
                paint.setMaskFilter(filter);
            }
            lastBlurRadius = blurRadius;
        }
        // The shadow is applied again on every draw, after the other paint settings.
        if (shadowContent != null) {
            shadowContent.applyTo(paint);
        }
        for (int i = 0; i < groups.size(); i++) {
            PathGroup pathGroup = groups.get(i);
            // Groups with a trim path go through drawTrimmedPath; the rest are merged into the
            // scratch path and stroked in one call.
            if (pathGroup.trimPath != null) {
                drawTrimmedPath(canvas, pathGroup, parentMatrix);
            } else {
                l0_2.a("");
                path.reset();
                // Walking backwards restores the original content order, since setContents stored
                // the paths reversed.
                for (int j = pathGroup.paths.size() - 1; j >= 0; j--) {
                    path.addPath(pathGroup.paths.get(j).getPath(), parentMatrix);
                }
                l0_2.b("");

                l0_2.a("");
                canvas.drawPath(path, paint);
                l0_2.b("");
            }
        }
        l0_2.b("");
    }

    /**
     * With no dash animations, the paint's path effect is left as it is.
     */
    private void applyDashPattern(Matrix parentMatrix) {
        l0_2.a("");
        if (dashAnims.isEmpty()) {
            l0_2.b("");
            return;
        }

        float scale = GraphicsUtils.getScale(parentMatrix);
        for (int i = 0; i < dashAnims.size(); i++) {
            // Even slots are dashes and odd slots gaps: values [0.5, 0.05, 3, 2] at scale 2 become
            // [1, 0.1, 3, 2] after the floors and [2, 0.2, 6, 4] after scaling.
            dashPattern[i] = dashAnims.get(i).getValue();
            // Dashes are kept at least 1 and gaps at least 0.1 before scaling.
            if (i % 2 == 0) {
                if (dashPattern[i] < 1f) {
                    dashPattern[i] = 1f;
                }
            }
            else {
                if (dashPattern[i] < 0.1f) {
                    dashPattern[i] = 0.1f;
                }
            }
            dashPattern[i] *= scale;
        }
        float offsetValue = dashOffsetAnim == null ? 0f : dashOffsetAnim.getValue() * scale;
        // A new DashPathEffect is built on each call, using the scaled offset.
        paint.setPathEffect(new DashPathEffect(dashPattern, offsetValue));
        l0_2.b("");
    }

    private void drawTrimmedPath(Canvas canvas, PathGroup pathGroup, Matrix parentMatrix) {
        l0_2.a("");
        // Guards direct calls; draw calls this only for groups that have a trim path.
        if (pathGroup.trimPath == null) {
            l0_2.b("");
            return;
        }
        // The whole group is first merged and transformed so its total length can be measured.
        path.reset();
        for (int j = pathGroup.paths.size() - 1; j >= 0; j--) {
            path.addPath(pathGroup.paths.get(j).getPath(), parentMatrix);
        }

        // Start and end are percentages turned into fractions, and totalLength holds the start
        // fraction; the offset is divided by 360, so an offset of 360 shifts the window by one
        // whole length.
        float totalLength = (float) pathGroup.trimPath.getStart().getValue() / 100f;
        float endValue = (float) pathGroup.trimPath.getEnd().getValue() / 100f;
        float offsetValue = (float) pathGroup.trimPath.getOffset().getValue() / 360f;
        // Start 0.5 and end 99.5 give fractions 0.005 and 0.995, which pass both thresholds.
        if (totalLength < 0.01f && endValue > 0.99f) {
            // The trim covers the whole path, so it is drawn untrimmed.
            canvas.drawPath(path, paint);
            l0_2.b("");
            return;
        }

        // getLength covers only the first contour, so the loop adds each further contour to get
        // the group's full length.
        pathMeasure.setPath(path, false);
        float rawLength = pathMeasure.getLength();
        while (pathMeasure.nextContour()) {
            rawLength += pathMeasure.getLength();
        }

        // The window [startIndex, endIndex] is in length units and may run past rawLength, with
        // endIndex capped just under one lap after the start: rawLength 400, start 50, end 100 and
        // offset 90 give totalOffset 100, startIndex 300 and endIndex min(500, 699) = 500.
        float totalOffset = rawLength * offsetValue;
        float startIndex = rawLength * totalLength + totalOffset;
        float endIndex = Math.min(rawLength * endValue + totalOffset, startIndex + rawLength - 1);
        float currentLength = 0;
        // Each source path is measured on its own, in the same reversed order, and currentLength
        // marks where it starts along the group. In the example with two paths of length 200, the
        // first takes the wrap branch and draws 0 to 0.5 of itself, and the second takes the last
        // branch and draws 0.5 to 1, giving 200 units in all.
        for (int j = pathGroup.paths.size() - 1; j >= 0; j--) {
            contourPath.set(pathGroup.paths.get(j).getPath());
            contourPath.transform(parentMatrix);
            pathMeasure.setPath(contourPath, false);
            float length = pathMeasure.getLength();
            // This branch covers the part of the window beyond rawLength, mapped back onto the
            // start of the group.
            if (endIndex > rawLength && endIndex - rawLength < currentLength + length &&
                    currentLength < endIndex - rawLength) {
                // Draw the segment when the end is greater than the length which wraps around to the
                // beginning.
                float startValue = 0;
                if (startIndex > rawLength) {
                    startValue = (startIndex - rawLength) / length;
                }

                float endFraction = Math.min((endIndex - rawLength) / length, 1);
                GraphicsUtils.trimPath(contourPath, startValue, endFraction, 0);
                canvas.drawPath(contourPath, paint);
            } else if (currentLength + length < startIndex || currentLength > endIndex) {
                // Do nothing
            } else if (currentLength + length <= endIndex && startIndex < currentLength) {
                // If the start and end length overshoot the current segment then draw the
                // whole segment.
                canvas.drawPath(contourPath, paint);
            } else {
                // Partial overlap: the window edges become fractions of this path, set to 0 or 1
                // where the window reaches past it.
                float startValue = startIndex < currentLength ? 0 : (startIndex - currentLength) / length;
                float endValue2 = endIndex > currentLength + length ? 1 : (endIndex - currentLength) / length;
                GraphicsUtils.trimPath(contourPath, startValue, endValue2, 0);
                canvas.drawPath(contourPath, paint);
            }

            // Advanced for every path, whether drawn or skipped, so later paths get correct
            // positions.
            currentLength += length;
        }
        l0_2.b("");
    }

    @SuppressWarnings("unchecked")
    @Override
    @CallSuper
    public <T> void addValueCallback(T property, @Nullable BaseAnimation<T> callback) {
        // Properties are matched by identity with ==, so only the exact shared constant objects
        // select a branch; an unmatched property is ignored.
        if (property == com.oplus.anim.p_2.d) {
            opacity.setValueCallback((BaseAnimation<Integer>) callback);
        } else if (property == com.oplus.anim.p_2.s) {
            widthAnim.setValueCallback((BaseAnimation<Float>) callback);
        } else if (property == com.oplus.anim.p_2.K) {
            // A previous color filter animation is passed to layer.G before it is replaced; a null
            // callback leaves no color filter.
            if (colorFilter != null) {
                layer.G(colorFilter);
            }
            if (callback == null) {
                colorFilter = null;
            } else {
                colorFilter = new StaticValueAnimation<>((BaseAnimation<ColorFilter>) callback);
                colorFilter.addUpdateListener(this);
                layer.i(colorFilter);
            }
        } else if (property == com.oplus.anim.p_2.j) {
            // When blur already exists, only its callback is swapped, and the layer and listener
            // setup from construction stays.
            if (blurAnim != null) {
                blurAnim.setValueCallback((BaseAnimation<Float>) callback);
            } else {
                // The blur animation is created on demand when a callback is first set.
                blurAnim = new StaticValueAnimation<>((BaseAnimation<Float>) callback);
                blurAnim.addUpdateListener(this);
                layer.i(blurAnim);
            }
        } else if (property == com.oplus.anim.p_2.e) {
            // Each shadow property takes effect only if a ShadowAnimation was created in the
            // constructor.
            if (shadowContent != null) {
                shadowContent.setShadowColorCallback((BaseAnimation) callback);
            }
        } else if (property == com.oplus.anim.p_2.G) {
            if (shadowContent != null) {
                shadowContent.setShadowOpacityCallback((BaseAnimation) callback);
            }
        } else if (property == com.oplus.anim.p_2.H) {
            if (shadowContent != null) {
                shadowContent.setShadowDirectionCallback((BaseAnimation) callback);
            }
        } else if (property == com.oplus.anim.p_2.I) {
            if (shadowContent != null) {
                shadowContent.setShadowDistanceCallback((BaseAnimation) callback);
            }
        } else if (property == com.oplus.anim.p_2.J) {
            if (shadowContent != null) {
                shadowContent.setShadowBlurCallback((BaseAnimation) callback);
            }
        }
    }

    @Override
    public void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator,
                               KeyPath currentPartialKeyPath) {
        // Key path matching is delegated to MathUtils, with this as the element.
        MathUtils.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath, this);
    }

    /**
     * A run of path contents that share one trim path; a null trimPath means the group is stroked
     * untrimmed.
     */
    private static final class PathGroup {
        private final List<PathContent> paths = new ArrayList<>();
        @Nullable
        private final TrimPathContent trimPath;

        private PathGroup(@Nullable TrimPathContent trimPath) {
            this.trimPath = trimPath;
        }
    }
}
