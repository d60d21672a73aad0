/*
 * Builds the "mine" tab screen: it inflates a data-bound layout, routes every entry view through
 * one shared click listener, and shows the user's avatar, name and account, asset values, a
 * download badge, a friend-message dot and a list of recently played games. Login state and the
 * current GameSession live in MineFragmentViewModel. Observers set in initData send their changes
 * to onLoginStateChanged and showUserInfo, while UserCenterPresenter loads the user and hands the
 * result back through onLoadUser. EventBus events for login, logout, voucher refresh, friend
 * messages and download state each update one part of the screen. The fragment is also the upgrade
 * callback: when the tab is selected it shows the upgrade dialog, or else offers an add-widget
 * dialog after a short delay. syncInit must run before everything else, because it registers for
 * events, finds the views and creates the view model and presenter that the other methods use.
 */
package com.nearme.play.module.main.mine;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.render.ViewHelper;
import app.imageloader.NetworkUtils;
import utils.StatusBarUtils;

import com.heytap.nearx.uikit.widget.NearHintRedDot;
import com.heytap.usercenter.accountsdk.model.SignInAccount;
import com.nearme.play.R;
import com.nearme.play.app.App;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.impl.util.IBubbleManager;
import com.oplus.play.standalone.stat.constant.StatConstant.StatEvent;
import app.stat2.StatManager;
import app.stat2.StatCache;
import com.nearme.play.common.stat.PageStatTracker;
import com.nearme.play.common.stat.ScrollExposeHelper;
import com.nearme.play.databinding.NewFragmentMineBinding;
import com.oplus.play.middleware.comp.common.base.fragment.BaseQgFragment;
import com.nearme.play.module.gameload.GameDownloadManagerActivity;
import com.nearme.play.viewmodel.MainActivityViewModel;
import com.nearme.play.module.main.userassets.UserAssets;
import com.nearme.play.module.myproperty.MeldaTorTicketActivity;
import app.h5.data.RecentPlayItem;
import com.nearme.play.module.recentplay.RecentPlayManager;
import com.nearme.play.module.ucenter.NewSettingsActivity;
import com.nearme.play.module.ucenter.UserActivity;
import com.nearme.play.module.ucenter.UserCenterPresenter;
import com.nearme.play.uiwidget.QgButton;
import com.nearme.play.uiwidget.QgImageView;
import com.oplus.play.standalone.uiwidget.QgTextView;
import com.nearme.widget.roundedimageview.RoundedImageView;

import download.DownloadStat;
import download.DownloadStateEvent;
import app.callback2.GameDownloadManager;
import friends.FriendStat;

import com.oplus.play.middleware.comp.common.util.ToastHelper;
import app.image.ImageLoader;

import event.LogoutEvent;
import payload.VoucherRefreshEvent;
import event.LoginStateEvent;

import java.util.List;

import core.Navigator;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;
import core.ClickUtils;
import upgrade.UpgradeCallback;
import core.AppConfig;
import app.upgrade.UpgradeManager;
import core.AppWidgetHelper;
import core.MineStat;
import core.BrandUtils;

import app.assets.UserAssetsManager;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import service.AssignmentDataManager;
import service.AccountService;

import session.GameSession;
import session.RechargeItem;

import userdata.UserDataStore;
import userdata.PayStatusMapper;

import jump.HelpStatHelper;
import app.webcache.key.CacheEntryKey;
import pagetrack.PageTracker;
import pay.PayResult;
import message.FriendMessageEvent;
import functional.VoidResult;
import product.Product;
import app.instance.ServiceLocator;
import app.viewmodel.ViewModelProviders;
import log.Logger2;
import login.AccountManager;
import callback.SignInCallback;
import reddot.RedDotManager;
import reddot.ProfileHelper;

/**
 * Implements the presenter, upgrade and recent-play callback interfaces. Several of their methods
 * have empty bodies because this screen does nothing with those results.
 */
public class NewMineFragment extends BaseQgFragment implements UserCenterPresenter.Callback, UpgradeCallback, RecentPlayManager.Listener {

    /**
     * Created in onSafeCreateView. initData and updateUserAssets push UserAssets into it, so it
     * must exist before syncInit runs.
     */
    private NewFragmentMineBinding binding;
    /**
     * Obtained in initData through getActivityViewModel and null until then, which is why the
     * click listener and refreshFriendAndGold check it first.
     */
    private MineFragmentViewModel viewModel;
    private RoundedImageView avatarView;

    private QgTextView nameText;
    private QgTextView accountText;
    private View accountTagView;
    private QgButton loginButton;
    private View editInfoView;
    private View scanView;
    private LinearLayout onlineServiceEntry;
    private QgImageView onlineServiceView;
    /**
     * Read once in initData from AppConfig. The online-service click opens a web page only when
     * this value is non-empty.
     */
    private String onlineServiceUrl;
    private ScrollView scrollView;
    private View contentView;

    private View footPrintView;
    private RecyclerView footPrintRecyclerView;
    private GameFootPrintAdapter footPrintAdapter;

