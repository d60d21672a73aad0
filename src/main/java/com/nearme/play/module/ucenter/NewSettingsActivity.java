/*
 * Settings screen that lists entries for account, privacy, real-name query, messages, about, the
 * service hotline, legal documents and storage, all routed through onClick by view id.
 * onSafeCreate builds the entries, gets the SettingViewModel, writes this page's module and page
 * IDs into the shared StatCache and reports a show event. onResume writes the same IDs again,
 * flushes pending stats and refreshes the red dot and the login entry. The account, hotline and
 * real-name clicks each report a stat event tagged with the cached page and module.
 */
package com.nearme.play.module.ucenter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;

import app.imageloader.NetworkUtils;

import com.heytap.nearx.uikit.widget.cardlist.NearCardListSelectedItemLayout;
import com.nearme.play.app_common.R;
import app.stat2.StatReporter;
import com.oplus.play.standalone.stat.constant.StatConstant.StatEvent;
import app.stat2.StatManager;
import app.stat2.StatCache;
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity;
import com.nearme.play.module.others.privacy.PrivacyWebActivity;
import com.nearme.play.viewmodel.SettingViewModel;

import app.webcache.key.CacheEntryKey;

import app.viewmodel.ViewModelProviders;

import com.oplus.play.middleware.comp.common.util.CommonConfigUtil;
import util.StringResources;

import account.UserSession;

import com.oplus.play.middleware.comp.common.util.QuickGamePrefs;
import redpoint.RedPointManager;

import app.instant.InstantUtils;
import com.nearme.play.app.BaseApp;

public class NewSettingsActivity extends BaseStatActivity implements View.OnClickListener {

    private View loginEntry;
    private SettingViewModel viewModel;
    private View redDot;

