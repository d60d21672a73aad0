/*
 * Implements ImageLoader on top of Glide, mapping a LoadImageOptions onto a Glide request for view
 * display, background download, GIF loading and blocking loads. The shared path resolves the URL
 * against a target size, builds or reuses a RequestOptions, and wraps the Glide request with a
 * fade transition and a listener that forwards results to the caller's callbacks. RequestOptions
 * built without a bitmapPool are kept in a small map keyed by options.cacheKey and guarded by
 * cacheLock. Callers read everything they need from the LoadImageOptions before calling its
 * recycle method.
 */
package app.imageloader;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.nearme.imageloader.ImageQuality;
import com.nearme.imageloader.impl.webp.WebpDrawable;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import app.drawable.DualLayerDrawable;
import com.nearme.imageloader.fade.FadeTransition;
import app.image.GifLoadListener;
import com.nearme.imageloader.helper.ImageLog;
import com.nearme.imageloader.helper.UrlUtil;
import imageload.ImageLoadListener;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.UnitTransformation;
import com.bumptech.glide.signature.ObjectKey;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import transform.CroppedRoundCornerTransformation;
import transform.WebpDrawableTransformation;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import app.util.DisplayUtils;
import com.nearme.imageloader.impl.webp.WebpOptions;

public class GlideImageLoader implements ImageLoader {

    /**
     * Reused RequestOptions keyed by LoadImageOptions.cacheKey. Insertion order is kept, so
     * trimCache evicts the oldest entries first. Lookups with get do not reorder entries.
     */
    private final Map<String, RequestOptions> cache = new LinkedHashMap<>(15);

    /**
     * Guards every get, put and removal on cache, because the load methods may run on different
     * threads.
     */
    private final Object cacheLock = new Object();

    /**
     * Used to build URLs, read screen size, convert the corner radius and start loadAs requests.
     * The other entry points use the context or view they are given instead.
     */
    private final Context context;

    public GlideImageLoader(Context context) {
        this.context = context;
        ImageLog.debug("GlideImageLoader", "GlideImageLoader, construct");
    }

    /**
     * Uses the laid-out width unless the layout params say WRAP_CONTENT. If that gives 0 or less,
     * it falls back to params.width, which can itself be negative. For example, a view with
     * params.width 200 that is not yet laid out returns 200, a WRAP_CONTENT view returns -2, and a
     * view with no params returns 0.
     */
    private static int getViewWidth (@NonNull View imageView) {
        int width = 0;
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        if (params != null && params.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
            width = imageView.getWidth();
        }
        if (width <= 0 && params != null) {
            width = params.width;
        }
        return width;
    }

    /**
     * Same rules as getViewWidth, applied to the height.
     */
    private static int getViewHeight (@NonNull View imageView) {
        int height = 0;
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        if (params != null && params.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
            height = imageView.getHeight();
        }
        if (height <= 0 && params != null) {
            height = params.height;
        }
        return height;
    }

    // Swaps the unset size marker between -1 (view targets) and Integer.MIN_VALUE (other targets)
    private static RequestOptions applyViewSize (RequestOptions options, ImageView view) {
        int width = options.getOverrideWidth();
        int height = options.getOverrideHeight();
        if (view != null) {
            if (width == Integer.MIN_VALUE) {
                width = -1;
            }
            if (height == Integer.MIN_VALUE) {
                height = -1;
            }
        } else {
            if (width == -1) {
                width = Integer.MIN_VALUE;
            }
            if (height == -1) {
                height = Integer.MIN_VALUE;
            }
        }
        // For example, a download with an unset width of -1 ends up requesting Integer.MIN_VALUE,
        // which Glide treats as the original size.
        return options.override(width, height);
    }

    /**
     * Drops entries from the head of the insertion order until at most 15 remain.
     */
    private void trimCache () {
        synchronized (cacheLock) {
            Iterator<Map.Entry<String, RequestOptions>> iter = cache.entrySet().iterator();
            while (cache.size() > 15 && iter.hasNext()) {
                iter.next();
                iter.remove();
            }
        }
        ImageLog.debug("GlideImageLoader", "trimToSize, current size = " + cache.size());
    }

