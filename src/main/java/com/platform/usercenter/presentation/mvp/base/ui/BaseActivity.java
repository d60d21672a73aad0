/*
 * Base screen that sets a shared layout holding a toolbar, an app bar and a content container,
 * then inflates the subclass layout into that container. onCreate keeps a fixed order: shared
 * layout, toolbar and app bar lookup, status bar styling, push flag, and subclass content last.
 * After the app bar is laid out, a posted task pads either the content container or a view the
 * subclass picks by the app bar height, so content starts below the bar. The class also owns one
 * lazily created loading dialog, swaps fragments into the container, shows a toast when there is
 * no network, and forwards permission results to PermissionManager.
 */
package com.platform.usercenter.presentation.mvp.base.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.heytap.nearx.theme1.color.support.design.widget.NearAppBarLayout;
import com.heytap.nearx.theme1.color.support.v7.widget.Toolbar;
import com.platform.usercenter.common.helper.HomeKeyDispacherHelper;
import com.platform.usercenter.common.helper.NetworkHelper;
import com.platform.usercenter.common.lib.util.DeviceUtil;
import com.platform.usercenter.common.lib.util.Logger;
import com.platform.usercenter.common.lib.util.ToastUtil;
import com.platform.usercenter.data.R;
import com.platform.usercenter.support.permission.PermissionManager;
import com.platform.usercenter.utils.ColorUtil;
import com.platform.usercenter.utils.StatusBarUtils;

/**
 * Activity 基类
 */
public abstract class BaseActivity extends AppCompatActivity implements HomeKeyDispacherHelper.HomeKeyListener {

    /**
     * 上下文
     */
    public Context mContext;
    /**
     * 标题栏
     */
    protected Toolbar mToolbar;
    /**
     * 内容 Container
     */
    protected FrameLayout mContentLayout;
    /**
     * App Bar layout
     */
    protected NearAppBarLayout mColorAppBarLayout;
    /**
     * 是否是来自通知栏打开
     */
    protected boolean mIsFromPush = false;
    /**
     * 加载框
     */
    private Dialog mLoadingDialog;
    /**
     * Stays null until registerHomeKeyPress runs.
     */
    private HomeKeyDispacherHelper mHomeKeyDispacherHelper;

    /**
     * Each call builds a fresh helper, and only the latest one is kept for unRegisterHomeKeyPress
     * to unregister.
     */
    protected void registerHomeKeyPress() {
        mHomeKeyDispacherHelper = new HomeKeyDispacherHelper(this);
        mHomeKeyDispacherHelper.register(this);
    }

    /**
     * Does nothing if registerHomeKeyPress was never called.
     */
    protected void unRegisterHomeKeyPress() {
        if (mHomeKeyDispacherHelper != null) {
            mHomeKeyDispacherHelper.unregister(this);// 解除监听！
        }
    }

    /**
     * Empty by default; subclasses that register for home key presses override this to react.
     */
    @Override
    public void onHomeKeyPress() {
    }


    /**
     * 获取 Padding View， 为空则默认 使用 Container
     *
     * @return 需要设置 Padding 的 View，空则直接使用 mContentLayout
     */
    protected abstract ViewGroup getAddPaddingView();

    /**
     * This layout is inflated into mContentLayout as the last step of onCreate.
     */
    @LayoutRes
    protected abstract int getContentResource();

    /**
     * Inflating with mContentLayout as root attaches the new views as its children; nothing is
     * inflated if the container was not found.
     */
    protected void setContentResource(@LayoutRes int resource) {
        if (mContentLayout != null) {
            getLayoutInflater().inflate(resource, mContentLayout);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run first so the toolbar, container and app bar can be found.
        // initToolBarView must run before setStatusBar, because setStatusBar pads
        // mColorAppBarLayout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        mContext = this;
        initToolBarView();
        setStatusBar();
        initFromPush();
        // 加载自定义布局文件
        setContentResource(getContentResource());
    }

    /**
     * On devices with immersive support, the layout extends under a transparent status bar. The
     * app bar then gets top padding equal to the status bar height, so the toolbar is not drawn
     * beneath it.
     */
    private void setStatusBar() {
        Window window = getWindow();
        if (DeviceUtil.isImmersiveSupported()) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            //手动设置statusbar颜色
            window.setStatusBarColor(Color.TRANSPARENT);
            // 设置 padding top 。
            mColorAppBarLayout.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        }
        // The status bar style is applied whether or not immersive mode is supported.
        StatusBarUtils.applyStatusBarStyle(window, ColorUtil.resolveStatusBarStyle(mContext));
    }

