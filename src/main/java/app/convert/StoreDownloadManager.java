/*
 * Singleton that installs games through the app store's download service, falling back to a
 * server-issued token and the store page when the service is unsupported. startDownload,
 * downloadBatch and downloadWithCallback each replace the single listener field, so only the
 * latest caller receives updates. downloadCallback forwards every DownloadInfo from the service to
 * that listener on the main thread. ensureDownloader creates the downloader and pendingPackages
 * together and must run before any method that dereferences them.
 */
package app.convert;

import android.text.TextUtils;
import android.widget.Toast;

import app.callback2.GameDownloadManager;
import app.net.request.ApiUrls;
import app.net.request.QgNetworkClientUtil;
import app.net.request.ResponseHandler;
import app.permission.PermissionChecker;
import app.request.RequestUrlBuilder;
import app.util.ThreadUtils;
import app.util3.AppContext;
import app.helper.MarketUtils;
import app.util3.ToastHelper;

import com.cdo.oaps.api.download.DownloadStatus;
import com.google.common.util.concurrent.FutureCallback;
import com.heytap.instant.game.web.proto.common.Response;
import com.heytap.instant.game.web.proto.gamelist.rsp.ApkDownloadTokenRsp;
import com.nearme.play.app.App;
import com.nearme.play.net.core.responsor.ResponseError;
import com.nearme.play.app.BaseApp;
import com.oplus.play.middleware.comp.common.feature.manager.ActivityTracker;
import com.oplus.play.middleware.comp.common.util.AppCredentials;

import engine.upgrade.EngineUpgradeManager;

import functional.Action1;
import functional.Callbacks;

import oaps.download.DownloadConfig;
import oaps.download.DownloadInfo;
import oaps.download.DownloadChangeListener;
import oaps.download.DownloadManager;
import oaps.download.DownloadRequest;

import log.Logger2;

import java.util.ArrayList;
import java.util.List;

public final class StoreDownloadManager {

  /**
   * Computed once at class load from the client version and passed to the service as the config
   * extra.
   */
  private static final String storeKey = AppContext.getClientVersion(App.getInstance2()) + "";
  private static StoreDownloadManager instance;
  private final boolean enabled = true;
  private DownloadManager downloader;
  private Action1<DownloadInfo> listener;
  /**
   * Packages already started by startDownload; an entry blocks repeat starts until removePending
   * drops it.
   */
  private List<String> pendingPackages;
  /**
   * Package of the latest -10008 failure; a further token request for that same package only shows
   * a toast, which stops endless retry loops.
   */
  private String lastPackage;
  private final DownloadChangeListener downloadCallback =
      new DownloadChangeListener() {

        private void notifyListener(DownloadInfo downloadInfo) {
          Callbacks.invokeWith1(listener, downloadInfo);
        }

        @Override
        public void onChange(DownloadInfo downloadInfo) {
          Logger2.debug("StoreDownloadUtils", downloadInfo.toString());
          // The listener field is read when the posted task runs, so a listener swapped in
          // meanwhile receives this update.
          ThreadUtils.runOnMainThread(() -> notifyListener(downloadInfo));
          if (downloadInfo.getStatus() == DownloadStatus.FAILED.index() && downloadInfo.getErrorCode() == -10008) {
            // requestDownloadToken runs before lastPackage is set, so the first such failure for a
            // package does fetch a token and restart, while a second failure for it hits the
            // lastPackage check instead.
            requestDownloadToken(downloadInfo.getPackageName(), true);
            lastPackage = downloadInfo.getPackageName();
          }
        }
      };
  /**
   * Arguments of the latest supported startDownload, reused when a token retry restarts a
   * download.
   */
  private String extraName = "";
  private String extraId = "";
  private String extraParam = "";
  private String extraSource = "";
  /**
   * Caches only a positive support check; a false result is checked again on each isSupported
   * call.
   */
  private boolean supported = false;

  /**
   * Service settings: up to 5 retries, notification shown, any network type, silent mode, keyed
   * with the app credentials.
   */
  private DownloadConfig createConfig() {
    DownloadConfig config = new DownloadConfig();
    config.setKey(AppCredentials.getAppId())
        .setSecret(AppCredentials.getAppSecret())
        .setMaxRetries(5)
        .setNotify(true)
        .setWifiOnly(false)
        .setSilent(true)
        .setExtra(storeKey);
    return config;
  }

