package app.common;

import android.content.Context;

import java.util.Map;

/**
 * Bridge to the host game platform: login listeners, sign-in and token requests, page and web view
 * opening, the game's shortcut and restart, transactions, event reporting and image loading.
 */
public interface GameBridge {

    void addListener(LoginCallback loginCallback);

    void removeListener(LoginCallback loginCallback);

    void initSdk(Context context);

    void openPage(Context context, String pkgName, String page);

    void executeTransaction(TransactionTask transactionTask);

    void reportEvent(String category, String eventId, Map<String, String> map);

    void loadImage(String url, BitmapCallback bitmapCallback);

    void openWebView(Context context, String url, String name);

    void createShortcut(Context context);

    void restartGame();

    void login(LoginCallback loginCallback);

    void fetchToken(LoginCallback loginCallback);

    void onPause();

    void release();

    /**
     * The toolbar's close button: the game screen's release (its exit dialog, or its back step).
     */
    default void handleServiceClick() {
        release();
    }
}
