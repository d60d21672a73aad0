/*
 * Shared base for the user-center screens: it sets the status bar style in onCreate, builds the
 * app bar, shows one reusable loading dialog, and cancels network requests by key. Requests are
 * grouped under getInstanceKey, which by default is the activity's hashCode. Cancelling the
 * loading dialog goes onCancel, then onDialogDismissed(1), then handleLoadingCancel, then
 * cancelRequests. When the activity was opened from a push, finish first opens the VIP centre.
 * onDestroy cancels requests under the instance key, the hash code and the handler's hash code,
 * clears queued handler messages and dismisses the loading dialog.
 */
package com.platform.usercenter.support.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;

import androidx.core.view.ViewCompat;

import com.heytap.nearx.theme1.color.support.design.widget.NearAppBarLayout;
import com.heytap.nearx.theme1.color.support.v7.widget.Toolbar;
import com.platform.usercenter.common.helper.HandlerHelper;
import com.platform.usercenter.common.helper.VersionHelper;
import com.platform.usercenter.common.lib.utils.ActivityCleaner;
import com.platform.usercenter.common.lib.utils.DeviceUtil;
import com.platform.usercenter.common.lib.utils.WeakHandler;
import com.platform.usercenter.data.R;
import com.platform.usercenter.support.dialog.DialogFactory;
import com.platform.usercenter.support.net.toolbox.NetworkInitializer;
import com.platform.usercenter.support.webview.PageStatistics;
import com.platform.usercenter.utils.ColorUtil;
import com.platform.usercenter.utils.StatusBarUtils;
import com.platform.usercenter.guard.ExitGuard;

/**
 * baseActivity
 */
public abstract class BaseCommonActivity extends BaseClientActivity {


    private Dialog progressDialog;

