/*
 * Glide data fetcher that downloads one URL through the app's network client and hands the body
 * stream to Glide. loadData runs the request synchronously and reports the request time to an
 * optional listener. It then delivers either the raw stream or one wrapped with its declared
 * length. The stream and response are kept in fields so that cleanup can close them after Glide
 * has read the data.
 */
package image.loader;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.util.ContentLengthInputStream;
import com.bumptech.glide.util.LogTime;
import com.nearme.network.cache.CacheStrategy;
import com.nearme.network.exception.BaseDALException;
import com.nearme.network.internal.NetworkResponse;
import com.nearme.network.internal.Request;

import imageload.ImageLoadListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import log.Logger2;

import app.net.client.NetClient;

import network.ProtoNetwork;

public class NetworkStreamFetcher implements DataFetcher<InputStream> {

  private final String url;
  /**
   * Fetched from the shared NetClient on the first load, then reused.
   */
  private ProtoNetwork client;
  private InputStream stream;
  private NetworkResponse response;

  NetworkStreamFetcher(String url) {
    this.url = url;
  }

  @Override
  public void loadData(@NonNull Priority priority,
      @NonNull DataCallback<? super InputStream> callback) {
    Logger2.d("StreamFetcher", "loadData---starts, url=" + url);
    if (client == null) {
      client = NetClient.getInstance().getSecondaryHandler();
    }
    Request request = new Request(url);
    // Every request goes to the network and skips the network layer's own cache.
    request.setCacheStrategy(CacheStrategy.FORCE_NETWORK);
    request.addParam("TAG_NET_MONITOR", "uiimageloader");
    long start = LogTime.getLogTime();
    try {
      response = client.getEngine().execute(request);
      Logger2.d("StreamFetcher", "loadData---ends, url=" + url + ", mResponse=" + response);
      // The listener may be absent. The elapsed time is cut to whole milliseconds, so 1234.6 ms is
      // reported as 1234.
      ImageLoadListener loadListener = com.bumptech.glide.c_2.m();
      if (loadListener != null) {
        loadListener.onLoadingComplete(
            url + "::request::" + (int) LogTime.getElapsedMillis(start), null);
      }
      // A null response is reported through onLoadFailed, so the request still gets a
      // result.
      if (response != null) {
        stream = response.getInputStrem();
        Map<String, String> headers = response.headers;
        // The length wrapper is used only when Content-Length is present and there is no content
        // or transfer encoding. With compressed or chunked bodies, the header would not match the
        // bytes actually read.
        if (headers != null && !TextUtils.isEmpty(response.headers.get("Content-Length"))
            && TextUtils.isEmpty(response.headers.get("Content-Encoding"))
            && TextUtils.isEmpty(response.headers.get("Transfer-Encoding"))) {
          // A header that is not a number throws NumberFormatException, which the catch below
          // turns into a load failure.
          int size = Integer.parseInt(response.headers.get("Content-Length"));
          callback.onDataReady(ContentLengthInputStream.obtain(stream, size));
        } else {
          callback.onDataReady(stream);
        }
      } else {
        callback.onLoadFailed(new IOException("No response, url=" + url));
      }
    } catch (BaseDALException e) {
      e.printStackTrace();
      callback.onLoadFailed(e);
      Logger2.e("StreamFetcher", "loadData, url=" + url, e);
    } catch (NumberFormatException e) {
      e.printStackTrace();
      callback.onLoadFailed(e);
      Logger2.e("StreamFetcher", "loadData, url=" + url, e);
    }
  }

  @NonNull
  @Override
  public Class<InputStream> getDataClass() {
    return InputStream.class;
  }

  @Override
  public void cleanup() {
    // The stream is closed before the response. A close error is only printed, so the response
    // below still gets closed.
    try {
      if (stream != null) {
        stream.close();
      }
    } catch (IOException ignored) {
      ignored.printStackTrace();
    }
    if (response != null) response.close();
  }

  @Override
  public void cancel() {
  }

  @NonNull
  @Override
  public DataSource getDataSource() {
    // Tells Glide the data came from a remote source.
    return DataSource.REMOTE;
  }
}
