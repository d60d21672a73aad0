/*
 * ImageView that sends its whole draw pass to a CornerMaskHelper built with this view as its
 * DrawCallback. draw2 exposes ImageView's own drawing for the helper to call.
 */
package com.nearme.play.sdk.game.toolbar.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import corner.CornerMaskHelper;
import corner.DrawCallback;

@SuppressLint("AppCompatCustomView")
public class RoundCornerImageView extends ImageView implements DrawCallback {

    private CornerMaskHelper cornerHelper;

    public RoundCornerImageView(Context context) {
        super(context);
        initHelper(context, null, 0);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHelper(context, attrs, 0);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initHelper(context, attrs, defStyle);
    }

    /**
     * Called from every constructor, so the helper exists before the first draw. The attributes
     * and default style are passed on for the helper to read.
     */
    private void initHelper(Context context, AttributeSet attrs, int defStyle) {
        cornerHelper = new CornerMaskHelper(this);
        cornerHelper.init(context, attrs, defStyle);
    }


    /**
     * DrawCallback entry that runs ImageView's own drawing. This is the only path to it, since
     * draw is overridden to go to the helper.
     */
    @Override
    public void draw2(Canvas canvas) {
        super.draw(canvas);
    }

    /**
     * Super is not called here on purpose. The helper reaches ImageView's drawing through
     * draw2 instead, and calling super again would paint the content twice.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void draw(Canvas canvas) {
        cornerHelper.draw(canvas);
    }
}
