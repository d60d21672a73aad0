/*
 * Settings screen that shows the account name, cache size, app version and update state, and
 * handles taps on its rows. onSafeCreate runs initViews, initData and bindListeners in that order,
 * because the later two use the view fields the first one fills. initData also creates the
 * SettingViewModel used by the click handler and onResume. Nickname and update results reach the
 * screen through LiveData observers set in initData. The personalization switch only changes its
 * label while the screen is open; onDestroy compares its value with AssignmentPrefs and writes it
 * there.
 */
package com.nearme.play.module.others.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import app.imageloader.NetworkUtils;
import com.heytap.nearx.uikit.widget.NearSwitch;
import com.nearme.play.R;
import com.nearme.play.common.stat.PageStatTracker;
import com.oplus.play.standalone.stat.constant.StatConstant.StatEvent;
import app.stat2.StatManager;
import app.stat2.StatCache;
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity;
import com.nearme.play.module.others.privacy.PrivacyActivity;
import com.nearme.play.viewmodel.SettingViewModel;

import ic.PersonalSwitchEvent;
import ic.UpdateInfo;

import app.webcache.key.CacheEntryKey;

import app.viewmodel.ViewModelProviders;

import nd.AppConfig;
import nd.AppVersion;
import nd.AssignmentPrefs;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;
import util.StringResources;
import nd.WebLauncher;

import tj.AccountHelper;

import xd.CacheManager;

public class SettingActivity extends BaseStatActivity implements View.OnClickListener {

    private TextView userNameText;
    private NearSwitch personalSwitch;
    private View accountView;
    private View serviceView;
    private View versionView;
    private View privacyView;
    private View logoutView;
    private View helpView;
    private TextView cacheSizeText;
    private TextView updateStatusText;
    private View checkingProgress;
    private TextView aboutText;
    private TextView subtitleText;
    private TextView tipText;
    private TextView switchStatusText;
    private TextView versionCodeText;

    /**
     * Read only by the help-row click, which does nothing while this is null or empty.
     */
    private String serviceUrl;
    private SettingViewModel settingViewModel;

    private void initData() {
        // Scoped to this activity, so one instance backs the observers here and the calls in
        // onClick and onResume.
        settingViewModel = ViewModelProviders.getActivityViewModel(this, SettingViewModel.class);
        setBackBtn();
        setTitle(R.string.setting_title);
        setFullScreen();
        String name;
        if (AccountHelper.isLogin()) {
            name = settingViewModel.getUserName();
        } else {
            name = getString(R.string.not_login);
        }
        userNameText.setText(name);
        // These observers are tied to this activity's lifecycle, so results are delivered only
        // while it is active.
        settingViewModel.getNicknameData().observe(this, (String nickname) -> updateNickname(nickname));
        settingViewModel.getUpdateData().observe(this, (UpdateInfo updateInfo) -> updateVersionStatus(updateInfo));
        // Shows the CacheManager value as a raw number with no unit formatting.
        cacheSizeText.setText(String.valueOf(CacheManager.getCacheSize()));
        // An update check starts as soon as the screen opens, and its result arrives through the
        // update observer above.
        settingViewModel.checkUpdate(this);
        versionCodeText.setText(AppVersion.getVersionName());
        aboutText.setText(StringResources.getString(R.string.user_service_name));
    }


    private void updateSwitchText(boolean state) {
        switchStatusText.setText(state ? R.string.setting_enable : R.string.setting_disable);
    }

    private void initViews() {
        personalSwitch = findViewById(R.id.setting_personal_switch);
        accountView = findViewById(R.id.setting_account_name_rl);
        serviceView = findViewById(R.id.setting_112_service_rl);
        versionView = findViewById(R.id.setting_version_ll);
        privacyView = findViewById(R.id.setting_privacy_rl);
        logoutView = findViewById(R.id.btn_exit);
        helpView = findViewById(R.id.setting_help_rl);

        userNameText = findViewById(R.id.setting_nickName_tv);

        checkingProgress = findViewById(R.id.setting_checking_protoress);
        cacheSizeText = findViewById(R.id.setting_cache_tv);
        updateStatusText = findViewById(R.id.setting_update_status_tv);
        aboutText = findViewById(R.id.setting_about_tv);
        subtitleText = findViewById(R.id.setting_subtitle);
        tipText = findViewById(R.id.setting_tip_tv);
        switchStatusText = findViewById(R.id.setting_switch_status_tv);
        versionCodeText = findViewById(R.id.setting_current_version_tv);
    }

    private void updateNickname(String nickname) {
        userNameText.setText(nickname);
    }

    /**
     * Runs for each update result. It swaps the progress indicator back for the status text that a
     * version-row click hid. A null result is shown the same way as no new version.
     */
    private void updateVersionStatus(UpdateInfo updateInfo) {
        updateStatusText.setVisibility(View.VISIBLE);
        checkingProgress.setVisibility(View.GONE);
        if (updateInfo != null && updateInfo.hasNewVersion()) {
            updateStatusText.setText(R.string.app_update_text);
        } else {
            updateStatusText.setText(R.string.update_newest);
        }
    }

    private void onSwitchChanged(CompoundButton buttonView, boolean isOn) {
        updateSwitchText(isOn);
    }

