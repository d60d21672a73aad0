/*
 * Settings screen that shows the account, app and engine versions, an upgrade check and a
 * personalised-recommendation switch, and routes row taps to login, the account center, the
 * dialer, privacy, the blacklist or an online-service web page. onSafeCreate calls initViews,
 * initData and initListeners in that order, because the data step writes into views found in the
 * first step and the listeners need both. The account name and upgrade results come from an
 * activity-scoped AccountViewModel through LiveData observers, so updates land whenever the view
 * model publishes them and stop with the activity's lifecycle.
 */
package com.nearme.play.module.ucenter;

import android.content.Context;
import com.oplus.play.standalone.stat.constant.StatConstant;
import app.stat2.StatManager;
import app.stat2.StatCache;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.nearme.play.R;
import com.nearme.play.common.event.PersonalSwitchEvent;
import com.nearme.play.common.event.UpgradeInfo;
import com.nearme.play.common.stat.ExposeJsonUtil;
import app.webcache.key.CacheEntryKey;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;
import com.nearme.play.common.util.AppPrefsUtil;
import com.nearme.play.common.util.ConfigUtil;
import com.nearme.play.common.util.PageNavigator;
import com.nearme.play.common.util.ReportUtil;
import com.nearme.play.common.util.ResourceUtil;
import app.imageloader.NetworkUtils;
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity;
import com.oplus.play.feature.im.internel.friends.ui.activity.BlackListActivity;
import com.nearme.play.module.others.PrivacyActivity;
import com.nearme.play.module.ucenter.account.AccountHelper;
import com.nearme.play.viewmodel.AccountViewModel;
import app.viewmodel.ViewModelProviders;
import com.brivozo.widget.NearSwitch;

/**
 * Implements OnClickListener so that one onClick, switching on view id, serves all six clickable
 * rows.
 */
public class SettingActivity extends BaseStatActivity implements View.OnClickListener {
    private View versionBtn;
    private View serviceBtn;
    private View accountBtn;
    private View privacyBtn;
    private View onlineServiceBtn;
    private View blackListLayout;
    private TextView versionText;
    private TextView versionTipText;
    private TextView accountText;
    private TextView accountTitleText;
    private View loadingView;

    private TextView serviceNumText;
    private AccountViewModel viewModel;
    private NearSwitch personalSwitch;
    private String onlineServiceUrl;
    private TextView toggleDescText;
    private TextView onlineServiceText;
    private TextView engineVersionText;

