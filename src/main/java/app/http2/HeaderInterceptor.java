/*
 * Adds headers to outgoing OkHttp requests, merged from CardSettings, AccountManager,
 * AuthResLayout and the config's common header map, then passes the request on down the chain. A
 * failure while building headers is logged, and the request goes on with whatever headers were
 * added before the failure.
 */
package app.http2;

import android.content.Context;

import com.platform.account.net.utils.AuthResLayout;
import com.platform.account.net.utils.SdkVersion;
import com.platform.account.net.utils.SystemProperties2;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import netconfig.DynamicConfig;
import netheader.AccountManager;
import netheader.CardSettings;
import netinterceptor.BaseInterceptor;
import netlog.NetLog;

public class HeaderInterceptor extends BaseInterceptor {

    private final Context context;
    private final DynamicConfig config;

    public HeaderInterceptor(Context context, DynamicConfig dynamicConfig) {
        this.context = context;
        this.config = dynamicConfig;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        if (!isNeedIntercept(request)) {
            NetLog.info("HeaderInterceptor", "no need intercept");
            return chain.proceed(request);
        }

        try {
            Map<String, String> header = CardSettings.getHeaders(context, config);

            // Later putAll calls overwrite earlier entries, so on a duplicate key the config's
            // common header beats AuthResLayout, which beats AccountManager, which beats
            // CardSettings.
            header.putAll(AccountManager.getHeaders(context, config));
            header.putAll(AuthResLayout.getHeaders(config));
            if (config != null && config.getCommonHeader() != null) {
                header.putAll(config.getCommonHeader());
            }
            if (!header.isEmpty()) {
                for (Map.Entry<String, String> entry : header.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    // Entries with an empty key or value are skipped; kept keys are trimmed, and
                    // values are trimmed before formatting.
                    if (!SystemProperties2.isEmpty(key) && !SystemProperties2.isEmpty(value)) {
                        value = SdkVersion.formatHeaderValue(value.trim());
                        // Each header rebuilds the request, so if an exception is thrown partway
                        // through, the headers added so far stay on it.
                        request = request.newBuilder().a(key.trim(), value).build();
                    }
                }
            }
        } catch (Exception e) {
            NetLog.error("HeaderInterceptor", e.toString());
        }

        try {
            return chain.proceed(request);
        } catch (Exception e) {
            NetLog.error("HeaderInterceptor", e.toString());
            // Every exception from the rest of the chain is wrapped in a new IOException, an
            // IOException included.
            throw new IOException(e);
        }
    }
}
