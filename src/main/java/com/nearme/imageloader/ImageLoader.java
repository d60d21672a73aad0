/*
 * Image loading contract covering several paths. Images from a URL, a resource id or a Drawable
 * are shown in an ImageView. A URL can also be loaded with options carrying the callback, or
 * loaded synchronously into an Object of a requested class. Loading pauses and resumes per
 * Context, and quality is set by string separately for static and animated images.
 */
package com.nearme.imageloader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.RawRes;

import androidx.annotation.Keep;

import app.imageloader.LoadImageOptions;

@Keep
public interface ImageLoader {

    void loadImage(@NonNull Context context, @NonNull String imgUrl, @NonNull LoadImageOptions callback);

    void loadAndShowImage(@NonNull String imgUrl, @NonNull ImageView view, LoadImageOptions config);

    /**
     * One int carries the id, annotated as either a drawable or a raw resource.
     */
    void loadAndShowImage(@DrawableRes @RawRes int resId, @NonNull ImageView view, LoadImageOptions config);

    void loadAndShowImage(@NonNull Drawable bgDrawable, @NonNull ImageView imageView, LoadImageOptions config);

    /**
     * The result is a plain Object, so callers must cast it to the type they name in classInfo.
     */
    Object loadImageSync(@NonNull String imgUrl, LoadImageOptions config, @NonNull Class classInfo);

    void pause(@NonNull Context context);

    void resume(@NonNull Context context);

    void setStaticImageQuality(@NonNull String quality);

    void setGifImageQuality(@NonNull String quality);
}
