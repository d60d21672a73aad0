/*
 * Wraps the app's image-load service to show or prefetch a picture that may have both an animated
 * gif address and a still-image address. Both public methods get one shared loader through
 * getImageLoader. Each request is built from a builder seeded with the caller's options, with the
 * gif flag set per request. Any address that is null or empty is skipped.
 */
package com.oppo.cdo.module;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.nearme.imageloader.ImageLoader;
import com.nearme.module.app.IApplication;

import app.util3.AppContext;

import imageoptions.LoadImageOptions;

/**
 * Description: gif 图加载
 */
public class GifImageloader {

    private static ImageLoader imageLoader;
    /**
     * Monitor used only for the one-time creation in getImageLoader.
     */
    private static Object lock = new Object();

    /**
     * On the first call, fetches the service from the application object, which must implement
     * IApplication, and then reuses it. The inner null check stops two threads that both passed
     * the outer check from fetching it twice.
     */
    private static ImageLoader getImageLoader() {
        if (imageLoader == null) {
            synchronized (lock) {
                if (imageLoader == null) {
                    imageLoader = ((IApplication) AppContext.getAppContext())
                            .getImageLoadService();
                }
            }
        }
        return imageLoader;
    }

    /**
     * 兼容 gif 图的加载方法
     * @param imageUrl, jpg 原图Url
     * @param gifUrl  gif 链接
     * @param target    显示图片的 ImageView
     * @param options
     */
    public static void loadAndShowImage(@NonNull String imageUrl, String gifUrl,
                                        @NonNull ImageView target, LoadImageOptions options) {
        // A null target does nothing rather than throwing.
        if (target == null) return;

        // When a gif address exists, the gif is what target shows. For example, with both
        // addresses set, the gif is shown and the still image is only requested.
        if (!TextUtils.isEmpty(gifUrl)) {
            getImageLoader().loadAndShowImage(gifUrl, target, new LoadImageOptions.Builder(options).setGif(true).build());
            if (!TextUtils.isEmpty(imageUrl)) {
                // This call is not given target, so target keeps showing the gif while the still
                // image is fetched with the view's context.
                getImageLoader().loadImage(target.getContext(), imageUrl, new LoadImageOptions.Builder(options).setGif(false).build());
            }
        } else {
            // With no gif the still image is shown, and if both addresses are empty nothing is
            // loaded.
            if (!TextUtils.isEmpty(imageUrl)) {
                getImageLoader().loadAndShowImage(imageUrl, target, new LoadImageOptions.Builder(options).setGif(false).build());
            }
        }
    }

    /**
     * 兼容 gif 的加载方法
     * @param imageUrl jpg
     * @param gifUrl
     * @param options
     */
    public static void loadImage(@NonNull String imageUrl, String gifUrl, LoadImageOptions options) {
        // Both requests use the application context and setCache(true). Unlike loadAndShowImage,
        // the still image is requested whether or not a gif address exists.
        if (!TextUtils.isEmpty(gifUrl)) {
            getImageLoader().loadImage(AppContext.getAppContext(), gifUrl, new LoadImageOptions.Builder(options).setGif(true).setCache(true).build());
        }
        //有的时候没有
        if (!TextUtils.isEmpty(imageUrl)) {
            getImageLoader().loadImage(AppContext.getAppContext(), imageUrl, new LoadImageOptions.Builder(options).setGif(false).setCache(true).build());
        }
    }
}
