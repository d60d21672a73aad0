/*
 * Static entry points turn each image request into a one-shot RequestBuilder. The builder fills
 * LoadImageOptions and hands them to a fresh GlideImageLoader through one of four terminal calls:
 * into, intoGif, intoDrawable or intoBitmap. Colour helpers load a bitmap through the same path,
 * run CategoryColorCache on an io thread and deliver the result on the main thread. If the cache
 * already holds the url, they answer at once. Every call shares the static state: an optional
 * global listener, the cache flag that seeds the skip options, and one remembered
 * MaskTransformation with its size.
 */
package app.image;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.widget.ImageView;

import java.net.URLEncoder;

import com.nearme.play.R;

import app.imageloader.CornerOptions;
import app.imageloader.GlideImageLoader;
import app.imageloader.LoadImageOptions;

import imageload.ImageLoadListener;

import activity.ActivityChecker;

import app.transform.BitmapTransformation;

import app.ui.ColorParser;

import app.util.DisplayUtils;
import log.Logger2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import io.reactivex.functions.Consumer;

public class ImageLoader {

    /**
     * When set, this listener receives each start, completion and failure event from callbacks
     * wrapped by setCallback, before the per-request listener does.
     */
    private static ImageLoadListener globalListener;

    /**
     * RequestBuilder.init seeds both skip flags with the negation of this flag. With true, each
     * request starts with disk and memory caching allowed.
     */
    private static boolean cacheDisabled = true;

    /**
     * One mask shared by all rounded loads. It is replaced only when a different resource id is
     * requested, so alternating two ids decodes a new mask each time.
     */
    private static MaskTransformation maskTransformation = null;
    /**
     * Square size in pixels for masked images. It stays -1 until the first loadRoundedImage call
     * fixes it from 64 dp.
     */
    private static int maskSize = -1;

    /**
     * Builds a throwaway RequestBuilder only to reach a new GlideImageLoader and forward the
     * context to its resume.
     */
    public static void resumeLoading(Context context) {
        new RequestBuilder(context).resume(context);
    }

    public static void init(Context context) {
    }

    public static void pauseLoading(Context context) {
        new RequestBuilder(context).pause(context);
    }

    /**
     * gifUrl picks the path. If it is non-empty and contains ".gif", it loads as an animation with
     * gifLoadListener. Otherwise url loads as a still image with the same placeholder and no
     * listener.
     */
    public static void loadImage(ImageView imageView, String gifUrl, String url, Drawable drawable, GifLoadListener gifLoadListener) {

        if (isGifUrl(gifUrl)) {
            new RequestBuilder(imageView).setListener(gifLoadListener).setPlaceholderDrawable(drawable).intoGif(gifUrl);
        } else {
            loadImageWithDrawable(imageView, url, drawable);
        }
    }

    private static boolean isGifUrl(String imgUrl) {
        if (TextUtils.isEmpty(imgUrl)) return false;
        // This uses contains rather than endsWith, so "a.gif?w=1" counts as a GIF here but not in
        // loadImageWithListener.
        return imgUrl.contains(".gif");
    }


    public static void loadColorOrCategory(final Context context, final String url, final String color, final int width, final int height, final float scale, final TextColorListener listener) {

        // A colour string that ColorParser accepts wins. An empty or null string, or one that
        // makes the parser throw, falls back to a colour computed from the image at url.
        if (TextUtils.isEmpty(color)) {
            loadCategoryColor(context, url, width, height, listener, scale);
        } else {
            try {
                Logger2.d("loadColor", "color=>" + color + "url=>" + url);
                int textColor = ColorParser.parse(color);
                listener.onColor(textColor);
            } catch (Exception ex) {
                loadCategoryColor(context, url, width, height, listener, scale);
            }
        }
    }

