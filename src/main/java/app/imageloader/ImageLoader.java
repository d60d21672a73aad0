/*
 * Declares the image operations callers use: showing an image in a view, downloading, loading into
 * a view, preloading, loading as a requested class, and pausing or resuming work for a context.
 */
package app.imageloader;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface ImageLoader {

  void displayImage(@NonNull String url, @NonNull ImageView target,
      @Nullable LoadImageOptions options);

  void downloadImage(@NonNull Context context, @NonNull String url,
      @NonNull LoadImageOptions options);

  void loadIntoView(String url, ImageView target, @NonNull LoadImageOptions options);

  void preloadImage(String url, Context context, @NonNull LoadImageOptions options);

  Object loadAs(@NonNull String url, @Nullable LoadImageOptions options, @NonNull Class cls);

  void pause(@NonNull Context context);

  void resume(@NonNull Context context);
}