    private QgTextView messageCountText;
    private NearHintRedDot assetRedDot;
    private NearHintRedDot friendRedDot;
    /**
     * Built in initViews over the scroll view and the foot-print list. onFragmentGone pauses it.
     */
    private ScrollExposeHelper newExposeHelper;
    private UserCenterPresenter presenter;
    /**
     * Set to true by onUpgradeStart. onPurchaseResult maps the pay status into an upgrade state
     * only while this flag is true.
     */
    private boolean waitingUpgradeResult = false;
    private int upgradeStatus;
    private LinearLayout containerLayout;
    private String loginState;
    /**
     * Lets checkEvvaDor start the new-user reward check at most once for each fragment instance.
     */
    private boolean isFirstVisible = true;
    /**
     * Holds the return value of showUpgradeDialog. onFragmentSelect schedules the widget check
     * only when this is false.
     */
    private boolean upgradeDialogShown = false;
    private AssignmentDataManager assignmentDataManager;
    /**
     * When true, the widget dialog does not wait on the reward dialog. checkEvvaDor sets it to
     * false only on the path where it starts the new-user reward check. In that state
     * showAppWidgetIfNeeded also requires that the reward dialog is not showing.
     */
    private boolean showAppWidgetAfterEvvaDor = true;
    /**
     * Either 0 or 1. updateFriendMessageDot recomputes it, and a click on the friends entry
     * reports it.
     */
    private int hasNewMessage = 0;
    /**
     * One listener shared by all entry views. It switches on the view id to navigate or start
     * login. Afterwards it sends a COMMON_DIALOG_CLICK_COMMON report carrying the chosen kind id,
     * unless that id is "-1".
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // Runs for every click, even when viewModel is still null and nothing else happens.
            ClickUtils.trackClick(view);
            if (null == viewModel) {
                return;
            }
            boolean isLogin = viewModel.getLoginState().getValue();

            // 头像、昵称、登录按钮默认上报 kind 3
            String id = "3";
            switch (view.getId()) {
                // Avatar and name behave alike. With no session in the view model the click starts
                // login; otherwise it opens the user page. Either way the click keeps the default
                // kind.
                case R.id.tv_name:
                case R.id.image_view_avatar:
                    if (viewModel.getGameSession().getValue() == null) {
                        presenter.login();
                    } else {
                        UserActivity.start(getActivity());
                    }
                    break;
                case R.id.btn_login:
                    if (viewModel.getGameSession().getValue() == null) {
                        presenter.login();
                    } else {
                        UserActivity.start(getActivity());
                    }
                    break;
                // When the login check passes, this sends its own report with kind 24 using the
                // current page id. Because id then becomes "7", the common report also fires, so a
                // logged-in click produces two events. The login prompt appears only when
                // AccountManager.isLogin is false.
                case R.id.zf_userinfo_messages:
                    if (AccountManager.checkLogin(true)) {
                        Navigator.startFriendPage(getActivity());
                        StatManager.getInstance().createTypedEvent(StatEvent.COMMON_DIALOG_CLICK_COMMON,
                                StatManager.getEventType(true))
                                .put("module_id", StatCache.getInstance().getModule())
                                .put("page_id", StatCache.getInstance().getPage())
                                .put("experiment_id",
                                        StatCache.getInstance().getExperimentId(StatCache.getInstance().getPage()))
                                .put("type", "0")
                                .put("kind", "24").report();
                    } else if (!AccountManager.isLogin()) {
                        presenter.login();
                    }
                    id = "7";
                    break;
                case R.id.gamecenter_download:
                    Navigator.startGameCenterPage(getContext(), 2, "");
                    id = "6";
                    break;
                case R.id.gamecenter_welfare:
                    openRewardEntry();
                    id = "19";
                    break;
                // Without login the click starts login instead of opening the gift page. It
                // reports kind 23 either way.
                case R.id.my_gift_view:
                    if (!AccountManager.isLogin()) {
                        presenter.login();
                    } else {
                        Navigator.startMyGiftPage(getActivity(), "", StatCache.getInstance().getModule(), "5114");
                    }
                    id = "23";
                    break;
                case R.id.root_setting:
                    NewSettingsActivity.start(getContext());
                    id = "5";
                    break;
                case R.id.mnoline_service:
                    // With an empty URL the click opens nothing but still reports kind 42.
                    if (!TextUtils.isEmpty(onlineServiceUrl)) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("is_online_service", true);
                        Navigator.startWebPage(getContext(), bundle, onlineServiceUrl,
                                getResources().getString(R.string.online_service), 0);
                    }
                    id = "42";
                    break;
                // Every case that sets id to "-1" sends its own report or none, and skips the
                // common report below.
                case R.id.zf_userinfo_friends:
                    Navigator.startFriendPage(getContext());
                    // Sends hasNewMessage as it was last computed by updateFriendMessageDot, not a
                    // fresh value.
                    FriendStat.INSTANCE.reportClick(hasNewMessage, "5114");
                    id = "-1";
                    break;
                case R.id.ll_scan:
                    Navigator.startScanPage(getContext());
                    MineStat.reportScanClick();
                    id = "-1";
                    break;
                case R.id.gamecenter_register:
                    openGrowthEntry();
                    id = "-1";
                    break;
                case R.id.mine_message:
                    openMessageEntry();
                    id = "-1";
                    break;
                // Login is started only when the login check fails and the account is not logged
                // in. Otherwise the ticket screen opens, and the report takes its red and word
                // flags from the current UserAssets.
                case R.id.gamecenter_share:
                    if (!AccountManager.checkLogin(true)) {
                        if (!AccountManager.isLogin()) {
                            presenter.login();
                        }
                    } else {
                        startActivity(new Intent(getContext(), MeldaTorTicketActivity.class));
                        StatManager.getInstance().createTypedEvent(StatEvent.CHINA_RES_CLICK,
                                StatManager.getEventType(true))
                                .put("page_id", "500")
                                .put("mod_id", StatCache.getInstance().getModule())
                                .put("cont_type", "widget")
                                .put("cont_desc", "normal_jump")
                                .put("rela_cont_type", "icon")
                                .put("rela_cont_desc", "currency_vou")
                                .put("is_red",
                                        UserAssetsManager.getInstance().getUserAssets().isRed() ? "1" : "0")
                                .put("is_word",
                                        UserAssetsManager.getInstance().getUserAssets().isWord().booleanValue() ? "1" : "0").report();
                    }
                    id = "-1";
                    break;
                // The download history screen requires login. Without it the click only starts
                // login and sends no download report.
                case R.id.gamecenter_download_history:
                    if (!AccountManager.isLogin()) {
                        presenter.login();
                    } else {
                        startActivity(new Intent(getContext(), GameDownloadManagerActivity.class));
                        DownloadStat.INSTANCE.reportClick("50", "500");
                    }
                    id = "-1";
                    break;
                case R.id.gamecenter_privilege:
                    Navigator.startActivitiesPage(getContext(), false);
                    StatManager.getInstance().createTypedEvent(StatEvent.CHINA_RES_CLICK,
                            StatManager.getEventType(true))
                            .put("page_id", "500")
                            .put("mod_id", StatCache.getInstance().getModule())
                            .put("cont_type", "widget")
                            .put("cont_desc", "normal_jump")
                            .put("rela_cont_type", "icon")
                            .put("rela_cont_desc", "activities").report();
                    id = "-1";
                    break;
                // Opens a fixed forum route through HelpStatHelper, with an empty second argument.
                case R.id.game_feedback_entry:
                    HelpStatHelper.open(getContext(), "oaps://gc/forum/board/dt?tp=0&id=3811&goback=1", "");
                    id = "-1";
                    break;
                default:
                    id = "-1";
                    break;

            }

            // "-1" marks the cases that report on their own or not at all. Every other id goes out
            // here with page 500 and the module from StatCache.
            if (!"-1".equals(id)) {
                StatManager.getInstance().createTypedEvent(StatEvent.COMMON_DIALOG_CLICK_COMMON,
                        StatManager.getEventType(true))
                        .put("page_id", "500")
                        .put("module_id", StatCache.getInstance().getModule())
                        .put("experiment_id",
                                StatCache.getInstance().getExperimentId(null))
                        .put("type", "0")
                        .put("is_login", loginState)
                        .put("kind", id).report();
            }
        }
    };

    /**
     * Watches the message count held by MainActivityViewModel for as long as this fragment's
     * lifecycle allows, and feeds each value to updateFriendMessageDot.
     */
    private void initObservers() {

        ViewModelProviders.getActivityViewModel(getActivity(), MainActivityViewModel.class).getMessageCount().observe(this, this::onMessageCountChanged);
    }

