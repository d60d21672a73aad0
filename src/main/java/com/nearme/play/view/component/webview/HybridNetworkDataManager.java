/*
 * Fetches data for a hybrid web page from a url, decodes the protostuff response into an H5Dto,
 * and reports either its JSON result string or an error message to a WebCallback. Each call
 * creates an Html5Listener, stores it in a map keyed by url, and runs the request on the network
 * client's secondary handler. The anonymous responsor decodes the bytes and forwards success or
 * failure to that listener. The listener's UI-side overrides then call the callback and drop the
 * map entry for the url.
 */
package com.nearme.play.view.component.webview;

import android.text.TextUtils;

import com.nearme.network.exception.BaseDALException;
import com.nearme.network.internal.Request;
import com.nearme.play.net.core.responsor.BaseResponsor;
import com.nearme.play.net.core.responsor.ResponseError;
import com.nearme.transaction.TransactionEndUIListener;

import java.util.HashMap;

import app.util.ProtostuffSerializer;

import app.net.client.NetClient;

import app.webcache.WebCallback;

public class HybridNetworkDataManager {

    /**
     * Holds one entry per url: a second request for the same url replaces the stored listener, and
     * whichever listener finishes first removes the entry by url.
     */
    private final HashMap<String, Html5Listener> mListenrMap;

    public HybridNetworkDataManager() {
        mListenrMap = new HashMap<>();
    }

    private void freeListener(String url) {
        mListenrMap.remove(url);
    }

    public void getHybridNetworkData(String url, final WebCallback<String> callback) {
        Html5Listener listener = new Html5Listener(url, callback);
        mListenrMap.put(url, listener);
        Request request = new Request(url);
        // The cache is bypassed, and the Accept header asks for a protostuff body, which
        // onSuccessWithBytes decodes.
        request.setIgnoreCache(true);
        request.addHeader("Accept", "application/x2-protostuff; charset=UTF-8");
        NetClient.getInstance().getSecondaryHandler().execute(request, new BaseResponsor<H5Dto>() {

            @Override
            public void onSuccessWithBytes(byte[] bytes) {
                try {
                    ProtostuffSerializer protostuffSerializer = new ProtostuffSerializer();
                    // Decodes the body into the responsor's rspEntity and passes that as the data.
                    // A NullPointerException is rethrown with a hint, and any other failure
                    // becomes an IllegalAccessError, so a decoding failure reaches neither
                    // callback method.
                    protostuffSerializer.mergeFrom(bytes, H5Dto.class, this.rspEntity);
                    listener.onTransactionSuccess(0, 0, 200, this.rspEntity);
                } catch (NullPointerException e) {
                    throw new NullPointerException("clazz or result may not set , please check it #" + e.getMessage());
                } catch (Throwable e) {
                    throw new IllegalAccessError("clazz new instance error , may be not found the default construct method: " + e.getMessage());
                }
            }

            @Override
            public void onFailure(ResponseError error) {
                listener.onTransactionFailed(0, 0, 0, error);
            }
        });
    }

    private class Html5Listener extends TransactionEndUIListener<H5Dto> {

        private final WebCallback<String> callback;
        private final String url;

        public Html5Listener(String url, WebCallback callback) {
            this.callback = callback;
            this.url = url;
        }

        @Override
        protected void onTransactionSuccessUI(int what, int listenerId, int seq, H5Dto data) {
            // A null DTO or an empty JSON result is reported as a failure with null errorData, so
            // the callback gets onError(null). The url is then removed twice, which is harmless
            // because removing a missing key does nothing.
            if (data != null && !TextUtils.isEmpty(data.getJsonResult())) {
                callback.onSuccess(data.getJsonResult());
            } else {
                onTransactionFailedUI(what, listenerId, seq, null);
            }
            freeListener(url);
        }

        @Override
        protected void onTransactionFailedUI(int what, int listenerId, int seq, Object errorData) {
            String errMsg = null;
            // Only these two error types yield a message; any other errorData leaves errMsg null.
            if (errorData instanceof BaseDALException) {
                BaseDALException exception = (BaseDALException) errorData;
                errMsg = exception.getMessage();
            } else if (errorData instanceof ResponseError) {
                errMsg = ((ResponseError) errorData).message;
            }
            callback.onError(errMsg);
            freeListener(url);
        }
    }
}
