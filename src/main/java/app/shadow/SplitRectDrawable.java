/*
 * Draws the same split rectangle as the dashed-line drawable, but with a single constructor that
 * takes four colour string resource ids and a fixed 84dp split. The dashed line runs between fixed
 * y values of 16dp and 68dp, whatever the bounds are. The dots have a 5dp radius and are centred
 * exactly on the top bound and on the bottom coordinate. setBounds must run before draw, because
 * draw rebuilds the corner paths from the rectangles it sets.
 */
package app.shadow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.ColorParser;

import com.nearme.widget.util.UIUtil;

import shape.CornerPathHelper;

/**
 * 绘制一个分割矩形的 Drawable，由左右两部分组成，中间有分割线和小圆点。
 * 左右两部分可以设置不同的颜色，分割线使用虚线样式，上下端各有一个小圆点。
 */
public class SplitRectDrawable extends Drawable {
    private final Path linePath;
    private Path leftPath;
    private Path rightPath;
    private final Path topDotPath;
    private final Path bottomDotPath;
    /**
     * Nothing in this class changes it, so the split always sits 84dp to the right of the left
     * bound.
     */
    private float splitX = 84f;
    private final int padding;
    private RectF leftRect, rightRect;
    private final Paint leftPaint, rightPaint, strokePaint, dotPaint;
    private int height;
    private final Context context;

    /**
     * 构造 SplitRectDrawable 实例。
     *
     * @param context        应用上下文
     * @param leftColorId    左侧区域颜色资源 ID
     * @param rightColorId   右侧区域颜色资源 ID
     * @param strokeColorId  分割线颜色资源 ID
     * @param dotColorId     小圆点颜色资源 ID
     */
    public SplitRectDrawable(Context context, int leftColorId,int rightColorId, int strokeColorId, int dotColorId){
        this.context = context;
        this.padding = UIUtil.dip2px(context,12);
        leftPaint = new Paint();
        leftPaint.setColor(ColorParser.parseColor(context.getString(leftColorId)));
        leftPaint.setAntiAlias(true);
        rightPaint = new Paint();
        rightPaint.setColor(ColorParser.parseColor(context.getString(rightColorId)));
        rightPaint.setAntiAlias(true);
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        // A 0.3 px stroke draws a hairline, much thinner than the 5 px line of the dashed-line
        // drawable.
        strokePaint.setStrokeWidth(0.3f);
        strokePaint.setColor(ColorParser.parseColor(context.getString(strokeColorId)));
        strokePaint.setPathEffect(new DashPathEffect(new float[]{UIUtil.dip2px(context, 4f), UIUtil.dip2px(context, 4f)}, UIUtil.dip2px(context, 3f)));
        dotPaint = new Paint();
        dotPaint.setColor(ColorParser.parseColor(context.getString(dotColorId)));
        dotPaint.setAntiAlias(true);
        leftPath = new Path();
        rightPath = new Path();
        linePath = new Path();
        topDotPath = new Path();
        bottomDotPath = new Path();
    }

    /**
     * 使用 CornerPathHelper 更新左右两部分的圆角路径。
     */
    private void updatePaths() {
        // leftRect and rightRect are null until setBounds runs, so draw must not be called before
        // it.
        leftPath = CornerPathHelper.buildCornerPath(leftPath, leftRect, padding, true, false, true, false);
        rightPath = CornerPathHelper.buildCornerPath(rightPath, rightRect, padding,false, true, false, true);
    }

    /**
     * 绘制左右两部分、分割线和小圆点。
     *
     * @param canvas 要绘制的画布
     */
    @Override
    public void draw(@NonNull Canvas canvas) {
        updatePaths();
        canvas.drawPath(leftPath, leftPaint);
        canvas.drawPath(rightPath, rightPaint);
        linePath.reset();
        topDotPath.reset();
        bottomDotPath.reset();
        // The line's y values are absolute dp positions (16dp to 68dp), not offsets from the
        // bounds' top. For bounds that do not start at y 0, or that are shorter than 68dp, the
        // line does not follow the rectangle.
        linePath.moveTo(getBounds().left + UIUtil.dip2px(context, splitX), UIUtil.dip2px(context, 16));
        linePath.lineTo(getBounds().left + UIUtil.dip2px(context, splitX), UIUtil.dip2px(context, 68));
        canvas.drawPath(linePath, strokePaint);

        // Dot centred on the bounds' top edge.
        topDotPath.addCircle(getBounds().left + UIUtil.dip2px(context, splitX), getBounds().top, UIUtil.dip2px(context, 5f), Path.Direction.CCW);
        canvas.drawPath(topDotPath, dotPaint);

        // Centred on the stored bottom coordinate, so half of the 5dp dot lies outside the bounds.
        bottomDotPath.addCircle(getBounds().left + UIUtil.dip2px(context, splitX), height, UIUtil.dip2px(context, 5f), Path.Direction.CCW);
        canvas.drawPath(bottomDotPath, dotPaint);
    }

    /**
     * Alpha and colour filter requests are ignored.
     */
    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * 设置绘制边界，根据分割位置计算左右两部分的矩形。
     */
    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        // Example: bounds 0,0,400,84 at density 3 put the split at 252 px, giving leftRect 0..252
        // and rightRect 252..400.
        leftRect = new RectF(left, top, left + UIUtil.dip2px(context, splitX), bottom);
        rightRect = new RectF(left + UIUtil.dip2px(context, splitX), top, right, bottom);
        this.height = bottom;
    }
}