    /**
     * Returns true only when getPackageInfo finds the package. An empty name returns false at
     * once. NameNotFoundException is logged and leaves packageInfo null, which also gives false.
     */
    private boolean isAppInstalled(Context context, String targetPackage) {
        if (TextUtils.isEmpty(targetPackage)) {
            return false;
        }
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(targetPackage, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return false;
        }
        return true;
    }

    /**
     * Runs as the observer of the session LiveData and is also called directly from
     * onLoginStateChanged. The early return on null matters: on logout the session is set to null,
     * and this return keeps the logged-out defaults on screen instead of overwriting them.
     */
    private void showUserInfo(GameSession gameSession) {
        if (null == gameSession) {
            return;
        }
        // Has an effect only while the view model reports logged in, because refreshFriendAndGold
        // checks that itself.
        refreshFriendAndGold();
        ImageLoader.loadImageWithDrawable(avatarView, gameSession.getAvatar(), ContextCompat.getDrawable(avatarView.getContext(), R.drawable.user_center_img_avatar_default));
        nameText.setText(gameSession.getNickName());
        String currAccount = gameSession.getAccount();



        // The account line comes from the signed-in account, asynchronously, not from the session.
        // On failure, or on an exception while reading the account, the text becomes a single
        // space. When the account reports that it is not logged in, the text is left as it was.
        AccountManager.getSignInAccount(new SignInCallback() {
            @Override
            public void onSuccess(SignInAccount signInAccount) {
                try {
                    if (signInAccount.isLogin && null != signInAccount.userInfo) {
                        accountText.setText("\u5e10\u53f7:" + signInAccount.userInfo.accountName);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    accountText.setText(" ");
                }
            }

            @Override
            public void onFailed(String failedTag) {
                accountText.setText(" ");
            }
        });

        // The scan entry becomes visible once a session has been shown.
        scanView.setVisibility(View.VISIBLE);
    }

    /**
     * 上报编辑资料埋点
     */
    private void reportProfileEditExposure() {
        // Called from onFragmentVisible. is_red reflects the edit_info red dot at that moment,
        // which initData, onLoginStateChanged and onLoadUser set from profile completeness.
        StatManager.getInstance().createTypedEvent(StatEvent.MEDIA_VIDEO_BROWSE_EXPOSURE, StatManager.getEventType(true))
                .put("page_id", "500")
                .put("mod_id", StatCache.getInstance().getModule())
                .put("experiment_id", null)
                .put("cont_type", "widget")
                .put("cont_desc", "normal_jump")
                .put("rela_cont_type", "icon")
                .put("rela_cont_desc", "profile_edit")
                .put("is_red", RedDotManager.getInstance().isShow("/mine/edit_info") ? "1" : "0").report();
    }

    /**
     * This and the other empty overrides below are presenter and upgrade callbacks that this
     * screen ignores.
     */
    @Override
    public void onCancel() {
    }

    @Override
    public void onProductsLoaded(List<Product> products) {
    }

    /**
     * initViews must come before initData, which sets onlineServiceView visible and binds assets.
     * It must also come before initObservers, whose message-count callback touches friendRedDot.
     */
    @Override
    protected void syncInit(View contentView) {
        super.syncInit(contentView);
        EventBusHelper.register(this);
        initViews(contentView);
        initData();
        initObservers();
    }

    private void initData() {

        // Registers this fragment as the upgrade callback before checkUpgrade is called at the end
        // of the method, so that check can reach onUpgradeStart, onUpgradeFailed and the other
        // upgrade callbacks here.
        UpgradeManager.Companion manager = UpgradeManager.Companion;
        manager.getInstance().addCallback(this);
        onlineServiceUrl = AppConfig.getOnlineServiceUrl();
        Logger2.debug("onlineServiceUrl", onlineServiceUrl + " brand ： " + BrandUtils.getBrand(getContext()));
        onlineServiceView.setVisibility(View.VISIBLE);
        viewModel = ViewModelProviders.getActivityViewModel(getActivity(), MineFragmentViewModel.class);
        Logger2.debug("NewMineFragment", "initData mineFragmentViewModel : " + viewModel);
        presenter = new UserCenterPresenter(this);
        // Both observers are attached before the login state is set. The value set on the next
        // lines therefore reaches onLoginStateChanged once the fragment's lifecycle is active.
        viewModel.getLoginState().observe(this, this::onLoginStateChanged);
        viewModel.getGameSession().observe(this, this::showUserInfo);
        viewModel.getLoginState().setValue(AccountManager.isLogin());

        // Seeds the edit_info red dot from the AccountService session. onLoginStateChanged and
        // onLoadUser recompute it later from the view model session.
        if (ProfileHelper.isProfileComplete(ServiceLocator.get(AccountService.class).getGameSession())) {
            RedDotManager.getInstance().clear("/mine/edit_info");
        } else {
            RedDotManager.getInstance().show("/mine/edit_info");
        }

        // The binding gets the current assets right away. The observer below then replaces them on
        // each non-null update.
        UserAssets mUserAssets = UserAssetsManager.getInstance().getUserAssets();
        binding.setUserAssets(mUserAssets);

        UserAssetsManager.getInstance().getUserAssetsLiveData().observe(this, this::updateUserAssets);
        manager.getInstance().checkUpgrade();

    }

    private void initViews(View view) {
        RelativeLayout topLayout = view.findViewById(R.id.layout_top);
        // Pads the top layout by the status bar height so the header starts below the status bar.
        topLayout.setPadding(0, StatusBarUtils.getStatusBarHeight(App.getApp()), 0, 0);
        nameText = view.findViewById(R.id.tv_name);
        accountText = view.findViewById(R.id.tv_account);
        avatarView = view.findViewById(R.id.image_view_avatar);
        containerLayout = view.findViewById(R.id.category_container);
        accountTagView = view.findViewById(R.id.account_tag);
        loginButton = view.findViewById(R.id.btn_login);
        editInfoView = view.findViewById(R.id.iv_arrow);
        scrollView = view.findViewById(R.id.sv_scroll);
        contentView = view.findViewById(R.id.content_view);
        // The click listener switches on view ids, so the behavior of each view found here follows
        // from its id and not from the local variable it is stored in.
        ImageView callButton = view.findViewById(R.id.zf_userinfo_friends);
        friendRedDot = view.findViewById(R.id.zf_userinfo_friends_new_message_red_dot);
        FrameLayout recentPlayLayout = view.findViewById(R.id.zf_userinfo_messages);
        onlineServiceEntry = view.findViewById(R.id.game_feedback_entry);
        LinearLayout moreEnterLayout = view.findViewById(R.id.gamecenter_register);
        LinearLayout rewardLayout = view.findViewById(R.id.mine_message);
        LinearLayout meldaTorLayout = view.findViewById(R.id.gamecenter_share);
        LinearLayout downloadLayout = view.findViewById(R.id.gamecenter_download_history);
        LinearLayout welfareLayout = view.findViewById(R.id.gamecenter_privilege);
        LinearLayout coupons = view.findViewById(R.id.gamecenter_download);
        LinearLayout mGameInstallPackage = view.findViewById(R.id.gamecenter_welfare);
        LinearLayout mGift = view.findViewById(R.id.my_gift_view);
        scanView = view.findViewById(R.id.ll_scan);
        footPrintRecyclerView = view.findViewById(R.id.rv_foot_print);
        footPrintView = view.findViewById(R.id.foot_print_view);
        assetRedDot = view.findViewById(R.id.gamecenter_download_redpoint);
        messageCountText = view.findViewById(R.id.gamecenter_download_redtext);

        avatarView.setOnClickListener(clickListener);
        nameText.setOnClickListener(clickListener);
        loginButton.setOnClickListener(clickListener);
        scanView.setOnClickListener(clickListener);

        recentPlayLayout.setOnClickListener(clickListener);
        onlineServiceEntry.setOnClickListener(clickListener);
        moreEnterLayout.setOnClickListener(clickListener);
        rewardLayout.setOnClickListener(clickListener);
        meldaTorLayout.setOnClickListener(clickListener);
        downloadLayout.setOnClickListener(clickListener);
        welfareLayout.setOnClickListener(clickListener);
        coupons.setOnClickListener(clickListener);
        mGameInstallPackage.setOnClickListener(clickListener);
        mGift.setOnClickListener(clickListener);
        callButton.setOnClickListener(clickListener);
        ViewHelper.setPressEffect(avatarView, avatarView, true);
        FrameLayout mSetting = view.findViewById(R.id.root_setting);
        onlineServiceView = view.findViewById(R.id.mnoline_service);
        // Initializes the recent-play manager before onResume and the login event call
        // loadRecentPlay.
        RecentPlayManager.getInstance().init();
        mSetting.setOnClickListener(clickListener);
        onlineServiceView.setOnClickListener(clickListener);

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        footPrintRecyclerView.setLayoutManager(manager);
        // With nested scrolling off, the list moves with the outer ScrollView. ScrollExposeHelper
        // watches both the scroll view and the list to track exposure.
        footPrintRecyclerView.setNestedScrollingEnabled(false);
        footPrintAdapter = new GameFootPrintAdapter(getContext());
        footPrintRecyclerView.setAdapter(footPrintAdapter);
        newExposeHelper = new ScrollExposeHelper(contentView, scrollView, footPrintRecyclerView,
                footPrintAdapter);

    }

    /**
     * A null value is ignored, so the binding keeps the assets it already has.
     */
    private void updateUserAssets(UserAssets userAssets) {
        if (null != userAssets) {
            binding.setUserAssets(userAssets);
        }
    }

    @Override
    public View onSafeCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Kept in a field because initData and updateUserAssets later set UserAssets on it. The
        // root is not attached to the container here.
        binding =
                NewFragmentMineBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserLoginLsEvent(LoginStateEvent event) {
        // Only state 7 is handled. It refreshes the account tag and reloads recent play, with this
        // fragment as the listener.
        if (event.getState() == 7) {
            if (ProfileHelper.isAccountTagVisible()) {
                accountTagView.setVisibility(View.VISIBLE);
            } else {
                accountTagView.setVisibility(View.INVISIBLE);
            }

            RecentPlayManager.getInstance().loadRecentPlay(getContext(), this);
        }
    }

    /**
     * The voucher exposure is sent at most once for each onFragmentVisible. That method sets
     * pendingExpose, and the first refresh event after it sends the report and clears the flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserAssetsEvent(VoucherRefreshEvent event) {
        Logger2.debug("NewMineFragment", "onUserAssetsEvent mDelayExpose = " + pendingExpose);
        if (pendingExpose) {
            pendingExpose = false;
            StatManager.getInstance().createTypedEvent(StatEvent.CHINA_RES_EXPOSE,
                    StatManager.getEventType(true))
                    .put("page_id", "500")
                    .put("mod_id", StatCache.getInstance().getModule())
                    .put("cont_type", "widget")
                    .put("cont_desc", "normal_jump")
                    .put("rela_cont_type", "icon")
                    .put("rela_cont_desc", "currency_vou")
                    .put("is_red", UserAssetsManager.getInstance().getUserAssets().isRed() ? "1" : "0")
                    .put("is_word", UserAssetsManager.getInstance().getUserAssets().isWord() ? "1" : "0").report();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSystemAccountLogout(LogoutEvent event) {
        // Sets the LiveData and also calls onLoginStateChanged directly, so the logged-out view
        // applies at once. The LiveData observer may run the same method again.
        viewModel.getLoginState().setValue(false);
        onLoginStateChanged(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateNewFriendMessageEvent(FriendMessageEvent friendAddedEvent) {
        if (friendAddedEvent != null) {
            Logger2.debug("MessageFragment", "----------------->onUpdateNewFriendMessageEvent");
            // Always passes 1. For a logged-in user this makes the dot visible even when no friend
            // red-dot path is set, unless an assistant count takes over.
            updateFriendMessageDot(1);
        }
    }

    @Override
    public CacheEntryKey onCreateStatPageInfo() {
        // Index 0 of the previous page info becomes the referring page id, and index 1 becomes the
        // previous module unless it is negative. For example, {12, -1} gives page "12", id "5114"
        // and a null previous module.
        int[] prePageInfo = PageTracker.Companion.getInstance().getPrePageInfo(104);
        CacheEntryKey statPageInfo = new CacheEntryKey(String.valueOf(prePageInfo[0]), "5114");
        statPageInfo.setPreModuleId(prePageInfo[1] < 0 ? null : String.valueOf(prePageInfo[1]));
        return statPageInfo;
    }

    @Override
    public void onDestroy() {
        // Unregisters from EventBus and destroys the presenter, which is then set to null so it is
        // not reused.
        super.onDestroy();

        EventBusHelper.unregister(this);
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
    }

    /**
     * Set by onFragmentVisible and consumed by the next VoucherRefreshEvent.
     */
    private boolean pendingExpose = false;

    private boolean isFragmentShown = false;

    @Override
    public void onFragmentGone() {
        super.onFragmentGone();
        isFragmentShown = false;
        if (newExposeHelper != null) {
            // Pauses the exposure tracking of the foot-print list while the tab is not shown.
            newExposeHelper.setPaused(true);
        }
    }

    @Override
    public void onFragmentSelect() {
        super.onFragmentSelect();
        UpgradeManager.Companion manager = UpgradeManager.Companion;
        // Nothing happens if an upgrade dialog is already showing. Otherwise the upgrade dialog
        // gets first chance. Only when none is shown is the widget check posted 500 ms later, so a
        // single selection offers at most one of the two dialogs.
        if (!manager.getInstance().isDialogShowing()) {
            upgradeDialogShown = manager.getInstance().showUpgradeDialog((getActivity()));
            if (!upgradeDialogShown) {
               new Handler().postDelayed(() -> checkAppWidget(), 500);
            }
        }

    }

    private void checkAppWidget() {
        showAppWidgetIfNeeded();
    }

    /**
     * The network-dependent steps (asset refresh, account tag, login state, recent play) run only
     * when the network is available. The friend dot and the download badge are updated either way.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (NetworkUtils.isNetworkAvailable(getContext())) {

            if (null != viewModel && viewModel.getLoginState().getValue()) {
                refreshFriendAndGold();
            }

            if (ProfileHelper.isAccountTagVisible()) {
                accountTagView.setVisibility(View.VISIBLE);
            } else {
                accountTagView.setVisibility(View.INVISIBLE);
            }

            // Reapplies the login state from AccountManager directly, not from the view model
            // value.
            onLoginStateChanged(AccountManager.isLogin());

            if (AccountManager.isLogin()) {
                // Logged-in users reload recent play. Otherwise the foot-print section is hidden.
                RecentPlayManager.getInstance().loadRecentPlay(getContext(), this);
            } else {
                footPrintView.setVisibility(View.GONE);
            }
        }
        // Passes 1 when either friend path has a positive count. For example, 3 pending applies
        // and 0 messages give 1.
        updateFriendMessageDot((RedDotManager.getInstance().getCount("/message/friends_apply") > 0 || RedDotManager.getInstance().getCount("/message/friends_message") > 0) ? 1 : 0);
        updateRedDotCount();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameDownloadManagerEvent(DownloadStateEvent event) {
        // Ignores the event while the fragment has no context.
        if (getContext() == null) {
            return;
        }
        int downloadState = event.getState();
        switch (downloadState) {
            // Only states 2, 4 and 7 recompute the download badge. Every other state is ignored.
            case 2:
            case 4:
            case 7:
                updateRedDotCount();
                break;
            default:
                break;
        }
    }

    @Override
    public void onFragmentVisible() {
        super.onFragmentVisible();
        PageStatTracker.onPageVisible();
        reportProfileEditExposure();
        // The feedback entry shows only when a fixed package is installed on the device.
        if (!isAppInstalled(getContext(), "com.nearme.gamecenter")) {
            onlineServiceEntry.setVisibility(View.GONE);
        } else {
            onlineServiceEntry.setVisibility(View.VISIBLE);
        }

        checkEvvaDor();

        MineStat.reportPageExpose("500", StatCache.getInstance().getModule());

        // The voucher exposure is deferred: it is sent by onUserAssetsEvent when the next
        // VoucherRefreshEvent arrives after the asset refresh below.
        pendingExpose = true;

        refreshUserAssets();

        DownloadStat.INSTANCE.reportExpose("50", "500");

        // The bubble manager may be null, in which case no bubble is closed.
        IBubbleManager iBubbleManager = IBubbleManager.Companion.getInstance();
        if (iBubbleManager != null) {
            iBubbleManager.closeMineTabBubble();
            iBubbleManager.closeRecentLikeBubble();
        }
    }

    private void onMessageCountChanged(Integer messageCount) {
        // A null count is ignored and leaves the dot as it is.
        if (null != messageCount) {
            updateFriendMessageDot(messageCount);
        }
    }

    private void openMessageEntry() {
        Navigator.startMessagePage(getContext());
        MineStat.reportMessageClick("500", StatCache.getInstance().getModule());
    }

    private void openGrowthEntry() {
        Navigator.startGrowthPage(getContext());
        StatManager.getInstance().createTypedEvent(StatEvent.CHINA_RES_CLICK,
                StatManager.getEventType(true))
                .put("page_id", "500")
                .put("mod_id", StatCache.getInstance().getModule())
                .put("cont_type", "widget")
                .put("cont_desc", "normal_jump")
                .put("rela_cont_type", "icon")
                .put("rela_cont_desc", "growth_exp").report();
    }

    private void openRewardEntry() {
        Navigator.startRewardPage(getContext());
    }

    /**
     * Asks AccountService to refresh friend and gold data only while the view model reports logged
     * in. Otherwise the call only writes a log line.
     */
    private void refreshFriendAndGold() {
        Logger2.info("NewMineFragment", "refreshFriendAndGoldInfo");
        if (viewModel != null && viewModel.getLoginState().getValue()) {
            AccountService accountService = ServiceLocator.get(AccountService.class);
            accountService.refreshFriendAndGold();
        }
    }

    /**
     * The text shows downloads plus installs, but the numbered dot shows downloads only. For
     * example, 2 downloads and 3 installs give the text "5" and the number 2. 0 downloads and 1
     * install give the text "1" with a plain point. 0 and 0 give "0" with the dot hidden.
     */
    private void updateRedDotCount() {
        final int count = GameDownloadManager.getInstance().getDownloadQueue().size();
        messageCountText.setText(String.valueOf(count + GameDownloadManager.getInstance().getInstallQueue().size()));
        if (count <= 0) {
            final boolean hasMessage = GameDownloadManager.getInstance().getInstallQueue().size() > 0;
            assetRedDot.setPointMode(1);
            assetRedDot.setVisibility(hasMessage ? View.VISIBLE : View.GONE);
        } else {
            assetRedDot.setPointMode(2);
            assetRedDot.setVisibility(View.VISIBLE);
            assetRedDot.setPointNumber(count);
        }
    }

    /**
     * For a logged-out user the dot is hidden and hasNewMessage resets to 0, whatever the count.
     */
    private void updateFriendMessageDot(int messageCount) {
        if (!AccountManager.isLogin()) {
            friendRedDot.setVisibility(View.GONE);
            hasNewMessage = 0;
            return;
        }

        if (friendRedDot != null) {
            int assistantCount = RedDotManager.getInstance().getCount("/message/assistant");
            // The assistant count wins. The plain point is used when there is no assistant
            // count. Otherwise the numbered mode shows assistantCount.
            if (assistantCount <= 0) {
                boolean hasNewRedDot =
                        RedDotManager.getInstance().isShow("/message/friends_message") ||
                                RedDotManager.getInstance().isShow("/message/friends_apply");
                int messageState = hasNewRedDot ? 1 : 0;
                friendRedDot.setPointMode(1);
                // The dot is hidden only when messageCount is not positive and no friend red-dot
                // path is set. Only hasNewMessage reflects the friend red-dot paths.
                friendRedDot.setVisibility(messageState == 0 && messageCount <= 0 ? View.GONE : View.VISIBLE);
                hasNewMessage = messageState;
            }
            else {
                friendRedDot.setPointMode(2);
                friendRedDot.setVisibility(View.VISIBLE);
                // Counts above 99 show a fixed text instead of a number. For example, 150 shows
                // the text and 42 shows 42.
                if (assistantCount > 99) {
                    friendRedDot.setPointText("\u00b7\u00b7\u00b7");
                }
                else {
                    friendRedDot.setPointNumber(assistantCount);
                }
                // Whenever the assistant count is shown, hasNewMessage becomes 1, whatever
                // messageCount is.
                hasNewMessage = 1;
            }
        }
    }

    private void refreshUserAssets() {
        Logger2.info("NewMineFragment", "refreshUserAssets");
        // The refresh is expected to lead to the asset LiveData update and, through
        // onUserAssetsEvent, to the pending voucher exposure.
        UserAssetsManager.getInstance().refresh();
    }

    private void onLoginStateChanged(boolean isLogin) {
        // Passes the login flag to UserAssetsManager first, in both branches.
        UserAssetsManager.getInstance().setLogin(isLogin);

        if (isLogin) {
            // Copies the current UserDataStore entry into the view model.
            viewModel.getUserData().setValue(UserDataStore.getCurrent());

            GameSession gameSession = viewModel.getGameSession().getValue();
            // If no session is loaded yet, the presenter loads one and its result arrives through
            // onLoadUser. Otherwise the existing session is drawn right away.
            if (null == gameSession) {
                presenter.loadUser();
            } else {
                showUserInfo(gameSession);
            }
            Logger2.debug("NewMineFragment", "onLoadUser: " + RedDotManager.getInstance().isShow("/mine/edit_info"));
            // Uses the view model session, which is still null when the presenter has just been
            // asked to load. onLoadUser recomputes the dot once the load arrives.
            if (ProfileHelper.isProfileComplete(gameSession)) {
                RedDotManager.getInstance().clear("/mine/edit_info");
            } else {
                RedDotManager.getInstance().show("/mine/edit_info");
            }

            loginButton.setVisibility(View.GONE);
            // The edit arrow mirrors the edit_info red dot that was just set.
            if (RedDotManager.getInstance().isShow("/mine/edit_info")) {
                editInfoView.setVisibility(View.VISIBLE);
            } else {
                editInfoView.setVisibility(View.GONE);
            }

        } else {
            // Clearing the session fires the observer, and showUserInfo ignores null, so the
            // defaults set below stay on screen.
            viewModel.getGameSession().setValue(null);
            Resources res = getResources();
            nameText.setText(res.getString(R.string.fragment_mine_self_box));
            accountText.setVisibility(View.VISIBLE);
            accountText.setText(getResources().getString(R.string.login_name));
            avatarView.setImageResource(R.drawable.user_center_img_avatar_default);
            loginButton.setVisibility(View.VISIBLE);
            editInfoView.setVisibility(View.GONE);
        }
    }

    /**
     * The new-user reward check runs only for a logged-in user whose session exists and is not an
     * old user, and only on the first visible call. Every other path sets
     * showAppWidgetAfterEvvaDor back to true.
     */
    private void checkEvvaDor() {
        if (!AccountManager.isLogin()) {
            showAppWidgetAfterEvvaDor = true;
            return;
        }
        GameSession gameSession = viewModel.getGameSession().getValue();

        if (null == gameSession || gameSession.isOldUser()) {
            showAppWidgetAfterEvvaDor = true;
            return;
        }
        if (!isFirstVisible) {
            showAppWidgetAfterEvvaDor = true;
            return;
        }
        isFirstVisible = false;
        showAppWidgetAfterEvvaDor = false;
        assignmentDataManager = ServiceLocator.get(AssignmentDataManager.class);
        if (assignmentDataManager != null) {
            // When the reward check calls back, the name and avatar in the session are refreshed
            // from the signed-in account.
            assignmentDataManager.checkNewUserReward(getContext(), () -> refreshUserInfo());
        }
    }

    /**
     * Needs a connection and a logged-in user. If the reward check was started, it also needs the
     * assignment manager and requires the reward dialog not to be showing. Finally the
     * "checkUpdate" card must carry at least one resource. For example, a card with an empty list
     * shows no dialog.
     */
    private void showAppWidgetIfNeeded() {
        if (NetworkUtils.isConnected(getContext()) && AccountManager.isLogin()) {
            boolean appWidgetAvailable = true;
            if (!showAppWidgetAfterEvvaDor) {
                appWidgetAvailable = assignmentDataManager != null
                        && !assignmentDataManager.isRewardDialogShowing(getContext());
            }
            Logger2.debug("recent_play_app_widget", " showAppWidgetAfterEvvaDor = " + appWidgetAvailable);
            if (appWidgetAvailable) {
                CardDto cardDto = RecentPlayManager.getInstance().getCard("checkUpdate");
                if (cardDto != null && cardDto.getResourceDtoList() != null && cardDto.getResourceDtoList().size() > 0) {
                    appWidgetAvailable = true;
                } else {
                    appWidgetAvailable = false;
                }
                if (appWidgetAvailable) {
                    AppWidgetHelper.showAddWidgetDialog(getContext());
                }
            }
        }
    }

    /**
     * Does the same upgrade-dialog attempt as onFragmentSelect, but without the widget fallback.
     */
    public void checkUpgradeDialog() {
        UpgradeManager.Companion manager = UpgradeManager.Companion;
        if (!manager.getInstance().isDialogShowing()) {
            upgradeDialogShown = manager.getInstance().showUpgradeDialog((getActivity()));
        }
    }

    /**
     * Copies the account's user name and avatar into the existing session, then sets it back on
     * the LiveData so showUserInfo redraws. When there is no session, nothing changes. The null
     * return satisfies the callback type.
     */
    private VoidResult refreshUserInfo() {
        AccountManager.getSignInAccount(new SignInCallback() {
            @Override
            public void onSuccess(SignInAccount signInAccount) {
                if (signInAccount.isLogin && null != signInAccount.userInfo) {
                    MutableLiveData<GameSession> resultLive = viewModel.getGameSession();
                    GameSession gameSession = resultLive.getValue();
                    if (gameSession == null) {
                        return;
                    }
                    gameSession.setNickName(signInAccount.userInfo.userName);
                    gameSession.setAvatar(signInAccount.userInfo.avatarUrl);
                    resultLive.setValue(gameSession);
                }
            }

            @Override
            public void onFailed(String failedTag) {

            }
        });
        return null;
    }

    @Override
    public void onShowDialog(Dialog dialog) {
    }

    @Override
    public void onDialogDismiss() {
    }

    @Override
    public void onProgressCancel(String failedTag) {
        // A cancelled progress resets the upgrade result to false and the upgrade state to 0.
        Log.e("UpgradeEngineUtil", "onProgressCancel: ");
        UpgradeManager.Companion manager = UpgradeManager.Companion;
        manager.getInstance().setUpgradeResult(false);
        manager.getInstance().setUpgradeState(0);
    }

    @Override
    public void onPurchaseResult(PayResult result) {
        // Status is mapped only while an upgrade is awaited: the true status gives state 1 and the
        // false status gives state 2, and any other status leaves the state as it is. Separately,
        // any code other than -1 marks the upgrade result true.
        if (result != null) {
            if (waitingUpgradeResult) {
                if (result.getStatus().equals(PayStatusMapper.toStatus(true))) {
                    UpgradeManager.Companion.getInstance().setUpgradeState(1);
                } else if (result.getStatus().equals(PayStatusMapper.toStatus(false))) {
                    UpgradeManager.Companion.getInstance().setUpgradeState(2);
                }
            }
            if (result.getCode() != -1) {
                UpgradeManager.Companion.getInstance().setUpgradeResult(true);
            }
        }
    }

    @Override
    public void onRechargeListLoaded(List<RechargeItem> resultList) {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger2.info("NewMineFragment", "onHiddenChanged hidden = " + hidden);
        // Only the transition to shown records page show and refreshes friend and gold data.
        if (!hidden) {
            PageStatTracker.onPageShow();
            refreshFriendAndGold();
        }
    }

    @Override
    public void onRecentPlayLoaded(List<RecentPlayItem> list, String wx_login_appId) {
        // A null or empty list hides the section. Otherwise the adapter receives the list along
        // with the app id.
        if (list == null || list.isEmpty()) {
            footPrintView.setVisibility(View.GONE);
        } else {
            footPrintView.setVisibility(View.VISIBLE);
            footPrintAdapter.setData(list, wx_login_appId);
        }
    }

    @Override
    public void onRecentPlayEmpty() {
        footPrintView.setVisibility(View.GONE);
    }

    @Override
    public void onLoadUser(GameSession gameSession) {
        if (null != gameSession) {
            MutableLiveData<GameSession> gameSessionData = viewModel.getGameSession();
            GameSession liveDataGameSession = ServiceLocator.get(AccountService.class).getGameSession();
            // The loaded session is accepted only when AccountService has no session, has an empty
            // uid, or has the same uid. This keeps a load for a different account out of the view
            // model.
            if (null == liveDataGameSession || TextUtils.isEmpty(liveDataGameSession.getUid())
                    || liveDataGameSession.getUid().equals(gameSession.getUid())) {
                viewModel.getLoginState().setValue(true);
                gameSessionData.setValue(gameSession);
            }

            Logger2.debug("NewMineFragment", "onLoadUser: " + RedDotManager.getInstance().isShow("/mine/edit_info"));
            // Recomputes the edit_info dot from the loaded session even when the session was not
            // accepted above.
            if (ProfileHelper.isProfileComplete(gameSession)) {
                RedDotManager.getInstance().clear("/mine/edit_info");
            } else {
                RedDotManager.getInstance().show("/mine/edit_info");
            }
        }
    }

    @Override
    public void onUpgradeFailed() {
        // Resets the status and the shared upgrade result, then shows a failure toast.
        upgradeStatus = 0;
        UpgradeManager.Companion.getInstance().setUpgradeResult(false);
        ToastHelper.show(R.string.upgrade_failed_alert);
    }

    @Override
    public void onUpgradeStart() {
        // Marks that a pay result is now awaited, so onPurchaseResult will map its status into the
        // upgrade state.
        waitingUpgradeResult = true;
        UpgradeManager.Companion.getInstance().setUpgrading(true);
        ToastHelper.show(R.string.upgrading);
    }

}