    /**
     * Static entry point so callers can open this screen with only a Context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, NewSettingsActivity.class);
        context.startActivity(intent);
    }

    @Override
    public CacheEntryKey onCreateStatPageInfo() {
        return new CacheEntryKey("50", "502");
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_new_settings);
        setBackBtn();
        setTitle(R.string.text_setting);
        initSettingItems();
        initData();
        // The shared StatCache holds the current module and page IDs. They are set before the
        // show event, so the event reads "50"/"502".
        StatCache.getInstance().setModule("50");
        StatCache.getInstance().setPage("502");
        StatCache.getInstance().setExperimentId(null);
        // The show event reads the page and module back from StatCache, so it is tagged "502" and
        // "50" by the lines just above.
        StatManager.getInstance().createEvent(StatEvent.MINE_SHOW_SETTING, StatManager.getEventType(true))
                .put("page_id", StatCache.getInstance().getPage())
                .put("module_id", StatCache.getInstance().getModule())
                .upload();
    }

    private void initData() {
        viewModel = ViewModelProviders.getActivityViewModel(this, SettingViewModel.class);
    }

    private void initSettingItems() {
        NearCardListSelectedItemLayout accountItem = findViewById(R.id.account_setting);
        // The account and terms cards get position 1, about and storage get 3, and the other cards
        // get 2.
        accountItem.setPositionInGroup(1);
        NearCardListSelectedItemLayout privacySettingItem = findViewById(R.id.privacy_setting);
        privacySettingItem.setPositionInGroup(2);
        ((NearCardListSelectedItemLayout) findViewById(2131298578)).setPositionInGroup(2);
        ((NearCardListSelectedItemLayout) findViewById(2131298569)).setPositionInGroup(2);

        NearCardListSelectedItemLayout realNameQueryItem = findViewById(R.id.realname_setting);
        realNameQueryItem.setPositionInGroup(2);
        NearCardListSelectedItemLayout messageSettingItem = findViewById(R.id.message_setting);
        messageSettingItem.setPositionInGroup(2);

        NearCardListSelectedItemLayout aboutItem = findViewById(R.id.about_setting);
        aboutItem.setPositionInGroup(3);
        NearCardListSelectedItemLayout serviceItem = findViewById(R.id.item_service_hotline);
        serviceItem.setPositionInGroup(2);
        NearCardListSelectedItemLayout childPrivacyItem = findViewById(R.id.child_privacy_setting);
        childPrivacyItem.setPositionInGroup(2);
        NearCardListSelectedItemLayout termsUseItem = findViewById(R.id.terms_of_use_setting);
        termsUseItem.setPositionInGroup(1);
        NearCardListSelectedItemLayout privacyPolicyItem = findViewById(R.id.privacy_policy_setting);
        privacyPolicyItem.setPositionInGroup(2);
        NearCardListSelectedItemLayout storageItem = findViewById(R.id.setting_storage);
        storageItem.setPositionInGroup(3);

        redDot = findViewById(R.id.account_setting_red_dot);
        loginEntry = findViewById(R.id.log_out_layout);
        accountItem.setOnClickListener(this);
        privacySettingItem.setOnClickListener(this);
        aboutItem.setOnClickListener(this);
        serviceItem.setOnClickListener(this);
        termsUseItem.setOnClickListener(this);
        privacyPolicyItem.setOnClickListener(this);
        childPrivacyItem.setOnClickListener(this);
        realNameQueryItem.setOnClickListener(this);
        messageSettingItem.setOnClickListener(this);
        // The storage entry is shown and made clickable only when the instant version code is at
        // least 1081 and isVersionAtLeast(108111) also holds; otherwise it is GONE and gets no
        // listener.
        if(InstantUtils.getVersionCode(BaseApp.getInstance()) >= 1081
                && InstantUtils.isVersionAtLeast(108111)){
            storageItem.setVisibility(View.VISIBLE);
            storageItem.setOnClickListener(this);
        } else {
            storageItem.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.account_setting) {
            StatManager.getInstance().createEvent(StatEvent.MINE_CLICK_SETTING_ACCOUNT, StatManager.getEventType(true))
                    .put("page_id", StatCache.getInstance().getPage())
                    .put("module_id", StatCache.getInstance().getModule())
                    .upload();
            // The cached module and page IDs are passed to the account screen's start helper.
            AccountSettingActivity.Companion.start(this, StatCache.getInstance().getModule(), StatCache.getInstance().getPage());
        } else if (id == R.id.privacy_setting) {
            PrivacySettingsActivity.start(getContext());
        } else if (id == R.id.about_setting) {
            Intent intent = new Intent(this, AboutGameSettingsActivity.class);
            // The about screen is started with request code 1; onActivityResult only defers to the
            // superclass.
            startActivityForResult(intent, 1);
        } else if (id == R.id.item_service_hotline) {
            StatManager.getInstance().createEvent(StatEvent.MINE_CLICK_SETTING_SERVICE, StatManager.getEventType(true))
                    .put("page_id", StatCache.getInstance().getPage())
                    .put("module_id", StatCache.getInstance().getModule())
                    .upload();
            String number = CommonConfigUtil.getServicePhone();
            // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
            Intent intentCall = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + number));
            startActivity(intentCall);
        } else if (id == R.id.terms_of_use_setting) {//点击进入游戏中心服务条款
            // The second argument selects the document: 0 for terms of use, 1 for the privacy
            // policy and 2 for the child privacy policy, each with its localized title.
            PrivacyWebActivity.start(this, 0, StringResources.getString(R.string.setting_main_game_center_cta));
        } else if (id == R.id.privacy_policy_setting) {//点击进入游戏中心隐私政策
            PrivacyWebActivity.start(this, 1, StringResources.getString(R.string.setting_main_game_center_privacy_policy));
        } else if (id == R.id.child_privacy_setting) {//点击进入游戏中心儿童隐私政策
            PrivacyWebActivity.start(this, 2, StringResources.getString(R.string.setting_main_game_center_child_privacy_policy));
        } else if (id == R.id.message_setting) {//点击进入消息通知设置
            Intent intentSetting = new Intent(this, MessageNotificationSetting.class);
            startActivity(intentSetting);
        } else if (id == R.id.setting_storage) {//点击进入存储
            Intent intentSetting = new Intent(this, StorageSettingActivity.class);
            startActivity(intentSetting);
        } else if (id == R.id.realname_setting) {
            String url = CommonConfigUtil.getRealNameAttestationUrl();
            // An empty or null configured URL falls back to the built-in real-name query page.
            if (TextUtils.isEmpty(url)) {
                url = "https://activity-cdn.example/ie-activity/staticActivity/OnKlv8/htmls/OnKlv8.html?bizType=ie&actId=10001391&c=0&at=1&stb=0&ht=0#/realNameQuery";
            }
            // With a ready session, the real-name page opens with the URL and an empty title.
            // Otherwise it shows a network error toast when offline, or asks the view model to
            // refresh user info.
            if (UserSession.isReady()) {
                Intent intentRealSettingName = new Intent(this, RealNameSettingActivity.class);
                intentRealSettingName.putExtra("url", url);
                intentRealSettingName.putExtra("title", "");
                startActivity(intentRealSettingName);
            } else {
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    Toast.makeText(this, R.string.network_error, Toast.LENGTH_SHORT).show();
                } else {
                    viewModel.refreshUserInfo();
                }
            }
            // This event is reported on every real-name tap, whichever branch ran, and it stores
            // the module under the key mod_id.
            StatManager.getInstance().createEvent(StatEvent.CHINA_RES_CLICK, StatManager.getEventType(true))
                    .put("page_id", StatCache.getInstance().getPage())
                    .put("mod_id", StatCache.getInstance().getModule())
                    .put("cont_type", "widget")
                    .put("cont_desc", "normal_jump")
                    .put("rela_cont_type", "button")
                    .put("rela_cont_desc", "realname_query_in").upload();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen returns to the foreground, this page's IDs are restored in the
        // shared StatCache, so later click events read "50" and "502" again.
        StatCache.getInstance().setModule("50");
        StatCache.getInstance().setPage("502");
        StatCache.getInstance().setExperimentId(null);
        StatReporter.flushStat();
        // The null checks skip the refresh when the views were never looked up.
        if (redDot != null) {
            if (QuickGamePrefs.isShowLoginRedPoint(this)) {
                redDot.setVisibility(View.VISIBLE);
            } else {
                redDot.setVisibility(View.INVISIBLE);
            }
        }
        if (loginEntry != null) {
            // The login entry is shown only while RedPointManager holds a dot at "/mine/login";
            // otherwise it is GONE.
            loginEntry.setVisibility(RedPointManager.getInstance().hasDot("/mine/login") ? View.VISIBLE : View.GONE);
        }
    }
}
