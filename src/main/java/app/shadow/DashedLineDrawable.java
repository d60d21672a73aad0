/*
 * Paints a rectangle split vertically at splitX dp into two filled parts, with a dashed vertical
 * line on the split and a dot at each end of that line. The left and right parts are built by
 * CornerPathHelper with complementary corner flags. All three constructors create the same four
 * Paints and five Paths; they differ only in where the colours come from and whether splitX is
 * replaced. setBounds computes the two rectangles and the bottom coordinate, and draw rebuilds
 * every path from them on each call, so setBounds must run first.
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

import app.res.ids.ColorRes;
import app.ui.ColorParser;

import com.nearme.widget.util.UIUtil;

import shape.CornerPathHelper;

/**
 * 绘制一个带虚线分割线的复合 Drawable，分割矩形的左右两部分，并在分割线上下端各绘制一个小圆点。
 * 左右两部分可以设置不同的填充色，分割线使用虚线样式绘制。
 */
public class DashedLineDrawable extends Drawable {
    /**
     * Paths are reset and refilled in draw rather than reallocated. leftPath and rightPath are not
     * final because CornerPathHelper returns the path to keep.
     */
    private final Path linePath;
    private Path leftPath;
    private Path rightPath;
    private final Path topDotPath;
    private final Path bottomDotPath;
    /**
     * Split position in dp, measured from the left bound. It is converted to pixels with dip2px at
     * every use. The default is 84.
     */
    private float splitX = 84f;
    /**
     * 12dp converted to pixels once at construction and passed to CornerPathHelper for both
     * halves.
     */
    private final int padding;
    private RectF leftRect, rightRect;
    private final Paint leftPaint, rightPaint, strokePaint, dotPaint;
    /**
     * Bottom coordinate from the last setBounds call, not the bounds' height. draw uses it as the
     * y of the line end and of the bottom dot.
     */
    private int height;
    /**
     * Kept for the dp conversions done in draw and setBounds.
     */
    private final Context context;

    /**
     * 使用默认颜色创建 DashedLineDrawable 实例。
     *
     * @param context 应用上下文
     */
    public DashedLineDrawable(Context context){
        this.context = context;
        // This constructor takes its colours from the fixed ColorRes entries, and the stroke
        // reuses the left colour.
        this.padding = UIUtil.dip2px(context,12);
        leftPaint = new Paint();
        // Colours are stored as string resources and parsed with ColorParser, so each id must name
        // a colour string that ColorParser accepts.
        leftPaint.setColor(ColorParser.parseColor(context.getString(ColorRes.leftColor)));
        leftPaint.setAntiAlias(true);
        rightPaint = new Paint();
        rightPaint.setColor(ColorParser.parseColor(context.getString(ColorRes.rightColor)));
        rightPaint.setAntiAlias(true);
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        // The stroke width is 5 pixels, not dp, so the line's thickness does not scale with screen
        // density.
        strokePaint.setStrokeWidth(5f);
        strokePaint.setColor(ColorParser.parseColor(context.getString(ColorRes.leftColor)));
        // Dashes and gaps are each 4dp long, and the 3dp phase starts the pattern partway into a
        // dash. For example, if dip2px gives 8 for 4dp, the pattern is 8 px on and 8 px off,
        // starting 6 px into the first dash.
        strokePaint.setPathEffect(new DashPathEffect(new float[]{UIUtil.dip2px(context, 4f), UIUtil.dip2px(context, 4f)}, UIUtil.dip2px(context, 3f)));
        dotPaint = new Paint();
        dotPaint.setColor(ColorParser.parseColor(context.getString(ColorRes.dotColor)));
        dotPaint.setAntiAlias(true);
        leftPath = new Path();
        rightPath = new Path();
        linePath = new Path();
        topDotPath = new Path();
        bottomDotPath = new Path();
    }