    /**
     * Same choice as loadColorOrCategory, but the fallback uses the unscaled palette analysis.
     */
    public static void loadColorOrCachedCategory(final Context context, final String url, final String color, final int width, final int height, final TextColorListener listener) {
        if (TextUtils.isEmpty(color)) {
            loadCachedCategoryColor(context, url, width, height, listener);
        } else {
            try {
                Logger2.d("loadColor", "color=>" + color + "url=>" + url);
                int textColor = ColorParser.parse(color);
                listener.onColor(textColor);
            } catch (Exception ex) {
                loadCachedCategoryColor(context, url, width, height, listener);
            }
        }
    }

    public static void loadCategoryColor(Context context, String url, int width, int height, final TextColorListener listener, final float scale) {
        try {
            //从缓存优先获取
            final CategoryColorCache cache = CategoryColorCache.getInstance();
            // On a hit (any value other than -1), the listener is answered synchronously on the
            // calling thread. On a miss, it is answered later on the main thread, or not at all if
            // the bitmap fails to load.
            int color = cache.getCategoryColor(url);

            if (color != -1) {
                if (listener != null) {
                    listener.onColor(color);
                }
            } else {
                // width and height size the decoded bitmap; the colour work waits until the bitmap
                // arrives.
                loadBitmap(context, url, width, height, new ImageLoadListener() {
                    @Override
                    public boolean onLoadingComplete(final String imageUri, final Bitmap loadedImage) {
                        // A null bitmap or listener ends the work here, so nothing is cached for
                        // this url.
                        if (loadedImage != null && listener != null) {
                            // Analysis runs on Schedulers.io and the callback on the main thread,
                            // which keeps bitmap analysis off the UI thread.
                            Observable.create(
                                    new ObservableOnSubscribe<Integer>() {
                                        @Override
                                        public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                                            // The result is also stored in the cache, so the next
                                            // call for this url takes the synchronous path.
                                            int result = cache.loadCategoryColorScaled(url, loadedImage, scale);
                                            emitter.onNext(result);
                                            emitter.onComplete();
                                        }
                                    })
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<Integer>() {
                                        @Override
                                        public void accept(Integer color) throws Exception {
                                            listener.onColor(color);
                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) throws Exception {
                                            // Errors in the analysis or in the listener are only
                                            // logged; the listener hears nothing.
                                            Logger2.e("category_color", "load exception e =  " + throwable);
                                        }
                                    });
                        }
                        // This value goes back through setCallback's wrapper to the loader.
                        // Failures answer false.
                        return true;
                    }

                    @Override
                    public void onLoadingStarted(String imageUri) {

                    }

                    @Override
                    public boolean onLoadingFailed(String imageUri, Exception e) {
                        return false;
                    }
                });
            }

        } catch (Exception e) {

            // Catches failures thrown while the request is being set up; errors in the async
            // analysis go to the error consumer above.
            Logger2.e("category_color", "load exception e =  " + e);
        }
    }

    public static void loadCachedCategoryColor(Context context, String url, int width, int height, final TextColorListener listener) {
        try {
            //从缓存优先获取
            final CategoryColorCache cache = CategoryColorCache.getInstance();
            int color = cache.getCategoryColor(url);

            if (color != -1) {
                if (listener != null) {
                    listener.onColor(color);
                }
            } else {
                loadBitmap(context, url, width, height, new ImageLoadListener() {
                    @Override
                    public boolean onLoadingComplete(final String imageUri, final Bitmap loadedImage) {
                        if (loadedImage != null && listener != null) {
                            Observable.create(
                                    new ObservableOnSubscribe<Integer>() {
                                        @Override
                                        public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                                            // Unscaled analysis shares categoryColors with the
                                            // scaled variant, so a url cached by either one
                                            // returns the same colour here.
                                            int result = cache.loadCategoryColor(url, loadedImage);
                                            emitter.onNext(result);
                                            emitter.onComplete();
                                        }
                                    })
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<Integer>() {
                                        @Override
                                        public void accept(Integer color) throws Exception {
                                            listener.onColor(color);
                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) throws Exception {
                                            Logger2.e("category_color", "load exception e =  " + throwable);
                                        }
                                    });
                        }
                        return true;
                    }

                    @Override
                    public void onLoadingStarted(String imageUri) {

                    }

                    @Override
                    public boolean onLoadingFailed(String imageUri, Exception e) {
                        return false;
                    }
                });
            }

        } catch (Exception e) {

            Logger2.e("category_color", "load exception e =  " + e);
        }
    }

    public static void loadPalette(Context context, String url, int width, int height, final ColorCalculatedListener listener, final int cornerRadius) {
        requestPalette(context, url, width, height, listener, cornerRadius);
    }

    public static void requestPalette(Context context, String url, int width, int height, final ColorCalculatedListener listener, final int cornerRadius) {
        try {
            final CategoryColorCache cache = CategoryColorCache.getInstance();
            // Palette arrays come from their own cache, separate from the category colours.
            final int[] color = cache.getCachedPalette(url);
            if (color != null) {
                if (listener != null) {
                    // The order is fixed: the raw colours are reported first, then the gradient
                    // built from them.
                    listener.onColorCalculated(color);
                    buildGradientDrawable(context, listener, color, cornerRadius);
                }
            } else {
                loadBitmap(context, url, width, height, new ImageLoadListener() {
                    @Override
                    public boolean onLoadingComplete(final String imageUri, final Bitmap loadedImage) {
                        if (loadedImage != null && listener != null) {
                            Observable.create(new ObservableOnSubscribe<int[]>() {
                                @Override
                                public void subscribe(ObservableEmitter<int[]> emitter) throws Exception {
                                    // getPalette substitutes its two-colour default when analysis
                                    // fails, so this stream still emits a value.
                                    int[] result = cache.getPalette(url, loadedImage);
                                    emitter.onNext(result);
                                    emitter.onComplete();
                                }
                            }).subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<int[]>() {
                                        @Override
                                        public void accept(int[] colors) throws Exception {
                                            listener.onColorCalculated(colors);
                                            // context is captured from the outer call;
                                            // buildGradientDrawable needs it to read resources for
                                            // the corner radius.
                                            buildGradientDrawable(context, listener, colors, cornerRadius);
                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) throws Exception {
                                            Logger2.e("category_color", "load exception e =  " + throwable);
                                        }
                                    });
                        }
                        return true;
                    }

                    @Override
                    public void onLoadingStarted(String imageUri) {

                    }

                    @Override
                    public boolean onLoadingFailed(String imageUri, Exception e) {
                        return false;
                    }
                });
            }

        } catch (Exception e) {

            Logger2.e("category_color", "load exception e =  " + e);
        }
    }

    public static void buildGradientDrawable(Context context, ColorCalculatedListener listener, int[] colors, int cornerRadius) {
        // Colours run from top to bottom in array order.
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        // cornerRadius is given in dp and converted to pixels with the context's resources.
        float radius = DisplayUtils.dpToPxByResources(context.getResources(), cornerRadius);
        // The eight values are the x and y radii of the four corners; all are equal here, so every
        // corner is rounded the same.
        drawable.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
        listener.onDrawableCalculated(drawable);
    }

    public static void loadWithListener(Context context, String url, GifLoadListener gifLoadListener) {
        // There is no target view. The image is preloaded through intoDrawable, with the GIF
        // listener registered as the options' error handler.
        new RequestBuilder(context).setListener(gifLoadListener).intoDrawable(context, url);
    }

    public static void loadRoundedImage(ImageView imageView, String url, int resId) {
        // Returns silently when either the url or the view is missing.
        if (TextUtils.isEmpty(url) || imageView == null) {
            return;
        }
        if (maskSize < 0) {
            // Computed from the first view's resources and reused for every later call.
            maskSize = DisplayUtils.dpToPxByResources(imageView.getResources(), 64);
        }
        if ((maskTransformation == null) || maskTransformation.getMaskResId() != resId) {
            maskTransformation = new MaskTransformation(imageView.getContext(), resId);
        }
        // Every masked image is requested at the same maskSize square and shows the shared cover
        // placeholder.
        new RequestBuilder(imageView)
                .setSize(maskSize, maskSize)
                .setTransformation(maskTransformation)
                .setPlaceholder(Placeholders.placeholderRes)
                .into(url);
    }

    public static void loadPlaceholderImage(ImageView imageView, String url, int cornerRadius, int placeholderResId) {
        // Rounds all four corners by cornerRadius.
        new RequestBuilder(imageView)
                .setCornerRadius(cornerRadius)
                .setPlaceholder(placeholderResId)
                .into(url);
    }

    public static void loadWithColorPlaceholder(ImageView imageView, String url) {
        // A ColorDrawable fills the view until the image arrives. setCallback with null still
        // routes events to globalListener.
        new RequestBuilder(imageView)
                .setPlaceholderDrawable(new ColorDrawable(0x0D000000))
                .setCallback(null, url)
                .into(url);
    }

    /**
     * Each overload delegates. This one passes no listener and no placeholder.
     */
    public static void load(ImageView view, String uri) {
        loadImageWithCallback(view, uri, null);
    }

    public static void load(ImageView view, String uri, int placeholderResId) {
        loadImageWithPlaceholder(view, uri, placeholderResId);
    }

    public static void load(ImageView view, String uri, Drawable placeholderDrawable, ImageLoadListener listener) {
        loadImageWithDrawableAndCallback(view, uri, listener, placeholderDrawable);
    }

    /**
     * A user's avatar, with the default avatar until it loads.
     */
    public static void loadUserIcon(ImageView view, String uri) {
        loadImageWithPlaceholder(view, uri, R.drawable.user_default);
    }

    public static void loadImageWithPlaceholder(ImageView view, String uri, int placeholderResId) {
        loadImageWithListener(view, uri, placeholderResId, null);
    }

    public static void loadImageWithListener(ImageView view, String uri, int placeholderResId, ImageLoadListener listener) {
        RequestBuilder requestBuilder = new RequestBuilder(view);
        // Only uris ending in ".gif" force both skip flags off, whatever cacheDisabled is. Other
        // uris keep the defaults set in init.
        if (!TextUtils.isEmpty(uri) && uri.endsWith(".gif")) {
            requestBuilder.options.skipDiskCache(false);
            requestBuilder.options.skipMemoryCache(false);
        }
        requestBuilder
                .setCallback(listener, uri)
                .setPlaceholder(placeholderResId)
                .into(uri);
    }

    public static void loadImageWithDrawable(ImageView view, String uri, Drawable placeholderDrawable) {
        new ImageLoader.RequestBuilder(view)
                .setPlaceholderDrawable(placeholderDrawable)
                .setCallback(null, uri)
                .into(uri);
    }

    public static void loadImageWithCallback(ImageView view, String uri, ImageLoadListener listener) {
        new ImageLoader.RequestBuilder(view)
                .setCallback(listener, uri)
                .into(uri);
    }

    public static void loadImageWithDrawableAndCallback(ImageView view, String uri, ImageLoadListener listener, Drawable placeholderDrawable) {
        new ImageLoader.RequestBuilder(view)
                .setCallback(listener, uri)
                .setPlaceholderDrawable(placeholderDrawable)
                .into(uri);
    }

    /**
     * setCrossFade(true) sets both skip flags, so these loads bypass the disk and memory caches.
     */
    public static void loadImageCrossFadeWithDrawable(ImageView view, String uri, Drawable placeholderDrawable, ImageLoadListener listener) {
        new ImageLoader.RequestBuilder(view)
                .setCallback(listener, uri)
                .setCrossFade(true)
                .setPlaceholderDrawable(placeholderDrawable)
                .into(uri);
    }

    public static void loadImageCrossFade(ImageView view, String uri, ImageLoadListener listener) {
        new ImageLoader.RequestBuilder(view)
                .setCallback(listener, uri)
                .setCrossFade(true)
                .into(uri);
    }

    /**
     * There is no view: the decoded bitmap, sized width by height, reaches the caller only through
     * listener.
     */
    public static void loadBitmap(Context context, String uri, int width, int height, ImageLoadListener listener) {
        new RequestBuilder(context)
                .setSize(width, height)
                .setCallback(listener, uri)
                .intoBitmap(context, uri);
    }

    public static void loadBitmapWithDrawable(Context context, String uri, int w, int h, ImageLoadListener listener, Drawable placeholderDrawable) {
        new RequestBuilder(context).setSize(w, h).setCallback(listener, uri).setPlaceholderDrawable(placeholderDrawable).intoBitmap(context, uri);
    }

    public static void loadImageResized(ImageView view, String uri, Drawable placeholderDrawble, int width, int height) {
        new ImageLoader.RequestBuilder(view)
                .setSize(width, height)
                .setPlaceholderDrawable(placeholderDrawble)
                .setCallback(null, uri)
                .into(uri);
    }

    /**
     * An unsized bitmap load that bypasses both caches through setCrossFade(true).
     */
    public static void loadBitmapCrossFade(Context context, String uri, ImageLoadListener listener) {
        ImageLoader.RequestBuilder requestBuilder = new ImageLoader.RequestBuilder(context)
                .setCallback(listener, uri)
                .setCrossFade(true);
        requestBuilder.intoBitmap(context, uri);
    }

    /**
     * One-shot request: construct, chain setters, then call exactly one terminal method (into,
     * intoGif, intoDrawable or intoBitmap). Each terminal calls reset, which nulls the options, so
     * any later setter on the same instance throws NullPointerException.
     */
    private static class RequestBuilder {
        private LoadImageOptions.LoadImageOptionsBuilder options;
        private ImageView target;

        /**
         * A new GlideImageLoader is made per builder, even for pause and resume.
         */
        private app.imageloader.ImageLoader loader;

        private RequestBuilder(Context context) {
            init(context);
        }

        private RequestBuilder(ImageView imageView) {
            // The target is set before init so the terminals that read it find it. init uses the
            // view's context.
            this.target = imageView;
            init(imageView.getContext());
        }

        private RequestBuilder setPlaceholder(int placeholderResId) {
            this.options.placeholderResId(placeholderResId);
            return this;
        }

        private RequestBuilder setPlaceholderDrawable(Drawable drawable) {
            this.options.placeholder(drawable);
            return this;
        }

        /**
         * Called by every terminal, whether or not the load was started.
         */
        private void reset() {
            this.loader = null;
            this.target = null;
            this.options = null;
        }

        private void resume(Context context) {
            loader.resume(context);
        }

        private RequestBuilder setCornerRadius(int cornerRadius) {
            // Style 15 sets all four corner bits; it is what cornerFlags returns when all four
            // radii are positive (1|2|4|8). Disk caching is turned off for these loads.
            this.options.cacheOnDisk(false).listener(new CornerOptions.Builder(cornerRadius).setStyle(15).build());
            return this;
        }

        private RequestBuilder setRoundedCorners(int cornerRadius, int corners) {
            // corners is a bit mask built by cornerFlags, so only the marked corners are rounded.
            this.options.cacheOnDisk(false).listener(new CornerOptions.Builder(cornerRadius).setStyle(corners).build());
            return this;
        }

        // one bit per corner whose radius is set
        private int cornerFlags(float[] radius) {
            // Reads only indexes 0 to 3, so the array needs at least four entries. For example,
            // {8, 0, 8, 0} gives 1|4 = 5.
            int i = 0;
            if (radius[0] > 0) i |= 1;
            if (radius[1] > 0) i |= 2;
            if (radius[2] > 0) i |= 4;
            if (radius[3] > 0) i |= 8;
            return i;
        }

        private RequestBuilder setTransformation(BitmapTransformation transformation) {
            // The transformation is handed over through the options' bitmapPool setter.
            this.options.bitmapPool(transformation);
            return this;
        }

        private RequestBuilder setListener(GifLoadListener listener) {
            // The listener is registered as the options' errorHandler.
            options.errorHandler(listener);
            return this;
        }

        private void init(Context context) {
            this.loader = new GlideImageLoader(context);
            // useCache is off. The two skip flags are the negation of cacheDisabled; setCrossFade
            // or loadImageWithListener can override them later.
            this.options = new LoadImageOptions.LoadImageOptionsBuilder()
                    .useCache(false)
                    .skipDiskCache(!cacheDisabled)
                    .skipMemoryCache(!cacheDisabled);
            // Only an Application context switches on the circle option.
            if(context instanceof Application) {
                this.options.circle(true);
            }
        }

        private RequestBuilder setCallback(final ImageLoadListener listener, final String imageUrl) {
            // The wrapping listener is installed through the options' transformation setter.
            this.options.transformation(new ImageLoadListener() {
                @Override
                public boolean onLoadingComplete(String imageUri, Bitmap bitmap) {
                    // The global listener sees each event first, and its return value is ignored.
                    if (globalListener != null) {
                        globalListener.onLoadingComplete(imageUri, bitmap);
                    }
                    // With no per-request listener, the answer is false.
                    return listener != null && listener.onLoadingComplete(imageUri, bitmap);
                }

                @Override
                public boolean onLoadingFailed(String imageUri, Exception e) {
                    if (globalListener != null) {
                        // The global listener receives the uri URL-encoded, or the request's own
                        // url when the loader reports an empty one. The per-request listener gets
                        // the raw uri.
                        String url = TextUtils.isEmpty(imageUri) ? imageUrl : URLEncoder.encode(imageUri);
                        globalListener.onLoadingFailed(url, e);
                    }
                    return listener != null && listener.onLoadingFailed(imageUri, e);
                }

                @Override
                public void onLoadingStarted(String imageUri) {
                    if (globalListener != null) {
                        globalListener.onLoadingStarted(imageUri);
                    }
                    if (listener != null) {
                        listener.onLoadingStarted(imageUri);
                    }
                }
            });
            return this;
        }

        private void into(String url) {
            // A target that implements RoundedCorners overrides any earlier corner option. Its
            // pixel radius is converted to dp, and its per-corner array is turned into flags.
            if (target instanceof RoundedCorners) {
                setRoundedCorners(DisplayUtils.pxToDp(target.getResources(), ((RoundedCorners) target).getCornerRadius()), cornerFlags(((RoundedCorners) target).getCornerRadiusArr()));
            }
            // If the target's context is not active, the load is dropped, but reset still runs.
            if(ActivityChecker.isActive(target.getContext())) {
                loader.displayImage(url, target, this.options.build());
            }
            reset();
        }

        private void intoGif(String url) {
            // Same activity check, but the loader's animation path is used.
            if(ActivityChecker.isActive(target.getContext())) {
                loader.loadIntoView(url, target, this.options.build());
            }
            reset();
        }

        private void intoDrawable(Context context, String url) {
            if(ActivityChecker.isActive(context)) {
                // Loads without a view, so only the registered listeners see the result.
                loader.preloadImage(url, context, this.options.build());
            }
            reset();
        }

        private void intoBitmap(Context context, String url) {
            // Without an active context the callback never fires, which leaves colour requests
            // unanswered.
            if(ActivityChecker.isActive(context)) {
                loader.downloadImage(context, url, this.options.build());
            }
            reset();
        }

        private RequestBuilder setCrossFade(boolean crossFade) {
            // The flag feeds both skip options directly, so true bypasses the disk and memory
            // caches.
            this.options.skipDiskCache(crossFade);
            this.options.skipMemoryCache(crossFade);
            return this;
        }

        private RequestBuilder setSize(int w, int h) {
            this.options.size(w, h);
            return this;
        }

        private void pause(Context context) {
            loader.pause(context);
        }
    }

}
