/*
 * Clips an image view to a rounded rectangle whose four corner radii come from layout attributes.
 * init reads one shared radius and a radius for each corner, and any corner left at zero takes the
 * shared radius. onLayout caches the view's size, and onDraw builds a clipping path from those
 * cached values before the image is drawn. The clip is skipped when the view is too small for the
 * radii.
 */
package com.oplus.play.module.im.component.message.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.oplus.play.module.im.R;

/**
 * <p>支持4个角的可配置半径
 * <p>CustomRoundAngleImageView如果不设置4个角附属属性，则显示效果与普通的ImageView无区别
 * <p>如果要显示圆角，要么设置4个额外的属性，要么设置radius属性
 */
public class CustomRoundAngleImageView extends AppCompatImageView {

    /**
     * Zero is both the fallback when an attribute is absent and the marker for "corner not set",
     * so a corner set explicitly to 0 still inherits radius.
     */
    private int defaultRadius = 0;
    private int radius=0;
	private int leftTopRadius;
	private int rightTopRadius;
	private int rightBottomRadius;
	private int leftBottomRadius;

	float viewHeight;
	float viewWidth;

	public CustomRoundAngleImageView(Context context) {
        this(context, null);
        init(context, null);
    }

    public CustomRoundAngleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context,attrs);
    }

    public CustomRoundAngleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {

        // Below API 18, clipPath on a Canvas is not supported with hardware acceleration, so the
        // view falls back to a software layer there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(View.LAYER_TYPE_SOFTWARE,null);
        }

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Custom_Round_Image_View);

        radius = typedArray.getDimensionPixelOffset(R.styleable.Custom_Round_Image_View_radius, defaultRadius);//如果没有value，默认值就是0
        leftTopRadius=typedArray.getDimensionPixelOffset(R.styleable.Custom_Round_Image_View_left_top_radius,defaultRadius);
        rightTopRadius=typedArray.getDimensionPixelOffset(R.styleable.Custom_Round_Image_View_right_top_radius,defaultRadius);
        rightBottomRadius=typedArray.getDimensionPixelOffset(R.styleable.Custom_Round_Image_View_right_bottom_radius,defaultRadius);
        leftBottomRadius=typedArray.getDimensionPixelOffset(R.styleable.Custom_Round_Image_View_left_bottom_radius,defaultRadius);

        //如果没有设置4个额外的圆角

        if(defaultRadius==leftTopRadius){
            // Each corner falls back independently. For example, radius=8 and left_top_radius=4
            // give a left-top corner of 4 and the other three corners 8.
            leftTopRadius=radius;
        }
        if(defaultRadius==rightTopRadius){
            rightTopRadius=radius;
        }
        if(defaultRadius==rightBottomRadius){
            rightBottomRadius=radius;
        }
        if(defaultRadius==leftBottomRadius){
            leftBottomRadius=radius;
        }
        //最后调用recycle方法
        typedArray.recycle();
    }

    /**
     * The larger radius on each side is summed. For example, with left-top 10, right-top 10,
     * right-bottom 20 and left-bottom 20, x = 20 + 20 = 40 and y = 10 + 20 = 30.
     */
    @Override
    protected void onDraw(Canvas canvas) {

    	/* X 方面距离总几何方面必须大于的值*/
    	int x = Math.max(leftTopRadius,leftBottomRadius)+Math.max(rightTopRadius,rightBottomRadius);//left and right
    	/*Y 方面距离总几何方面必须大于的值*/
    	int y = Math.max(leftTopRadius,rightTopRadius)+Math.max(leftBottomRadius,rightBottomRadius);//top and bottom

    	// The width may equal x, but the height must exceed y, so a 40x30 view with the radii
    	// above is drawn unclipped. Before the first layout both sizes are 0, so nothing is
    	// clipped.
    	if(viewWidth>=x&&viewHeight>y) {
			Path path = new Path();
			path.moveTo(leftTopRadius,0);
			path.lineTo(viewWidth-rightTopRadius,0);

			// Each corner is a quadratic curve whose control point is the corner itself, which
			// approximates a quarter circle of that corner's radius.
			path.quadTo(viewWidth, 0, viewWidth, rightTopRadius);
			path.lineTo(viewWidth,viewHeight-rightBottomRadius);

			path.quadTo(viewWidth, viewHeight, viewWidth-rightBottomRadius, viewHeight);
			path.lineTo(leftBottomRadius,viewHeight);

			path.quadTo(0, viewHeight, 0,viewHeight-leftBottomRadius);
			path.lineTo(0,leftTopRadius);
			path.quadTo(0,0,leftTopRadius,0);
			// The clip must be set before super.onDraw so that the image is drawn only inside the
			// path.
			canvas.clipPath(path);
		}

        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
		// onDraw reads only these cached sizes, so the shape follows the size from the most recent
		// layout pass.
		viewWidth = getWidth();
		viewHeight = getHeight();
    }
}
