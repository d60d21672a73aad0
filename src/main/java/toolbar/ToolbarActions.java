package toolbar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.heytap.instant.game.web.proto.common.Response;
import com.nearme.play.module.game.RelaxationActivityV2;
import com.nearme.play.net.core.responsor.ResponseError;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.common.BitmapCallback;
import app.common.GameBridge;
import app.common.LoginCallback;
import app.common.TransactionTask;
import app.convert.TransferUtil;
import app.image.ImageLoader;
import app.instant.GameIpcUtil;
import app.net.request.ApiUrls;
import app.net.request.QgNetworkClientUtil;
import app.net.request.ResponseHandler;
import app.request.RequestUrlBuilder;
import app.stat2.StatManager;
import imageload.ImageLoadListener;

/**
 * The program's bridge for the in-game toolbar menu (GameToolbarCallback): favorites requests go
 * to the server, events to the statistics, sign-in and the favorite list to the main process, the
 * online service to a web page; the shortcut opens the game the way the game list does, and a
 * restart starts the game screen again. The game screens give the exit (release).
 */
public abstract class ToolbarActions implements GameBridge {

    private final List<LoginCallback> loginCallbacks = new ArrayList<>();
    private Activity activity;
    private String gameName;
    private String gamePkgName;
    private String gameIcon;

    /**
     * The game the toolbar shows, for the shortcut.
     */
    void setGame(String gameName, String gamePkgName, String gameIcon) {
        this.gameName = gameName;
        this.gamePkgName = gamePkgName;
        this.gameIcon = gameIcon;
    }

    @Override
    public void addListener(LoginCallback loginCallback) {
        loginCallbacks.add(loginCallback);
    }

    @Override
    public void removeListener(LoginCallback loginCallback) {
        loginCallbacks.remove(loginCallback);
    }

    /**
     * The game screen the toolbar is laid over.
     */
    @Override
    public void initSdk(Context context) {
        this.activity = (Activity) context;
    }

    @Override
    public void openPage(Context context, String pkgName, String page) {
        GameIpcUtil.jumpFavorite(pkgName);
    }

    @Override
    public void executeTransaction(final TransactionTask transactionTask) {
        RequestUrlBuilder.ParamsBuilder builder = new RequestUrlBuilder.ParamsBuilder().setTag(transactionTask.getData());
        QgNetworkClientUtil.sendPostRequest(ApiUrls.getBaseUrl() + transactionTask.getName(), builder.build(), Response.class,
                new ResponseHandler<Response>() {
                    @Override
                    public void onSuccess(Response rsp) {
                        transactionTask.getListener().onTransactionSuccess(0, 0, 200, rsp);
                    }

                    @Override
                    public void onError(ResponseError error) {
                        transactionTask.getListener().onTransactionFailed(0, 0, -1, error);
                    }
                });
    }

    @Override
    public void reportEvent(String category, String eventId, Map<String, String> map) {
        StatManager.getInstance().createRawEvent(category, eventId, StatManager.getEventType(true)).addAll(map).report();
    }

    /**
     * The callback gets null when the image cannot be loaded.
     */
    @Override
    public void loadImage(String url, final BitmapCallback bitmapCallback) {
        ImageLoader.loadBitmapCrossFade(activity, url, new ImageLoadListener() {
            @Override
            public void onLoadingStarted(String imageUri) {
            }

            @Override
            public boolean onLoadingFailed(String imageUri, Exception e) {
                bitmapCallback.onResult(null);
                return false;
            }

            @Override
            public boolean onLoadingComplete(String imageUri, Bitmap bitmap) {
                bitmapCallback.onResult(bitmap);
                return false;
            }
        });
    }

    @Override
    public void openWebView(Context context, String url, String name) {
        TransferUtil.openH5WebSimple(context, url, name);
    }

    /**
     * Asks the launcher to pin a shortcut with the game's name and icon (the app's icon while the
     * game's cannot be loaded) that opens the game by its package, as the game list does.
     */
    @Override
    public void createShortcut(final Context context) {
        if (TextUtils.isEmpty(gameName) || TextUtils.isEmpty(gamePkgName)) {
            return;
        }
        final Intent intent = new Intent(context, RelaxationActivityV2.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.putExtra("gameId", gamePkgName);
        loadImage(gameIcon, new BitmapCallback() {
            @Override
            public void onResult(Bitmap bitmap) {
                IconCompat icon = bitmap != null ? IconCompat.createWithBitmap(bitmap)
                        : IconCompat.createWithResource(context, context.getApplicationInfo().icon);
                ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(context, gamePkgName)
                        .setShortLabel(gameName)
                        .setIcon(icon)
                        .setIntent(intent)
                        .build();
                ShortcutManagerCompat.requestPinShortcut(context, shortcut, null);
            }
        });
    }

    /**
     * Starts the game screen again with the intent it was started with.
     */
    @Override
    public void restartGame() {
        activity.finish();
        activity.startActivity(new Intent(activity.getIntent()));
    }

    @Override
    public void login(LoginCallback loginCallback) {
        GameIpcUtil.goLogin();
    }

    @Override
    public void fetchToken(LoginCallback loginCallback) {
        GameIpcUtil.goLogin();
    }

    /**
     * The toolbar keeps nothing running while the game is paused.
     */
    @Override
    public void onPause() {
    }
}
