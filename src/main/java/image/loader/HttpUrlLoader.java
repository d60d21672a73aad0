/*
 * Glide model loader that turns a string URL into an InputStream. The nested factory creates
 * loaders, handles accepts strings that begin with http, and buildLoadData pairs a cache key with
 * a NetworkStreamFetcher, which does the actual download.
 */
package image.loader;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

import java.io.InputStream;
import java.util.Locale;

public class HttpUrlLoader implements ModelLoader<String, InputStream> {

  @Nullable
  @Override
  public LoadData<InputStream> buildLoadData(
      @NonNull String url, int width, int height, @NonNull Options options) {
    // The URL alone is the cache key, so width and height do not change which cached entry is
    // used.
    return new LoadData<>(new ObjectKey(url), new NetworkStreamFetcher(url));
  }

  @Override
  public boolean handles(@NonNull String url) {
    return !TextUtils.isEmpty(url) && url.toLowerCase(Locale.US).startsWith("http");
  }

  /**
   * The constructor is private, so instances come only from the factory.
   */
  private HttpUrlLoader() {
  }

  public static class HttpUrlLoaderFactory implements ModelLoaderFactory<String, InputStream> {

    @NonNull
    @Override
    public ModelLoader<String, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
      return new HttpUrlLoader();
    }

    /**
     * There is no shared state to release.
     */
    @Override
    public void teardown() {
    }
  }
}
