/*
 * Entry screen that gates start-up on permissions and then hands off to LoginActivity. onCreate
 * drops launches that only bring an existing task to the front, clears the stored permission flag
 * and asks PermissionHelper. startApp runs only when the callback reports true; otherwise the
 * activity finishes. startApp starts statistics, records the referrer package, initialises
 * tracking with or without a token, uploads a start event and syncs user data. If app setup is
 * already done it navigates at once; otherwise it registers for AppSetupEvent, triggers setup, and
 * navigates when that event arrives on the main thread.
 */
package com.nearme.play.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import color.support.v7.app.AppCompatActivity;

import com.nearme.play.R;
import com.nearme.play.event.AppSetupEvent;
import com.nearme.play.stat.LaunchTracker;
import com.nearme.play.stat.StatManager;
import com.nearme.play.stat.UserDataSync;
import com.nearme.play.util.App;
import log.Logger2;
import com.nearme.play.util.ReflectUtil;
import com.nearme.play.util.permission.PermissionHelper;
import com.oppo.usercenter.sdk.a_2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LauncherActivity extends AppCompatActivity {

    @SuppressLint("CheckResult")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launcher_activity_main);
        // 已被带到前台的启动不再重复处理
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        Logger2.log("app_permission", "LauncherActivity onCreate");

        // Cleared before the check, so the flag reads true only after this launch's callback
        // reports a grant.
        App.getInstance().setPermissionGranted(false);
        PermissionHelper permissionChecker = new PermissionHelper(this);
        Logger2.log("app_permission", "LauncherActivity 开始检查权限");
        permissionChecker.checkPermissions(isAllowAllPermission -> {
            if (isAllowAllPermission) {
                Logger2.log("app_permission", "LauncherActivity 获取到了权限，开始启动应用");
                // 保存权限
                App.getInstance().setPermissionGranted(true);
                startApp();
            } else {
                Logger2.log("app_permission", "LauncherActivity 没有获取到必须的权限，结束应用.");
                finish();
            }
        });

        // Runs right after the check is requested, without waiting for the permission result.
        LaunchTracker.getInstance().setLaunched(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger2.log("app_permission", "LauncherActivity onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger2.log("app_permission", "LauncherActivity onPause");
    }

    @Override
    protected void onDestroy() {
        Logger2.log("app_permission", "LauncherActivity onDestroy");
        // Registration happens only in startApp while setup is pending, and onAppSetupEvent
        // already unregisters, so this check avoids unregistering an object that is not
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    private void startApp() {
        // 初始化数据上报
        StatManager.getInstance().start();
        // 上报引用来源id
        String referrerSource = getReferrerSource();
        StatManager.getInstance().setReferrer(referrerSource);
        // 上报用户登录信息
        if (a_2.b(App.getInstance(), "com.nearme.play")) {

            // 登录用户
            String token = a_2.c(App.getInstance(), "com.nearme.play");
            StatManager.getInstance().setToken(token);
            // 初始化埋点
            StatManager.getInstance().init(this, token);
        } else {
            // Without a token, tracking is initialised with null and no token is set on
            // StatManager.
            StatManager.getInstance().init(this, null);
        }

        // 上报打点
        StatManager.getInstance().newEvent("10002", "201", StatManager.getBaseParams(false)).upload();

        // 同步用户数据
        UserDataSync.sync();

        if (App.isSetupFinished()) {
            navigateToLogin();
        } else {
            // Registering before setup() lets an AppSetupEvent posted during setup reach this
            // activity.
            EventBus.getDefault().register(this);
            App.getInstance().setup();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppSetupEvent(AppSetupEvent event) {
        // Unregisters first, so a later setup event cannot navigate a second time.
        EventBus.getDefault().unregister(this);
        navigateToLogin();
    }

    private void navigateToLogin() {
        Intent intentLogin = new Intent(LauncherActivity.this, LoginActivity.class);
        startActivity(intentLogin);
        // Passing 0 for both animations turns off the transition, so the switch from launcher to
        // login is not animated.
        overridePendingTransition(0, 0);
        // Finishing removes the launcher from the back stack, so Back from login does not return
        // here.
        finish();
    }

    /**
     * 获取启动来源的包名，取不到时返回null。
     */
    private String getReferrerSource() {
        String packageName = null;
        // Below API 22 nothing is read, and null is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            // 先通过反射读取mReferrer，取不到时再使用getReferrer()
            try {
                // Any failure of the reflective read, including a missing field, is swallowed and
                // leaves packageName null for the getReferrer fallback.
                packageName = (String) ReflectUtil.getFieldValue(Activity.class, this, "mReferrer");
            } catch (Throwable e) {
                // Do nothing
            }
            if (TextUtils.isEmpty(packageName)) {
                Uri referrer = getReferrer();
                if (referrer != null && !TextUtils.isEmpty(referrer.getHost())) {
                    packageName = referrer.getHost();
                }
            }
        }
        return packageName;
    }
}
