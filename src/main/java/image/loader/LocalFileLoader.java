/*
 * Glide model loader for file paths under the external storage directory. The factory gives each
 * loader the context's ContentResolver, and handles accepts paths that start with that directory.
 * buildLoadData turns the path into a file Uri, which Glide's StreamLocalUriFetcher reads through
 * the resolver. The resolver must be set before buildLoadData runs, and build does this.
 */
package image.loader;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.StreamLocalUriFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

import java.io.File;
import java.io.InputStream;

public class LocalFileLoader implements ModelLoader<String, InputStream> {

  private ContentResolver contentResolver;
  /**
   * Read once when the class loads, and every handles call compares against this same string.
   */
  private static final String externalStorageRoot =
      Environment.getExternalStorageDirectory().toString();

  public static class LocalFileLoaderFactory implements ModelLoaderFactory<String, InputStream> {

    private Context context;

    public LocalFileLoaderFactory(Context context) {
      this.context = context;
    }

    @NonNull
    @Override
    public ModelLoader<String, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
      LocalFileLoader defaultLoaderFactory = new LocalFileLoader();
      // The fetcher created in buildLoadData opens the Uri through this resolver.
      defaultLoaderFactory.setContentResolver(context.getContentResolver());
      return defaultLoaderFactory;
    }

    @Override
    public void teardown() {
    }
  }

  @Nullable
  @Override
  public LoadData<InputStream> buildLoadData(
      @NonNull String path, int width, int height, @NonNull Options options) {
    // The raw path is the cache key. Width and height are not part of it.
    return new LoadData<>(new ObjectKey(path), new StreamLocalUriFetcher(contentResolver, toFileUri(path)));
  }

  private static Uri toFileUri(String path) {
    File file = new File(path);
    return Uri.fromFile(file);
  }

  @Override
  public boolean handles(@NonNull String path) {
    // This is a plain string prefix test. With a root of /storage/emulated/0,
    // "/storage/emulated/0/DCIM/a.jpg" passes but "/sdcard/a.jpg" does not.
    return !TextUtils.isEmpty(path) && path.startsWith(externalStorageRoot);
  }

  public void setContentResolver(ContentResolver contentResolver) {
    this.contentResolver = contentResolver;
  }
}