    /**
     * 使用自定义颜色和默认分割位置创建 DashedLineDrawable 实例。
     *
     * @param context        应用上下文
     * @param leftColorId    左侧区域颜色资源 ID
     * @param rightColorId   右侧区域颜色资源 ID
     * @param strokeColorId  分割线颜色资源 ID
     * @param dotColorId     小圆点颜色资源 ID
     */
    public DashedLineDrawable(Context context, int leftColorId,int rightColorId, int strokeColorId, int dotColorId){
        // Same setup as the default constructor, but every colour, including the stroke's own,
        // comes from the given string resource ids. splitX keeps its default of 84dp.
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
        strokePaint.setStrokeWidth(5f);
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
     * 使用自定义颜色和分割位置创建 DashedLineDrawable 实例。
     *
     * @param context        应用上下文
     * @param leftColorId    左侧区域颜色资源 ID
     * @param rightColorId   右侧区域颜色资源 ID
     * @param strokeColorId  分割线颜色资源 ID
     * @param dotColorId     小圆点颜色资源 ID
     * @param splitX         分割线的水平位置（dp）
     */
    public DashedLineDrawable(Context context, int leftColorId,int rightColorId, int strokeColorId, int dotColorId,float splitX){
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
        strokePaint.setStrokeWidth(5f);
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
        // Nothing earlier in the constructor reads splitX, so assigning it last changes nothing.
        this.splitX = splitX;
    }

    /**
     * 使用 CornerPathHelper 更新左右两部分的圆角路径。
     */
    private void updatePaths() {
        // Rebuilt from leftRect and rightRect, which are null until setBounds runs. The two flag
        // patterns are complementary: each corner flag set for one half is clear for the other.
        leftPath = CornerPathHelper.buildCornerPath(leftPath, leftRect, padding, true, false, true, false);
        rightPath = CornerPathHelper.buildCornerPath(rightPath, rightRect, padding,false, true, false, true);
    }

    /**
     * 绘制左右两部分、虚线分割线和上下两个小圆点。
     *
     * @param canvas 要绘制的画布
     */
    @Override
    public void draw(@NonNull Canvas canvas) {
        // The fills are drawn before the line and the dots, so the dashed line and the dots appear
        // on top of the split edge.
        updatePaths();
        canvas.drawPath(leftPath, leftPaint);
        canvas.drawPath(rightPath, rightPaint);
        // Reset before adding geometry; without it, each draw would append another line and
        // another circle to the same paths.
        linePath.reset();
        topDotPath.reset();
        bottomDotPath.reset();
        // The line's x is the shared edge of leftRect and rightRect, left + dip2px(splitX).
        linePath.moveTo(getBounds().left + UIUtil.dip2px(context, splitX), getBounds().top);
        // The line ends at the bottom bound, in pixels, not dp.
        linePath.lineTo(getBounds().left + UIUtil.dip2px(context, splitX), height);
        canvas.drawPath(linePath, strokePaint);

        //上圆点圆心位于上边框上方 6dp 处
        topDotPath.addCircle(getBounds().left + UIUtil.dip2px(context, splitX), getBounds().top - UIUtil.dip2px(context,6f),  UIUtil.dip2px(context,12f), Path.Direction.CCW);
        // With a 12dp radius and a centre 6dp above the top edge, the dot reaches 6dp inside the
        // bounds and 18dp outside. The outer part shows only if the canvas is not clipped to the
        // bounds.
        canvas.drawPath(topDotPath, dotPaint);

        //下圆点圆心位于下边框下方 6dp 处
        bottomDotPath.addCircle(getBounds().left + UIUtil.dip2px(context, splitX), height+ UIUtil.dip2px(context,6f), UIUtil.dip2px(context,12f), Path.Direction.CCW);
        // Mirror of the top dot: its centre is 6dp below the bottom coordinate, so 6dp of it lies
        // inside the bounds.
        canvas.drawPath(bottomDotPath, dotPaint);
    }

    /**
     * Alpha and colour filter requests are ignored; the four paints keep their constructor
     * settings.
     */
    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        // Always translucent, because the rounded corners and the dots leave parts of the bounds
        // uncovered.
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * 设置绘制边界，根据分割位置计算左右两部分的矩形。
     */
    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        // Both rectangles share x = left + dip2px(splitX). Example: bounds 0,0,300,100 with splitX
        // 84 at density 2 give leftRect 0..168 and rightRect 168..300. A split that lies past
        // right gives rightRect a negative width.
        leftRect = new RectF(left, top, left + UIUtil.dip2px(context, splitX), bottom);
        rightRect = new RectF(left + UIUtil.dip2px(context, splitX), top, right, bottom);
        this.height = bottom;
    }
}
