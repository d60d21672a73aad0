/*
 * Asks the store download layer whether the APP engine or the game engine has an upgrade, and
 * relays each answer to that engine's listener. A check method stores its listener and engine
 * package name in fields, then queryUpgrade hands the package to StoreDownloadManager with an
 * anonymous callback that routes the result by comparing its package to those fields. On success
 * the DownloadInfo is cached as JSON in QuickGamePrefs for the upgrade helpers; on error a single
 * space is cached instead. A check must run before its answer arrives, because routing depends on
 * the package field it sets.
 */
package engine.upgrade;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.cdo.oaps.api.download.DownloadStatus;
import com.nearme.play.app.App;
import com.oplus.play.middleware.comp.common.util.QuickGamePrefs;

import oaps.download.DownloadInfo;
import app.instant.InstantUtils;
import app.util.JsonUtils;
import log.Logger2;
import app.convert.StoreDownloadManager;

public class EngineUpgradeManager {

    private static EngineUpgradeManager instance;
    /**
     * Captured once from App.getInstance2() and used for the upgrade-success pref writes in the
     * callback.
     */
    private final Context context;

    /**
     * key:包名（引擎包名，区分APP和游戏）
     */
    private String newEnginePackage;
    /**
     * Each package field stays null until its check method runs; until then, success and error
     * results for that engine match neither branch and are ignored.
     */
    private String oldEnginePackage;

    /**
     * 下载状态
     */
    private int downloadStatus = -2;

    /**
     * Synchronized so two threads calling at once cannot both see null and create two instances.
     */
    public static synchronized EngineUpgradeManager getInstance() {
        if (instance == null) {
            instance = new EngineUpgradeManager();
        }
        return instance;
    }

    /**
     * Callback shape that queryUpgrade passes to downloadWithCallback; onError receives the
     * package key that is matched against the engine package fields.
     */
    public interface UpgradeCallback<T> {
        void onSuccess(T t);

        void onUpgrade(DownloadInfo result);

        void onError(String key, Throwable e);
    }

    // 判断是否为APP引擎或游戏引擎的包名
    public boolean isEnginePackage(String result) {
        // Null and empty names are rejected; otherwise the name must equal
        // InstantUtils.getPackageNameFor(false) or getPackageNameFor(true).
        if (TextUtils.isEmpty(result)) {
            return false;
        }
        if (result.equals(InstantUtils.getPackageNameFor(false))) { // APP引擎
            return true;
        }
        if (result.equals(InstantUtils.getPackageNameFor(true))) { // 游戏引擎
            return true;
        }
        return false;
    }

    public EngineUpgradeManager() {
        context = App.getInstance2();
    }

    /**
     * Only the most recent listener per engine is kept, so a second check replaces the first
     * listener before its answer arrives.
     */
    private OldEngineListener appListener;
    private NewEngineListener engineListener;

    /**
     * 检查新引擎升级
     */
    public void checkNewEngineUpgrade(NewEngineListener listener) {
        // Stored before the query starts so a callback arriving for this query finds the listener.
        this.engineListener = listener;
        int engineVersionCode = InstantUtils.getEngineVersionCodeFor(true);
        String engineVersionName = InstantUtils.queryVersionName(true);
        newEnginePackage = InstantUtils.getPackageNameFor(true);
        Logger2.debug("MineManager", "newEngineIsUpgrade GameEnginerVerReq versionCode : " + engineVersionCode
                + " versionName : " + engineVersionName
                + " packageName : " + newEnginePackage);
        queryUpgrade(newEnginePackage);
    }

    /**
     * 检查旧引擎升级
     */
    public void checkOldEngineUpgrade(OldEngineListener listener) {
        // Mirrors checkNewEngineUpgrade for the APP engine: false selects it in each InstantUtils
        // call.
        this.appListener = listener;
        int engineVersionCode = InstantUtils.getEngineVersionCodeFor(false);
        String engineVersionName = InstantUtils.queryVersionName(false);
        oldEnginePackage = InstantUtils.getPackageNameFor(false);
        Logger2.debug("MineManager", "oldEngineIsUpgrade AppEnginerVerReq versionCode : " + engineVersionCode
                + " versionName : " + engineVersionName
                + " packageName : " + oldEnginePackage);
        queryUpgrade(oldEnginePackage);
    }

    /**
     * onSuccess4 and onUpgrade receive the DownloadInfo from the store layer; onError carries no
     * detail, as the exception is only logged.
     */
    public interface OldEngineListener {
        void onSuccess4(DownloadInfo ret);

        void onUpgrade(DownloadInfo result);

        void onError();
    }