    private void initToolBarView() {
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        // The action bar is the toolbar just installed, so it is present here; the Up arrow it
        // shows is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Resolves to this class's setTitle(String), so the activity label is copied into the
        // toolbar, or an empty string when there is none.
        setTitle(getWindowTitle());
        mContentLayout = findViewById(R.id.container);
        mColorAppBarLayout = findViewById(R.id.app_bar_layout);
        // Posting delays the work until after layout, so getMeasuredHeight returns the real
        // height. For example, a 200px app bar gives the content 200px of top padding.
        // clipToPadding false lets scrolled content draw into that padded area behind the bar.
        mColorAppBarLayout.post(new Runnable() {
            @Override
            public void run() {
                int appBarLayoutHeight = mColorAppBarLayout.getMeasuredHeight();
                // getAddPaddingView is called several times, so a subclass should return the same
                // view on each call.
                if (getAddPaddingView() != null) {
                    getAddPaddingView().setPadding(0, appBarLayoutHeight, 0, 0);
                    getAddPaddingView().setClipToPadding(false);
                } else {
                    mContentLayout.setPadding(0, appBarLayoutHeight, 0, 0);
                    mContentLayout.setClipToPadding(false);
                }
            }
        });
        // The blur target follows the same rule as the padding: the subclass view if given,
        // otherwise the container.
        if (getAddPaddingView() != null) {
            mColorAppBarLayout.setBlurView(getAddPaddingView());
        } else {
            mColorAppBarLayout.setBlurView(mContentLayout);
        }
        mToolbar.g();
    }

    /**
     * 获取 Window 标题
     *
     * @return 标题
     */
    protected String getWindowTitle() {
        // getTitle returns the activity label, from the manifest or an earlier
        // setTitle(CharSequence).
        CharSequence title = getTitle();
        if (TextUtils.isEmpty(title)) {
            return "";
        }
        return title.toString();
    }

    /**
     * Set a title for this Toolbar.
     *
     * @param title Title to set
     */
    public void setTitle(String title) {

        mToolbar.setTitle(title);
        // The divider is passed on only for a non-empty title. The default setNavigationDivider
        // ignores it, so only subclasses that override it use it.
        if (!TextUtils.isEmpty(title)) {
            setNavigationDivider(getResources().getDrawable(R.drawable.navigation_linear_divider));
        }

    }

    /**
     * Set a subtitle for this Toolbar.
     *
     * @param subtitle Subtitle to set
     */
    public void setSubtitle(String subtitle) {

        mToolbar.setSubtitle(subtitle);
    }

    /**
     * Empty hook that subclasses override to use the divider drawable passed from setTitle.
     */
    protected void setNavigationDivider(Drawable navigationDivider) {
    }

    /**
     * 设置标题是否居中
     *
     * @param isTitleCenterStyle
     */
    public void setIsTitleCenterStyle(boolean isTitleCenterStyle) {
        mToolbar.setIsTitleCenterStyle(isTitleCenterStyle);
    }

    protected void hideDivider() {
        mToolbar.g();
    }

    protected void setNavigationIcon(int resId) {
        mToolbar.setNavigationIcon(resId);
    }

    /**
     * 隐藏或者显示 titlebar
     *
     * @param visibility 可见性，如 View.GONE
     */
    public void setAppBarVisibility(final int visibility) {
        Logger.log("appbarLayout set visibility:" + visibility);

        // The padding is set after a post, so it uses the height measured after the visibility
        // change. GONE forces 0, while INVISIBLE keeps the measured height, so content stays below
        // an empty band. This always pads mContentLayout, even when getAddPaddingView supplies
        // another view.
        if (null != mColorAppBarLayout && null != mContentLayout) {
            mColorAppBarLayout.setVisibility(visibility);

            mColorAppBarLayout.post(new Runnable() {
                @Override
                public void run() {
                    int appBarLayoutHeight = mColorAppBarLayout.getMeasuredHeight();
                    if (visibility == View.GONE) {
                        appBarLayoutHeight = 0;
                    }
                    mContentLayout.setPadding(0, appBarLayoutHeight, 0, 0);
                }
            });
        } else {
            Logger.log("appbarLayout or contentLayout is null");
        }
    }

