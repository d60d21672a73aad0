/*
 * Runs the "mine" tab screen: it inflates a data-bound layout, attaches it to
 * MineFragmentViewModel, and keeps the login header, the red-dot badges and the recent-play
 * footprint list in step with account state, download state and EventBus events. The view model's
 * login-state and user LiveData drive refreshAccountInfo and bindUserInfo, and UserCenterPresenter
 * pushes fresh users into that same LiveData through onUserUpdated. The constructor starts an
 * engine-version fetch whose callbacks set flags on minePresenter, and tryShowMinePopup reads
 * those flags later. Selecting the tab schedules a popup chain that shows at most one of the
 * non-network dialog, the engine prompt or the recent-play widget. onSafeCreateView must run
 * before syncInit, because every later step writes through binding.
 */
package com.nearme.play.module.main.mine;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.ui.ViewTrackHelper;

import com.garberex.appcompat.reddot.COUIHintRedDot;
import com.heytap.usercenter.accountsdk.model.BasicUserInfo;
import com.heytap.usercenter.accountsdk.model.SignInAccount;
import com.nearme.play.R;
import com.nearme.play.app.App;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.databinding.FragmentMineBinding;
import com.nearme.play.module.recentplay.RecentPlayCardManager;
import com.nearme.play.module.ucenter.UserCenterPresenter;
import com.oplus.play.middleware.comp.common.base.fragment.BaseQgFragment;
import com.oplus.play.middleware.comp.common.feature.tabs.manager.TabManager;
import com.oplus.play.middleware.comp.common.module.data.entity.User;
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;
import com.oplus.play.middleware.comp.common.util.SystemBarUtil;

import java.util.HashMap;
import java.util.List;

import account.AccountHelper;
import account.UserService;
import account.UserSession;

import app.convert.ActionCallback;
import app.convert.RecentPlayWidgetManager;
import app.convert.UpgradeEngineUtil;
import app.callback2.GameDownloadManager;
import app.callback2.GamesDownloadStatUtil;
import app.image.ImageLoader;
import app.instance.ServiceLocator;
import app.label.LabelCount;
import app.redpoint.RedPointHelper;
import app.stat2.StatReporter;
import app.stat3.ScrollExposureTracker;
import app.usertag.UserTagCategory;
import app.util.NetworkMonitor;
import app.util.ThreadUtils;
import app.util3.ToastHelper;
import app.viewmodel.ViewModelProviders;
import app.webcache.key.CacheEntryKey;

import banner.UserCache;

import minestat.MineStatRecorder;

import engine.manager.GameClickRecorder;

import oaps.download.DownloadInfo;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import payload.BadgeInfo;
import payload.LogoutEvent;
import payload.RedPointEvent;

import app.h5.data.RecentPlayItem;

import redpoint.RedPointManager;
import redpoint.TabCountHelper;

import friend.NewFriendMessageEvent;

import ui2.NonNetworkDialogView;

import log.Logger2;

import login.AccountCallback;