    public interface NewEngineListener {
        void onSuccess3(DownloadInfo ret);

        void onUpgrade(DownloadInfo result);

        void onError();
    }

    /**
     * Only listeners are cleared; package fields and download status remain, so later callbacks
     * still write prefs but notify nobody.
     */
    public void reset() {
        appListener = null;
        engineListener = null;
    }

    /**
     * 查询是否需要升级
     *
     * @param enginePackageName 引擎包名
     */
    public void queryUpgrade(String enginePackageName) {
        StoreDownloadManager.getInstance().downloadWithCallback(enginePackageName, new UpgradeCallback<DownloadInfo>() {
            @Override
            public void onSuccess(@Nullable DownloadInfo result) {
                if (result == null) {
                    Logger2.debug("MineManager", "EngineIsUpgrade result null");
                    return;
                }
                if (!isEnginePackage(result.getPackageName())) {
                    Logger2.debug("MineManager", "onSuccess result not Engine");
                    return;
                }
                // downloadStatus is shared by both engines and set only from a routed success
                // result, so while the last recorded status equals the STARTED index, success
                // results for either engine are dropped without touching prefs or listeners.
                if (downloadStatus == DownloadStatus.STARTED.index()) {
                    Logger2.debug("MineManager", "EngineIsUpgrade is download");
                    return;
                }
                String key = result.getPackageName();// APP或者游戏引擎包名
                if (!TextUtils.isEmpty(newEnginePackage) && newEnginePackage.equals(key)) {
                    Logger2.debug("MineManager", "newEngineIsUpgrade response ret : " + result);
                    // Success writes false here; error writes true in onError.
                    QuickGamePrefs.setNewEngineUpgradeSuccess(context, false);
                    // 更新成功时缓存State数据
                    QuickGamePrefs.setUpdateNewEngine(App.getInstance2(), JsonUtils.toJson(result));
                    if (engineListener != null) {
                        engineListener.onSuccess3(result);
                    }
                    // Recorded after the listener runs, so the STARTED gate applies only to later
                    // results.
                    downloadStatus = result.getStatus();
                } else if (!TextUtils.isEmpty(oldEnginePackage) && oldEnginePackage.equals(key)) {
                    Logger2.debug("MineManager", "oldEngineIsUpgrade response ret : " + result);
                    QuickGamePrefs.setOldEngineUpgradeSuccess(context, false);
                    // 更新成功时缓存State数据
                    QuickGamePrefs.setUpdateOldEngine(App.getInstance2(), JsonUtils.toJson(result));
                    if (appListener != null) {
                        appListener.onSuccess4(result);
                    }
                    downloadStatus = result.getStatus();
                }
            }

            @Override
            public void onUpgrade(DownloadInfo result) {
                // A null result skips this check and continues with a null key.
                if (result != null && !isEnginePackage(result.getPackageName())) {
                    Logger2.debug("MineManager", "onUpgrade result not Engine");
                    return;
                }
                // Only one listener is notified. An APP engine result goes to the APP-engine
                // listener. Any other result goes to the game-engine listener when it is set.
                String key = result != null ? result.getPackageName() : null;
                boolean isOldEngine = !TextUtils.isEmpty(oldEnginePackage) && oldEnginePackage.equals(key);
                // When engineListener is null, a result that is not for the APP engine falls
                // through to appListener; an APP-engine result with appListener null reaches
                // nobody.
                if (!isOldEngine && engineListener != null) {
                    engineListener.onUpgrade(result);
                } else if (appListener != null) {
                    appListener.onUpgrade(result);
                }
            }

            @Override
            public void onError(String key, Throwable e) {
                if (!TextUtils.isEmpty(newEnginePackage) && newEnginePackage.equals(key)) {
                    Logger2.error("MineManager", "newEngineIsUpgrade error :  " + e.getMessage());
                    QuickGamePrefs.setNewEngineUpgradeSuccess(context, true);
                    // 缓存State数据
                    QuickGamePrefs.setUpdateNewEngine(App.getInstance2(), " ");
                    if (engineListener != null) {
                        engineListener.onError();
                    }
                } else if (!TextUtils.isEmpty(oldEnginePackage) && oldEnginePackage.equals(key)) {
                    Logger2.error("MineManager", "oldEngineIsUpgrade error :  " + e.getMessage());
                    QuickGamePrefs.setOldEngineUpgradeSuccess(context, true);
                    // 缓存State数据
                    QuickGamePrefs.setUpdateOldEngine(App.getInstance2(), " ");
                    if (appListener != null) {
                        appListener.onError();
                    }
                }
            }
        });
    }
}