  private StoreDownloadManager() {
  }

  public static synchronized StoreDownloadManager getInstance() {
    if (null == instance) {
      instance = new StoreDownloadManager();
    }
    return instance;
  }

  /**
   * Creates the downloader and an empty pending list together, and only once; later calls leave
   * both unchanged.
   */
  private void ensureDownloader() {
    if (downloader == null) {
      downloader = DownloadManager.getInstance().init2(App.getInstance2(), createConfig());
      downloader.setDebug(false);
      pendingPackages = new ArrayList<>();
    }
  }

  /**
   * Null info turns into onFailure, and a null callback is skipped in either case.
   */
  private static void deliverResult(FutureCallback callback, DownloadInfo downloadInfo) {
    if (downloadInfo == null) {
      if (callback != null) {
        callback.onFailure(new Exception("downloadInfo is null"));
      }
    } else {
      if (callback != null) {
        callback.onSuccess(downloadInfo);
      }
    }
  }

  /**
   * Non-null info reaches the callback twice, first through onSuccess and then through onUpgrade;
   * null info produces onError tagged with the package.
   */
  private static void deliverCallbackResult(EngineUpgradeManager.UpgradeCallback callback,
      String pkg, DownloadInfo downloadInfo) {
    if (downloadInfo == null) {
      if (callback != null) {
        callback.onError(pkg, new Exception("downloadInfo is null"));
      }
    } else {
      if (callback != null) {
        callback.onSuccess(downloadInfo);
      }
      if (callback != null) {
        callback.onUpgrade(downloadInfo);
      }
    }
  }

  /**
   * With a token the store detail page opens from the main activity; an empty or null token opens
   * the package in the market instead.
   */
  private void openPackage(String pkg, String token) {
    if (!TextUtils.isEmpty(token)) {
      MarketUtils.openDetailWithToken(ActivityTracker.getMainActivity(), pkg, token);
    } else {
      MarketUtils.openInMarket(App.getInstance2(), pkg);
    }
  }

  public void pauseDownload(String pkg) {
    if (downloader != null) {
      downloader.startPackage(pkg);
    }
  }

  /**
   * The scan only confirms presence; List.remove then drops the first matching entry, letting
   * startDownload accept the package again.
   */
  public void removePending(String pkg) {
    if (pendingPackages != null && pendingPackages.size() > 0) {
      boolean contains = false;
      for (String p : pendingPackages) {
        if (TextUtils.equals(p, pkg)) {
          contains = true;
        }
      }
      if (contains) {
        pendingPackages.remove(pkg);
      }
    }
  }

  public void startDownload(
      String pkg,
      String appName,
      String appId,
      String uri,
      String tkRef,
      Action1<DownloadInfo> callback) {
    // Below the minimum store version a toast is shown and nothing is recorded as pending.
    if (!MarketUtils.isMarketVersionAtLeast(App.getInstance2(), 86010L)) {
      ToastHelper.getInstance(App.getInstance2())
          .showOnUiThread(
              App.getInstance2().getResources().getString(2131821351),
              Toast.LENGTH_SHORT);
      return;
    }
    ensureDownloader();
    // A package that is still pending is ignored, so the new callback does not replace the
    // listener.
    if (pendingPackages.contains(pkg)) {
      Logger2.warn("StoreDownloadUtils", pkg + " is started");
      return;
    }
    pendingPackages.add(pkg);
    listener = callback;
    Logger2.debug("StoreDownloadUtils", "support = " + downloader.checkSupport());
    if (downloader.checkSupport()) {
      downloader.registerListener(downloadCallback);
      this.extraName = appName;
      this.extraId = appId;
      this.extraParam = uri;
      this.extraSource = tkRef;
      startDownloadTask(pkg, appName, appId, uri, tkRef);
      Logger2.debug("StoreDownloadUtils", "down load  start = " + downloader.checkSupport());
    } else {
      requestDownloadToken(pkg, false);
      Logger2.warn("StoreDownloadUtils", "store don't support");
    }
  }

