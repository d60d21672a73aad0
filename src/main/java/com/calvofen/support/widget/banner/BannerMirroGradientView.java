/*
 * Draws a bitmap scaled to cover the content area, then paints a vertically flipped copy below it
 * that fades out over mirrorHeight pixels. setimage stores the bitmap and its size, onLayout
 * computes the content area and onDraw uses both. A draw therefore shows something only after an
 * image is set and a layout pass has run.
 */
package com.calvofen.support.widget.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import color.support.v7.appcompat.R;

/**
 * 深色倒影效果
 */
public class BannerMirroGradientView extends View
{
    private Paint       paint         = new Paint();
    /**
     * Subtracted from the view height in onLayout, this reserves the bottom strip where the
     * reflection is painted.
     */
    private int         headerHeight  = -1;
    private Bitmap      image         = null;
    private int         contentWidth  = -1;
    private int         contentHeight = -1;
    private int         imageHeight   = -1;
    private int         imageWidth    = -1;
    private Matrix      matrix        = null;
    private BitmapShader shader        = null;
    private int         mirrorHeight  = -1;

    public BannerMirroGradientView(Context context)
    {
        this(context, null);
    }

    public BannerMirroGradientView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public BannerMirroGradientView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        headerHeight =
            getResources().getDimensionPixelSize(R.dimen.content_header_menu_container_height);
        mirrorHeight =
            getResources().getDimensionPixelSize(R.dimen.content_header_menu_mirror_height);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        if (image == null)
        {
            return;
        }
        matrix = new Matrix();
        float scale = 1.0f;
        float dx = 0.0f;
        float dy = 0.0f;

        // Compares aspect ratios by cross-multiplying instead of dividing. A relatively wider
        // image fills the height and is centred horizontally; a negative dx crops both sides.
        // Otherwise it fills the width and is centred vertically. Example: image 1000x500 and
        // content 600x400 give 400000 > 300000, scale 0.8, scaled width 800 and dx -100.
        if (imageWidth * contentHeight > contentWidth * imageHeight)
        {
            scale = contentHeight * 1.0f / imageHeight;
            dx = (contentWidth - scale * imageWidth) * 0.5f;
        }
        else
        {
            scale = contentWidth * 1.0f / imageWidth;
            dy = (contentHeight - scale * imageHeight) * 0.5f;
        }

        matrix.setScale(scale, scale);
        matrix.postTranslate(Math.round(dx), Math.round(dy));

        canvas.drawBitmap(image, matrix, paint);

        // The matrix is flipped vertically and the shader is mirror-tiled on y, so the rows drawn
        // below contentHeight come from a reflected copy of the image. CLAMP on x repeats edge
        // pixels sideways.
        matrix.postScale(1, -1);
        shader = new BitmapShader(image, Shader.TileMode.CLAMP, Shader.TileMode.MIRROR);
        shader.setLocalMatrix(matrix);
        // Runs from opaque black at contentHeight to transparent at contentHeight + mirrorHeight.
        // Under DST_IN the result keeps the bitmap colour but takes the gradient alpha, so the
        // reflection fades downward.
        LinearGradient linearGradient =
            new LinearGradient(0, contentHeight, 0, contentHeight + mirrorHeight, Color.BLACK, 0,
                Shader.TileMode.CLAMP);
        ComposeShader composeShader =
            new ComposeShader(shader, linearGradient, new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        paint.setShader(composeShader);
        canvas.drawRect(0, contentHeight, getWidth(), contentHeight + mirrorHeight, paint);//选择画区域

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        // The content area excludes padding, and headerHeight shortens it further.
        contentHeight = getHeight() - getPaddingTop() - getPaddingBottom() - headerHeight;
    }

    public void setimage(Bitmap image)
    {
        // The bitmap size is read at once, so a null argument throws. No redraw is requested, so
        // the new image shows at the next draw.
        this.image = image;
        imageWidth = this.image.getWidth();
        imageHeight = this.image.getHeight();
    }

}
