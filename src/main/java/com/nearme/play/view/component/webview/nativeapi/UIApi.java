/*
 * Acts as the native side of a web page's bridge calls, turning JSON arguments from the page into
 * changes on the hosting Activity and its web content view. Loading and progress calls are shaped
 * by the loadingStyle and useH5Title settings in the UI params. File picking and camera capture
 * share one pending FileChooserCallback: onOpenFilechooser or the page stores it, and
 * fileChooserCallback delivers a Uri or null once the host forwards its activity result. The
 * camera path is stored when the host forwards a granted permission result, and is read and
 * cleared when the capture result arrives. Shake detection runs on the application context and
 * reports each shake back to the page as a JavaScript call.
 */
package com.nearme.play.view.component.webview.nativeapi;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import app.convert.ImageCaptureHelper;
import app.convert.UpgradeDialogs;
import app.util.ThreadUtils;

import com.nearme.play.R;
import com.nearme.play.view.component.webview.FileChooserCallback;
import com.nearme.play.view.component.webview.IWebViewContent;
import com.nearme.play.view.component.webview.ShakeListener;
import com.nearme.play.view.component.webview.WebContentUiParams;
import com.oplus.play.middleware.comp.common.util.ImageUtils;

import java.io.File;
import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class UIApi {
    /**
     * Request codes that pair each startActivityForResult launch with its branch in
     * fileChooserCallback; the camera code is handed to ImageCaptureHelper so the capture result
     * comes back as 17.
     */
    private static final int FILECHOOSER_RESULTCODE = 16;
    private static final int CAMERACHOOSER_RESULTCODE = 17;
    private final Context mAppContext;
    /**
     * Held weakly so this object does not keep a finished Activity alive; each use first checks
     * get() for null and returns early if it is gone.
     */
    private final WeakReference<Activity> mActivityRef;
    private final IWebViewContent mWebViewContent;
    private final WebContentUiParams mUiParams;

    private ShakeListener mShakeListener;
    private boolean mIsListenerShake = false;
    private FileChooserCallback mFileChooserCb;

    /**
     * Set only when camera permission is granted and a capture starts; read and then cleared when
     * the CAMERACHOOSER_RESULTCODE result arrives.
     */
    private String mFileChoosePicPath;

    public UIApi(Activity context, IWebViewContent webViewContent, WebContentUiParams uiParams) {
        mActivityRef = new WeakReference<>(context);
        mAppContext = context.getApplicationContext();
        mWebViewContent = webViewContent;
        mUiParams = uiParams;
        initShakeListener();
    }

    private void initShakeListener() {
        // Built on the application context rather than the Activity, so the listener does not hold
        // the Activity.
        mShakeListener = new ShakeListener(mAppContext);
        mShakeListener.setOnShakeListener(new ShakeListener.OnShakeListener() {
            @Override
            public void onShake() {
                // The web content or its WebView can be absent when a shake arrives, in which case
                // the shake is dropped.
                if (mWebViewContent == null || mWebViewContent.getWebView() == null) {
                    return;
                }
                mWebViewContent.getWebView().loadUrl("javascript:JSBridge.onShake()");
            }
        });
    }

    /**
     * 关闭当前页
     */
    public void closePage() {
        Activity activity = mActivityRef.get();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * 关闭进度条
     */
    public void dimissProgressbar() {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Style 1 swaps the loader for the content view, style 2 pushes the progress bar
                // to 100, and any other style leaves the view unchanged.
                switch (mUiParams.loadingStyle) {
                    case 1:
                        mWebViewContent.showContentView();
                        break;
                    case 2:
                        mWebViewContent.setLoadingProgress(100);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    public void fileChooserCallback(int requestCode, int resultCode, Intent data) {
        // Without a stored callback, both branches are skipped, including the clearing of a
        // pending camera path.
        if (mFileChooserCb == null) {
            return;
        }
        try {
            //Using File
            if (requestCode == FILECHOOSER_RESULTCODE) {
                // A cancelled pick or a result without data still reports null, so the page always
                // receives exactly one answer.
                Uri result = (data == null || resultCode != Activity.RESULT_OK) ? null : data.getData();
                mFileChooserCb.onResult(result);
            } else if (requestCode == CAMERACHOOSER_RESULTCODE) {
                // An empty path means no capture was started here, so nothing is delivered; a
                // missing file after capture reports null instead of a Uri.
                if (!TextUtils.isEmpty(mFileChoosePicPath)) {
                    if (new File(mFileChoosePicPath).exists()) {
                        Uri imgUri = ImageUtils.getMediaImageUri(mAppContext, mFileChoosePicPath);
                        mFileChooserCb.onResult(imgUri);
                    } else {
                        mFileChooserCb.onResult(null);
                    }
                    // Cleared after delivery so a later result cannot reuse a stale photo path.
                    mFileChoosePicPath = null;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 隐藏loading
     */
    public void hideLoading() {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                mWebViewContent.showContentView();
            }
        });
    }

    /**
     * 打开系统文件选择界面
     */
    public void onOpenFilechooser(JSONObject object) {
        Activity activity = mActivityRef.get();
        if (activity == null) {
            return;
        }
        // The callback comes from the JSON target and stays stored until fileChooserCallback
        // consumes it.
        mFileChooserCb = (FileChooserCallback) JSONHelper.getTargetOriginal(object);
        Intent i = new Intent();
        // Accepts any MIME type, but only content that can be opened as a stream.
        i.setType("*/*");
        i.setAction(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(i, FILECHOOSER_RESULTCODE);
    }

    /**
     * 通知刷新页面错误
     */
    public void onPageError(JSONObject object) {
        // The no-data view is shown on the calling thread at once; only the retry listener setup
        // is passed through ThreadUtils.runOnMainThread.
        mWebViewContent.showNoData();
        final String url = JSONHelper.getUrlStr(object);
        final String tempUrl = JSONHelper.getIDStr(object);
        final FileChooserCallback wCb = (FileChooserCallback) JSONHelper.getTargetOriginal(object);
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                mWebViewContent.initPageViewOnRetryClickListener(url, tempUrl, wCb);
            }
        });
    }

    /**
     * progressbar状态改变
     */
    public void onProgressbarChanged(JSONObject object) {
        // Both styles forward the integer progress from the JSON id field; other styles ignore
        // progress updates.
        switch (mUiParams.loadingStyle) {
            case 1:
            case 2:
                int value = JSONHelper.getIDInt(object);
                mWebViewContent.setLoadingProgress(value);
                break;
            default:
                break;
        }
    }

    /**
     * h5改变标题时，若配置使用h5标题，则显示在页面上。
     */
    public void onReceivedTitle(JSONObject object) {
        if (mUiParams.useH5Title) {
            String title = JSONHelper.getIDStr(object);
            // A null title is skipped so the current title stays in place.
            if (title != null) {
                mWebViewContent.setTitleText(title);
            }
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Activity activity = mActivityRef.get();
        if (activity == null) {
            return;
        }
        // Only request code 100 with at least one result is handled, and only the first grant
        // entry is checked.
        if (requestCode == 100 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // On grant, the camera capture starts at once and its target path is kept for the
                // later activity result.
                mFileChoosePicPath = ImageCaptureHelper.captureImage(activity, CAMERACHOOSER_RESULTCODE);
            } else {
                if (null == mActivityRef.get()) {
                    return;
                }
                // When the rationale should no longer be shown after a denial, a tip dialog with
                // the camera authorization text is shown instead of asking again.
                boolean isShouldShow = ActivityCompat.shouldShowRequestPermissionRationale(mActivityRef.get(), Manifest.permission.CAMERA);
                if (!isShouldShow) {
                    UpgradeDialogs.showPermissionTip(mActivityRef.get(), mActivityRef.get().getString(R.string.authorize_camera));
                }

            }
        }
    }

    /**
     * 显示loading
     */
    public void showLoading() {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                mWebViewContent.showLoading();
            }
        });
    }

    public void startShakeListener() {
        // Starting and stopping are delegated to ShakeListener, and the boolean flag records which
        // call was made last.
        mIsListenerShake = true;
        mShakeListener.start();
    }

    public void stopShakeListener() {
        mIsListenerShake = false;
        mShakeListener.stop();
    }

}
