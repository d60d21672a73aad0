/*
 * Answers whether a package is installed, as a wrapped boolean. It uses the same lazily created
 * download client, one-shot listener and two-second latch wait as the status lookup. Here param is
 * the package name itself, and the reported status is compared with DownloadStatus.INSTALLED.
 */
package com.nearme.play.view.component.jsInterface.common.impl;

import android.content.Context;

import com.cdo.oaps.api.download.DownloadStatus;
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

import com.nearme.play.view.component.jsInterface.common.NumberUtils;

public class IsInstalled implements IJsApiSupport {

    /**
     * Created on the first execute and reused by later calls on this instance.
     */
    private DownloadManager mDownloadApi;
    /**
     * Counted down by the listener's status callback; execute waits on it.
     */
    private CountDownLatch mCountDownLatch = new CountDownLatch(1);

    /**
     * Client configuration from AppCredentials' id and secret, with 2 retries, notifications on,
     * Wi-Fi-only off and silent mode on.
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
        // Holder the listener writes into; -1 remains when the client lacks support or no status
        // arrives.
        final int[] appStatus = {-1};
        if (mDownloadApi == null) {
            mDownloadApi = DownloadManager.getInstance().init2(BaseApp.getInstance(), getDownloadConfig());
        }
        if (mDownloadApi.checkSupport()) {
            DownloadChangeListener listener = new DownloadChangeListener() {
                @Override
                public void onChange(DownloadInfo downloadInfo) {
                    appStatus[0] = downloadInfo.getStatus();
                    mCountDownLatch.countDown();
                    // Self-removal after the first report keeps later changes from overwriting the
                    // result.
                    mDownloadApi.unregisterListener(this);
                }
            };
            mDownloadApi.registerListener(listener);
            // param goes to the client as is, with no JSON parsing or emptiness check before the
            // query.
            mDownloadApi.queryStatus(param);
            try {
                // Blocks the calling thread for at most two seconds; a timeout or an interrupt
                // falls through to the comparison.
                mCountDownLatch.await(2, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // No callback arrived, so the listener is removed here instead of by itself.
            if (mCountDownLatch.getCount() > 0) {
                mDownloadApi.unregisterListener(listener);
            }
        }

        // True only when the reported status equals DownloadStatus.INSTALLED's index; with no
        // report, the -1 default is what gets compared.
        return NumberUtils.wrap(appStatus[0] == DownloadStatus.INSTALLED.index());
    }

    @Override
    public void execute(Context context, String param, String callbackFuncName) {
        JsApiDispatcher.dispatch(this, context, param, callbackFuncName);
    }
}
