/*
 * Activity that sends a launch into the login flow. If the app is not initialized, it forwards the
 * incoming intent to LauncherActivity and finishes. Otherwise it registers on the event bus, sets
 * the layout and builds the login button and LoginViewModel. When AbilityUtil.isDebug() is true it
 * logs in at once; otherwise it checks login state. Login results come back through the view
 * model's LiveData to onLoginResult, which acts only when isDebug() is true.
 */
package com.nearme.play.module.ucenter;

import com.nearme.play.module.others.launcher.LauncherActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import app.imageloader.NetworkUtils;

import com.nearme.play.app.App;
import com.nearme.play.app.BaseApp;
import com.nearme.play.app_common.R;
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity;
import com.nearme.play.module.cp.CPActivity;
import com.nearme.play.viewmodel.LoginViewModel;

import ability.AbilityUtil;

import app.event.CountEvent;

import com.nearme.play.module.main.external.ExternalIntentHandler;

import com.oplus.play.middleware.comp.common.util.AppCredentials;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;
import app.convert.TransferUtil;

import app.webcache.key.CacheEntryKey;

import app.viewmodel.ViewModelProviders;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CPLoginActivity extends BaseStatActivity {
    private LoginViewModel viewModel;
    private Button loginButton;

    @Override
    public CacheEntryKey onCreateStatPageInfo() {
        return new CacheEntryKey("50", "505");
    }

    @Override
    protected void onDestroy() {
        // Unregister only when initialized. This matches onSafeCreate, which registers only after
        // the same check passes, so a create that exited early never registered.
        if (BaseApp.isInitialized()) {
            EventBusHelper.unregister(this);
        }
        super.onDestroy();
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        if (!BaseApp.isInitialized()) {
            // The incoming intent is reused so its extras reach the launcher; a new empty intent
            // covers a null one.
            Intent intent = getIntent();
            if (intent == null) {
                intent = new Intent();
            }
            intent.setClass(this, LauncherActivity.class);
            startActivity(intent);
            finish();
            return;
        }
        EventBusHelper.register(this);
        setContentView(R.layout.launcher_activity_main);
        NetworkUtils.init(this);
        initLoginButton();
        initViewModel();
        if (AbilityUtil.isDebug()) {
            startLogin();
        } else {
            checkLoginState();
        }
    }

    private void checkLoginState() {
        // On the non-debug path the button is hidden and made unclickable, so login is driven only
        // by the view model check.
        loginButton.setClickable(false);
        // When offline, the intent goes to the launch activity in a new task with clear-top and
        // this screen finishes without checking login.
        if (!NetworkUtils.isConnected(App.getInstance())) {
            Intent intent = getIntent();
            intent.setClass(this, AbilityUtil.getLaunchActivityClass());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            return;
        }
        // isLaunchIntent is false only when the intent carries form_oaps_deep_link set to true; a
        // null intent or a missing extra counts as a launch.
        boolean isLaunchIntent = !(getIntent() != null && getIntent().getBooleanExtra("form_oaps_deep_link", false));
        viewModel.checkLogin(isLaunchIntent);
        ExternalIntentHandler.handleExternalIntent(this, getIntent());
    }

    private void startLogin() {
        viewModel.login();
    }

    private void initLoginButton() {
        loginButton = findViewById(R.id.login_activity_btn);
        // The manual login button is shown only when isDebug() is true.
        if (AbilityUtil.isDebug()) {
            loginButton.setVisibility(View.VISIBLE);
        } else {
            loginButton.setVisibility(View.GONE);
        }
        loginButton.setOnClickListener(this::onLoginButtonClick);
    }

    private void onLoginButtonClick(View view) {
        startLogin();
    }

    private void onLoginResult(Integer result) {
        // Results are ignored unless isDebug() is true. A result of 0 is success; any other value
        // shows the failure toast and keeps the screen open.
        if (!AbilityUtil.isDebug()) {
            return;
        }
        if (result == 0) {
            Intent mIntent = getIntent();
            String Rmode = mIntent.getStringExtra("Mode");
            String mResult = mIntent.getStringExtra("Extra");
            // A "GameResult" mode opens the page "Extra" names, as the deep link does. Any other
            // mode opens the CP page using the configured package, key and secret.
            if (Rmode != null && Rmode.equals("GameResult")) {
                TransferUtil.openWebPage(this, mResult);
            } else {
                Intent intent = new Intent(this, CPActivity.class);
                intent.putExtra("pkgName", AbilityUtil.getPackageName());
                intent.putExtra("appKey", AppCredentials.getAppId());
                intent.putExtra("appSecret", AppCredentials.getAppSecret());
                startActivity(intent);
            }
            finish();
        } else {
            Toast.makeText(this, "登录失败,请安装\"OPPO会员\"并用正式帐号登录", Toast.LENGTH_SHORT).show();
        }
    }

    private void initViewModel() {
        viewModel = ViewModelProviders.getActivityViewModel(this, LoginViewModel.class);
        // The observer is bound to this activity's lifecycle, so results are delivered only while
        // it is active.
        viewModel.getLoginResult().observe(this, this::onLoginResult);
    }

    //接收观察者发布的事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSystemAccountEvent(CountEvent event) {
    }

}
