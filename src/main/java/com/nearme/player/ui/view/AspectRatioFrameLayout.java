/*
 * Frame layout that resizes itself to a video width/height ratio after normal measuring. It
 * measures once, reshapes the measured box according to the resize mode, then measures again with
 * exact sizes; setting the ratio or mode triggers a new layout only when the value changes.
 */
package com.nearme.player.ui.view;

import app.player.StyleableAttrs;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import log.Logger2;

public final class AspectRatioFrameLayout extends FrameLayout {
    /**
     * 0 fit (default), 1 fixed width, 2 fixed height, 3 fill, 4 zoom.
     */
    private int resizeMode;
    private float aspectRatio;

    public AspectRatioFrameLayout(Context context) {
        this(context, null);
    }

    public AspectRatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(
                    attrs, StyleableAttrs.AspectRatioFrameLayout, 0, 0);
            try {
                // Without attrs, or if the attribute is absent, the mode stays 0 (fit).
                resizeMode = a.getInt(StyleableAttrs.AspectRatioFrameLayout_resize_mode, 0);
            } finally {
                a.recycle();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (resizeMode == 3 || aspectRatio <= 0) {
            // Fill mode, or aspect ratio not set.
            return;
        }
//        我们不能依赖传递的宽高，但是在测量之后却在后面调用getMeasuredWidth()能正确拿到最终的测量宽高
//        所以我们再来一次onMeasure
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        Logger2.log("qg_video_life_cycle", "videoMeasureAdjust getMeasuredWidth = " + width
                +  "getMeasuredHeight =  " + height);
        float viewAspectRatio = (float) width / height;
        // Positive when the video is wider than the view. Example: a 1080x1920 view with ratio
        // 16/9 gives 1.778 / 0.5625 - 1 ≈ 2.16.
        float aspectDeformation = aspectRatio / viewAspectRatio - 1;
        switch (resizeMode) {
            case 1: // fixed width
                // Int casts truncate, so a 1079-wide view at 16/9 gets height 606.
                height = (int) (width / aspectRatio);
                break;
            case 2: // fixed height
                width = (int) (height * aspectRatio);
                break;
            case 4: // zoom
                // Zoom keeps the larger size: in the example above the width becomes 1920 * 1.778
                // ≈ 3413 and the picture overflows the view.
                if (aspectDeformation > 0) {
                    width = (int) (height * aspectRatio);
                }else {
                    height = (int) (width / aspectRatio);
                }
                break;
            // Fit keeps the picture inside the view: the same 1080x1920 view becomes 1080x607.
            case 0: // fit
            default:
                if (aspectDeformation > 0) { // 屏幕宽高比，小于视频宽高比，固定宽度，调整高度
                    height = (int) (width / aspectRatio);
                } else { // 屏幕宽高比，大于视频宽高比，固定高度，调整宽度
                    width = (int) (height * aspectRatio);
                }
                break;
        }
        Logger2.log("qg_video_life_cycle", "videoMeasureAdjust onMeasure final width = " + width
                +  " height =  " + height);
        // The second pass uses EXACTLY specs so children are measured against the adjusted box,
        // not the parent's.
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    public void setAspectRatio(float widthHeightRatio) {
        // Unchanged values skip requestLayout and the extra measure pass it would cause.
        if (this.aspectRatio != widthHeightRatio) {
            this.aspectRatio = widthHeightRatio;
            requestLayout();
        }
    }

    public void setResizeMode(int resizeMode) {
        if (this.resizeMode != resizeMode) {
            this.resizeMode = resizeMode;
            requestLayout();
        }
    }

}