    /**
     * Adds sizing to the URL through UrlUtil. With no options the view's size is used. With
     * options, the URL is rewritten unless skipDiskCache is set and progressive is not. A width or
     * height of -1 means "take it from the view". If both come out at 0 or less, the full screen
     * size is used instead. For example, a WRAP_CONTENT view that has not been laid out gives -2
     * for each side, so the screen size is used.
     */
    private String resolveUrl (String url, ImageView imageView, LoadImageOptions options) {
        if (options == null) {
            url = UrlUtil.buildUrl(context, url, getViewWidth(imageView), getViewHeight(imageView));
        } else if (!options.skipDiskCache || options.progressive) {
            int width = options.width == -1 ? getViewWidth(imageView) : options.width;
            int height = options.height == -1 ? getViewHeight(imageView) : options.height;
            if (width <= 0 && height <= 0) {
                width = context.getResources().getDisplayMetrics().widthPixels;
                height = context.getResources().getDisplayMetrics().heightPixels;
            }
            url = UrlUtil.buildUrlWithOptions(context, url, width, height, options.skipMemoryCache, options.progressive);
        }

        return url;
    }

    /**
     * Returns the cached RequestOptions for options.cacheKey when no bitmapPool is given. A hit
     * returns that same instance unchanged. With null options it returns fresh defaults that are
     * not cached.
     */
    private RequestOptions getRequestOptions (LoadImageOptions options) {
        if (options != null && options.bitmapPool == null) {
            RequestOptions currentOptions;
            synchronized (cacheLock) {
                currentOptions = cache.get(options.cacheKey);
            }
            if (currentOptions != null) {
                ImageLog.debug("GlideImageLoader", "getRequestOptions, cache hit, current cache size=" + cache.size()
                        + ", cache requestOption=" + currentOptions + ", allowDiskCache="
                        + (DiskCacheStrategy.NONE == currentOptions.getDiskCacheStrategy()));
                return currentOptions;
            }
        }

        RequestOptions currentOptions = new RequestOptions();

        // These two settings apply to every request, including the fresh defaults returned for
        // null options.
        currentOptions.downsample(DownsampleStrategy.AT_LEAST);
        currentOptions.disallowHardwareConfig();

        if (options != null) {
            if (options.progressive) {
                currentOptions.set(WebpOptions.MODE, "dynamic_webp");
            }

            Drawable placeholder = options.placeholder;
            if (placeholder != null) {
                currentOptions.placeholder(placeholder);
            } else {
                currentOptions.placeholder(options.placeholderResId);
            }

            // A non-positive width or height becomes -1. applyViewSize later maps -1 to the view
            // size or to the original size.
            int width = options.width <= 0 ? -1 : options.width;
            int height = options.height > 0 ? options.height : -1;
            currentOptions.override(width, height);

            // LOW quality decodes into RGB_565, which takes 2 bytes per pixel instead of 4.
            currentOptions.format(options.quality == ImageQuality.LOW ? DecodeFormat.PREFER_RGB_565 : DecodeFormat.PREFER_ARGB_8888);
            String cropFilePath = options.url;
            if (cropFilePath != null) {
                // Keys Glide's caches on options.url, so the same URL with different settings
                // shares cache entries only through this signature.
                currentOptions.signature(new ObjectKey(cropFilePath));
            }
            // Turns off disk caching completely whenever enableRotate is false.
            if (!options.enableRotate) {
                currentOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
            }

            // Starts as a no-op transformation, so the bitmapPool branch below still has something
            // to pass when no corner options are set.
            Transformation<Bitmap> requestTransform = UnitTransformation.get();

            UnitTransformation.get();
            UnitTransformation.get();
            UnitTransformation.get();


            CornerOptions co = options.listener;
            if (co != null) {
                // Only the base radius is converted from dp to pixels; the other radii are passed
                // to the transformation as stored.
                float radius = DisplayUtils.dpToPxByResources(context.getResources(), co.radius);

                requestTransform = new CroppedRoundCornerTransformation(radius, co.topLeftRadius, co.topRightRadius, co.bottomLeftRadius,
                        co.bottomRightRadius, co.bottomRadius, co.style, co.marginCorner, co.centerCrop, co.enableScale);
                if (options.progressive) {
                    // Progressive loads apply the corner transformation only when the decoded
                    // resource is a WebpDrawable, and skip it for other types.
                    currentOptions.optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(requestTransform));
                } else {
                    currentOptions.transform(requestTransform);
                }
            }

            if (options.bitmapPool != null) {
                // With a bitmapPool, the custom transformation runs together with the corner
                // transformation, and the result is never cached here.
                currentOptions.transform(new CustomTransformation(options.bitmapPool), requestTransform);
            }
            if (options.bitmapPool == null) {
                synchronized (cacheLock) {
                    cache.put(options.cacheKey, currentOptions);
                }
                // Trims only after the put, so the map briefly holds 16 entries before trimCache
                // brings it back to 15.
                if (cache.size() > 15) {
                    trimCache();
                }
            }
        }

