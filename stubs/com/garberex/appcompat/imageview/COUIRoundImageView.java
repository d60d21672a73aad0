package com.garberex.appcompat.imageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Stand-in for the garberex appcompat kit's COUIRoundImageView: an image view clipped to a
 * circle.
 */
public class COUIRoundImageView extends AppCompatImageView {
    private final Path clipPath = new Path();

    public COUIRoundImageView(Context context) {
        super(context);
    }

    public COUIRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public COUIRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clipPath.reset();
        clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