    /**
     * Starts the page with a plain explicit intent and no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        setContentView(R.layout.setting_activity_list);


        // The module and page ids are set on the shared StatCache before the show event below,
        // which reads them back into its payload.
        StatCache.getInstance().setModule("50");
        StatCache.getInstance().setPage("502");

        initViews();
        initData();
        initListeners();

        //埋点
        StatManager.getInstance().createEvent(StatConstant.StatEvent.MINE_SHOW_SETTING, StatManager.getEventType(true))
                .put("page_id", StatCache.getInstance().getPage())
                .put("module_id", StatCache.getInstance().getModule()).upload();
    }

    @Override
    public CacheEntryKey onCreateStatPageInfo() {
        // Uses the same module and page ids that are put into StatCache, so page-level stats match
        // the events sent from this screen.
        return new CacheEntryKey("50","502");
    }

    @Override
    protected void onResume() {
        super.onResume();

        // StatCache is a singleton, so the ids are set again each time the page comes to the
        // front, before any click event reads them.
        StatCache.getInstance().setModule("50");
        StatCache.getInstance().setPage("502");

        ExposeJsonUtil.flush();

        // Recomputed on every resume so that a login or logout done on another screen shows when
        // the user returns; logged-out users see the not-logged-in text instead of a name.
        String account;
        if (!AccountHelper.isLoggedIn()) {
            account = getString(R.string.setting_account_not_login_desc);
        } else {
            account = viewModel.getAccountName();
        }

        accountText.setText(account);
    }

    private void initViews(){

        personalSwitch = (NearSwitch) findViewById(R.id.personal_switch);

        accountBtn = findViewById(R.id.setting_account_btn);
        serviceBtn = findViewById(R.id.setting_service_btn);
        versionBtn = findViewById(R.id.setting_version_btn);
        privacyBtn = findViewById(R.id.setting_privacy_btn);
        blackListLayout = findViewById(R.id.black_list_layout);
        onlineServiceBtn = findViewById(R.id.setting_online_service_btn);

        accountText = (TextView)findViewById(R.id.setting_account_tv);
        loadingView = findViewById(R.id.setting_activity_loading_view);
        versionText = (TextView)findViewById(R.id.setting_activity_version_tv);
        versionTipText = (TextView)findViewById(R.id.setting_activity_version_tip_tv);
        accountTitleText = (TextView)findViewById(R.id.tv_setting_account_title);
        onlineServiceText = (TextView)findViewById(R.id.tv_setting_online_service);
        serviceNumText = (TextView) findViewById(R.id.setting_activity_service_num_tv);
        toggleDescText = (TextView) findViewById(R.id.toggle_description);
        engineVersionText = (TextView) findViewById(R.id.setting_engine_version_tv);

    }

    private void initData(){
        // Activity-scoped, so the same AccountViewModel instance serves both observers and every
        // later login, account-center and upgrade call.
        viewModel = ViewModelProviders.getActivityViewModel(this, AccountViewModel.class);

        setBackBtn();
        setTitle(R.string.setting_title);

        setFullScreen();

        // Fills the account text at once; the observer below then replaces it whenever the view
        // model publishes a new name.
        String account;
        if (!AccountHelper.isLoggedIn()) {
            account = getString(R.string.setting_account_not_login_desc);
        } else {
            account = viewModel.getAccountName();
        }
        accountText.setText(account);

        viewModel.getAccountNameLiveData().observe(this, s -> setAccountText(s));
        // The upgrade check started below reports back through this LiveData, which ends in
        // showUpgradeTip.
        viewModel.getUpgradeInfoLiveData().observe(this, info -> showUpgradeTip(info));
        //获取版本号
        String s = "2.5.1_d77a4d8_200323";
        versionText.setText(s);

        // Runs once when the page opens; tapping the version row runs it again.
        viewModel.checkUpgrade(this); //请求版本更新
        engineVersionText.setText(String.valueOf(ReportUtil.getEngineVersion(this)));
        accountTitleText.setText(ResourceUtil.getString(R.string.setting_account_oppo));
    }

    private void setAccountText(String account) {
        accountText.setText(account);
    }

    /**
     * Ends the loading state set by the version row. A null info, or one whose needUpgrade() is
     * false, both show the no-upgrade tip.
     */
    private void showUpgradeTip(UpgradeInfo info) {
        versionTipText.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        if (info != null && info.needUpgrade()){
            versionTipText.setText(R.string.setting_upgrade_tip_need_upgrade);
        }else{
            versionTipText.setText(R.string.setting_upgrade_tip_no_need_upgrade);
        }
    }

    @Override
    protected void onDestroy() {
        // Skipped if the switch view was never found.
        if (personalSwitch != null) {
            boolean isSwitchChecked = personalSwitch.isChecked();
            boolean lastSwitch = AppPrefsUtil.isPersonalRecommend(this);
            // Only a real change is saved and broadcast. For example, if the stored value is true
            // and the switch is now off, one PersonalSwitchEvent is posted and false is stored;
            // toggling off and back on leaves the preference untouched and posts nothing.
            if (lastSwitch != isSwitchChecked) {//个性化开关有变化
                EventBusHelper.post(new PersonalSwitchEvent(PersonalSwitchEvent.Kind.personal));
                AppPrefsUtil.setPersonalRecommend(this, isSwitchChecked);
            }
        }
        super.onDestroy();
    }

    private void setToggleDescription(boolean switchOn) {
        toggleDescText.setText(switchOn ? R.string.turn_on_description : R.string.turn_off_description);
    }