        return currentOptions;
    }

    /**
     * Non-Activity contexts, such as an Application, always pass. An Activity fails once it is
     * finishing, or once it is destroyed on API 17 and above.
     */
    private boolean isContextValid(Context context){
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed())) {
                return false;
            }
            return true;
        }

        return true;
    }

    /**
     * Returns null when the context is invalid, and every caller checks for that before starting
     * the load. Otherwise it returns an unstarted request with the optional fade and the result
     * listener attached. Size and cache options are applied by the caller.
     */
    private RequestBuilder<Drawable> buildRequest(Context context, String requestUrl, LoadImageOptions imageOptions) {

        if(!isContextValid(context)){
            ImageLog.warn("GlideImageLoader", "Load is abandoned for context is invalid!!! Url=" + requestUrl);
            return null;
        }

        final ImageLoadListener transformation = imageOptions.transformation;

        LoaderConfig loaderConfig = imageOptions.loaderConfig;

        RequestBuilder<Drawable> request = Glide.with(context).asDrawable().load(requestUrl);

        // The fade transition is skipped for progressive loads and whenever useCache is false.
        // When no fade options are given, FadeOptions.DEFAULT is used.
        if (imageOptions.useCache && !imageOptions.progressive) {
            FadeOptions fade = imageOptions.fadeOptions;
            if (fade == null) {
                fade = FadeOptions.DEFAULT;
            }
            FadeTransition.Builder builder = new FadeTransition.Builder(fade.duration, fade.startAlpha, fade.endAlpha);
            builder.setFadeIn(fade.fadeIn);
            builder.setCrossFade(fade.crossFade);
            builder.setForceAnimate(fade.forceAnimate);
            request.transition(DrawableTransitionOptions.with(builder.build()));
        }

        if(transformation != null) {
            // Runs while the request is being built, before the caller starts it, so it fires even
            // if the load later fails.
            transformation.onLoadingStarted(requestUrl);
        }

        request.listener(new RequestListener() {
            @Override
            public boolean onLoadFailed (@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                String requestUrl = model != null ? model.toString() : null;
                ImageLog.error("GlideImageLoader", "onLoadFailed, requestUrl=" + requestUrl, e);
                if (transformation != null) {
                    // Returning true tells Glide the failure was handled, so the target's error
                    // handling is skipped.
                    return transformation.onLoadingFailed(requestUrl, e);
                }
                return false;
            }

            @Override
            public boolean onResourceReady (Object resource, Object model, Target target, DataSource dataSource,
                              boolean isFirstResource) {
                String requestUrl = model != null ? model.toString() : null;
                ImageLog.traceEnd(requestUrl, "loaded from:" + (dataSource != null ? dataSource.toString() : null));
                // Pulls a Bitmap out of plain bitmaps, BitmapDrawables and the first layer of a
                // DualLayerDrawable. Any other resource, such as a GIF or WebP drawable, reports
                // null.
                Bitmap resourceBitmap;
                if (resource instanceof Bitmap) {
                    resourceBitmap = (Bitmap) resource;
                } else if (resource instanceof DualLayerDrawable) {
                    Drawable first = ((DualLayerDrawable) resource).getFirstLayer();
                    resourceBitmap = first instanceof BitmapDrawable ? ((BitmapDrawable) first).getBitmap() : null;
                } else if (resource instanceof BitmapDrawable) {
                    resourceBitmap = ((BitmapDrawable) resource).getBitmap();
                } else {
                    resourceBitmap = null;
                }
                ImageLog.debug("GlideImageLoader", "onResourceReady, requestUrl=" + requestUrl + ", bitmap="
                        + resourceBitmap + ", dataSource=" + dataSource);
                if (transformation != null) {
                    // A true result from the callback makes Glide skip the target's own
                    // onResourceReady, so the image is not set on the view.
                    if (transformation.onLoadingComplete(requestUrl, resourceBitmap)) {
                        return true;
                    }
                }
                return false;
            }
        });

        return request;
    }

    @Override
    public void displayImage(@NonNull String uri, @NonNull final ImageView imageView, @Nullable LoadImageOptions options) {
        String requestUrl = resolveUrl(uri, imageView, options);

        ImageLog.traceStart(requestUrl);
        ImageLog.debug("GlideImageLoader", "loadAndShowImage, requestUrl=" + requestUrl);

        // Without options the load goes straight into the view, with no listener, cached
        // RequestOptions or size adjustment.
        if (options == null) {
            Glide.with(imageView.getContext()).load(requestUrl).into(imageView);
            return;
        }

        RequestOptions requestOptions = getRequestOptions(options);
        requestOptions = applyViewSize(requestOptions, imageView);
        RequestBuilder<Drawable> request = buildRequest(imageView.getContext(), requestUrl, options);
        // Must stay after getRequestOptions and buildRequest, since both read fields of options.
        options.recycle();
        if(request != null){
            request.apply(requestOptions).into(imageView);
        }
    }

    @Override
    public void preloadImage(final String uri, Context context, @NonNull final LoadImageOptions options) {
        final GifLoadListener listener = options.errorHandler;
        Glide.with(context).asGif().load(uri).listener(new RequestListener<GifDrawable>() {
            @Override
            public boolean onLoadFailed (@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                if (listener != null) {
                    listener.onLoadingFailed(uri, e);
                    return true;
                }
                return false;
            }

            @Override
            public boolean onResourceReady (GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                if (listener != null) {
                    listener.onLoadingComplete(uri, resource);
                    return true;
                }
                return false;
            }
        }).into(new SimpleTarget<GifDrawable>() {
            @Override
            public void onResourceReady (@NonNull GifDrawable resource, @Nullable Transition<? super GifDrawable> transition) {
            }
        });
    }

    @Override
    public void downloadImage(@NonNull Context context, @NonNull String uri, @NonNull LoadImageOptions options) {
        ImageLog.debug("GlideImageLoader", "loadImage, uri=" + uri + ", options=" + options);

        // An Application context is rejected unless options.circle is set.
        if (context instanceof Application && !options.circle) {
            throw new IllegalArgumentException("Context must be instance of Activity when expected bitmap with no-applicationLifecycle");
        }

        if (!options.skipDiskCache || options.progressive) {
            // Unlike resolveUrl, there is no view here, so -1 becomes 0. When both sides are 0 or
            // less, the screen size is used, for example 1080 by 1920 on such a display.
            int width = options.width == -1 ? 0 : options.width;
            int height = options.height == -1 ? 0 : options.height;
            if (width <= 0 && height <= 0) {
                width = this.context.getResources().getDisplayMetrics().widthPixels;
                height = this.context.getResources().getDisplayMetrics().heightPixels;
            }
            uri = UrlUtil.buildUrlWithOptions(this.context, uri, width, height, options.skipMemoryCache, options.progressive);
            ImageLog.traceStart(uri);
            ImageLog.debug("GlideImageLoader", "loadImage, requestUrl=" + uri);
        }

        RequestOptions requestOptions = getRequestOptions(options);
        RequestBuilder<Drawable> request = buildRequest(context, uri, options);
        options.recycle();

        if (request == null) {
            return;
        }
        if (requestOptions != null) {
            requestOptions = applyViewSize(requestOptions, null);
            // The target's size comes from the override after applyViewSize, so an unset side
            // loads at original size. The target itself does nothing, and results reach the caller
            // only through the listener built in buildRequest.
            request.apply(requestOptions).into(new SimpleTarget(requestOptions.getOverrideWidth(), requestOptions.getOverrideHeight()) {
                @Override
                public void onResourceReady (@NonNull Object resource, @Nullable Transition transition) {
                }
            });
        }
    }

    @Override
    public void loadIntoView(final String uri, ImageView imageView, @NonNull LoadImageOptions option) {
        final GifLoadListener listener = option.errorHandler;
        Drawable placeholder = option.placeholder;
        RequestBuilder<GifDrawable> request = Glide.with(imageView.getContext()).asGif().load(uri);
        if (placeholder != null) {
            request = request.placeholder(placeholder);
        }
        request.listener(new

                RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed (@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        if (listener != null) {
                            listener.onLoadingFailed(uri, e);
                            return true;
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady (GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (listener != null) {
                            listener.onLoadingComplete(uri, resource);
                        }
                        return false;
                    }
                })

                .diskCacheStrategy(DiskCacheStrategy.DATA).into(imageView);
    }

    @Override
    public Object loadAs(@NonNull String uri, @Nullable LoadImageOptions options, @NonNull Class clazz) {
        ImageLog.debug("GlideImageLoader", "loadImageSync, uri=" + uri + ", options=" + options);

        // Progressive loads are not supported synchronously and return null at once.
        if (options != null && options.progressive) {
            return null;
        }

        ImageLog.traceStart(uri);

        Object result = null;
        try {
            RequestOptions requestOptions = getRequestOptions(options);
            RequestOptions sizedOptions = applyViewSize(requestOptions, null);
            if (options != null) {
                options.recycle();
            }
            RequestBuilder request;
            // Picks the decode type from clazz. Any class not matched here is loaded as a Bitmap.
            if (Drawable.class.equals(clazz)) {
                request = Glide.with(context).asDrawable();
            } else if (DualLayerDrawable.class.equals(clazz)) {
                request = Glide.with(context).as(DualLayerDrawable.class);
            } else if (File.class.equals(clazz)) {
                requestOptions.diskCacheStrategy(DiskCacheStrategy.DATA);
                request = Glide.with(context).asFile();
            } else if (GifDrawable.class.equals(clazz)) {
                request = Glide.with(context).asGif();
            } else {
                request = Glide.with(context).asBitmap();
            }
            Future future = request.apply(sizedOptions).load(uri).submit();

            // Blocks the calling thread. A non-zero timestamp is used as a timeout in
            // milliseconds; otherwise it waits without limit.
            if (options != null && options.timestamp != 0) {
                result = future.get(options.timestamp, TimeUnit.MILLISECONDS);
            } else {
                result = future.get();
            }
            ImageLog.traceEnd(uri, "loadImageSync");
        } catch (InterruptedException e) {
            ImageLog.error("GlideImageLoader", "loadImageSync, url=" + uri, e);
        } catch (ExecutionException e) {
            ImageLog.error("GlideImageLoader", "loadImageSync, url=" + uri, e);
        } catch (TimeoutException e) {
            ImageLog.error("GlideImageLoader", "loadImageSync, url=" + uri, e);
        }

        return result;
    }

    @Override
    public void pause (@NonNull Context context) {
        if(!(context instanceof Activity)){
            return;
        }
        Glide.with(context).pauseRequests();
    }

    @Override
    public void resume (@NonNull Context context) {
        if(!(context instanceof Activity)){
            return;
        }
        Glide.with(context).resumeRequests();
    }

}
