/*
 * Draws an image view that can add a faint one-pixel rounded outline and a bottom-right label
 * bitmap on top of its content. It also exposes its corner radius in pixels and dp, plus a
 * matching placeholder resource id. The radius comes from a styled attribute; when that attribute
 * is absent it stays at a sentinel, and calCornerRadius later derives it from the layout height by
 * scaling the standard icon corner. The radius getters, and onDraw before stroking, run that lazy
 * step first. The outline path is cached and rebuilt only when width, height or radius change.
 */
package com.nearme.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import shape.RoundRectPathHelper;

import com.nearme.widget.util.UIUtil;

import res.AccountManager;
import res.AuthResString;

import java.util.HashMap;
import java.util.Map;

import app.util3.AppContext;

public class BaseIconImageView extends ImageView implements Parcelable {

    private static final String TAG = "BaseIconImageView";

    /**
     * Corner radii in dp that have a dedicated placeholder resource in RADIUS_DP_RES_MAP.
     */
    private static final float RADIUS_DP_IN_60 = 4.33f;

    private static final float RADIUS_DP_IN_90 = 6.66f;

    private static final float RADIUS_DP_IN_120 = 9.0f;

    private static final float RADIUS_DP_IN_150 = 11.33f;

    private static final float RADIUS_DP_IN_168 = 12.66f;

    private static final float RADIUS_DP_IN_186 = 14.2f;

    private static final float RADIUS_DP_IN_192 = 14.66f;

    private static final float RADIUS_DP_IN_240 = 18.33f;

    private static final float RADIUS_DP_IN_252 = 19.0f;

    /**
     * Sentinel for a radius not given in XML; calCornerRadius replaces it once layout params with
     * a positive size exist.
     */
    private static final int INVALID = -2;

    private static final int DEFAULT_CORNER_RADIUS_ZERO = 0;

    /**
     * Keyed by exact float dp values, so a computed dp such as 14.65 misses 14.66 and falls back
     * in getDefaultResourceId.
     */
    private static final Map<Float, Integer> RADIUS_DP_RES_MAP = new HashMap<Float, Integer>(16);

    private static final int STANDARD_VIEW_SIZE;
    private static final int STANDARD_VIEW_CORNER_SIZE;

    static {
        RADIUS_DP_RES_MAP.put(RADIUS_DP_IN_252, AccountManager.radius_dp_252);
        RADIUS_DP_RES_MAP.put(RADIUS_DP_IN_240, AccountManager.radius_dp_240);
        RADIUS_DP_RES_MAP.put(RADIUS_DP_IN_192, AccountManager.radius_dp_192);
        RADIUS_DP_RES_MAP.put(RADIUS_DP_IN_186, AccountManager.radius_dp_186);
        RADIUS_DP_RES_MAP.put(RADIUS_DP_IN_168, AccountManager.radius_dp_168);
        RADIUS_DP_RES_MAP.put(RADIUS_DP_IN_150, AccountManager.radius_dp_150);
        RADIUS_DP_RES_MAP.put(RADIUS_DP_IN_120, AccountManager.radius_dp_120);
        RADIUS_DP_RES_MAP.put(RADIUS_DP_IN_90, AccountManager.radius_dp_90);
        RADIUS_DP_RES_MAP.put(RADIUS_DP_IN_60, AccountManager.radius_dp_60);

        // Evaluated once at class load from UIUtil and the application context, so every instance
        // shares the standard size and its corner radius in pixels.
        STANDARD_VIEW_SIZE = UIUtil.getLoadIconWidthHeight();
        STANDARD_VIEW_CORNER_SIZE = UIUtil.dip2px(AppContext.getContext(),
                UIUtil.getLoadIconCornerRadius());
    }

    /**
     * Holds INVALID after inflation when no radius attribute is given, 0 to disable the outline,
     * or a positive pixel value.
     */
    private int cornerRadius = DEFAULT_CORNER_RADIUS_ZERO;

    private float cornerRadiusDp = 0f;

    private boolean showGPLabel = false;

    private boolean showStroke = true;

    private Paint cornerPaint;

    /**
     * Path cache; the lastDraw fields record the width, height and radius it was built for.
     */
    private Path lastDrawPath;

    private int lastDrawCornerRadius;

    private int lastDrawHeight;

