/*
 * Builds OkHttpClient instances with fixed timeouts of 10 seconds to connect and 30 seconds to
 * read and write, plus HeaderInterceptor. createSecureClient also adds SecurityRequestInterceptor
 * after the headers. Both add a_2 last, but only when either debug system property reads "true".
 * Application interceptors run in the order they were added, so every later interceptor sees the
 * headers already in place.
 */
package network.interceptor;

import android.content.Context;

import com.oplus.pay.opensdk.statistic.network.Interceptor.SecurityRequestInterceptor;
import com.oplus.pay.opensdk.statistic.network.Interceptor.a_2;

import java.util.concurrent.TimeUnit;

import netutil.SystemPropertyUtil;

import okhttp3.OkHttpClient;

/**
 * 类的描述： 用来创建OkHttpClient的工厂类
 */
public final class OkHttpClientFactory {

  private static boolean isAssertEnabled() {
    String propertyPanic = SystemPropertyUtil.get("persist.sys.assert.panic");
    String propertyEnable = SystemPropertyUtil.get("persist.sys.assert.enable");
    // The comparison ignores case, and either property being "true" is enough.
    return propertyPanic.equalsIgnoreCase("true") || propertyEnable
        .equalsIgnoreCase("true");
  }

  /**
   * 创建OkHttpClient实例
   */
  public final OkHttpClient createClient(Context context) {
    OkHttpClient.Builder builder = new OkHttpClient
        .Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS);

    // 静态添加HTTP Header
    builder.addInterceptor(new HeaderInterceptor(context));

    // 调试属性开启时追加拦截器
    if (isAssertEnabled()) {
      builder.addInterceptor(new a_2());
    }

    return builder.build();
  }

  public final OkHttpClient createSecureClient(Context context) {
    OkHttpClient.Builder builder = new OkHttpClient
        .Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS);

    // 静态添加HTTP Header
    builder.addInterceptor(new HeaderInterceptor(context));

    // 拦截请求
    builder.addInterceptor(new SecurityRequestInterceptor());

    // 调试属性开启时追加拦截器
    if (isAssertEnabled()) {
      builder.addInterceptor(new a_2());
    }

    return builder.build();
  }
}
