/*
 * Clips a host view's drawing to rounded corners, each corner with its own radius taken from XML
 * attributes. The host must implement DrawCallback and also be a View, because it is cast to View
 * for its size and draw flag. init must run before draw, since it creates the paint and the
 * transfer mode. Each draw paints the host into an offscreen layer, blends quarter-circle alpha
 * masks over its corners with DST_IN, then merges the layer back.
 */
package corner;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import common.AuthResLayout;

/**
 * 圆角裁剪辅助类，方便 View 做自定义圆角。
 */
public class CornerMaskHelper {

    // 视图上下左右的圆角半径
    private int defaultRadius;
    private int topLeftRadius;
    private int topRightRadius;
    private int bottomLeftRadius;
    private int bottomRightRadius;
    // PorterDuffXfermode
    private PorterDuffXfermode xfermode;

    // 用来绘制圆角蒙版的画笔
    private Paint paint;

    // 四个子部件的圆角蒙版 Bitmap
    private Bitmap cornerTopLeft;
    private Bitmap cornerTopRight;
    private Bitmap cornerBottomLeft;
    private Bitmap cornerBottomRight;

    /** 实现 DrawCallback 接口的视图 */
    private final DrawCallback getHostView;

    /**
     * The host is stored as given. A host that is not a View throws ClassCastException at the
     * first hostAsView call, which init makes.
     */
    public CornerMaskHelper(DrawCallback getHostView) {
        this.getHostView = getHostView;
    }

    private View hostAsView() {
        return (View) getHostView;
    }

    private void drawHost(Canvas canvas) {
        getHostView.draw2(canvas);
    }

    /**
     * 创建视图中的上下左右的圆角蒙版的 Bitmap
     */
    private void createCornerBitmaps() {
        // Each mask is built once and then kept, and a radius of 0 leaves it null so draw skips
        // that corner. For the top-left, the path goes from the centre (r, r) to the arc start (0,
        // r) and sweeps to (r, 0). The filled quarter disc is opaque, and the outer corner pixels
        // stay transparent.
        if (cornerTopLeft == null && topLeftRadius != 0) {
            // 左上角圆角的画布
            cornerTopLeft = Bitmap.createBitmap(topLeftRadius, topLeftRadius, Bitmap.Config.ALPHA_8);
            Canvas mTopLeftCanvas = new Canvas(cornerTopLeft);
            // 左上角圆角的路径
            Path path = new Path();
            RectF arcRectF = new RectF(0, 0, topLeftRadius * 2, topLeftRadius * 2);
            path.moveTo(topLeftRadius, topLeftRadius);
            path.arcTo(arcRectF, 180, 90);
            mTopLeftCanvas.drawPath(path, paint);
        }
        if (cornerTopRight == null && topRightRadius != 0) {
            // 右上角圆角的画布
            cornerTopRight = Bitmap.createBitmap(topRightRadius, topRightRadius, Bitmap.Config.ALPHA_8);
            Canvas mTopRightCanvas = new Canvas(cornerTopRight);
            // 右上角圆角的路径
            Path path = new Path();
            RectF arcRectF = new RectF(0, 0, topRightRadius * 2, topRightRadius * 2);
            path.moveTo(topRightRadius, topRightRadius);
            path.arcTo(arcRectF, 270, 90);
            // Shifting left by r moves the arc centre to the bitmap's bottom-left corner (0, r),
            // so the outer top-right pixels stay transparent.
            mTopRightCanvas.translate(-topRightRadius, 0);
            mTopRightCanvas.drawPath(path, paint);
        }
        if (cornerBottomLeft == null && bottomLeftRadius != 0) {
            // 左下角圆角的画布
            cornerBottomLeft = Bitmap.createBitmap(bottomLeftRadius, bottomLeftRadius, Bitmap.Config.ALPHA_8);
            Canvas mBottomLeftCanvas = new Canvas(cornerBottomLeft);
            // 左下角圆角的路径
            Path path = new Path();
            RectF arcRectF = new RectF(0, 0, bottomLeftRadius * 2, bottomLeftRadius * 2);
            path.moveTo(bottomLeftRadius, bottomLeftRadius);
            path.arcTo(arcRectF, 90, 90);
            // Shifting up by r puts the centre at the bitmap's top-right corner (r, 0).
            mBottomLeftCanvas.translate(0, -bottomLeftRadius);
            mBottomLeftCanvas.drawPath(path, paint);
        }
        if (cornerBottomRight == null && bottomRightRadius != 0) {
            // 右下角圆角的画布
            cornerBottomRight = Bitmap.createBitmap(bottomRightRadius, bottomRightRadius, Bitmap.Config.ALPHA_8);
            Canvas mBottomRightCanvas = new Canvas(cornerBottomRight);
            // 右下角圆角的路径
            Path path = new Path();
            RectF arcRectF = new RectF(0, 0, bottomRightRadius * 2, bottomRightRadius * 2);
            path.moveTo(bottomRightRadius, bottomRightRadius);
            path.arcTo(arcRectF, 0, 90);
            // Shifting by (-r, -r) puts the centre at the bitmap's origin.
            mBottomRightCanvas.translate(-bottomRightRadius, -bottomRightRadius);
            mBottomRightCanvas.drawPath(path, paint);
        }
    }