    private int lastDrawWidth;

    /**
     * Static, so setDebugable switches logging for all instances.
     */
    private static boolean DEBUGABLE = false;
    private Bitmap defaultGPBitmap = null;

    public BaseIconImageView(Context context) {
        this(context, null);
    }

    public BaseIconImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseIconImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);

    }

    private void calCornerRadius() {
        // Does nothing once a radius is known. With no layout params, or a non-positive width or
        // height, the radius stays INVALID and the check repeats on the next call.
        if(cornerRadius == INVALID) {

            android.view.ViewGroup.LayoutParams layoutParams = getLayoutParams();
            if(null != layoutParams && layoutParams.height > 0 && layoutParams.width > 0) {
                // A height equal to the standard size uses the standard corner directly; any other
                // height is passed to UIUtil to scale that corner.
                if(layoutParams.height == STANDARD_VIEW_SIZE) {
                    cornerRadius = STANDARD_VIEW_CORNER_SIZE;
                } else {
                    cornerRadius = UIUtil.getCornerRadiusByIconScale(STANDARD_VIEW_SIZE, STANDARD_VIEW_CORNER_SIZE, layoutParams.height);
                }
            }

            // Skips conversion while the radius is still INVALID, leaving cornerRadiusDp at its
            // previous value, initially 0.
            if(cornerRadius > 0) {
                cornerRadiusDp = UIUtil.px2dip2(AppContext.getContext(), cornerRadius);
            }

            if(DEBUGABLE) {
                Log.w(TAG, String.format("calCornerRadius height = %s, cornerRadius = %s, cornerRadiusDp = %s,  showGPLabel = %s", (null != layoutParams) ? layoutParams.height : -99, cornerRadius, cornerRadiusDp, showGPLabel));
            }
        }
    }

    private void drawGPInRightBottom(Canvas canvas) {
        canvas.save();

        // 默认为没有获取下来的gp右下label，显示一个本地默认的gp图标
        if (null == defaultGPBitmap || defaultGPBitmap.isRecycled()) {
            // Decoded lazily, and decoded again if the cached bitmap has been recycled.
            defaultGPBitmap = BitmapFactory.decodeResource(getResources(),
                    AccountManager.gp_label);
        }
        // Places the bitmap so its right and bottom edges sit 3 dp inside the view's edges.
        canvas.drawBitmap(defaultGPBitmap,
                (float) (getWidth() - defaultGPBitmap.getWidth() - UIUtil.dip2px(getContext(), 3f)),
                (float) (getHeight() - defaultGPBitmap.getHeight() - UIUtil.dip2px(getContext(), 3f)), null);

        canvas.restore();
    }

    private void drawStroke(Canvas canvas) {

        Path path = getPath();
        Paint paint = getPaint();

        canvas.drawPath(path, paint);
    }

    private Paint getPaint() {
        if(null == cornerPaint) {
            cornerPaint = new Paint();
            cornerPaint.setStyle(Paint.Style.STROKE);
            cornerPaint.setAntiAlias(true);
            // Alpha 26 out of 255 gives roughly 10% black.
            cornerPaint.setARGB(26, 0, 0, 0);
            cornerPaint.setStrokeWidth(1);
        }
        return cornerPaint;
    }

    private Path getPath() {
        int height = getHeight();
        int width = getWidth();
        Path path = lastDrawPath;
        if(lastDrawHeight != height
                || lastDrawWidth != width
                || lastDrawCornerRadius != cornerRadius
                || path == null) {
            // Inset by one pixel on each side so the 1 px stroke, centred on the path, stays
            // inside the view.
            path = RoundRectPathHelper.getRoundRectPath(new RectF(1, 1, width - 1, height - 1), cornerRadius);
            lastDrawWidth = width;
            lastDrawHeight = height;
            lastDrawCornerRadius = cornerRadius;
            lastDrawPath = path;
        }

        return path;
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray array = null;
        try {

            Resources.Theme theme = context.getTheme();
            if (theme != null) {
                // Uses the theme when one is available so theme-level attribute values apply;
                // either way the array is recycled in finally.
                array = theme.obtainStyledAttributes(attrs, AuthResString.icon_view, defStyleAttr, 0);
            } else {
                array = context.obtainStyledAttributes(attrs, AuthResString.icon_view, defStyleAttr, 0);
            }
            showStroke = array.getBoolean(AuthResString.icon_view_show_stroke, true);
            // An absent attribute yields INVALID, which defers the radius to calCornerRadius.
            cornerRadius = array.getDimensionPixelSize(AuthResString.icon_view_corner_radius, INVALID);
            if(cornerRadius > 0) {
                cornerRadiusDp = UIUtil.px2dip2(AppContext.getContext(), cornerRadius);
            }
            showGPLabel = array.getBoolean(AuthResString.icon_view_show_gp_label, showGPLabel);
            if(DEBUGABLE) {
                Log.w(TAG, String.format("init cornerRadius = %d, showGPLabel = %s", cornerRadius, showGPLabel));
            }
        } catch (Exception e) {
            // Any field not yet read keeps its default, so a failure before the radius is read
            // leaves a radius of 0 and no outline.
            Log.w(TAG, e);
        } finally {
            if (array != null) {
                array.recycle();
            }
        }
    }

    public static void setDebugable(boolean debugable) {
        DEBUGABLE = debugable;
    }

    public float getConrnerRadiusDp() {
        calCornerRadius();
        return cornerRadiusDp;
    }

    public int getCornerRadius() {
        calCornerRadius();

        if(cornerRadius == INVALID) {
            return DEFAULT_CORNER_RADIUS_ZERO;
        }

        return cornerRadius;
    }

    /**
     * Looks up the computed dp radius. Without an exact match it returns radius_default when the
     * dp is 0, which includes a radius never resolved, and radius_dp_192 otherwise.
     */
    public int getDefaultResourceId() {

        calCornerRadius();

        Integer drawableId = RADIUS_DP_RES_MAP.get(cornerRadiusDp);
        if(drawableId == null) {
            if(cornerRadiusDp == 0) {
                return AccountManager.radius_default;
            }

            return AccountManager.radius_dp_192;
        }
        return drawableId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void isShowGPLabel(boolean isShowGPLabel) {
        this.showGPLabel = isShowGPLabel;
    }

    public void isShowGPLabelAndDraw(boolean isShowGPLabel) {
        this.isShowGPLabel(isShowGPLabel);
        postInvalidate();
    }

    public boolean isShowStroke() {
        return showStroke;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 绘制内容之后，再绘制边框和gp标签
        int w = getWidth();
        int h = getHeight();

        try {

            // Any Throwable from drawing the image is printed so the outline and label still draw.
            super.onDraw(canvas);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Requires at least 3 px in each direction, since the outline path is inset by one pixel.
        if(w > 2 && h > 2) {

            // A radius of 0 disables the outline; INVALID (-2) passes this check and is resolved
            // first.
            if (showStroke && cornerRadius != 0) {

                calCornerRadius();
                if (cornerRadius != INVALID) {
                    drawStroke(canvas);
                }

            }
        }

        // Drawn last so it sits above both the image and the outline.
        if (showGPLabel) {
            drawGPInRightBottom(canvas);
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);

        // 窗口可见时让动画drawable可见
        if (getDrawable() instanceof Animatable && visibility == View.VISIBLE) {
            // Passing false for restart makes the drawable visible without forcing its animation
            // to start over.
            getDrawable().setVisible(true, false);
        }
    }

    public void setCornerRadius(int cornerRadius) {
        // Negative values, including INVALID, are ignored, so this setter can't restore lazy
        // derivation; 0 turns the outline off.
        if(cornerRadius < 0) {
            return;
        }
        this.cornerRadius = cornerRadius;
        this.cornerRadiusDp = UIUtil.px2dip2(AppContext.getContext(), cornerRadius);
    }

    /**
     * postInvalidate lets this be called from a thread other than the UI thread.
     */
    public void setCornerRadiusAndDraw(int cornerRadius) {
        this.setCornerRadius(cornerRadius);
        postInvalidate();
    }

    public void setShowStroke(boolean showStroke) {
        this.showStroke = showStroke;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the radius and the three cache keys in this order, so a reader must take four
        // ints in the same order.
        dest.writeInt(cornerRadius);
        dest.writeInt(lastDrawCornerRadius);
        dest.writeInt(lastDrawHeight);
        dest.writeInt(lastDrawWidth);
    }

}