public class MineFragment extends BaseQgFragment
        implements UserCenterPresenter.Callback, ActionCallback, RecentPlayCardManager.RecentPlayCallback {

    /**
     * Created in initViewModel and released and nulled in onDestroy; its user results come back
     * through onUserUpdated.
     */
    private UserCenterPresenter userCenterPresenter;

    private FragmentMineBinding binding;
    private MineFragmentViewModel viewModel;
    /**
     * Set by onPause and cleared by onResume; onRefresh shows its network-error toast only while
     * this is false.
     */
    private boolean isPaused = false;
    /**
     * Becomes true only in onRefresh; onResult records engine package error codes only after that.
     */
    private boolean hasBeenVisible = false;
    /**
     * Set in the constructor and nulled in onDestroy, which is why every callback that uses it
     * checks for null first.
     */
    private UpgradeEngineUtil minePresenter;

    private GameFootPrintAdapter footPrintAdapter;
    /**
     * Watches the scroll view and the footprint list for item exposure; onFragmentGone re-arms its
     * first-exposure report.
     */
    private ScrollExposureTracker footPrintHelper;

    /**
     * The fetch starts before any view exists; its callbacks touch only minePresenter flags and
     * toasts, never binding.
     */
    public MineFragment() {
        minePresenter = new UpgradeEngineUtil();
        minePresenter.setCallback(this);
        minePresenter.fetchEngineVersionInfo();
    }

    /**
     * 判断指定包名的应用是否已安装
     */
    private boolean isAppInstalled(Context context, String packageName) {
        // An empty or null package name returns false without querying the PackageManager.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        PackageInfo info = null;
        try {
            // A package that is not installed throws NameNotFoundException, so info stays null and
            // the method returns false.
            info = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return info != null;
    }

    @Override
    protected void syncInit(View view) {
        super.syncInit(view);

        // Matched by unregister in onDestroy; the @Subscribe handlers below write into binding,
        // which exists by this point.
        EventBusHelper.register(this);

        // initViews must run first, because initViewModel renders the header and may trigger
        // onLoaded, which uses the footPrintAdapter created in initViews.
        initViews();
        initViewModel();
    }

    private void scheduleTryShowPopups() {
        MineFragment that = this;
        // Runs on the main thread after 500 ms, so a quick tab switch still triggers the popup
        // chain once per selection.
        ThreadUtils.postToMainThreadDelayed(() -> {
            that.tryShowPopups();
        }, 500L);
    }

    private void bindUserInfo(User user) {
        // A null user is ignored here; the logged-out header is drawn by refreshAccountInfo
        // instead.
        if (user == null) {
            return;
        }
        ImageLoader.loadImageCrossFadeWithDrawable(binding.loginHeader.avatarImage, user.getAvatarUrl(),
                ContextCompat.getDrawable(getContext(), R.drawable.nearme_platform_default_play_avator), null);
        binding.loginHeader.titleText.setText(user.getNonEmptyNickName());
        // The description first shows the display phone; the account callback below replaces it
        // with the account name when the account is logged in and has user info.
        binding.loginHeader.descText.setText("账号:" + user.getDisplayPhone());
        binding.loginHeader.loginButton.setVisibility(View.GONE);

        // A listener is registered on every call of bindUserInfo, including each non-null emission
        // of the user LiveData.
        AccountHelper.addStateListener(new AccountCallback() {
            @Override
            public void onSuccess(SignInAccount account) {
                try {
                    BasicUserInfo info = account.userInfo;

                    if (account.isLogin && info != null) {
                        binding.loginHeader.descText.setText("账号:" + info.accountName);
                    }
                } catch (Exception e) {
                    binding.loginHeader.descText.setText(" ");
                }
            }

            @Override
            public void onFailed(String msg) {
                binding.loginHeader.descText.setText(" ");
            }
        });
    }

    private void initViewModel() {
        // The view model registers on EventBus itself, so a LogoutEvent reaches both it, which
        // clears the user and login state, and onSystemAccountLogout here.
        viewModel = ViewModelProviders.getActivityViewModel(getActivity(), MineFragmentViewModel.class);

        binding.setViewModel(viewModel);
        // Lets the layout's binding expressions observe LiveData using this fragment's lifecycle.
        binding.setLifecycleOwner(this);

        userCenterPresenter = new UserCenterPresenter(this);

        // Every login-state change re-renders the header, but refreshAccountInfo chooses the
        // layout from UserCache and ignores the boolean it receives.
        viewModel.getLoginState().observe(this, this::refreshAccountInfo);

        viewModel.getUser().observe(this, this::bindUserInfo);
        viewModel.getLoginState().setValue(UserSession.isReady());
        // A direct call renders the header right away from the cached user, without waiting for
        // the observer.
        refreshAccountInfo(UserSession.hasUserInfo());

        // The listener is cleared again in onDestroy; footprint results arrive through onLoaded or
        // onFailed2.
        RecentPlayCardManager.getInstance().setListener(this);
        RecentPlayCardManager.getInstance().refreshFootprintData();
    }

    private void initViews() {
        // The top padding equals the status bar height, so the title bar sits below the status
        // bar.
        binding.titleBar.rootLayout
                .setPadding(0, SystemBarUtil.getStatusBarHeight(App.getInstance()), 0, 0);
        ViewTrackHelper.trackView(0, binding.loginHeader.avatarImage, binding.loginHeader.avatarImage,
                false);

        ViewTrackHelper.trackView(0, binding.tabAssets.meldaTorCard, binding.tabAssets.meldaTorCard,
                false);
        ViewTrackHelper.trackView(0, binding.tabAssets.downloadCard,
                binding.tabAssets.downloadCard, false);

        binding.tabService.llWallet
                .setVisibility(CommonConfigUtil.isWalletEnabled() ? View.VISIBLE : View.GONE);

        binding.gameFootprint.recyclerView
                .setLayoutManager(new LinearLayoutManager(this.getContext()));
        // With nested scrolling off, the list scrolls together with the enclosing scroll view
        // instead of on its own.
        binding.gameFootprint.recyclerView.setNestedScrollingEnabled(false);
        footPrintAdapter = new GameFootPrintAdapter(getContext());
        binding.gameFootprint.recyclerView.setAdapter(footPrintAdapter);

        footPrintHelper = new ScrollExposureTracker(binding.titleBar.viewDivider,
                binding.scrollView, binding.gameFootprint.recyclerView,
                footPrintAdapter);

    }

    /**
     * Reports whether the friends red dot in the service tab is showing; callers cache the result
     * in viewModel.tabServiceVisible for the play-history click stat.
     */
    private boolean isTabServiceVisible() {
        return (binding.tabService.redDotHint.getVisibility() == View.VISIBLE);
    }

    @Override
    public void onUserUpdated(User user) {
        if (user != null) {
            MutableLiveData<User> liveData = viewModel.getUser();
            UserService accountService = ServiceLocator.getInstance(UserService.class);

            // 根据UserId决定是否更新用户信息
            User originalUser = accountService.getUser();

            if (originalUser == null || TextUtils.isEmpty(originalUser.getId())
                    || originalUser.getId().equals(user.getId())) {
                // Setting the login state re-renders the header, and setting the user then calls
                // bindUserInfo through the observer.
                viewModel.getLoginState().setValue(true);
                liveData.setValue(user);
            }
        }
    }

    private void tryShowPopups() {
        // Evaluation short-circuits: the ad dialog is tried first, then the mine popup, and
        // checkAppUpdate runs only if neither reports that it showed something.
        if (!tryShowAdDialog() && !tryShowMinePopup()) {
            checkAppUpdate();
        }
    }

    /**
     * countDetail is ignored; only the total count drives the badge.
     */
    private void onUnreadCountChanged(int count, HashMap countDetail) {
        updateUnreadBadge(count);
    }

    private void refreshGameRedDot() {
        COUIHintRedDot hintRedDot = binding.tabAssets.redDot;

        int updateRedPointCount = GameDownloadManager.getInstance().getUpdateRedPointCount(false);

        // With no updates pending, a plain dot (mode 1) shows only when the download queue is
        // non-empty; otherwise a numeric dot (mode 2) shows the update count. Example: 3 updates
        // shows "3", while 0 updates with 1 queued download shows a plain dot.
        if (updateRedPointCount <= 0) {
            boolean showDownloadBadge = GameDownloadManager.getInstance().getDownloadQueue().size() > 0;
            hintRedDot.setPointMode(1);
            hintRedDot.setVisibility(showDownloadBadge ? View.VISIBLE : View.GONE);
        } else {
            hintRedDot.setPointMode(2);
            hintRedDot.setVisibility(View.VISIBLE);
            hintRedDot.setPointNumber(updateRedPointCount);
        }
    }

    private void updateUnreadBadge(int count) {
        COUIHintRedDot hintRedDot = binding.titleBar.redDotBadge;

        // When logged out, the badge is hidden whatever the count is.
        if (!UserSession.isReady()) {
            hintRedDot.setVisibility(View.GONE);
            viewModel.unreadState = 0;
            return;
        }

        if (count > 0) {
            hintRedDot.setPointMode(2);
            hintRedDot.setVisibility(View.VISIBLE);
            // Counts above 99 show the text "99+" and counts from 1 to 99 show the number; for
            // example, 150 shows "99+".
            if (count > 99) {
                hintRedDot.setPointText("99+");
            } else {
                hintRedDot.setPointNumber(count);
            }
            viewModel.unreadState = 1;
        } else {
            // A zero count hides the dot and resets unreadState to 0.
            hintRedDot.setVisibility(View.GONE);
            viewModel.unreadState = 0;
        }
    }

    private void refreshAccountInfo(boolean isLogin) {
        User user = UserCache.getInstance().getUser();
        // A cached user is bound directly; without one the logged-out header is drawn, and
        // clearing the user LiveData makes bindUserInfo return at once.
        if (user != null) {
            bindUserInfo(user);
        } else {
            // Asks the presenter for user info, which comes back to this fragment through
            // onUserUpdated.
            userCenterPresenter.notifyUserInfo();
            viewModel.getUser().setValue(null);
            Resources resources = getResources();
            binding.loginHeader.titleText
                    .setText(resources.getString(R.string.common_click_login));
            binding.loginHeader.descText.setVisibility(View.VISIBLE);
            binding.loginHeader.descText.setText(getResources().getString(R.string.welfare_get_high_quality_resource));
            binding.loginHeader.avatarImage.setImageResource(R.drawable.nearme_platform_default_play_avator);
            binding.loginHeader.loginButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFragmentVisible() {
        super.onFragmentVisible();
        // Pending stats are flushed before the page enter and page view reports.
        StatReporter.flushStat();

        MineStatRecorder.INSTANCE.reportPageEnter();
        MineStatRecorder.INSTANCE.reportPageView();
        // The coupons entry shows only when a fixed package is installed, and this is checked
        // again each time the fragment becomes visible.
        if (!isAppInstalled(getContext(), "com.nearme.gamecenter")) {
            binding.tabService.llCoupons.setVisibility(View.GONE);
        } else {
            binding.tabService.llCoupons.setVisibility(View.VISIBLE);
        }

        GamesDownloadStatUtil.INSTANCE.reportManagerEntryExposeWithRed("50", "500");

        // The unread badge is refreshed every time the tab becomes visible.
        requestUnreadCount();
    }

    private boolean tryShowAdDialog() {
        // Logged-out users never get this dialog; returning true stops the rest of the popup
        // chain.
        if (!UserSession.isReady()) {
            return false;
        }

        NonNetworkDialogView dialogBuilder = ServiceLocator.getInstance(NonNetworkDialogView.class);
        if (dialogBuilder != null && dialogBuilder.isNonNetworkMode()) {
            dialogBuilder.showDialog(getContext());
            return true;
        }

        return false;
    }

    private boolean tryShowMinePopup() {
        if (minePresenter == null) {
            return false;
        }

        // When the presenter is not ready, the result is whatever checkAndPrompt returns; a ready
        // presenter, or a null one after destroy, yields false.
        if (!minePresenter.isReady()) {
            return minePresenter.checkAndPrompt(getActivity());
        }

        return false;
    }

    private void checkAppUpdate() {
        // The widget needs a context, an available network, a logged-in user, and a cached recent
        // card with at least one resource.
        if (getContext() == null || !NetworkMonitor.isNetworkAvailable(getContext())) {
            return;
        }

        if (!UserSession.isReady()) {
            return;
        }

        CardDto cardDto = RecentPlayCardManager.getInstance().getCachedRecentCard("checkUpdate");
        boolean hasApp = cardDto != null && cardDto.getResourceDtoList() != null
                && cardDto.getResourceDtoList().size() > 0;

        if (hasApp) {
            RecentPlayWidgetManager.getInstance().showAppWidget(getContext());
        }
    }

    @Override
    public void onDialogShown(Dialog dialog) {
    }

    @Override
    public void onTextResult(String text) {
        // Clears the ready flag and resets the error count to 0.
        if (minePresenter != null) {
            minePresenter.setReady(false);
            minePresenter.setErrorCount(0);
        }
    }

    @Override
    public void onDismiss() {
        if (minePresenter != null) {
            // Clears the ready flag and then shows the failure toast.
            minePresenter.setReady(false);
        }

        ToastHelper.getInstance(getContext()).showLongRes(R.string.custom_unsuccess);
    }

    @Override
    public void onRefresh() {
        hasBeenVisible = true;
        if (minePresenter != null) {
            // Turns on reporting and marks that the fetch has refreshed, which lets onResult
            // record error codes.
            minePresenter.setReportEnabled(true);
        }
        if (!isPaused) {
            ToastHelper.getInstance(getContext()).showLongRes(R.string.net_connect_error);
        }
    }

    @Override
    public void onResult(DownloadInfo info) {
        if (info == null || minePresenter == null) {
            return;
        }
        // The engine package for true maps to error count 1 and the one for false maps to 2; any
        // other package leaves the count as it is.
        if (hasBeenVisible) {
            if (info.getPackageName().equals(GameClickRecorder.INSTANCE.getEnginePkgName(true))) {
                minePresenter.setErrorCount(1);
            } else if (info.getPackageName().equals(GameClickRecorder.INSTANCE.getEnginePkgName(false))) {
                minePresenter.setErrorCount(2);
            }
        }
        // Any status other than -1 marks the presenter ready, whatever the package is.
        if (info.getStatus() != -1) {
            minePresenter.setReady(true);
        }
    }

    @Override
    public void onLoaded(List<com.nearme.play.module.recentplay.CardItem> cards, String gameId) {
        // A non-empty list shows the section and hands the cards and gameId to the adapter; a null
        // or empty list hides it.
        if (cards != null && !cards.isEmpty()) {
            binding.gameFootprint.getRoot().setVisibility(View.VISIBLE);
            footPrintAdapter.setData(cards, gameId);
        } else {
            binding.gameFootprint.getRoot().setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailed2() {
        binding.gameFootprint.getRoot().setVisibility(View.GONE);
    }

    @Override
    public void onGroupsLoaded(List<UserTagCategory> groups) {

    }

    @Override
    public void onRecentGamesLoaded(List<RecentPlayItem> items) {
    }

    @Override
    public View onSafeCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is not attached to the parent here; binding is kept and used for every later
        // view access.
        binding = FragmentMineBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    /**
     * 注销成功事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSystemAccountLogout(LogoutEvent event) {
        // Shows the logged-out header only if UserCache no longer holds a user, because
        // refreshAccountInfo checks the cache and not the argument.
        refreshAccountInfo(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserLoginLsEvent(BadgeInfo event) {
        // Only a badge count of 7 acts here; INVISIBLE hides the message icon but keeps its layout
        // space.
        if (event.getBadgeCount() == 7) {
            if (RedPointHelper.hasEngineVersionUpdate()) {
                binding.titleBar.ivMessage.setVisibility(View.VISIBLE);
            } else {
                binding.titleBar.ivMessage.setVisibility(View.INVISIBLE);
            }
            RecentPlayCardManager.getInstance().requestFootprint();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateNewFriendMessageEvent(NewFriendMessageEvent event) {
        if (event != null) {
            Logger2.verbose("MessageFragment", "----------------->onUpdateNewFriendMessageEvent");
            // Recomputes the friends dot and then caches its visibility in the view model for
            // stats.
            RedPointHelper.updateFriendsRedDot(binding.tabService.redDotHint,
                    binding.tabService.viewSpacer);
            viewModel.tabServiceVisible = isTabServiceVisible();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRedPointUpdateEvent(RedPointEvent event) {
        // A visible event re-queries the unread counts; a hidden one only re-evaluates the friends
        // dot.
        if (event.getVisible()) {
            requestUnreadCount();
        } else {
            RedPointHelper.updateFriendsRedDot(binding.tabService.redDotHint,
                    binding.tabService.viewSpacer);
            viewModel.tabServiceVisible = isTabServiceVisible();
        }
    }

    private void requestUnreadCount() {

        MineFragment that = this;

        TabCountHelper.INSTANCE
                .queryUnreadCounts((count, countDetail) -> that.onUnreadCountChanged(count, countDetail));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameDownloadManagerEvent(LabelCount labelCount) {
        // Events that arrive while the fragment is detached are ignored.
        if (getContext() == null) {
            return;
        }
        int count = labelCount.getCount();
        // Only counts 2, 4 and 7 refresh the game red dot; other counts are ignored.
        if (count == 2 || count == 4 || count == 7) {
            refreshGameRedDot();
        }
    }

    @Override
    public void onDestroy() {
        if (minePresenter != null) {
            // The dialog is dismissed before the field is nulled; the null then turns any later
            // presenter callback into a no-op through its null check.
            minePresenter.dismissUpgradeDialog();
        }
        minePresenter = null;
        super.onDestroy();
        EventBusHelper.unregister(this);

        if (userCenterPresenter != null) {
            userCenterPresenter.release();
            userCenterPresenter = null;
        }

        // Clears the singleton's listener so that it no longer refers to this fragment.
        RecentPlayCardManager.getInstance().setListener(null);
    }

    @Override
    public CacheEntryKey onCreateStatPageInfo() {
        // item[0] becomes the key and item[1] the content, where a negative item[1] means null
        // content; for example, {3, -1} gives key "3" with null content and {3, 2} gives content
        // "2".
        int[] item = TabManager.Companion.getInstance().getTabIdsByPageId(104);
        CacheEntryKey entryKey = new CacheEntryKey(String.valueOf(item[0]), "5114");
        entryKey.setContent(item[1] < 0 ? null : String.valueOf(item[1]));
        return entryKey;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger2.info("MineFragment", "onHiddenChanged hidden = " + hidden);
        if (!hidden) {
            StatReporter.reportPageClick();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        isPaused = false;

        // The network-dependent refreshes run only with a network, while the game red dot and the
        // event header visibility are refreshed every time.
        if (NetworkMonitor.isNetworkAvailable(getContext())) {
            binding.titleBar.ivMessage.setVisibility(RedPointHelper.hasEngineVersionUpdate() ? View.VISIBLE : View.INVISIBLE);
            // Footprints are requested only when user info exists; otherwise the section is
            // hidden.
            if (UserSession.hasUserInfo()) {
                RecentPlayCardManager.getInstance().requestFootprint();
            } else {
                binding.gameFootprint.getRoot().setVisibility(View.GONE);
            }

            RedPointHelper.updateFriendsRedDot(binding.tabService.redDotHint, binding.tabService.viewSpacer);
            viewModel.tabServiceVisible = isTabServiceVisible();
        }
        refreshGameRedDot();
        binding.tabService.viewTop.setVisibility(RedPointManager.getInstance().isHidden("/mine/event") ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onFragmentGone() {
        super.onFragmentGone();
        if (footPrintHelper != null) {
            // Re-arming first exposure makes the footprint items report again the next time the
            // tab is shown.
            footPrintHelper.setPendingFirstExpose(true);
        }
    }

    @Override
    public void onFragmentSelect() {
        super.onFragmentSelect();
        scheduleTryShowPopups();
    }
}