  public void requestDownloadToken(String pkg, boolean startDownload) {
    if (pkg.equals(lastPackage)) {
      ToastHelper.getInstance(App.getInstance2())
              .showOnUiThread(
                      App.getInstance2().getResources().getString(2131821334),
                      Toast.LENGTH_SHORT);
      return;
    }
    RequestUrlBuilder params = new RequestUrlBuilder.ParamsBuilder()
            .putString("downloadPkg", pkg)
            .putInt("detailStyle", GameDownloadManager.getInstance().detailStyle)
            .putInt("downloadAbility", GameDownloadManager.getInstance().downloadAbility)
            .build();

    QgNetworkClientUtil.sendGetRequest(ApiUrls.DownloadUrls.getTokenQueryUrl(), params, Response.class, new ResponseHandler<Response>() {
      @Override
      public void onSuccess(Response data) {
        // The token is stored in GameDownloadManager's shared map, where startDownloadTask looks
        // it up; an empty or missing token ends the call silently, with no toast.
        ApkDownloadTokenRsp tokenRsp = (ApkDownloadTokenRsp) data.getData();
        if (tokenRsp != null && !TextUtils.isEmpty(tokenRsp.getApkToken())) {
          GameDownloadManager.getInstance().getApkTokens().put(pkg, tokenRsp.getApkToken());
          // A retry restarts with the name, id, uri and tkRef saved by the latest supported
          // startDownload call.
          if (startDownload) {
            startDownloadTask(pkg, extraName, extraId, extraParam, extraSource);
          } else {
            openPackage(pkg, tokenRsp.getApkToken());
          }
        }
      }

      @Override
      public void onError(ResponseError responseError) {
        Logger2.error("StoreDownloadUtils", "" + responseError.message);
        ToastHelper.getInstance(App.getInstance2())
                .showOnUiThread(
                        App.getInstance2().getResources().getString(2131821334),
                        Toast.LENGTH_SHORT);
      }
    });
  }

  public boolean isSupported() {
    // Fails fast only when privacy is not agreed and internet permission is also missing; the
    // downloader must already exist, which downloadWithCallback ensures before calling this.
    if (!BaseApp.getInstance().isPrivacyAgreed() && !PermissionChecker.hasInternetPermission()) {
      return false;
    }
    if (supported) {
      return supported;
    }
    supported = downloader.checkSupport();
    if (supported) {
      downloader.registerListener(downloadCallback);
    }
    return supported;
  }

  public void cancelDownload(String key) {
    if (downloader != null) {
      downloader.cancel(key);
    }
  }

  /**
   * packages is comma separated, so "a,b" queries two packages, and each status the service
   * reports reaches callback.onSuccess separately.
   */
  public void downloadBatch(String packages, FutureCallback<DownloadInfo> callback) {
    ensureDownloader();
    listener =
        (downloadInfo) -> {
          deliverResult(callback, downloadInfo);
        };

    if (downloader.checkSupport()) {
      downloader.registerListener(downloadCallback);
      for (String pkg : packages.split(",")) {
        downloader.queryStatus(pkg);
      }
    } else {
      Logger2.warn("StoreDownloadUtils", "store don't support");
      if (callback != null) {
        callback.onFailure(new Throwable("store not support"));
      }
    }
  }

  public void startDownloadTask(
          String pkg, String appName, String appId, String uri, String tkRef) {
    // Does nothing before ensureDownloader has run; the download call itself runs on a worker
    // thread.
    if (downloader != null) {
      final String apkToken = GameDownloadManager.getInstance().getApkTokens().get(pkg);
      final DownloadRequest request =
              DownloadRequest.builder()
                      .packageName(pkg)
                      .appId(appId)
                      .appName(appName)
                      .token(apkToken)
                      .extra("", uri)
                      .extra("tk_ref", tkRef)
                      .build();
      ThreadUtils.executeWork(
              new Runnable() {
                @Override
                public void run() {
                  Logger2.debug("StoreDownloadUtils", "start down load  params = " + request);
                  downloader.download(request);
                }
              });
    }
  }

  public void downloadWithCallback(
      String pkg, EngineUpgradeManager.UpgradeCallback<DownloadInfo> callback) {
    // The listener is set before the background task runs, so statuses produced by queryStatus
    // reach deliverCallbackResult.
    listener = (downloadInfo) -> deliverCallbackResult(callback, pkg, downloadInfo);
    // ensureDownloader and isSupported run inside the submitted task rather than on the caller's
    // thread.
    ThreadUtils.executeSingle(new Runnable() {
      @Override
      public void run() {
        ensureDownloader();
        if (isSupported()) {
          downloader.queryStatus(pkg);
        } else {
          Logger2.warn("StoreDownloadUtils", "store don't support");
        }
      }
    });
  }
}
