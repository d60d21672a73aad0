package app.common;

import android.content.Context;

import java.util.Map;

/**
 * Bridge to the host game platform: login listeners, page and URL opening, transactions, event
 * reporting and image loading.
 */
public interface GameBridge {

    void addListener(LoginCallback loginCallback);

    void removeListener(LoginCallback loginCallback);

    void initSdk(Context context);

    void openPage(Context context, String pkgName, String page);

    void startTransaction(TransactionTask transactionTask);

    void reportEvent(String str, String str2, Map<String, String> map);

    void loadImage(String url, BitmapCallback bitmapCallback);

    void openUrl(Context context, String url, String name);

    void onPause();

    void release();
}
