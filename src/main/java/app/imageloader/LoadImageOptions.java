/*
 * Carries the settings for one image request. The builder takes a recycled instance from a small
 * static pool when one is there and otherwise allocates a new one. build() derives a text cacheKey
 * from the fields that shape the result. recycle() resets a built instance and returns it to the
 * pool under that key. Pool reads and writes are synchronized on the class.
 */
package app.imageloader;

import android.graphics.drawable.Drawable;

import app.image.GifLoadListener;
import com.nearme.imageloader.ImageQuality;
import log.Logger2;
import imageload.ImageLoadListener;
import app.transform.BitmapTransformation;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class LoadImageOptions {

  // Holds at most five recycled instances for reuse by the builder
  private static final Map<String, LoadImageOptions> pool = new LinkedHashMap<>(5);

  /**
   * A value of -1 means size() was never called, and reset() sets both width and height back to
   * -1.
   */
  int width = -1;
  int height = -1;
  int placeholderResId;
  Drawable placeholder;
  long timestamp;
  boolean cacheOnDisk;
  boolean skipDiskCache;
  boolean skipMemoryCache;
  boolean preloaded;
  /**
   * useCache and enableRotate start as true, and reset() sets them to true again, so a pooled
   * instance matches a new one for these flags.
   */
  boolean useCache = true;
  boolean recyclable;
  boolean enableRotate = true;
  boolean circle;
  boolean progressive;
  String url;
  ImageQuality quality = ImageQuality.DEFAULT;
  ImageLoadListener transformation;
  CornerOptions listener;
  FadeOptions fadeOptions;
  LoaderConfig loaderConfig;
  BitmapTransformation bitmapPool;
  String cacheKey;
  AnimationOptions animationOptions;
  GifLoadListener errorHandler;

  public static class LoadImageOptionsBuilder {

    private final LoadImageOptions options;

    /**
     * A pooled instance has already passed through reset(), so every field reset() clears starts
     * at the same value a new instance would have.
     */
    public LoadImageOptionsBuilder() {
      LoadImageOptions val = takeFromPool();
      if (val != null) {
        options = val;
        Logger2.log("LoadImageOptions", "build hit cache ");
      } else {
        options = new LoadImageOptions();
        Logger2.log("LoadImageOptions", "build new construct ");
      }
    }

    public LoadImageOptionsBuilder useCache(boolean useCache) {
      options.useCache = useCache;
      return this;
    }

    /**
     * The key is recomputed on each build from the fields as they stand now. Setter calls made
     * after build change the fields but not the key.
     */
    public LoadImageOptions build() {

      options.cacheKey =
	  buildKey(options.width, options.height, options.placeholderResId, options.progressive,
	      options.circle, options.enableRotate, options.url, options.quality, options.listener,
	      options.fadeOptions, options.animationOptions);
      Logger2.log("LoadImageOptions", "Builder.build, = " + options);
      return options;
    }

    public LoadImageOptionsBuilder placeholder(Drawable placeholder) {
      options.placeholder = placeholder;
      return this;
    }

    public LoadImageOptionsBuilder placeholderResId(int placeholderResId) {
      options.placeholderResId = placeholderResId;
      return this;
    }

    public LoadImageOptionsBuilder errorHandler(GifLoadListener errorHandler) {
      options.errorHandler = errorHandler;
      return this;
    }

    public LoadImageOptionsBuilder circle(boolean circle) {
      options.circle = circle;
      return this;
    }

    public LoadImageOptionsBuilder transformation(ImageLoadListener transformation) {
      options.transformation = transformation;
      return this;
    }

    public LoadImageOptionsBuilder size(int width, int height) {
      options.width = width;
      options.height = height;
      return this;
    }

    public LoadImageOptionsBuilder listener(CornerOptions startAlpha) {
      options.listener = startAlpha;
      return this;
    }

    public LoadImageOptionsBuilder bitmapPool(BitmapTransformation bitmapPool) {
      options.bitmapPool = bitmapPool;
      return this;
    }

    public LoadImageOptionsBuilder skipDiskCache(boolean skipDiskCache) {
      options.skipDiskCache = skipDiskCache;
      return this;
    }

    public LoadImageOptionsBuilder skipMemoryCache(boolean skipMemoryCache) {
      options.skipMemoryCache = skipMemoryCache;
      return this;
    }

    public LoadImageOptionsBuilder cacheOnDisk(boolean cacheOnDisk) {
      options.cacheOnDisk = cacheOnDisk;
      return this;
    }
  }

  /**
   * Values are appended with no separators between them, and a null listener or null fade options
   * is written as the text null. For example, width 100, height 50 and placeholderResId 0 start
   * the key as KEY[100500. The placeholder drawable, the cache flags, transformation, bitmapPool
   * and errorHandler do not enter the key.
   */
  private static String buildKey(int width, int height, int placeholderResId, boolean progressive,
      boolean circle, boolean enableRotate, String url, ImageQuality quality,
      CornerOptions listener, FadeOptions adaptiveAnimationExtra, AnimationOptions tpHash) {
    StringBuilder builder = new StringBuilder();
    builder.append("KEY[");
    builder.append(width);
    builder.append(height);
    builder.append(placeholderResId);
    builder.append(progressive);
    builder.append(circle);
    builder.append(enableRotate);
    builder.append(url);
    builder.append(quality);
    builder.append(listener != null ? listener.toString() : null);
    builder.append(adaptiveAnimationExtra != null ? adaptiveAnimationExtra.toString() : null);
    // The animation options do not contribute to the key
    builder.append((String) null);
    builder.append("]");
    return builder.toString();
  }

  /**
   * The instance is stored only while fewer than five entries exist and is simply dropped
   * otherwise. Because a put with an existing key replaces that entry, the pool holds at most one
   * instance per key.
   */
  private static synchronized void putInPool(String key, LoadImageOptions options) {
    if (pool.size() < 5) {
      pool.put(key, options);
    }
  }

  /**
   * Removes and returns the oldest entry in insertion order. It returns null when the pool is
   * empty, which makes the builder allocate a new instance.
   */
  private static synchronized LoadImageOptions takeFromPool() {
    Iterator<Map.Entry<String, LoadImageOptions>> iterator = pool.entrySet().iterator();
    while (iterator.hasNext()) {
      Map.Entry<String, LoadImageOptions> entry = iterator.next();
      if (entry != null) {
        iterator.remove();
        return entry.getValue();
      }
    }
    return null;
  }

  /**
   * Always returns an empty string, so the log line in build prints nothing after the equals sign.
   */
  @Override public String toString() {
    return "";
  }

  private LoadImageOptions() {
  }

  /**
   * Returns this so that recycle() can pass the result straight to putInPool.
   */
  LoadImageOptions reset() {
    Logger2.log("LoadImageOptions", "erase");
    width = -1;
    height = -1;
    placeholderResId = 0;
    placeholder = null;
    timestamp = 0;
    cacheOnDisk = false;
    skipDiskCache = false;
    skipMemoryCache = false;
    preloaded = false;
    recyclable = false;
    useCache = true;
    enableRotate = true;
    progressive = false;
    circle = false;
    url = null;
    quality = ImageQuality.DEFAULT;
    listener = null;
    transformation = null;
    fadeOptions = null;
    bitmapPool = null;
    cacheKey = null;
    errorHandler = null;
    return this;
  }

  /**
   * Only an instance that is marked recyclable, has no bitmapPool and has been built (so it has a
   * key) goes back to the pool. Any other instance is left as it is.
   */
  void recycle() {
    // The key is read before reset() clears it
    if (this.recyclable && this.bitmapPool == null && this.cacheKey != null) {
      putInPool(cacheKey, reset());
      Logger2.log("LoadImageOptions",
          "recycle, offer this, pool size:" + pool.size());
    }
  }
}