    private void bindListeners() {
        // The stored state is applied before the listener is attached, so this setChecked does not
        // run onSwitchChanged; the label is then set directly on the next line.
        personalSwitch.setChecked(AssignmentPrefs.isPersonalSwitchOn(this));
        updateSwitchText(personalSwitch.isChecked());

        personalSwitch.setOnCheckedChangeListener(
                (compoundButton, isOn) -> SettingActivity.this.onSwitchChanged(compoundButton, isOn)
        );

        accountView.setOnClickListener(this);
        serviceView.setOnClickListener(this);
        versionView.setOnClickListener(this);
        privacyView.setOnClickListener(this);
        logoutView.setOnClickListener(this);
        helpView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.setting_account_name_rl) {// 点击账号
            StatManager.getInstance()
                    .createTypedEvent(StatEvent.MINE_CLICK_SETTING_ACCOUNT, StatManager.getEventType(true))
                    .put("page_id", StatCache.getInstance().getPage())
                    .put("module_id", StatCache.getInstance().getModule())
                    .upload();
            // When offline a toast is shown, but login is still called. The version row differs:
            // it returns as soon as it finds no network.
            if (!AccountHelper.isLogin()) {
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    Toast.makeText(this, R.string.common_no_network, Toast.LENGTH_SHORT).show();
                }
                settingViewModel.login();
            } else {
                settingViewModel.openAccount(SettingActivity.this);
            }
        } else if (id == R.id.setting_112_service_rl) {// 联系客服
            StatManager.getInstance()
                    .createTypedEvent(StatEvent.MINE_CLICK_SETTING_SERVICE, StatManager.getEventType(true))
                    .put("page_id", StatCache.getInstance().getPage())
                    .put("module_id", StatCache.getInstance().getModule())
                    .upload();
            String serviceNumber = AppConfig.getServicePhone();
            // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
            Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + serviceNumber));
            startActivity(dialIntent);
        } else if (id == R.id.setting_version_ll) {// 版本号
            StatManager.getInstance()
                    .createTypedEvent(StatEvent.MINE_CLICK_VERSION, StatManager.getEventType(true))
                    .put("page_id", StatCache.getInstance().getPage())
                    .put("module_id", StatCache.getInstance().getModule())
                    .upload();
            if (!NetworkUtils.isNetworkAvailable(this)) {
                Toast.makeText(this, R.string.common_no_network, Toast.LENGTH_SHORT).show();
                return;
            }
            // The status text stays hidden and the progress indicator stays visible until
            // updateVersionStatus receives the next result.
            settingViewModel.checkUpdate(this);
            updateStatusText.setVisibility(View.GONE);
            checkingProgress.setVisibility(View.VISIBLE);
        } else if (id == R.id.setting_privacy_rl) {// 点击隐私政策
            PrivacyActivity.start(SettingActivity.this);
        } else if (id == R.id.btn_exit) {
            // This button starts login only when the user is signed out; when signed in, this
            // branch does nothing.
            if (!AccountHelper.isLogin()) {
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    Toast.makeText(this, R.string.common_no_network, Toast.LENGTH_SHORT).show();
                }
                settingViewModel.login();
            }
        } else if (id == R.id.setting_help_rl) {
            if (!TextUtils.isEmpty(serviceUrl)) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("not_handle_keycode_back", true);
                bundle.putBoolean("is_online_service", true);
                WebLauncher.openWebPage(this, bundle, serviceUrl, getResources()
                        .getString(R.string.mine_title_online_service_text), 0);
            }
        }
    }

    @Override
    public CacheEntryKey onCreateStatPageInfo() {
        return new CacheEntryKey("50", "502");
    }

    /**
     * The switch is persisted only when it differs from the stored value, and a
     * PersonalSwitchEvent is posted before the new value is saved. The null check covers a destroy
     * that happens before initViews assigned the switch.
     */
    @Override
    protected void onDestroy() {
        if (personalSwitch != null) {
            boolean enable = personalSwitch.isChecked();
            if (AssignmentPrefs.isPersonalSwitchOn(this) != enable) {
                EventBusHelper.post(new PersonalSwitchEvent(PersonalSwitchEvent.Type.PERSONAL));
                AssignmentPrefs.setPersonalSwitchOn(this, enable);
            }
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resets the stat module and page, and clears the extra, each time the screen returns to
        // the foreground. The click events read module and page from StatCache at upload time, so
        // they then carry this page's codes, which match onCreateStatPageInfo.
        StatCache.getInstance().setModule("50");
        StatCache.getInstance().setPage("502");
        StatManager.getInstance().setExtra(null);
        PageStatTracker.onPageResume();

        // The name is read again here, so a login or account change made on another screen shows
        // when the user returns.
        String name;
        if (AccountHelper.isLogin()) {
            name = settingViewModel.getUserName();
        } else {
            name = getString(R.string.not_login);
        }
        userNameText.setText(name);
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting);
        StatCache.getInstance().setModule("50");
        StatCache.getInstance().setPage("502");
        StatManager.getInstance().setExtra(null);
        initViews();
        initData();
        bindListeners();
        // The show event is uploaded after the module and page are set above, so it carries this
        // page's codes.
        StatManager.getInstance()
                .createTypedEvent(StatEvent.MINE_SHOW_SETTING, StatManager.getEventType(true))
                .put("page_id", StatCache.getInstance().getPage())
                .put("module_id", StatCache.getInstance().getModule())
                .upload();
    }
}
