/*
 * Shows an animated gif from a drawable resource in an image view, loading and decoding it through
 * Glide; the view adds nothing else to AppCompatImageView.
 */
package com.nearme.play.card.impl.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;

/**
 * 播放本地 gif 资源的图片控件。
 */
public class GifImageView extends AppCompatImageView {

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GifImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Plays the gif resource in a loop; the listener, if any, hears when it is loaded.
     */
    public void setGifResource(@DrawableRes int resId, @Nullable RequestListener<GifDrawable> listener) {
        // Glide.with(this) ties the load to the lifecycle of the screen holding the view, and
        // into(this) drops any earlier load on this view, so a second call replaces the gif shown.
        Glide.with(this).asGif().load(resId).listener(listener).into(this);
    }
}
