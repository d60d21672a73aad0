/*
 * Draws a live blur of a target view, reusing the private state of the base blurring view. On
 * attach it sets a fixed config and puts a CdoBlur into the base blur field. On each draw,
 * reflectPrepare runs the base prepare step, and reflectInit then copies the base fields into the
 * super* fields. onDraw uses those copies to render the target view into a bitmap, blur it, and
 * draw it scaled with a color layer on top. Any registered observers then receive the result.
 */
package com.nearme.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.heytap.nearx.theme1.color.support.design.widget.blur.ColorBlurringView;
import com.heytap.nearx.theme1.color.support.design.widget.blur.a_2;
import com.heytap.nearx.theme1.color.support.design.widget.blur.c_2;
import com.heytap.nearx.theme1.color.support.design.widget.blur.d_2;
import com.heytap.nearx.theme1.color.support.design.widget.blur.e_2;
import com.heytap.nearx.theme1.color.support.design.widget.blur.f_2;
import com.heytap.nearx.theme1.color.support.design.widget.blur.i_2;
import com.nearme.widget.util.UIUtil;

import res.RColor;

import java.util.List;

import app.util3.ReflectUtil;

public class CdoBlurringView extends ColorBlurringView {

    /**
     * These copies of private base-class fields are filled only by reflectInit, so they stay null
     * until the first onDraw that gets past the enable check.
     */
    private d_2 superColorBlurConfig;
    private a_2 superBlurInfo;
    private List<f_2> superObserverList;

    private e_2 superBlur;
    private Bitmap superBitmapToBlur;
    private View superBlurredView;
    private Canvas superBlurringCanvas;
    private int superAlgorithmType;

    public CdoBlurringView(Context context) {
        super(context);
    }

    /**
     * Builds a config from fixed builder values and the blur_mask_color resource. It is called
     * before onAttachedToWindow reads mColorBlurConfig back for the CdoBlur.
     */
    private void initConfig() {
        setColorBlurConfig(new d_2.b_2()
                .e(8)
                .c(10)
                .d(getContext().getResources().getColor(RColor.blur_mask_color))
                .b(1)
                .a());
    }

    private void reflectInit() {
        superBlur = (e_2) ReflectUtil.getFieldValue(ColorBlurringView.class, this, "mBlur");
        superBlurredView = (View) ReflectUtil.getFieldValue(ColorBlurringView.class, this, "mBlurredView");
        superBitmapToBlur = (Bitmap) ReflectUtil.getFieldValue(ColorBlurringView.class, this, "mBitmapToBlur");
        superBlurringCanvas = (Canvas) ReflectUtil.getFieldValue(ColorBlurringView.class, this, "mBlurringCanvas");
        Object o = ReflectUtil.getFieldValue(ColorBlurringView.class, this, "mAlgorithmType");
        if (o != null) {
            superAlgorithmType = (Integer) o;
        }
        superColorBlurConfig = (d_2) ReflectUtil.getFieldValue(ColorBlurringView.class, this, "mColorBlurConfig");

        // If the blur object has no engine yet, one is created by class name from the target
        // view's context and the config, then stored into that field.
        Object o1 = ReflectUtil.getFieldValue(c_2.class, superBlur, "mColorBlurEngine");
        if (o1 == null) {
            ReflectUtil.setFieldValue(c_2.class, superBlur, "mColorBlurEngine",
                    ReflectUtil.newInstance("color.support.design.widget.blur.ColorRenderScriptColorBlur"
                            , new Class[]{Context.class, d_2.class}
                            , new Object[]{superBlurredView.getContext(), superColorBlurConfig})
            );
        }
        superObserverList = (List<f_2>) ReflectUtil.getFieldValue(ColorBlurringView.class, this, "mObserverList");
        superBlurInfo = (a_2) ReflectUtil.getFieldValue(ColorBlurringView.class, this, "mBlurInfo");

    }

    private boolean reflectPrepare() {
        // Runs the base class's private prepare method. A null result is treated as false. The
        // fields are re-read afterwards, so onDraw sees the state prepare left.
        Object o = ReflectUtil.invokeMethod(this, "prepare", new Class[0], new Object[0]);
        boolean b = false;
        if (o != null)
            b = (boolean) o;

        reflectInit();
        return b;

    }

    public CdoBlurringView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CdoBlurringView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        initConfig();
        try {
            // Puts a CdoBlur in place of mBlur, built from the config stored on the object. If this
            // fails, the base blur is left as is and only a stack trace is
            // printed.
            ReflectUtil.setFieldValue(ColorBlurringView.class,
                    this, "mBlur",
                    new CdoBlur(getContext(), (d_2) ReflectUtil.getFieldValue(ColorBlurringView.class, this, "mColorBlurConfig")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn when blurring is disabled, prepare reports false, or no target view is
        // set. When blurring is disabled, prepare and the field refresh are skipped entirely.
        if (!UIUtil.isBlurringEnable() || !reflectPrepare() || superBlurredView == null) {
            return;
        }


        // Clearing to white keeps the previous frame's pixels out of areas the target view leaves
        // transparent.
        superBitmapToBlur.eraseColor(Color.WHITE);

        // These offsets cancel the target view's scroll and vertical translation, so its visible
        // area lands at the bitmap origin. For example, scrollY 100 and translationY 20 give top =
        // -120.
        int left = -superBlurredView.getScrollX();
        float top = -(superBlurredView.getScrollY() + superBlurredView.getTranslationY());
        superBlurringCanvas.save();
        superBlurringCanvas.translate(left, top);
        superBlurredView.draw(superBlurringCanvas);
        superBlurringCanvas.restore();

        Bitmap ret = superBlur.execute(superBitmapToBlur, true, superAlgorithmType);

        if (ret != null) {
            // The bitmap from i_2.a().c is drawn scaled by config.c() on both axes, so a factor of
            // 10 stretches a 108 px wide bitmap to 1080 px.
            Bitmap blurBitmap = i_2.a().c(ret, superColorBlurConfig.b());
            canvas.save();
            canvas.translate(0, 0);
            canvas.scale(superColorBlurConfig.c(), superColorBlurConfig.c());
            canvas.drawBitmap(blurBitmap, 0, 0, null);
            canvas.restore();
            canvas.drawColor(superColorBlurConfig.d());
            // The single info object is updated with the drawn bitmap and scale, then passed to
            // each observer in list order.
            if (superObserverList.size() != 0) {
                superBlurInfo.a(blurBitmap);
                superBlurInfo.b(superColorBlurConfig.c());
                for (f_2 observer : superObserverList) {
                    observer.a(superBlurInfo);
                }
            }
        }


    }
}
