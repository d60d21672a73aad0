/*
 * Looks up a package's download or install status and returns it as a JSONObject. The param is
 * parsed as JSON into JsonGetAppStatus to get the package name. A download client is created
 * lazily and kept in a field. A one-shot listener reports the status while the calling thread
 * waits on a latch for at most two seconds. The result is -1 when no status arrives.
 */
package com.nearme.play.view.component.jsInterface.common.impl;

import android.content.Context;
import android.text.TextUtils;

import com.nearme.play.common.model.data.json.webviewInteractive.JsonGetAppStatus;
import com.nearme.play.view.component.jsInterface.common.IJsApiSupport;
import com.nearme.play.view.component.jsInterface.common.JsApiDispatcher;
import com.nearme.play.app.BaseApp;
import com.oplus.play.middleware.comp.common.util.AppCredentials;

import oaps.download.DownloadConfig;
import oaps.download.DownloadInfo;
import oaps.download.DownloadChangeListener;
import oaps.download.DownloadManager;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.util.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GetAppStatus implements IJsApiSupport {

    /**
     * Created on the first execute that gets past the package-name checks, then reused by later
     * calls on this instance.
     */
    private DownloadManager mDownloadApi;
    /**
     * Counted down by the listener's status callback; execute blocks on it while waiting for the
     * reply.
     */
    private CountDownLatch mCountDownLatch = new CountDownLatch(1);

    /**
     * Client configuration built from AppCredentials' id and secret, with 2 retries, notifications
     * on, Wi-Fi-only off and silent mode on.
     */
    private DownloadConfig getDownloadConfig() {
        DownloadConfig did = new DownloadConfig();
        did.setKey(AppCredentials.getAppId()).setSecret(AppCredentials.getAppSecret())
                .setMaxRetries(2)
                .setNotify(true)
                .setWifiOnly(false)
                .setSilent(true);
        return did;
    }

    @Override
    public Object execute(Context context, String param) {

        JsonGetAppStatus jsonGetAppStatus = JsonUtils.fromJson(param, JsonGetAppStatus.class);
        // Null from the JSON parse ends the call with null, before any download client work
        // happens.
        if (jsonGetAppStatus == null) {
            return null;
        }


        String packageName = jsonGetAppStatus.getPackageName();
        // An empty or null package name also returns null, because there is nothing to query.
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }

        // A one-element array lets the anonymous listener write the status back. The -1 start
        // value remains when the client lacks support or no callback arrives in time.
        final int[] appStatus = {-1};
        if (mDownloadApi == null) {
            mDownloadApi = DownloadManager.getInstance().init2(BaseApp.getInstance(), getDownloadConfig());
        }
        // When checkSupport is false, no listener is registered and no query is made, so the
        // result carries -1.
        if (mDownloadApi.checkSupport()) {
            DownloadChangeListener listener = new DownloadChangeListener() {
                @Override
                public void onChange(DownloadInfo downloadInfo) {
                    appStatus[0] = downloadInfo.getStatus();
                    mCountDownLatch.countDown();
                    // The listener removes itself after its first report, so a later status change
                    // does not overwrite the result.
                    mDownloadApi.unregisterListener(this);
                }
            };
            mDownloadApi.registerListener(listener);
            mDownloadApi.queryStatus(packageName);
            try {
                // Waits at most two seconds. A timeout or an interrupt simply continues with
                // whatever status has been written so far.
                mCountDownLatch.await(2, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // A count still above zero means no callback came, so the listener is removed here
            // rather than by itself.
            if (mCountDownLatch.getCount() > 0) {
                mDownloadApi.unregisterListener(listener);
            }
        }

        JSONObject map = new JSONObject();
        try {
            // The same value goes under both keys. For example, with no report the result is
            // {"appInstallStatus":-1,"status":-1}.
            map.put("appInstallStatus", appStatus[0]);
            map.put("status", appStatus[0]);
            return map;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;


    }

    @Override
    public void execute(Context context, String param, String callbackFuncName) {
        JsApiDispatcher.dispatch(this, context, param, callbackFuncName);
    }

}