    private void initListeners() {
        // The stored value is applied before the listener is attached, so this setChecked does not
        // reach onPersonalSwitchChanged; that is why the description is set by hand on the next
        // line.
        personalSwitch.setChecked(AppPrefsUtil.isPersonalRecommend(this));
        setToggleDescription(personalSwitch.isChecked());
        personalSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onPersonalSwitchChanged(buttonView, isChecked);
        });
        accountBtn.setOnClickListener(this);
        serviceBtn.setOnClickListener(this);
        versionBtn.setOnClickListener(this);
        privacyBtn.setOnClickListener(this);
        blackListLayout.setOnClickListener(this);
        onlineServiceBtn.setOnClickListener(this);
    }

    /**
     * Only the description text follows the switch while the page is open; nothing is persisted
     * here.
     */
    private void onPersonalSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        setToggleDescription(isChecked);
    }

    @Override
    public void onClick(View v) {
        // Every case sends its own stat event except the privacy and online-service rows, and the
        // blacklist event is sent only when that page actually opens.
        switch (v.getId()) {
            case R.id.setting_account_btn:
                StatManager.getInstance().createEvent(StatConstant.StatEvent.MINE_CLICK_SETTING_ACCOUNT, StatManager.getEventType(true))
                        .put("page_id", StatCache.getInstance().getPage())
                        .put("module_id", StatCache.getInstance().getModule()).upload();
                // When logged out, an offline toast is shown but login is still started; when
                // logged in, the account center opens instead.
                if (!AccountHelper.isAccountLoggedIn()) {
                     boolean isConnected = NetworkUtils.isNetworkAvailable(this);
                     if(!isConnected) {
                          Toast.makeText(this, R.string.tip_app_network_disabled, Toast.LENGTH_SHORT).show();
                     }
                     viewModel.login();
                } else {
                     viewModel.openAccountCenter(this);
                }
                break;
            case R.id.setting_service_btn:
                StatManager.getInstance().createEvent(StatConstant.StatEvent.MINE_CLICK_SETTING_SERVICE, StatManager.getEventType(true))
                        .put("page_id", StatCache.getInstance().getPage())
                        .put("module_id", StatCache.getInstance().getModule()).upload();
                // ACTION_DIAL only fills the dialer with "tel:" plus the configured number; the
                // user must still place the call.
                String serviceNum = ConfigUtil.getServiceNumber();
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + serviceNum));
                startActivity(intent);
                break;
            case R.id.setting_version_btn:
                StatManager.getInstance().createEvent(StatConstant.StatEvent.MINE_CLICK_VERSION, StatManager.getEventType(true))
                        .put("page_id", StatCache.getInstance().getPage())
                        .put("module_id", StatCache.getInstance().getModule()).upload();
                // When offline it returns early, so the tip stays visible and no loading view
                // appears.
                boolean isConnected = NetworkUtils.isNetworkAvailable(this);
                if(!isConnected) {
                    Toast.makeText(this, R.string.tip_app_network_disabled, Toast.LENGTH_SHORT).show();
                    return;
                }
                viewModel.checkUpgrade(this);
                // The tip is swapped for the loading view until the observer passes the result to
                // showUpgradeTip, which reverses the swap.
                versionTipText.setVisibility(View.GONE);
                loadingView.setVisibility(View.VISIBLE);
                break;
            case R.id.setting_privacy_btn:
                PrivacyActivity.start(this);
                break;
            case R.id.setting_online_service_btn:
                // The row does nothing while onlineServiceUrl is null or empty.
                if(!TextUtils.isEmpty(onlineServiceUrl)){
                    Bundle bundle = new Bundle();
                    // Both flags travel in the bundle to the web page opened by PageNavigator,
                    // together with the online-service title.
                    bundle.putBoolean("not_handle_keycode_back", true);
                    bundle.putBoolean("is_online_service", true);
                    PageNavigator.openWebPage(this, bundle,onlineServiceUrl, getResources().getString(R.string.web_title_online_service));
                }
                break;
            case R.id.black_list_layout:
                //判断账户是否为登录账号，如果是则指向黑名单界面，否则指向登录界面
                if (!AccountHelper.isAccountLoggedIn()) {
                    boolean isNetworkConnected = NetworkUtils.isNetworkAvailable(this);
                    if(!isNetworkConnected) {
                        Toast.makeText(this, R.string.tip_app_network_disabled, Toast.LENGTH_SHORT).show();
                    }
                    viewModel.login();
                } else {
                    Intent blackListIntent = new Intent(this, BlackListActivity.class);
                    startActivity(blackListIntent);
                    // The event is sent after the blacklist page is started, and only on this
                    // logged-in path.
                    StatManager.getInstance().createEvent(StatConstant.StatEvent.MINE_CLICK_BLACK_LIST, StatManager.getEventType(true))
                            .put("module_id", StatCache.getInstance().getModule())
                            .put("page_id", StatCache.getInstance().getPage())
                            .upload();
                }
                break;
                // Any other id is ignored.
                default:
        }
    }
}
