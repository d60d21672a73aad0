/*
 * Draws a ring-shaped progress indicator as an Android Drawable, either spinning (indeterminate)
 * or filled in proportion to the drawable level (determinate). The mode is fixed at construction.
 * Only indeterminate instances get a ValueAnimator, whose updates write angle and invalidate,
 * while determinate instances turn setLevel into progress in onLevelChange. draw passes whichever
 * value applies to the nested RingPaints, which owns the track and arc paints and receives the
 * ProgressStyle setters.
 */
package app.ui.progress;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

import java.util.Objects;

public class CircularProgressDrawable extends Drawable  implements Animatable, ProgressStyle {

    private RingPaints paints = new RingPaints();
    private boolean indeterminate;
    /**
     * Null in determinate mode, so there start and stop do nothing and isRunning reports false.
     */
    private ValueAnimator animator;
    /**
     * Start angle of the spinning arc in degrees, from 0 to 360, written by the animator.
     */
    private float angle;
    /**
     * Sweep of the determinate arc in degrees, derived from the level.
     */
    private float progress;

    public CircularProgressDrawable(Context ctx, boolean indeterminate) {
        // ctx is only checked for null and is not kept.
        Objects.requireNonNull(ctx);
        this.indeterminate = indeterminate;
        if (indeterminate) {
            setupAnimator();
        }
    }

    private void setupAnimator() {
        animator = ValueAnimator.ofFloat(0f, 1f);
        // duration / 360 ~= 2.67
        animator.setDuration(960L);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animFactor = animation.getAnimatedFraction();
                // One full turn per animation cycle; a fraction of 0.25 gives a 90-degree start
                // angle.
                angle = animFactor * 360;
                invalidateSelf();
            }
        });
    }

    @Override
    public void setBackgroundColor(int backgroundColor) {
        paints.setBackgroundColor(backgroundColor);
        invalidateSelf();
    }

    @Override
    public void setStrokeWidth(float strokeWidth) {
        this.paints.setStrokeWidth(strokeWidth);
        invalidateSelf();
    }

    @Override
    public void setArcColor(int arcColor) {
        this.paints.setArcColor(arcColor);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        // The center is half the bounds width and height measured from the canvas origin, not
        // offset by the bounds' left and top.
        int cx = getBounds().width() / 2;
        int cy = getBounds().height() / 2;

        if (indeterminate) {
            paints.drawIndeterminate(canvas, cx, cy, angle);
        } else {
            paints.drawDeterminate(canvas, cx, cy, progress);
        }
    }

    @Override
    public boolean isRunning() {
        return animator != null ? animator.isRunning() : false;
    }

    @Override
    protected boolean onLevelChange(int level) {
        if (!indeterminate) {
            // Drawable levels run from 0 to 10000, so level 2500 becomes a 90-degree sweep and
            // 10000 a full ring. Returning true tells the framework the drawable changed.
            progress = level * 360.0f / 10000f;
            invalidateSelf();
            return true;
        }
        // In indeterminate mode level changes are passed to the default handling and do not affect
        // the drawing.
        return super.onLevelChange(level);
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha and the color filter reach only the arc paint; the track paint keeps its own
        // color.
        paints.setAlpha2(alpha);
        invalidateSelf();
    }


    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paints.setColorFilter2(colorFilter);
        invalidateSelf();
    }

    @Override
    public void start() {
        if (animator != null) {
            // Cancelling first ends any running cycle, so start always begins again from fraction
            // 0.
            animator.cancel();
            animator.start();
        }
    }

    @Override
    public void stop() {
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }


    /**
     * Owns the two stroke paints and the style values; each setter updates both its field and the
     * matching paint, so the next draw picks the change up.
     */
    private static class RingPaints {
        private Paint arcPaint;
        private Paint trackPaint;

        private int backgroundColor = Color.LTGRAY;
        private int arcColor = Color.RED;
        private float strokeWidth = 10f;

        RingPaints() {
            initPaints();
        }

        void initPaints() {
            arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            arcPaint.setStyle(Paint.Style.STROKE);
            arcPaint.setColor(arcColor);
            arcPaint.setStrokeWidth(strokeWidth);
            // Only the arc gets round caps; the track is drawn as a full circle.
            arcPaint.setStrokeCap(Paint.Cap.ROUND);

            trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            trackPaint.setColor(backgroundColor);
            trackPaint.setStyle(Paint.Style.STROKE);
            trackPaint.setStrokeWidth(strokeWidth);
        }

        void setAlpha2(int alpha) {
            arcPaint.setAlpha(alpha);
        }

        void setColorFilter2(ColorFilter colorFilter) {
            arcPaint.setColorFilter(colorFilter);
        }

        void setStrokeWidth(float strokeWidth) {
            this.strokeWidth = strokeWidth;
            arcPaint.setStrokeWidth(strokeWidth);
            trackPaint.setStrokeWidth(this.strokeWidth);
        }

        void setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            trackPaint.setColor(backgroundColor);
        }

        void setArcColor(int arcColor) {
            this.arcColor = arcColor;
            arcPaint.setColor(arcColor);
        }


        void drawIndeterminate(Canvas canvas, int cx, int cy, float angle) {
            // Radius is cx minus the full stroke width: with a width of 100 and a stroke of 10, cx
            // is 50, the radius 40 and the arc rect spans 10 to 90.
            float radius = cx - strokeWidth;
            // Both the rect and the circle use cx for the vertical center too, so the ring is
            // placed and sized from the width alone.
            RectF rectF = new RectF(cx - radius, cx - radius, cx + radius, cx + radius);
            canvas.drawCircle(cx, cx, radius, trackPaint);

            // Rotating by -90 degrees moves angle 0 from three o'clock to twelve o'clock; save and
            // restore keep the rotation from affecting later drawing on the canvas.
            canvas.save();
            canvas.rotate(-90f, cx, cy);
            // A fixed 60-degree arc whose start moves with angle forms the spinning segment.
            canvas.drawArc(rectF, angle, 60f, false, arcPaint);
            canvas.restore();
        }

        void drawDeterminate(Canvas canvas, int cx, int cy, float sweepAngle) {
            float radius = cx - strokeWidth;
            RectF rectF = new RectF(cx - radius, cx - radius, cx + radius, cx + radius);
            canvas.drawCircle(cx, cx, radius, trackPaint);

            canvas.save();
            canvas.rotate(-90f, cx, cy);
            // The sweep starts at the top and grows clockwise as progress rises.
            canvas.drawArc(rectF, 0f, sweepAngle, false, arcPaint);
            canvas.restore();
        }
    }
}
