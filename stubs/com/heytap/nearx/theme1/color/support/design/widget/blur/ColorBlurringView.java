package com.heytap.nearx.theme1.color.support.design.widget.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the theme1 kit's ColorBlurringView: draws a blurred copy of a view behind which it
 * sits, scaled down by the config, blurred, scaled back up and covered with the config's colour;
 * observers get each blurred frame. The program sets no view to blur, so it then draws nothing.
 */
public class ColorBlurringView extends View {
    private d_2 mColorBlurConfig = new d_2.b_2().a();
    private e_2 mBlur;
    private View mBlurredView;
    private Bitmap mBitmapToBlur;
    private Canvas mBlurringCanvas;
    private int mAlgorithmType;
    private final List<f_2> mObserverList = new ArrayList<>();
    private final a_2 mBlurInfo = new a_2();

    public ColorBlurringView(Context context) {
        this(context, null);
    }

    public ColorBlurringView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorBlurringView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBlur = new c_2(context, mColorBlurConfig);
    }

    public void setColorBlurConfig(d_2 config) {
        mColorBlurConfig = config;
        mBlur = new c_2(getContext(), config);
        invalidate();
    }

    /**
     * Makes the bitmap and canvas the blurred view is drawn into; false when there is nothing to
     * blur.
     */
    private boolean prepare() {
        if (mBlurredView == null || getWidth() == 0 || getHeight() == 0) {
            return false;
        }
        float scale = mColorBlurConfig.c();
        int width = Math.max(1, (int) (getWidth() / scale));
        int height = Math.max(1, (int) (getHeight() / scale));
        if (mBitmapToBlur == null || mBitmapToBlur.getWidth() != width || mBitmapToBlur.getHeight() != height) {
            mBitmapToBlur = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            mBlurringCanvas = new Canvas(mBitmapToBlur);
            mBlurringCanvas.scale(1f / scale, 1f / scale);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!prepare()) {
            return;
        }
        mBitmapToBlur.eraseColor(0);
        mBlurringCanvas.save();
        mBlurringCanvas.translate(-mBlurredView.getScrollX(), -mBlurredView.getScrollY());
        mBlurredView.draw(mBlurringCanvas);
        mBlurringCanvas.restore();
        Bitmap blurred = i_2.a().c(mBlur.execute(mBitmapToBlur, true, mAlgorithmType), mColorBlurConfig.b());
        canvas.save();
        canvas.scale(mColorBlurConfig.c(), mColorBlurConfig.c());
        canvas.drawBitmap(blurred, 0, 0, null);
        canvas.restore();
        canvas.drawColor(mColorBlurConfig.d());
        if (!mObserverList.isEmpty()) {
            mBlurInfo.a(blurred);
            mBlurInfo.b(mColorBlurConfig.c());
            for (f_2 observer : mObserverList) {
                observer.a(mBlurInfo);
            }
        }
    }
}