    protected NearAppBarLayout appBarLayout;
    protected Toolbar toolbar;
    protected boolean fromPush = false;
    protected int unusedStatusMode = -1;
    public boolean immersive = false;
    protected int statusBarMode = 0;
    /**
     * Messages reach handleMessage2 of the activity handed to the callback; subclasses override
     * handleMessage2 to handle them.
     */
    protected WeakHandler<BaseCommonActivity> handler =
            HandlerHelper.create(this,
                    new HandlerHelper.MessageCallback<BaseCommonActivity>() {
                        @Override
                        public void handleMessage(Message msg, BaseCommonActivity activity) {
                            activity.handleMessage2(msg);
                            //通用消息处理
                        }

                    });

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // immersive and statusBarMode are read only here, so a subclass must set them before this
        // onCreate runs.
        if(immersive)
        {
            com.platform.usercenter.utils.StatusBarUtils.setImmersiveStatusBar(this);
        }
        else
        {
            com.platform.usercenter.utils.StatusBarUtils.setStatusBarMode(this, statusBarMode);
        }
        parseFromPushIntent();
    }

    /**
     * @param listScroll 为 true 时 AppBar 延伸到状态栏下
     */
    protected void setupAppBar(boolean listScroll, final ViewGroup mainView) {
        setupAppBarLayout(listScroll, mainView, mainView);
    }

    /**
     * listScroll true stretches the app bar under a transparent status bar; false pushes the
     * content down below the bar instead. mainView gets the padding, and recyclerView gets nested
     * scrolling.
     */
    protected void setupAppBarLayout(final boolean listScroll, final ViewGroup mainView, View recyclerView) {
        toolbar = findViewById(R.id.tb);
        appBarLayout = findViewById(R.id.abl);
        setSupportActionBar(toolbar);
        toolbar.setBottomDividerBackground(Color.parseColor("#00000000"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        //ColorUI
        toolbar.g();
        Window window = getWindow();
        // Full-screen layout with a transparent status bar is used only when the device supports
        // it and the list scrolls under the bar.
        if (DeviceUtil.supportsTransparentStatusBar() && listScroll) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        com.platform.usercenter.utils.StatusBarUtils.applyStatusBarStyle(window, ColorUtil.resolveStatusBarStyle(context));
        ViewCompat.setNestedScrollingEnabled(recyclerView, true);

        appBarLayout.a(new NearAppBarLayout.c_2() {
            @Override
            public void a(NearAppBarLayout py, float k) {

            }

        });
        appBarLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!listScroll) {//空白区下沉
                    // Runs on each layout pass until the device check passes; then it removes
                    // itself, so the padding is set once. For example, a bar measured at 168 px
                    // gives mainView a top padding of 168 px, and clipToPadding false lets the
                    // content scroll up under the bar.
                    if (DeviceUtil.needsContentTopPadding()) {
                        appBarLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        int h = appBarLayout.getMeasuredHeight();
                        mainView.setPadding(0, h, 0, 0);
                        mainView.setClipToPadding(false);
                    }
                }
            }
        });

        // White is the default background; a scrolling list replaces it with transparent so
        // content shows through the stretched bar.
        appBarLayout.setBackgroundColor(getResources().getColor(R.color.white));
        if (listScroll) {
            toolbar.g();
            appBarLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        }

        if (listScroll) {
            // Assumes the app bar has a fixed height in its layout. For a height H and a status
            // bar S, the height becomes H+S and the top padding grows by S, so the toolbar content
            // stays just below the status bar.
            ViewGroup.LayoutParams params = appBarLayout.getLayoutParams();
            params.height += StatusBarUtils.getStatusBarHeight(this);

            appBarLayout.setPadding(appBarLayout.getPaddingLeft(), appBarLayout.getPaddingTop() + StatusBarUtils.getStatusBarHeight(this)
                    , appBarLayout.getPaddingRight(), appBarLayout.getPaddingBottom());
            appBarLayout.setLayoutParams(params);
        }
    }

    public void setAppBarBackground(int color) {
        appBarLayout.setBackgroundColor(color);
    }

    private void parseFromPushIntent() {
        // True if either the boolean extra is set or the intent action itself is the push action.
        fromPush = getIntent().getBooleanExtra("com.usercenter.action.activity.FROM_PUSH", false)
                || "com.usercenter.action.activity.FROM_PUSH".equals(getIntent().getAction());
    }

    @Override
    public void finish() {
        // Push launches go back to the VIP centre rather than to whatever was under this activity.
        if (fromPush) {
            openVipCenterFromPush();
        }
        ActivityCleaner.clean(this);
        super.finish();
    }

    @Override
    public void onDestroy() {
        // With the default getInstanceKey both keys are the same hash code; they differ only when
        // a subclass overrides the key.
        cancelRequests(getInstanceKey());
        cancelRequests(this.hashCode());

        if (getHandler() != null) {
            cancelRequests(getHandler().hashCode());
            getHandler().removeCallbacksAndMessages(null);
            // Setting the handler to null makes a second onDestroy skip this block, because
            // getHandler then returns null.
            handler = null;
        }
        dismissLoadingDialog();
        super.onDestroy();
    }

    /**
     * 子类要使用 onPageStart接口，须复写该函数
     *
     * @return 返回页面Statistics标志
     */
    protected String getPageName() {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        reportPageStart();
    }

    protected void reportPageStart() {
        PageStatistics.onPageStart(getPageName(), this.getClass().getName(), String.valueOf(getTitle()), null);
    }

    public void showLoading(boolean cancelable) {
        showLoadingDialog(cancelable, R.string.loading);
    }

    /**
     * 显示LoadingDialog
     *
     * @param cancelable 是否可以回退
     */
    public void showLoadingDialog(final boolean cancelable, int titleId) {
        // The dialog is created once and kept. The title falls back to the loading text when
        // titleId is 0 or less, and a dialog that is already showing is not shown again.
        if (!isFinishing()) {
            // The dialog is reused; the cancel listener is attached on every showing, the first
            // included.
            if (progressDialog == null) {
                progressDialog = DialogFactory.createDialog(this, 1);
            }
            progressDialog.setCancelable(cancelable);
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // cancelable is captured from this call, and each call replaces the listener,
                    // so only the latest setting counts.
                    if (cancelable) {
                        BaseCommonActivity.this.onDialogDismissed(1);
                    }
                }
            });
            if (titleId > 0) {
                progressDialog.setTitle(getString(titleId));
            } else {
                progressDialog.setTitle(getString(R.string.loading));
            }
            if (!progressDialog.isShowing()) {
                if (!isFinishing()) {
                    try {
                        progressDialog.show();
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    public void dismissLoadingDialog() {
        if(null != progressDialog && progressDialog.isShowing())
        {
            try{
                progressDialog.dismiss();
                // The field is cleared only after a successful dismiss of a showing dialog; a
                // hidden dialog is kept for reuse.
                progressDialog = null;
            }catch (Exception e)
            {
            }
        }
    }

    @Override
    public void onDialogDismissed(int id) {
        super.onDialogDismissed(id);
        // Only id 1, the loading dialog, cancels the page's requests. The second dismiss is a
        // no-op once handleLoadingCancel has cleared the dialog.
        if (id == 1) {
            handleLoadingCancel(id);
            dismissLoadingDialog();
        }
    }

    protected void handleLoadingCancel(int id) {
        if (id == 1) {
            dismissLoadingDialog();
            cancelRequests(getInstanceKey());
        }
    }

    public int getInstanceKey() {
        return this.hashCode();
    }

    public Handler getHandler() {
        return handler;
    }

    protected void handleMessage2(Message msg) {
    }

    protected BaseCommonActivity getSelf() {
        return this;
    }

    protected void openVipCenterFromPush() {
        // The VIP centre is opened only when VersionHelper reports a version code of at least 300.
        // The extra is set to false so the opened screen does not redirect again on its own
        // finish, and CLEAR_TOP reuses an existing instance.
        if (VersionHelper.getVersionCode(this) >= 300) {
            Intent intent = new Intent("com.usercenter.action.activity.vip.main");
            intent.putExtra("com.usercenter.action.activity.FROM_PUSH", false);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    protected void cancelRequests(int key) {
        NetworkInitializer.getInstance().cancelAll(key);
    }

    @Override
    public void onBackPressed() {
        // While ExitGuard reports a block, back presses are ignored entirely.
        if (ExitGuard.isBlocked())
            return;
        super.onBackPressed();
    }
}