    private int getHostHeight() {
        return hostAsView().getHeight();
    }

    private int getHostWidth() {
        return hostAsView().getWidth();
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        if (attrs != null) {
            // 读取 XML 中圆角相关属性
            TypedArray ta = context.obtainStyledAttributes(attrs, AuthResLayout.CornerLayout);
            // Dimensions are truncated to whole pixels. The shared radius, which defaults to 0, is
            // the fallback for any corner not given its own value.
            defaultRadius = (int) ta.getDimension(AuthResLayout.CornerLayout_radius, 0);
            topLeftRadius = (int) ta.getDimension(AuthResLayout.CornerLayout_topLeftRadius, defaultRadius);
            topRightRadius = (int) ta.getDimension(AuthResLayout.CornerLayout_topRightRadius, defaultRadius);
            bottomLeftRadius = (int) ta.getDimension(AuthResLayout.CornerLayout_bottomLeftRadius, defaultRadius);
            bottomRightRadius = (int) ta.getDimension(AuthResLayout.CornerLayout_bottomRightRadius, defaultRadius);
            ta.recycle();
        }
    }

    public void draw(Canvas canvas) {
        // 绘制单独的图层，用于生成圆角矩形
        int saveCount = canvas.saveLayer(0, 0, getHostWidth(), getHostHeight(), null, Canvas.ALL_SAVE_FLAG);
        drawHost(canvas);
        // 绘制蒙版到视图中
        createCornerBitmaps();
        paint.setXfermode(xfermode);
        if (cornerTopLeft != null) {
            canvas.drawBitmap(cornerTopLeft, 0, 0, paint);
        }
        if (cornerTopRight != null) {
            // Each mask sits flush with its corner: for a width of 200 and a top-right radius of
            // 16, it starts at x = 184. DST_IN keeps host pixels only where the mask is opaque.
            canvas.drawBitmap(cornerTopRight, getHostWidth() - topRightRadius, 0, paint);
        }
        if (cornerBottomLeft != null) {
            canvas.drawBitmap(cornerBottomLeft, 0, getHostHeight() - bottomLeftRadius, paint);
        }
        if (cornerBottomRight != null) {
            canvas.drawBitmap(cornerBottomRight, getHostWidth() - bottomRightRadius, getHostHeight() - bottomRightRadius, paint);
        }

        // Resetting the mode lets this paint draw normally again.
        paint.setXfermode(null);
        // 合并生成的圆角矩形图层
        canvas.restoreToCount(saveCount);
    }

    public void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Containers skip their own drawing by default, so clearing this flag makes the draw pass
        // run for the host.
        hostAsView().setWillNotDraw(false);
        if (attrs != null) {
            readAttributes(context, attrs, defStyleAttr);
        }
        // 设置画笔
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setFilterBitmap(true);
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    }
}
