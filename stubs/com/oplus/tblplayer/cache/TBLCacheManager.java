// Stand-in for the TBL player SDK's TBLCacheManager: loads the start of a video into the pre-cache folder with OkHttp.
package com.oplus.tblplayer.cache;

import android.content.Context;
import android.util.Log;

import com.oplus.tblplayer.config.GlobalsConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Pre-caches byte ranges of video URLs. There is one manager, made when the global config enables
 * pre-caching; each URL is loaded into a file of the pre-cache folder named after the URL's hash.
 */
public class TBLCacheManager {

    private static final String TAG = "TBLCacheManager";

    private static TBLCacheManager instance;

    private final OkHttpClient client;
    private final File cacheDir;
    private final Map<String, Call> runningCalls = new HashMap<>();

    private TBLCacheManager(OkHttpClient client, File cacheDir) {
        this.client = client;
        this.cacheDir = cacheDir;
    }

    /**
     * Called by the player manager with the global config; without pre-caching there is no
     * manager.
     */
    public static synchronized void init(GlobalsConfig config) {
        if (config == null || !config.preCacheEnable || config.preCacheDir == null) {
            instance = null;
            return;
        }
        OkHttpClient.Builder builder = config.okhttpEnable && config.okhttpClientBuilder != null
                ? config.okhttpClientBuilder : new OkHttpClient.Builder();
        instance = new TBLCacheManager(builder.build(), new File(config.preCacheDir));
    }

    /**
     * The manager, or null when the player SDK was not set up for pre-caching.
     */
    public static synchronized TBLCacheManager getCacheManager(Context context) {
        return instance;
    }

    /**
     * Starts loading length bytes of the URL from position; a URL already loading is left alone.
     */
    public void startCache(final String url, long position, long length) {
        Request request = new Request.Builder()
                .url(url)
                .header("Range", "bytes=" + position + "-" + (position + length - 1))
                .build();
        final Call call;
        synchronized (runningCalls) {
            if (runningCalls.containsKey(url)) {
                return;
            }
            call = client.newCall(request);
            runningCalls.put(url, call);
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finish(url, call);
                Log.w(TAG, "startCache failed: " + url + ", " + e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    ResponseBody body = response.body();
                    if (response.isSuccessful() && body != null) {
                        save(url, body);
                    }
                } catch (IOException e) {
                    Log.w(TAG, "startCache write failed: " + url + ", " + e);
                } finally {
                    response.close();
                    finish(url, call);
                }
            }
        });
    }

    /**
     * Stops loading the URL, if it is loading.
     */
    public void stopCache(String url) {
        Call call;
        synchronized (runningCalls) {
            call = runningCalls.remove(url);
        }
        if (call != null) {
            call.cancel();
        }
    }

    private void finish(String url, Call call) {
        synchronized (runningCalls) {
            if (runningCalls.get(url) == call) {
                runningCalls.remove(url);
            }
        }
    }

    private void save(String url, ResponseBody body) throws IOException {
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            throw new IOException("cannot create " + cacheDir);
        }
        File file = new File(cacheDir, Integer.toHexString(url.hashCode()));
        InputStream in = body.byteStream();
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            out.close();
            in.close();
        }
    }
}
