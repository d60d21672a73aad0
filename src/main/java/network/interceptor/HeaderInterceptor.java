/*
 * OkHttp interceptor that copies every entry from HeaderUtil.getHeaders onto each outgoing
 * request, then passes the rebuilt request down the chain.
 */
package network.interceptor;

import android.content.Context;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.Map;
import java.util.Objects;

import netutil.HeaderUtil;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 类的描述： 静态添加http header的拦截器，参见{link HeaderUtil}
 */
public class HeaderInterceptor implements Interceptor {

  private Context context;

  public HeaderInterceptor(Context context) {
    this.context = context;
  }

  @NonNull
  @Override
  public Response intercept(Chain chain) throws IOException {
    Request.Builder builder = chain.request().newBuilder();

    // The map is fetched again for every request, so header changes show up on the next call.
    Map<String, String> headerMap = HeaderUtil.getHeaders(context);
    for (String key : headerMap.keySet()) {
      String value = headerMap.get(key);
      // addHeader appends, so a name already on the request ends up with two values; a null map
      // value throws and fails the call.
      builder.addHeader(key, Objects.requireNonNull(value));
    }

    Request modifyRequest = builder.build();
    return chain.proceed(modifyRequest);
  }
}
