/*
 * Entry activity for launches from outside the app. It reads the referring package, and if one is
 * found and is not in a fixed list, it finishes at once. Otherwise it reads the Mode and Extra
 * query parameters from the data URI. PermissionChecker then decides the path: denial finishes the
 * activity, while a grant sets up statistics and either opens LoginActivity at once or waits for
 * an AppSetupEvent before opening it. Mode and Extra are forwarded to LoginActivity as extras.
 */
package com.nearme.play.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import color.support.v7.app.AppCompatActivity;

import com.nearme.play.R;
import com.nearme.play.event.AppSetupEvent;
import com.nearme.play.manager.AppSetupManager;
import com.nearme.play.manager.StatisticsManager;
import com.nearme.play.manager.AppManager;
import com.nearme.play.util.App;
import com.nearme.play.util.ReflectUtil;
import com.nearme.play.util.permission.PermissionChecker;
import log.Logger2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExternalLaunchActivity extends AppCompatActivity {

    private String mode;
    private String extra;
    private List<String> allowedSourcePackages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.external_launch_activity);
        // Rebuilt on every onCreate; the check below compares exact strings.
        allowedSourcePackages = new ArrayList<String>();

        allowedSourcePackages.add("com.nearme.instant.platform");
        allowedSourcePackages.add("com.android.mms");
        allowedSourcePackages.add("com.android.mms");
        allowedSourcePackages.add("com.android.contacts");
        allowedSourcePackages.add("com.oppo.camera");
        allowedSourcePackages.add("com.android.browser");
        allowedSourcePackages.add("com.android.calendar");
        allowedSourcePackages.add("com.oppo.market");
        allowedSourcePackages.add("com.android.calculator2");
        allowedSourcePackages.add("com.oppo.music");
        allowedSourcePackages.add("com.nearme.gamecenter");
        allowedSourcePackages.add("com.nearme.themespace");
        allowedSourcePackages.add("com.oppo.usercenter");
        allowedSourcePackages.add("com.android.phone");
        allowedSourcePackages.add("com.android.dialer");
        allowedSourcePackages.add("com.oppo.gallery3d");
        allowedSourcePackages.add("com.oppo.weather");
        allowedSourcePackages.add("com.nearme.note");
        allowedSourcePackages.add("com.oppo.alarmclock");
        allowedSourcePackages.add("com.oppo.speechassist");
        allowedSourcePackages.add("com.oppo.reader");
        allowedSourcePackages.add("com.oppo.filemanager");
        allowedSourcePackages.add("com.oppo.community");
        allowedSourcePackages.add("com.calvofen.safecenter");
        allowedSourcePackages.add("com.oppo.flashlight");
        allowedSourcePackages.add("com.nearme.atlas");
        allowedSourcePackages.add("oppo.multimedia.soundrecorder");
        allowedSourcePackages.add("com.nearme.ocloud");

        //白名单
        String referrer = getReferrerPackage();
       // The referrer, null or not, reaches StatisticsManager before the check, so it is passed
       // even for launches that are then rejected.
       StatisticsManager.a().b(referrer);
        if (referrer != null) {
            boolean isAllowedSource = false;
            // Exact, case-sensitive match; the loop stops at the first hit.
            for (String packageName : allowedSourcePackages) {
                if (referrer.equals(packageName)) {
                    isAllowedSource = true;
                    break;
                }
            }

            if (!isAllowedSource) {
                Logger2.error("ExternalLaunchActivity", "非法来源，启动失败");
                finish();
                return;
            }
        }

        // Mode and Extra stay null when there is no data URI or a parameter is absent; parameter
        // names are case-sensitive.
        Uri uri = getIntent().getData();
        if (null != uri) {
            this.mode = uri.getQueryParameter("Mode");
            this.extra = uri.getQueryParameter("Extra");
        }

        // Set to false here and set to true only in the granted branch below.
        App.a().a(false);

        PermissionChecker checker = new PermissionChecker(this);
        Logger2.info("app_permission", "LauncherActivity 开始检查权限");
        checker.a((granted -> {
            if (granted) {
                Logger2.info("app_permission", "LauncherActivity 获取到了权限，开始启动应用");
                App.a().a(true);
                initSdkAndProceed();
            } else {
                Logger2.info("app_permission", "LauncherActivity 没有获取到必须的权限，结束应用.");
                ExternalLaunchActivity.this.finish();
            }
        }));

        AppSetupManager.a().a(false);
    }

    /**
     * Runs only after permission is granted. When the a_2.b check passes for this package, the key
     * from a_2.c goes to StatisticsManager; otherwise null is passed. If App.b() is true,
     * LoginActivity starts at once. Otherwise App.a().d() is called and the activity waits for
     * AppSetupEvent.
     */
    private void initSdkAndProceed() {
        StatisticsManager.a().b();
        if (com.oppo.usercenter.sdk.a_2.b(App.a(), "com.nearme.play")) {
            String key = com.oppo.usercenter.sdk.a_2.c(App.a(), "com.nearme.play");
            StatisticsManager.a().a(key);
            StatisticsManager.a().a(this, key);
        } else {
            StatisticsManager.a().a(this, null);
        }

        StatisticsManager.a().a("10002", "201", StatisticsManager.b(false)).a();

        AppManager.a();
        if (App.b()) {
            startLoginActivity();
        } else {
            App.a().d();
            // Unregistered either in onAppSetupEvent or, if no event arrived, in onDestroy.
            EventBus.getDefault().register(this);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppSetupEvent(AppSetupEvent opEvent) {
        // Unregisters first, so a later AppSetupEvent cannot start LoginActivity a second time.
        EventBus.getDefault().unregister(this);
        startLoginActivity();
    }

    @Override
    protected void onDestroy() {
        // Registration happens on only one path, so onDestroy checks before unregistering.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    private void startLoginActivity() {
        Intent intent = new Intent(ExternalLaunchActivity.this, LoginActivity.class);
        intent.putExtra("Mode", mode);
        intent.putExtra("Extra", extra);
        startActivity(intent);
        // With no transition animation the switch to LoginActivity is not animated, and finish
        // removes this screen from the back stack.
        overridePendingTransition(0, 0);
        finish();
    }

    private String getReferrerPackage() {
        String referrer = null;
        if (Build.VERSION.SDK_INT >= 22) {
            try {
                referrer = (String) ReflectUtil.a(Activity.class, this, "mReferrer");
            } catch (Throwable e) {
            }
            if (TextUtils.isEmpty(referrer)) {
                Uri referrerUri = getReferrer();
                if (null != referrerUri) {
                    if (!TextUtils.isEmpty(referrerUri.getHost())) {
                        referrer = referrerUri.getHost();
                    }
                }
            }
        }
        return referrer;
    }
}