    // 初始化是否通过推送打开
    private void initFromPush() {
        Intent intent = getIntent();
        // True when the boolean extra is set or when the intent action equals the same string.
        mIsFromPush = intent.getBooleanExtra("com.usercenter.action.activity.FROM_PUSH", false)
                || "com.usercenter.action.activity.FROM_PUSH".equals(intent.getAction());
    }

    @Override
    public void onDestroy() {
        // Dismisses the dialog before teardown so its window is not left attached to a destroyed
        // activity.
        hideLoadingDialog();
        super.onDestroy();
    }

    /**
     * 隐藏加载对话框
     */
    public void hideLoadingDialog() {
        // Any exception from dismiss is caught and only printed.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            try {
                mLoadingDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 显示网络不佳
     *
     * @return true &:网络关闭
     */
    public boolean showNetErrorToast() {
        // Returns true, after showing the toast, only when the activity is not finishing and no
        // network is available. A finishing activity gets false without a network check.
        if (!isFinishing()) {
            // 判断 网络是否可用；
            if (!NetworkHelper.isNetworkAvailable(this)) {
                ToastUtil.showToast(this, R.string.network_status_tips_no_connect);
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * @return 是否在加载中
     */
    public boolean isLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            return true;
        }
        return false;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar Up arrow closes the screen, and the item is still passed to super, whose
        // result is returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public void showLoading() {
        // Uses the default loading text and no cancel listener.
        showLoading(R.string.color_loading_view_access_string, null);
    }

    /**
     * 显示加载对话框
     *
     * @param strId
     * @param listener
     */
    public void showLoading(int strId, DialogInterface.OnCancelListener listener) {
        // The dialog is created once and reused. Its title changes only when strId is greater than
        // 0, so passing 0 keeps the previous text. The cancel listener is replaced on every call,
        // so null clears it. isFinishing is checked again just before show.
        if (!isFinishing()) {
            if (mLoadingDialog == null) {
                mLoadingDialog = new com.heytap.nearx.theme1.com.color.support.b.a.b_2(this);
            }
            if (strId > 0) {
                mLoadingDialog.setTitle(getString(strId));
            }
            mLoadingDialog.setOnCancelListener(listener);
            if (!mLoadingDialog.isShowing() && !isFinishing()) {
                try {
                    mLoadingDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 隐藏加载对话框
     */
    public void hideLoading() {
        // Unlike hideLoadingDialog, this does not catch exceptions from dismiss.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // The default Back handling is skipped, so Back finishes the activity even when
        // replaceFragment has added back stack entries.
        finish();
    }

    /**
     * 使用fragment替换Activity容器中的layout
     *
     * @param layout            containerId
     * @param fragment
     * @param hasAnim           是否开启动画
     * @param addToBackStack    是否添加到栈中
     * @param augs              参数
     */
    public void replaceFragment(int layout, Fragment fragment, boolean hasAnim, boolean addToBackStack, Bundle augs) {
        // A null fragment is ignored. A layout id of 0 falls back to the shared container.
        if (fragment != null) {
            if (augs != null) {
                fragment.setArguments(augs);
            }
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            try {
                if (hasAnim) {
                    // The four animations cover enter, exit, pop-enter and pop-exit.
                    transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out,
                            R.anim.push_right_in, R.anim.push_right_out);
                }
                if (layout == 0) {
                    layout = R.id.container;
                }
                if (addToBackStack) {
                    transaction.replace(layout, fragment).addToBackStack(null);
                } else {
                    transaction.replace(layout, fragment);
                }
                // Allowing state loss lets the commit succeed after onSaveInstanceState, at the
                // cost of the change possibly not being restored. Any exception is only printed.
                transaction.commitAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // After the framework call, results go to the PermissionManager singleton so it can handle
        // them.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.getInstance().handlePermissionResult(permissions, grantResults);
    }
}
