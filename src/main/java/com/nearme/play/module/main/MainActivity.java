/*
 * Hosts the main tabbed screen and coordinates the many managers that run while it is in front.
 * Creation enters through onSafeCreate and onCreateInternal; only an instance that ActivityTracker
 * accepts inflates the layout, builds the tabs and binds the search, message and speech views, and
 * any other instance is finished once the external intent is handled. Broadcast receivers are
 * registered from a worker thread, and EventBus subscriptions deliver download, red point, login,
 * launch-finished and install-tip events on the main thread. Launch readiness is shared through
 * launchFinished, pendingInstallTip and pendingInstallTipOnResume, which decide whether a pending
 * install tip is shown at once, when launch finishes, or on the next onResume. onDestroy undoes
 * the registrations, and most of that teardown runs only for the tracked main instance.
 */
package com.nearme.play.module.main;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;
import com.garberex.appcompat.reddot.COUIHintRedDot;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.nearme.play.app.App;
import com.nearme.play.card.impl.R;
import com.nearme.play.common.widget.tab.CDOColorNavigationView;
import com.nearme.play.feature.selfupgrade.UpgradeHelper;
import com.nearme.play.model.data.LabelCountDto;
import com.nearme.play.model.data.ResourceExtraDto;
import com.nearme.play.module.assistantscreen.AssistScreenGuideManager;
import com.nearme.play.module.assistantscreen.AssistantScreenDialogUtils;
import com.nearme.play.module.base.fragment.BaseGroupFragment;
import com.nearme.play.module.category.current.CurrentCategoryFragment;
import com.nearme.play.module.dialog.exitguide.ExitGuideAdSortManager;
import com.nearme.play.module.dialog.exitguide.ExitGuideDialogManager;
import com.nearme.play.module.dialog.feedback.FeedbackDialogManager;
import com.nearme.play.module.dialog.interest.InterestTagDialogManager;
import com.nearme.play.module.dialog.interest.InterestTagEvent;
import com.nearme.play.module.game.zone.EventAreaManager;
import com.nearme.play.module.gameback.GameBackController;
import com.nearme.play.module.gameback.window.GameBackInvisibleWhiteList;
import com.nearme.play.module.gameback.window.GameBackUtils;
import com.nearme.play.module.gameback.window.OrientationReceiver;
import com.nearme.play.module.gameback.window.SuspendWindowManager;
import com.nearme.play.module.gameback.window.SuspendWindowReceiver;
import com.nearme.play.module.main.external.ExternalIntentHandler;
import com.nearme.play.module.main.external.ExternalLinkManager;
import com.nearme.play.module.main.external.GameTimeCardManager;
import com.nearme.play.module.main.external.SplashController;
import com.nearme.play.module.main.home.manager.HotBgManager;
import com.nearme.play.module.main.mine.MineFragment;
import com.nearme.play.module.main.rank.RankFragment;
import com.nearme.play.module.myproperty.adfree.dialog.AdFreeVoucherManager;
import com.nearme.play.module.personalpolicy.PersonalInfoCollectManager;
import com.nearme.play.module.personalpolicy.PersonalPolicyManager;
import com.nearme.play.module.recentplay.RecentPlayCardManager;
import com.nearme.play.view.component.AllSearchExitHomeDialog;
import com.oplus.play.feature.im.internel.message.viewmodel.MessageViewModel;
import com.oplus.play.feature.video.internel.VideoZoneFragment;
import com.oplus.play.feature.welfare.internel.welfare.WelfareFragment;
import com.nearme.play.app.BaseApp;
import com.oplus.play.middleware.comp.common.base.fragment.BaseQgFragment;
import com.oplus.play.middleware.comp.common.feature.manager.ActivityTracker;
import com.oplus.play.middleware.comp.common.feature.redpoint.RedPointCalculateType;
import com.oplus.play.middleware.comp.common.feature.tabs.manager.TabManager;
import com.oplus.play.middleware.comp.common.module.data.entity.User;
import com.oplus.play.middleware.comp.common.module.data.tab.TabItem;
import com.oplus.play.middleware.comp.common.util.AppBusinessFacade;
import com.oplus.play.middleware.comp.common.util.QuickGamePrefs;
import com.oplus.play.middleware.comp.common.util.ClickReporter;
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil;
import com.oplus.play.middleware.comp.common.util.CacheDirectory;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;
import com.oplus.play.middleware.comp.common.util.LaunchTimeMonitor;
import com.oplus.play.middleware.comp.common.util.PackageInstallChecker;
import com.oplus.play.middleware.comp.common.util.SessionInfoHolder;
import com.oplus.play.middleware.comp.common.util.SystemBarUtil;
import com.oplus.play.middleware.comp.common.util.TodayGameTimeUtil;
import com.oplus.play.standalone.stat.constant.StatConstant;
import com.oplus.play.standalone.uiwidget.QgImageView;
import com.oplus.play.standalone.uiwidget.QgTextView;

import java.util.HashMap;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import ability.AbilityUtil;
import account.AccountHelper;
import account.UserService;
import account.UserSession;
import app.ad.h5.AdH5Manager;
import ad.AdPositionReporter;
import buoy.FloatTagManager;
import business.DialogSkipFlag;
import business.LaunchTaskRunner;
import app.convert.RecentPlayWidgetManager;
import app.convert.RecommendGamesManager;
import app.convert.TransferUtil;
import app.convert.UpgradeDialogs;
import app.convert.WidgetStats;
import sn.CardListController;
import app.callback2.GameDownloadManager;
import app.callback2.GamesDownloadStatUtil;
import jalverio.LightDownloadAnimator;
import jalverio.NightDownloadAnimator;
import app.gamescene.EngineVersionManager;
import app.event.AppLaunchFinishEvent;
import app.event.FlagEvent;
import app.event.StubEvent;
import friend.NewFriendMessageEvent;
import app.instant.GameConfigUtil;
import app.instant.RedPacketManager;
import app.feature.util.ExternalGameUtil;
import home.cardlist.PreloadManager;
import meldaTor.MeldaTorRemindDialog;
import app.label.ApkGameInstalledCompleteTipEvent;
import app.label.LabelCount;
import app.plugin.PluginHelper;
import log.Logger2;
import lottery.LotterySurprise;
import io.reactivex.android.schedulers.AndroidSchedulers;
import im.facade.MessageFacade;
import messagestat.MessageStatReporter;
import ui.switcher.FragmentFactory;
import payload.PushMessageInfo;
import payload.RedPointEvent;
import app.permission.PermissionChecker;
import privacy.PrivacyTaskRunner;
import game.contract.ProgressSource;
import push.stat.PushStatManager;
import redpoint.RedPointManager;
import redpoint.TabCountHelper;
import reflow.ReflowDialogManager;
import app.permission2.Refreshable;
import io.reactivex.schedulers.Schedulers;
import search.SearchHintManager;
import search.SearchInfo;
import app.instance.ServiceLocator;
import signin2.SignInNotifier;
import speech.conversation.ConversationListener;
import speech.conversation.SpeechAssistConvClient;
import speech.conversation.StartParam;
import startup.ModuleInitializer;
import app.stat2.StatCache;
import app.stat2.StatManager;
import app.stat2.StatPageProvider;
import app.stat2.StatReporter;
import app.webcache.key.CacheEntryKey;
import theme.DarkModeHelper;
import app.upgrade.UpgradeManager;
import engine.upgrade.UpgradeStatReporter;
import app.util.DisplayUtils;
import app.util.NetworkMonitor;
import app.util.ThreadUtils;
import app.viewmodel.ViewModelProviders;
import app.welfare.AdFreeVoucherState;

/**
 * The activity is its own listener for several callbacks: view clicks, search-hint Observable
 * updates, stat page info (passed on to the current fragment), page creation on tab switches,
 * speech-assistant results and refresh requests.
 */
public class MainActivity extends BaseMainTabHostActivity implements View.OnClickListener, Observer, StatPageProvider, FragmentFactory, ConversationListener, Refreshable {

    /**
     * Created only in the layout-building path of onCreateInternal and cleared by refresh(), so it
     * can be null. Every use here checks for null first, except the ExternalLinkManager calls,
     * which receive it as it is.
     */
    private SplashController splashController;
    /**
     * Once true for this instance, maybeShowAllSearchExit returns true at once, so later back
     * presses from a special origin are consumed without showing the dialog again.
     */
    private boolean allSearchExitShown = false;
    /**
     * The container for rotating search hints. initViews hands it to SearchHintManager.
     */
    LinearLayout autoHintLayout;
    /**
     * The inflated main layout. It is only assigned when this instance builds its UI, and onResume
     * passes it to RecentPlayWidgetManager.tryShow.
     */
    private ViewGroup rootContainer;
    /**
     * The tab content area. initViews pads its top by the status bar height, and it is made
     * INVISIBLE when the selected tab hides the search bar.
     */
    private View tabContentView;
    /**
     * The menu id of the last navigation selection. createPage uses it to look up the TabItem for
     * the search-bar visibility check.
     */
    private int selectedMenuItemId;

    /**
     * Becomes true in onAppLaunchFinishEvent and never reverts. Until then, ad H5 checks are
     * skipped in onAdH5Event and install tips are deferred through pendingInstallTip.
     */
    private boolean launchFinished = false;
    /**
     * Starts true and is cleared the first time the upgrade flow is started when the usage method
     * is 2. It is saved and restored with instance state, so a recreated activity does not start
     * that flow again.
     */
    private boolean upgradePanelShow = true;
    /**
     * Both start at -1, meaning no tab seen yet. previousTabNavId changes only when a different
     * tab becomes current, so selecting the same tab again leaves the pair untouched.
     */
    private int previousTabNavId = -1;
    private int currentTabNavId = -1;

    /**
     * Bound in bindMessageViews. It stays null in an instance that never built its UI, which is
     * why updateMessageRedDot checks it first.
     */
    private COUIHintRedDot messageRedDot;
    private QgImageView messageIcon;

    /**
     * Static so it can be posted from onRestoreInstanceState without capturing the activity.
     */
    private static void showPersonalPolicyDialog() {
        PersonalPolicyManager.INSTANCE.showPolicyDialogIfNeeded();

    }

    /**
     * An inner, non-static class, because it calls this activity's getApplicationContext() and
     * unregisterReceiver(). It receives package added, removed and replaced broadcasts registered
     * in registerInstallReceiver.
     */
    public class InstallReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            // Read before branching because both stat reports below include it.
            String appVersion = QuickGamePrefs.getAppVersionName(getApplicationContext());
            // Drops the first eight characters, which for a "package:" URI removes the scheme
            // prefix. For example, "package:a.b.c" becomes "a.b.c".
            String engineName = intent.getDataString().substring(8);
            // Because && binds tighter than ||, this reads as (neither added nor replaced) || data
            // is null. Removals and broadcasts without data take this branch, and adds or replaces
            // with data take the else branch.
            if (!Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())
                    && !Intent.ACTION_PACKAGE_REPLACED.equals(intent.getAction()) || intent.getData() == null) {
                // A removal only drops the cache entry when the package was cached as installed
                // and the removal succeeds. Any other broadcast on this branch falls through to
                // the one-shot install-detail report.
                if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction()) && !TextUtils.isEmpty(engineName)
                        && PackageInstallChecker.getInstance().isCachedInstalled(engineName)
                        && PackageInstallChecker.getInstance().removeInstalledPackage(engineName)) {
                    Logger2.i("InstallUtils", "remove data cache " + engineName);
                } else if (QuickGamePrefs.isOpenAboutGame(getApplicationContext())) {
                    QuickGamePrefs.setIsOpenAboutGame(getApplicationContext(), false);
                    UpgradeStatReporter.reportInstallSuccessDetail(App.getInstance2().getPackageName(), appVersion, AbilityUtil.getChannel());
                }
            } else {
                // The platform package may appear either as the URI's scheme-specific part or as
                // the whole data string, so both forms are compared before the engine version info
                // is saved.
                if ("com.nearme.instant.platform".equals(intent.getData().getSchemeSpecificPart())
                        || "com.nearme.instant.platform".equals(intent.getDataString())) {
                    EngineVersionManager.saveVersionInfo();
                }
                // The receiver unregisters itself after the first matching add or replace.
                // mInstallReceiver is not cleared, so registerInstallReceiver will not register a
                // second one, and the later unregister in onDestroy can throw, which its try block
                // catches.
                unregisterReceiver(this);
                // The preference acts as a one-shot flag: it is cleared before reporting, so one
                // marked open leads to only one success report.
                if (QuickGamePrefs.isOpenAboutGame(getApplicationContext())) {
                    QuickGamePrefs.setIsOpenAboutGame(getApplicationContext(), false);
                    UpgradeStatReporter.reportInstallSuccess(App.getInstance2().getPackageName(), appVersion, AbilityUtil.getChannel());
                }
            }
        }
    }

    /**
     * Set when an install-complete event arrives while the app is already initialized. The next
     * onResume consumes it and either shows the tip or passes it on to pendingInstallTip.
     */
    private boolean pendingInstallTipOnResume;
    /**
     * Posted one second after each onResume. It touches the badge only when the download queue is
     * non-empty, and it picks the night or light animator by the current dark mode so the call
     * goes to the animator that onCreateInternal bound. The suspend window value is refreshed in
     * either case.
     */
    private void refreshDownloadBadge() {
        if (GameDownloadManager.getInstance().getDownloadQueue().size() > 0) {
            if (DarkModeHelper.isDarkMode(this)) {
                NightDownloadAnimator.getInstance().setBadgeCount(String.valueOf(GameDownloadManager.getInstance().getDownloadQueue().size()));
                NightDownloadAnimator.getInstance().resetAnimation();
            } else {
                LightDownloadAnimator.getInstance().setBadgeCount(String.valueOf(GameDownloadManager.getInstance().getDownloadQueue().size()));
                LightDownloadAnimator.getInstance().resetAnimation();
            }
        }
        SuspendWindowManager.getInstance().refreshStartGameValue(false);
    }

    /**
     * Set when an install tip cannot be shown yet because launch has not finished.
     * onAppLaunchFinishEvent clears it and shows the next tip.
     */
    private boolean pendingInstallTip;
    /**
     * Checked at the very start of onResume and cleared before the permission tip is shown, so
     * each time it is set the tip appears once.
     */
    boolean permissionTipPending = false;

    /**
     * Run on a worker thread from onCreateInternal. Each register method checks its receiver field
     * first, so running this again does not register a second receiver.
     */
    private void initDeferredTasks() {
        registerInstallReceiver();
        RedPacketManager.fetchRedPacketConfig(this);
        registerSuspendWindowReceiver();
        registerOrientationReceiver();
    }

    /**
     * Observed with the activity lifecycle. A null or empty list is ignored, and any non-empty
     * list triggers message collection.
     */
    private static void handleSummaries(List summaries) {
        if (summaries != null && summaries.size() > 0) {
            PersonalInfoCollectManager.instance.collectMessage();
        }
    }

    /**
     * The handler for the forever-observed new-summaries LiveData. It has the same non-empty rule
     * as handleSummaries.
     */
    private static void handleNewSummaries(List newSummaries) {
        if (newSummaries != null && newSummaries.size() > 0) {
            PersonalInfoCollectManager.instance.collectMessage();
        }
    }

    /**
     * Kept so onDestroy can unregister it. Its receiver also unregisters itself after the first
     * add or replace.
     */
    private InstallReceiver mInstallReceiver;
    /**
     * Held so onDestroy can remove it. The listener can also remove itself once progress
     * observation succeeds.
     */
    private NetworkMonitor.NetworkListener networkListener;
    /**
     * Holds the view model whose new-summaries LiveData is observed forever. onDestroy uses it to
     * remove the observer and then clears it.
     */
    private MessageViewModel newSummariesViewModel;
    /**
     * A single final instance, because removeObserver must receive the same object that
     * observeForever got. A forever observer is not bound to the lifecycle, so it stays attached
     * until removed.
     */
    private final androidx.lifecycle.Observer<List> newSummariesObserver = msg -> handleNewSummaries(msg);
    /**
     * Scheduled 1.5 seconds after download events 2, 4 and 7. With an empty download queue it
     * plays the badge animation, and otherwise it writes the queue size as the badge count, on the
     * animator matching the current dark mode.
     */
    private void refreshMessageBadge()  {
        if (DarkModeHelper.isDarkMode(this)) {
            if (GameDownloadManager.getInstance().getDownloadQueue().size() == 0) {
                NightDownloadAnimator.getInstance().showBadgeAnimation();
            } else {
                NightDownloadAnimator.getInstance().setBadgeCount(String.valueOf(GameDownloadManager.getInstance().getDownloadQueue().size()));
            }
        } else {
            if (GameDownloadManager.getInstance().getDownloadQueue().size() == 0) {
                LightDownloadAnimator.getInstance().showBadgeAnimation();
            } else {
                LightDownloadAnimator.getInstance().setBadgeCount(String.valueOf(GameDownloadManager.getInstance().getDownloadQueue().size()));
            }
        }
    }

    /**
     * A method-reference target for the delayed post in scheduleRedDotRefresh. It simply runs the
     * inherited red-dot update.
     */
    private void refreshRedDots(){
        updateRedDots();
    }

    /**
     * The callback from the unread-count query. Only the total count is passed on, and the label
     * map is not used.
     */
    private void handleUnreadCounts(boolean skipExposure, int count, HashMap labelMap) {
        updateMessageRedDot(skipExposure, count);
    }

    private void scheduleBadgeRefresh() {
        ThreadUtils.postToMainThreadDelayed(this::refreshMessageBadge, 1500L);
    }

    /**
     * Does nothing when logged out. Otherwise the inherited red-dot update runs 500 ms later, so
     * several quick calls lead to several delayed refreshes.
     */
    private void scheduleRedDotRefresh(int count) {
        if (!UserSession.isLoggedIn()) {
            return;
        }
        ThreadUtils.postToMainThreadDelayed(this::refreshRedDots, 500L);
    }

    /**
     * Only refreshes red dots while the mine tab is in front. It is called after each navigation
     * change.
     */
    private void refreshIfMineVisible()  {
        if (getCurrentFragment() instanceof MineFragment) {
            updateRedDots();
        }
    }

    /**
     * Maps the fragment now in front to a policy mode: mine is 4, welfare is 3, rank is 1, video
     * zone is 2, and any other fragment is 0. Because the checks run in order, the first matching
     * type wins.
     */
    private void reportPersonalPolicyTab(){
        if (getCurrentFragment() instanceof MineFragment) {
            Logger2.i("PersonalPolicyManager", "切换到 MineFragment");
            PersonalPolicyManager.INSTANCE.selectModeType(4);
        } else if (getCurrentFragment() instanceof WelfareFragment) {
            Logger2.i("PersonalPolicyManager", "切换到 WelfareFragment");
            PersonalPolicyManager.INSTANCE.selectModeType(3);
        } else if (getCurrentFragment() instanceof RankFragment) {
            Logger2.i("PersonalPolicyManager", "切换到 RankFragment");
            PersonalPolicyManager.INSTANCE.selectModeType(1);
        } else if (getCurrentFragment() instanceof VideoZoneFragment) {
            Logger2.i("PersonalPolicyManager", "切换到 VideoZoneFragment");
            PersonalPolicyManager.INSTANCE.selectModeType(2);
        } else {
            Logger2.i("PersonalPolicyManager", "切换到 HomeFragment");
            PersonalPolicyManager.INSTANCE.selectModeType(0);
        }
    }

    /**
     * -1 means no baseline has been recorded yet, so the first counted event only records the
     * current number.
     */
    private int lastGameCount = -1;
    /**
     * Watches the combined size of the download and update queues and posts a LabelCount with
     * count 8 when that size grows. For example, with a baseline of 2, an event with 3 queued
     * posts the event and stores 3, while a drop to 1 only stores 1. The posted count 8 fails the
     * type check below when it comes back through onGameDownloadManagerEvent, so it cannot
     * cascade.
     */
    private void handleDownloadCountChange(LabelCount label) {
        if (getContext() == null) {
            return;
        }
        int type = label.getCount();
        // Only label counts 1, 2 and 4 update the baseline. Every other value returns before the
        // queues are read.
        if (type != 1
                && type != 2
                && type != 4) {
            return;
        }

        int gameCount = GameDownloadManager.getInstance().getDownloadQueue().size() +
                GameDownloadManager.getInstance().getUpdateQueue().size();

        if (lastGameCount != -1 && gameCount > lastGameCount) {
            EventBusHelper.post(new LabelCount("", 8));
        }
        lastGameCount = gameCount;
    }

    /**
     * Returns true when back should be consumed. The limit comes from config and falls back to 5
     * when the config string is empty. For example, with a stored count of 4 and no config, 4 < 5
     * shows the dialog and stores 5, so a later instance gets false and the back key goes on to
     * normal handling.
     */
    private boolean maybeShowAllSearchExit() {
        if (allSearchExitShown) {
            return true;
        }
        int exitCount = QuickGamePrefs.getAllSearchExitDialogShowCount(this);
        String maxCount = CommonConfigUtil.getAllSearchDialogShowCount();
        int showCount = !TextUtils.isEmpty(maxCount) ? Integer.valueOf(maxCount) : 5;
        if (exitCount < showCount) {
            // Choosing exit in the dialog finishes this activity and reports the click with the
            // same module and page fields as the exposure report below.
            new AllSearchExitHomeDialog(this, new AllSearchExitHomeDialog.ExitCallback() {
                @Override
                public void onExit() {
                    finish();
                    StatManager.getInstance()
                            .createTypedEvent(StatConstant.StatEvent.FROM_ALL_SEARCH_CLICK,
                                    StatManager.getEventType(true))
                            .put("enter_mod", TabNavigator.getInstance().shouldShowRedDot() ? "qapp_his" : "game_box")
                            .put("mod_id", StatCache.getInstance().getModule())
                            .put("page_id", StatCache.getInstance().getPage())
                            .put("experiment_id", StatCache.getInstance().getExperimentId(StatCache.getInstance().getPage()))
                            .put("cont_type", "widget")
                            .put("cont_desc", "quit_client_lead")
                            .put("rela_cont_type", "button")
                            .put("rela_cont_desc", "known")
                            .put("click_pattern", "click")
                            .report();
                }
            }).show();
            // The flag and the persisted count are updated as soon as the dialog is shown,
            // whatever the user later picks.
            allSearchExitShown = true;
            QuickGamePrefs.setAllSearchExitDialogShowCount(this, exitCount + 1);
            StatManager.getInstance()
                    .createTypedEvent(StatConstant.StatEvent.FROM_ALL_SEARCH,
                            StatManager.getEventType(true))
                    .put("enter_mod", TabNavigator.getInstance().shouldShowRedDot() ? "qapp_his" : "game_box")
                    .put("mod_id", StatCache.getInstance().getModule())
                    .put("page_id", StatCache.getInstance().getPage())
                    .put("cont_type", "widget")
                    .put("cont_desc", "quit_client_lead")
                    .report();
            return true;
        } else {
            return false;
        }

    }

    /**
     * Exceptions from module initialization are printed and swallowed, so the rest of
     * onCreateInternal still runs.
     */
    private void initPlugin() {
        try {
            ModuleInitializer.init();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The speech-search icon. It stays hidden until checkChinaResIcon finds a speech SDK level of
     * 5 or higher.
     */
    private QgImageView chinaResView;
    private SuspendWindowReceiver suspendWindowReceiver;
    private OrientationReceiver orientationReceiver;

    private void reportChinaResExposure(boolean searchBarVisible) {
        // Exposure is reported only when the icon exists and is currently VISIBLE.
        if (chinaResView != null && chinaResView.getVisibility() == View.VISIBLE) {
            WidgetStats.reportWidgetEvent(StatConstant.StatEvent.CHINA_RES_EXPOSE);
        }
    }

    /**
     * A non-zero count shows a number, and anything above 99 is shown as "99+". A logged-out user
     * never sees the dot. Exposure is reported only when skipExposure is false, which is the
     * onResume path, not the unread-change path.
     */
    private void updateMessageRedDot(boolean skipExposure, int count) {
        // Guards the paths where the message views were never bound, such as an instance that did
        // not build its UI.
        if (messageRedDot == null) {
            return;
        }
        if (!skipExposure) {
            // The exposure value is 1 when count is positive and 0 otherwise. It is sent before
            // the login check, so logged-out users are reported too.
            MessageStatReporter.INSTANCE.reportRedExpose(count > 0 ? 1 : 0);
        }
        if (!UserSession.isLoggedIn()) {
            messageRedDot.setVisibility(View.GONE);
        } else if (messageRedDot != null) {
            if (count > 0) {
                messageRedDot.setPointMode(2);
                messageRedDot.setVisibility(View.VISIBLE);
                if (count > 99) {
                    messageRedDot.setPointText("99+");
                } else {
                    messageRedDot.setPointNumber(count);
                }
            } else {
                messageRedDot.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The query answers asynchronously through handleUnreadCounts. The flag is false from onResume
     * and true from a visible red point event, so only the resume path reports exposure.
     */
    private void requestUnreadCounts(boolean skipExposure) {
        TabCountHelper.instance.queryUnreadCounts((count, map) -> handleUnreadCounts(skipExposure, count, map));
    }
    /**
     * The anonymous listener is stored so onDestroy can remove it, and inside it "this" is the
     * listener itself.
     */
    private void registerNetworkListener() {
        NetworkMonitor.addListener(networkListener = new NetworkMonitor.NetworkListener() {
            @Override
            public void onNetworkChanged(boolean available, int netType) {
                // A network type of -1 is ignored. When a ProgressSource exists with an empty
                // source tag, progress observation runs on the io scheduler and its result is
                // handled on the main thread. On success the listener removes itself; on error it
                // stays registered, so the next network change tries again. With no service, or
                // with a non-empty tag, it removes itself at once.
                if (netType != -1) {
                    ProgressSource progressSource = ServiceLocator.get(ProgressSource.class);
                    if (progressSource != null && TextUtils.isEmpty(progressSource.getSourceTag())) {
                        progressSource.observeProgress()
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(integer -> {
                                    Logger2.i("APP_PLAY", "success");
                                    NetworkMonitor.removeListener(this);
                                }, e -> {
                                    Logger2.e("APP_PLAY", "failed");
                                });
                    } else {
                        NetworkMonitor.removeListener(this);
                    }
                }
            }
        });
    }

    /**
     * Registering the activity as the conversation listener routes recognition results to
     * onPayload, which starts a voice search and closes the assistant.
     */
    private void openSpeechAssist() {
        SpeechAssistConvClient client = SpeechAssistConvClient.INSTANCE;
        client.setListener(this);
        StartParam startParam = new StartParam.Builder("QuickGame.Search")
                .setFloating(true)
                .build();
        client.showSpeechAssist(startParam);
        WidgetStats.reportWidgetEvent(StatConstant.StatEvent.CHINA_RES_CLICK);

    }

    /**
     * A zero delay hands the check to the manager's scheduler straight away.
     */
    private void startAdH5Check() {
        AdH5Manager.getInstance().scheduleHandleAdH5(0L);
    }

    /**
     * update() gives no thread guarantee, and runOnUiThread runs the hint update at once on the UI
     * thread or posts it there otherwise.
     */
    private void postSearchHints(List<LabelCountDto> searchHints) {
        runOnUiThread(() -> showSearchHints(searchHints));
    }

    private void handleExternalIntent(Intent intent) {
        // The handler gets a copy of the intent, so its changes to the Intent object do not reach
        // the caller's instance.
        ExternalIntentHandler.handleExternalIntent(this, new Intent(intent));
    }

    /**
     * Registered once per instance from the deferred tasks, and unregistered in onDestroy.
     */
    private void registerSuspendWindowReceiver() {
        if (suspendWindowReceiver == null) {
            suspendWindowReceiver = new SuspendWindowReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.nearme.instant.platform.action.game.activity.status");
            registerReceiver(suspendWindowReceiver, intentFilter);
        }
    }

    /**
     * Also starts message polling on first registration; onDestroy stops it. The "package" data
     * scheme is needed because package broadcasts carry package: URIs, so the filter would not
     * match them without it.
     */
    private void registerInstallReceiver() {
        if (mInstallReceiver == null) {
            mInstallReceiver = new InstallReceiver();
            MessageFacade.startPolling();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
            intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            intentFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
            intentFilter.addDataScheme("package");
            registerReceiver(mInstallReceiver, intentFilter);
        }
    }

    /**
     * Launches marked external through the "form_external" extra, and launches during system
     * setup, skip the splash. Otherwise the splash runs its own onCreate. Exceptions are
     * swallowed, and the controller stays assigned even if that call throws.
     */
    private void initSplashController() {
        splashController = new SplashController(this);
        splashController.setListener(this);
        try {
            Intent intent = getIntent();
            if (intent.getBooleanExtra("form_external", false) || BaseApp.isSystemSetup()) {
                splashController.skipLaunch();
            } else {
                splashController.onCreate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The search-record callback. It stores the query text for personal info collection.
     */
    private static String onSearchText(String text) {
        PersonalInfoCollectManager.instance.collectSearchRecord(text);
        return null;
    }

    /**
     * Sets the root background to a drawable once privacy is agreed, and to the theme's card
     * background color otherwise. It then shows the feed title and fades it from alpha 1 to 0 over
     * 200 ms with a linear curve, and onFadeFrame hides it when the fade ends.
     */
    private void showLaunchBackgroundFade() {
        TypedArray typedArray = getTheme().obtainStyledAttributes(new int[] {R.attr.couiColorBackgroundWithCard});
        // getColor falls back to 0 when the theme lacks the attribute. The TypedArray must be
        // recycled after reading.
        int color = typedArray.getColor(0, 0);
        typedArray.recycle();
        if (getRootLayout() != null) {
            getRootLayout().setBackground(BaseApp.getInstance().isPrivacyAgreed() ? getResources().getDrawable(R.drawable.docked_main_layout_ic_background) : new ColorDrawable(color));
        }
        LinearLayout feedView = (LinearLayout) findViewById(R.id.feed_title_layout);
        feedView.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(feedView, "alpha", 1.0f, 0.0f);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(200L);
        animator.start();
        animator.addUpdateListener(animation -> onFadeFrame(feedView, animation));
    }

    /**
     * Called from initViews. The activity is the click target, and onClick tells the message icon
     * apart by its id.
     */
    private void bindMessageViews() {
        messageIcon = (QgImageView) findViewById(R.id.fl_message);
        messageRedDot = (COUIHintRedDot) findViewById(R.id.floatingHint);
        messageIcon.setOnClickListener(this);
    }

    /**
     * The exact float comparison works because the last frame uses fraction 1, giving 1 + (0 − 1)
     * × 1 = 0.0f. That is when the view is set to GONE and stops taking layout space.
     */
    private static void onFadeFrame(LinearLayout feedTitleLayout, ValueAnimator animation) {
        float cur = (Float) animation.getAnimatedValue();
        if (feedTitleLayout != null) {
            if (cur == 0.0f) {
                feedTitleLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * ACTION_CONFIGURATION_CHANGED is only delivered to receivers registered at runtime, which is
     * why it is registered here and not declared statically.
     */
    private void registerOrientationReceiver() {
        if (orientationReceiver == null) {
            orientationReceiver = new OrientationReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_CONFIGURATION_CHANGED);
            registerReceiver(orientationReceiver, intentFilter);
        }
    }

    private void applyDarkModeStyle() {
        SystemBarUtil.setTransparentStatusBar(this, DarkModeHelper.isDarkMode(this));
    }

    /**
     * The automatic upgrade check runs only when all five conditions hold: main switch on, stored
     * check-update value not 1, upgrade switch on, no policy dialog, and usage method 1. A stored
     * value of 1 is left for onResume, which sets it to 2 and runs the same check there.
     */
    private void checkSelfUpgrade() {
        if (CommonConfigUtil.isAppUpgradeMainSwitch()) {
            if (QuickGamePrefs.getAppCheckUpdate(this) != 1) {
                if (CommonConfigUtil.isAppUpgradeSwitch()) {
                    if (PersonalPolicyManager.INSTANCE.getPolicyDialog() == null) {
                        if (CommonConfigUtil.getAppUpgradeUsageMethod() == 1) {
                            UpgradeHelper.checkUpgradeAuto(getApplicationContext(), CacheDirectory.getAutoUpgradeDir(this).getAbsolutePath());
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs only in the UI-building path, after initTabHost, so tabNavigationView is already set
     * up. The speech SDK probe runs on a worker thread, and the icon is shown back on the main
     * thread.
     */
    private void initViews() {
        tabContentView = findViewById(R.id.navi_content);
        tabContentView.setPadding(0, SystemBarUtil.getStatusBarHeight(getContext()), 0, 0);
        chinaResView = (QgImageView) findViewById(R.id.iv_search_speech);
        findViewById(R.id.arrow_icon).setOnClickListener(this);
        autoHintLayout = (LinearLayout) findViewById(R.id.linear_auto_hint_pan);
        Logger2.i("ViewStub", "before mAutoHintLayoutStub :" + autoHintLayout.toString() + " parent:" + autoHintLayout.getParent());
        SearchInfo.register(this);
        SearchInfo.setSearchRecordListener(text -> onSearchText(text));

        findViewById(R.id.avator_root_view).setOnClickListener(this);
        // The long press that opens the navigation drawer is attached only in debug mode.
        if (AbilityUtil.isDebugMode()) {
            findViewById(R.id.avator_root_view).setOnLongClickListener(view -> onLongClickOpenDrawer(view));
        }
        bindMessageViews();

        SearchHintManager.getInstance().bind(this, autoHintLayout);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tabNavigationView.getLayoutParams();
        if (lp != null) {
            // From API 31, gesture navigation gives the bottom tabs a 13 dp bottom margin and
            // button navigation gives 0. Below API 31 the existing margin is left as it is.
            if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.S) {
                lp.bottomMargin = SystemBarUtil.isGestureNavigation(this) ? DisplayUtils.dpToPx(getResources(), 13.0f) : 0;
            }
        }
        tabNavigationView.setLayoutParams(lp);
        Logger2.i("ViewStub", "after mAutoHintLayoutStub2:" + autoHintLayout.toString() + " parent:" + autoHintLayout.getParent());
        ThreadUtils.executeWork(() -> checkChinaResIcon());

    }
    /**
     * True when the activity was recreated from saved state. onResume then skips scheduling the
     * install tip display.
     */
    private boolean restoredFromState;

    private static void showSearchHints(List hints) {
        SearchHintManager.getInstance().setHints(hints);
    }

    /**
     * Returns true so the long press is consumed and does not also count as a click.
     */
    private boolean onLongClickOpenDrawer(View view) {
        ((DrawerLayout) findViewById(R.id.navigation_drawer_layout)).openDrawer(Gravity.LEFT);
        return true;
    }

    private void onChinaResClick(View view) {
        openSpeechAssist();

    }

    private void showChinaResIcon() {
        if (chinaResView != null) {
            chinaResView.setVisibility(View.VISIBLE);
            chinaResView.setOnClickListener(view -> onChinaResClick(view));
        }

    }

    /**
     * Initializes the speech client on the calling worker thread. Only SDK level 5 or higher makes
     * the icon visible, so on lower levels it stays hidden with no click listener.
     */
    private void checkChinaResIcon() {
        SpeechAssistConvClient client = SpeechAssistConvClient.INSTANCE;
        client.init(getContext());
        int level = client.getSdkVersion();
        if (level >= 5) {
            ThreadUtils.runOnMainThread(() -> showChinaResIcon());
        }
    }

    private void showReflowDialogDelayed() {
        ReflowDialogManager.getInstance().tryShow(this);
    }

    private void updateWelfareRedDotDelayed(String keys) {
        updateWelfareRedDot(keys);
    }

    /**
     * Both refreshes are delayed by 500 ms. The message red-dot refresh still follows the login
     * check in scheduleRedDotRefresh.
     */
    @Override
    public void onRedPointChanged(String keys, boolean changed, int redPointValue, RedPointCalculateType calculateType) {
        ThreadUtils.postToMainThreadDelayed(() -> updateWelfareRedDotDelayed(keys), 500);
        scheduleRedDotRefresh(0);
    }

    /**
     * The order matters: desktop intents are handled before the layout exists, the UI and tabs are
     * built only for the accepted instance, and other intents are handled afterwards. Non-accepted
     * instances are then finished, and the shared setup below runs for both kinds.
     */
    protected void onCreateInternal(Bundle savedInstanceState) {
        // The result decides whether this instance builds its layout and tabs. When it is false,
        // the activity is finished further down after the external intent has been handled.
        boolean isMainProcess = ActivityTracker.registerActivity(this);
        if (PermissionChecker.hasInternetPermission()) {
            PushStatManager.getInstance().reportPushEvent("main_activity_create_start");
        }
        Logger2.i("APP_LAUNCH", "CreateTime ==>MainActivity T2:" + System.currentTimeMillis());
        View contentView = findViewById(android.R.id.content);
        Intent intent = getIntent();
        // Intents with "isFromDeskTop" are handled here, before the layout exists. The negated
        // check below keeps them from being handled a second time.
        boolean isFromDeskTop = intent.hasExtra("isFromDeskTop");
        if (isFromDeskTop) {
            handleExternalIntent(intent);
        }
        if (isMainProcess) {
            int layout = AppBusinessFacade.INSTANCE.getUiProvider().getMainLayoutId();
            // The layout is inflated against the content view so its root layout params are
            // resolved, but it is not attached until setContentView.
            rootContainer = (ViewGroup) LayoutInflater.from(this)
                    .inflate(layout, contentView instanceof ViewGroup ? (ViewGroup) contentView : null,
                            false);
            // Registered before the splash starts so launch events are not missed. It is
            // unregistered only in onDestroy's main-instance block.
            EventBusHelper.register(this);
            setContentView(rootContainer);
            initSplashController();
            // When the plugin flag is set, debug mode is turned off and the rest of
            // onCreateInternal is skipped entirely, including tabs, views, receivers and the
            // non-accepted-instance finish.
            if (PluginHelper.getFlag()) {
                PluginHelper.setDebugMode(false);
                return;
            }
            TabManager.Companion.getInstance().setTabListener(this);
            initTabHost(rootContainer);
            AppBusinessFacade.INSTANCE.getUiProvider().attach(this);
            applyDarkModeStyle();
            initViews();

            // The navigator's remembered tab wins. Otherwise the tab at index 0 is selected, and
            // nothing is selected if the manager has no tabs.
            if (TabNavigator.getInstance().hasTab()) {
                selectTab(TabNavigator.getInstance().getTabIndex());
            } else {
                final TabItem firstTabItem = TabManager.Companion.getInstance().getTabItemByIndex(0);
                if(firstTabItem != null) {
                    selectTab(firstTabItem.getId());
                }
            }

        }

        // Passes true here, while onNewIntent passes false for later intents to the same instance.
        ExternalLinkManager.Companion.getInstance().handleExternalIntent(getIntent(), splashController, true);
        if (!isFromDeskTop) {
            handleExternalIntent(getIntent());
        }
        if (!isMainProcess) {
            ActivityTracker.finishMainActivity(this);
        }
        HotBgManager.instance.fetchConfig();
        // Removed after the handlers above have read it, so later reads of getIntent() in this
        // instance no longer find it.
        if (getIntent().hasExtra("oapsurl")) {
            getIntent().removeExtra("oapsurl");
        }

        checkSelfUpgrade();
        // Receiver registration and red packet config fetching run off the main thread.
        ThreadUtils.executeWork(this::initDeferredTasks);
        QuickGamePrefs.saveLastVersionCode(this);
        QuickGamePrefs.setSaveIsLeaveMain(this, false);
        initPlugin();
        LaunchTaskRunner.run();
        LottieAnimationView progress = (LottieAnimationView) findViewById(R.id.layout_progress);
        LottieAnimationView badge = (LottieAnimationView) findViewById(R.id.badge_icon);
        QgTextView tv = (QgTextView) findViewById(R.id.badge_text);
        // The animator is chosen once, by the dark mode at creation. Other methods choose by the
        // current mode, and onDestroy releases both.
        if (DarkModeHelper.isDarkMode(this)) {
            NightDownloadAnimator.getInstance().bind(progress, badge, tv);
        } else {
            LightDownloadAnimator.getInstance().bind(progress, badge, tv);
        }
        GamesDownloadStatUtil.INSTANCE.reportEntranceExpose("10", "100");

        GameBackController.getInstance(this).setActivity(this);
        RecentPlayWidgetManager.getInstance().attach(this);
        GameDownloadManager.getInstance().refreshTipsForContext(this);
        GameBackController.getInstance(this).requestPopupStrategy();
        GameBackInvisibleWhiteList.getInstance().setWhiteList(null);
        AppBusinessFacade.INSTANCE.getBusinessProvider().bindMainActivity(0, this);
        // REPLACE sets the welfare task count to 0, rather than adding to it, at creation.
        RedPointManager.getInstance().updateCount("/welfare/task", 0, RedPointCalculateType.REPLACE);

        UpgradeManager.getInstance().setContext(getContext());
        UpgradeManager.getInstance().checkUpgrade();
        if (PermissionChecker.hasInternetPermission()) {
            PushStatManager.getInstance().reportPushEvent("main_activity_create_end");
        }
        PrivacyTaskRunner.runAfterAgree(PersonalInfoCollectManager.instance::collectInstalledApps);
        // Summaries are observed with the activity lifecycle, so they detach on destroy. New
        // summaries use observeForever and are removed by hand in onDestroy.
        MessageViewModel messageViewModel = ViewModelProviders.getActivityViewModel(this, MessageViewModel.class);
        messageViewModel.getSummaries().observe(this, msg -> handleSummaries(msg));
        newSummariesViewModel = messageViewModel;
        messageViewModel.getNewSummaries().observeForever(newSummariesObserver);
        registerNetworkListener();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public ViewGroup getRootLayout() {
        // Returns null when the layout with this id was never inflated. showLaunchBackgroundFade
        // and onShowApkGameInstalledCompleteTipEvent both allow for that.
        return (ViewGroup) findViewById(R.id.switch_contents_fragment_group);
    }

    @Override
    public void refresh() {
        // Drops the splash reference. Later lifecycle callbacks then skip their splash steps
        // through their null checks.
        if (splashController != null) {
            splashController = null;
        }
    }

    @Override
    public boolean handleBackKey() {

        // From a special origin, the back key may be consumed by the all-search exit dialog.
        if (TabNavigator.getInstance().isSpecialOrigin() && maybeShowAllSearchExit()) {
            return true;
        }
        Fragment f = getCurrentFragment();
        // The current fragment is told about back, but the method still returns false, leaving the
        // key unconsumed.
        if (f instanceof BaseQgFragment) {
            ((BaseQgFragment) f).onBackPressed();
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (splashController != null) {
            splashController.onActivityResult(requestCode, resultCode, data);
        }
        // Only this request code reloads the game time card. The splash controller sees every
        // result first.
        if (requestCode == 2001) {
            GameTimeCardManager.getInstance().loadGameTimeCard(this);
            
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdH5Event(PushMessageInfo pushMessageInfo) {
        // Marks the config as coming from the server. The check starts at once only after launch
        // has finished; before that, onAppLaunchFinishEvent starts it 500 ms after launch.
        if (pushMessageInfo != null && pushMessageInfo.getEnabled()) {
            AdH5Manager.setUpdatedFromServer(true);

            Logger2.i("game_ad_h5", "update from svr");
            Logger2.e("game_ad_h5", "checkToStartAdH5 onAdH5Event");
            if (launchFinished) {
                startAdH5Check();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppLaunchFinishEvent(AppLaunchFinishEvent event) {
        Logger2.i("GameBackController", "onAppLaunchFinishEvent");
        // Fades the splash background, leaves fullscreen, then releases the GameBackController
        // latch so work waiting for the main screen can go on.
        showLaunchBackgroundFade();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        GameBackController.getInstance(this).getMainReadyLatch().countDown();
        Logger2.i("game_ad_h5", "checkToStartAdH5 onResume");
        launchFinished = true;
        ThreadUtils.postToMainThreadDelayed(new Runnable() {
            @Override
            public void run() {
                startAdH5Check();
            }
        }, 500);
        // Starts the upgrade flow only when both switches are on, no download is running and the
        // usage method is 2. upgradePanelShow limits this to once per instance and across
        // recreation.
        if (CommonConfigUtil.isAppUpgradeMainSwitch()) {
            if (CommonConfigUtil.isAppUpgradeSwitch()) {
                if (!UpgradeManager.getInstance().isDownloading()) {
                    int state = CommonConfigUtil.getAppUpgradeUsageMethod();
                    if (state == 2) {
                        if (upgradePanelShow) {
                            upgradePanelShow = false;
                            App.getInstance2()
                                    .startUpgrade(getApplicationContext());
                        }
                    }
                }
            }
        }
        // Shows an install tip that arrived before launch finished.
        if (pendingInstallTip) {
            pendingInstallTip = false;
            Logger2.i("ApkGameInstallRecord", "延时处理安装成功提示弹窗");
            GameDownloadManager.getInstance().showNextInstallTip();
        }
        // The reflow dialog is tried one second after launch finishes. MeldaTorRemindDialog only
        // when the user session is ready.
        ThreadUtils.postToMainThreadDelayed(() -> showReflowDialogDelayed(), 1000);
        if (UserSession.isReady()) {
            MeldaTorRemindDialog.Companion.tryShow();
        }
        AdFreeVoucherState.INSTANCE.setSplashCount(true);
        AdFreeVoucherManager.INSTANCE.adFreeVoucherGrantAndShowDialog(this, getIntent());
        EventAreaManager.Companion.getInstance().requestEvents();
        InterestTagDialogManager.INSTANCE.queryInterestTagDialogStrategy(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppPauseEvent(FlagEvent appPauseEvent) {
        // Nothing happens until privacy is agreed. Both branches below act only when the event
        // value is false.
        if (!App.getInstance2().isPrivacyAgreed()) {
            return;
        }
        if (UserSession.isLoggedIn()) {
            if (!appPauseEvent.getValue()) {
                // Red points are re-requested only when logged in, a refresh is due for the
                // current time, and the welfare task count is 0.
                if (RedPointManager.getInstance().shouldRefresh(System.currentTimeMillis())) {
                    if (RedPointManager.getInstance().getCount("/welfare/task") == 0) {
                        RedPointManager.getInstance().requestRedPoints("15,14,18");
                    }
                }
            }
        }
        if (!appPauseEvent.getValue()) {
            LotterySurprise lotterySurprise = LotterySurprise.INSTANCE;
            if (lotterySurprise.getCurrentId() != 0L) {
                // The pending flag is null-checked before unboxing. The dialog shows only when
                // signed in, but the pending flag is cleared either way, so it is not retried on
                // the next event.
                if (lotterySurprise.getPendingMap().get(lotterySurprise.getCurrentId()) != null && lotterySurprise.getPendingMap().get(lotterySurprise.getCurrentId())) {
                    if (AccountHelper.isSignedIn()) {
                        lotterySurprise.getShownMap().put(lotterySurprise.getCurrentId(), Boolean.TRUE);
                        lotterySurprise.showDialog(this, lotterySurprise.getInfoMap().get(lotterySurprise.getCurrentId()), null);
                    }
                    lotterySurprise.getPendingMap().put(lotterySurprise.getCurrentId(), Boolean.FALSE);
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void onClick(View view) {
        // Every click is reported first. The branch is then chosen by view id.
        ClickReporter.report(view);
        int id = view.getId();
        if (id == R.id.avator_root_view) {
            TransferUtil.openPageWithBundle(this, null);
            GamesDownloadStatUtil.INSTANCE.reportEntranceClick("10", "100");
        } else if (id == R.id.fl_message) {
            MessageFacade.openChatList(getContext());
            // The red dot counts as visible for the report only when it has both a non-zero number
            // and non-empty text. In the "99+" case the number set earlier is what getPointNumber
            // returns.
            int redNum = messageRedDot.getPointNumber();
            String text = messageRedDot.getPointText();
            boolean redVisible = redNum != 0 && !TextUtils.isEmpty(text);
            MessageStatReporter.INSTANCE.reportRedClick(redVisible ? 1 : 0);

        } else if (id == R.id.arrow_icon) {
            // The search starts with the hint currently shown. The same keyword is sent in the
            // click report.
            String keyWord = SearchHintManager.getInstance().getCurrentKeyword();
            SearchInfo.startSearch(this, keyWord);
            StatManager.getInstance()
                    .createTypedEvent(StatConstant.StatEvent.COMMON_DIALOG_CLICK_COMMON,
                            StatManager.getEventType(true))
                    .put("page_id", StatCache.getInstance().getPage())
                    .put("module_id", StatCache.getInstance().getModule())
                    .put("experiment_id", StatCache.getInstance().getExperimentId(StatCache.getInstance().getPage()))
                    .put("custom_key_word", keyWord)
                    .put("type", "0")
                    .put("kind", "21")
                    .report();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Stores the time since the last launch mark under "mainActivityCreate" and moves the mark
        // to now, so the next phase measures from here.
        LaunchTimeMonitor.INSTANCE.getTimeMap()
                .put("mainActivityCreate", System.currentTimeMillis() - LaunchTimeMonitor.INSTANCE.getLastTime());
        LaunchTimeMonitor.INSTANCE.setLastTime(System.currentTimeMillis());
        // Runs before super.onCreate, so the link manager already has this intent and activity for
        // anything super.onCreate triggers.
        ExternalLinkManager.Companion.getInstance().init(getIntent(), this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public CacheEntryKey onCreateStatPageInfo() {
        // Stat page info belongs to the fragment in front. Null is returned when it does not
        // provide any.
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof StatPageProvider) {
            return ((StatPageProvider) fragment).onCreateStatPageInfo();
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        // The network listener and the forever observer are cleaned up for every instance.
        // Everything in the next block runs only for the tracked main instance.
        if (networkListener != null) {
            NetworkMonitor.removeListener(networkListener);
            networkListener = null;
        }
        if (newSummariesViewModel != null) {
            newSummariesViewModel.getNewSummaries().removeObserver(newSummariesObserver);
            newSummariesViewModel = null;
        }
        // Tears down what creation and resume set up: splash, EventBus, search hints, message
        // polling, speech client, dialogs, animators and receivers. unregisterMainActivity runs
        // last, after the receivers and singletons are released.
        if (ActivityTracker.isMainActivity(this)) {
            if (splashController != null) {
                splashController.onDestroy();
            }
            HotBgManager.instance.reset();
            ExitGuideDialogManager.INSTANCE.closeDialog2();
            SearchInfo.unregister(this);

            EventBusHelper.unregister(this);
            SearchHintManager.getInstance().pause();
            AppBusinessFacade.INSTANCE.getUiProvider().clear();
            MessageFacade.stopPolling();
            if (chinaResView != null) {
                chinaResView.setOnClickListener(null);
            }
            SpeechAssistConvClient.INSTANCE.release();
            GameBackController.getInstance(App.getInstance2()).reset();
            FeedbackDialogManager.Companion.releaseDialog2(this);
            PersonalPolicyManager.INSTANCE.release();
            GameDownloadManager.getInstance().removeTipsForContext(this, false);
            LightDownloadAnimator.getInstance().release();
            NightDownloadAnimator.getInstance().release();
            AssistantScreenDialogUtils.INSTANCE.release();
            ReflowDialogManager.getInstance().dismiss();


            // The receivers are unregistered inside one try, so a failure on one skips those after
            // it. The install receiver goes last, as it may already have unregistered itself.
            try {
                if (suspendWindowReceiver != null) {
                    unregisterReceiver(suspendWindowReceiver);
                    suspendWindowReceiver = null;
                }
                if (orientationReceiver != null) {
                    unregisterReceiver(orientationReceiver);
                    orientationReceiver = null;
                }
                if (mInstallReceiver != null) {
                    InstallReceiver installReceiver = mInstallReceiver;
                    mInstallReceiver = null;
                    unregisterReceiver(installReceiver);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            UpgradeManager.getInstance().releaseContext();
            SearchHintManager.getInstance().release();
            ExitGuideAdSortManager.Companion.getInstance().release();
            ExternalGameUtil.Companion.getOrCreate(this).release();
            ExternalLinkManager.Companion.getInstance().clearActivity();
            ActivityTracker.unregisterMainActivity(this);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onGameDownloadManagerEvent(LabelCount label) {
        if (getContext() == null) {
            return;
        }
        // The baseline check runs first for every event. The switch then acts on the event type.
        handleDownloadCountChange(label);
        switch (label.getCount()) {
            case 1:
            case 6:
                // 只更新下载动图
                if (DarkModeHelper.isDarkMode(this)) {
                    NightDownloadAnimator.getInstance().setBadgeCount(String.valueOf(GameDownloadManager.getInstance().getDownloadQueue().size()));
                    NightDownloadAnimator.getInstance().resetAnimation();
                } else {
                    LightDownloadAnimator.getInstance().setBadgeCount(String.valueOf(GameDownloadManager.getInstance().getDownloadQueue().size()));
                    LightDownloadAnimator.getInstance().resetAnimation();
                }
                break;
            case 2:
            case 4:
            case 7:
                // For counts 2, 4 and 7, the badge refresh is delayed 1.5 s while red dots update
                // at once. Other counts, including the 8 posted by handleDownloadCountChange, do
                // nothing.
                scheduleBadgeRefresh();
                updateRedDots();
                break;
            default:
                break;

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInterestTagEvent(InterestTagEvent event) {
        Logger2.i("InterestTagDialogManager", "onInterestTagEvent=" + BaseGroupFragment.isPreloadDone());
        // When preloading is not done, the popup is only marked pending, to be shown by the dialog
        // manager later.
        if (BaseGroupFragment.isPreloadDone()) {
            InterestTagDialogManager.INSTANCE.showPopupDialog(this);
        } else {
            InterestTagDialogManager.INSTANCE.setPendingPopup(true);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Logger2.i("exitguidedialog", "MainActivity onKeyDown event.isLongPress() " + event.isLongPress());
            // A short back press either finishes every tracked activity and falls through to
            // default handling, or shows the exit guide dialog and consumes the key. A long press
            // is consumed without any action.
            if (!event.isLongPress()) {
                if (!ExitGuideDialogManager.INSTANCE.shouldShowDialog(true)) {
                    ActivityTracker.finishAll();
                    return super.onKeyDown(keyCode, event);
                } else {
                    ExitGuideDialogManager.INSTANCE.showDialog2(getContext());
                }
            }

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected boolean finishWhenSystemNotSetup() {
        // Keeps the activity running during system setup, which matches the splash skip in
        // initSplashController.
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginStateChangeEvent(StubEvent event) {
        // Clears the welfare tab's sign-in cache on any login change, logged in or out.
        if (getCurrentFragment() instanceof WelfareFragment) {
            ((WelfareFragment) getCurrentFragment()).clearSignInCache();
        }
        if (!UserSession.isLoggedIn()) {
            Logger2.i("qg_game_back", "退出登录");
            // On logout, the floating return window is shown in its hidden state when the ROM
            // permission check passes, and the floating view is hidden otherwise. The message and
            // welfare red dots are cleared.
            if (GameBackUtils.INSTANCE.commonRomPermissionCheck(this)) {
                SuspendWindowManager.getInstance().showSuspendWindow(false);
            } else {
                GameBackController.getInstance(this).hideFloatingView();
            }
            messageRedDot.setVisibility(View.GONE);
            updateWelfareRedDot("");
        } else {
            Logger2.i("qg_game_back", "登录成功 请求显示返回键");
            // On login, the floating return view is re-anchored, red points are requested, and any
            // pending lottery dialog and ad-free voucher dialog are tried.
            GameBackController.getInstance(this).showWithAnchor(findViewById(R.id.root_rl));
            FloatTagManager.INSTANCE.onResume();
            boolean hasUnreadMsg = RedPointManager.getInstance().getCount("/message/friends_apply") > 0
                    || RedPointManager.getInstance().getCount("/message/friends_message") > 0;
            scheduleRedDotRefresh(hasUnreadMsg ? 1 : 0);
            RedPointManager.getInstance().requestRedPoints("15,14,18");
            if (LotterySurprise.INSTANCE.hasPendingDialog()) {
                LotterySurprise.INSTANCE.showDialog(this, LotterySurprise.INSTANCE.getInfoMap().get(LotterySurprise.INSTANCE.getCurrentId()), null);
            }
            AdFreeVoucherManager.INSTANCE.adFreeVoucherGrantAndShowDialog(this, getIntent());
        }
        // These three run after both branches, so the game time card, preload refresh and sign-in
        // check follow every login change.
        GameTimeCardManager.getInstance().loadGameTimeCard(this);
        PreloadManager.getInstance(App.getInstance2().getApplicationContext()).refreshOnce();
        SignInNotifier.check(this);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        selectedMenuItemId = item.getItemId();
        final TabItem toTabItem = TabManager.Companion.getInstance().getTabItemById(selectedMenuItemId);
        if (toTabItem != null) {
            int newTabId = toTabItem.getId();
            // The previous id changes only on a real switch. For example, going from tab 2 to tab
            // 5 stores previous 2 and current 5, and picking 5 again leaves both as they are.
            if (newTabId != currentTabNavId) {
                previousTabNavId = currentTabNavId;
                currentTabNavId = toTabItem.getId();
            }
        }
        Logger2.i("onNavigationItemSelected","lastTabId=" + previousTabNavId + " currTabId=" + currentTabNavId );
        // A tab that hides the search bar also hides the content area. Otherwise both are visible
        // and the per-tab loading view is shown before the base class switches tabs.
        if(toTabItem != null && !toTabItem.isSearchBarVisible()) {
            findViewById(com.nearme.stat.R.id.search_bar).setVisibility(View.GONE);
            tabContentView.setVisibility(View.INVISIBLE);
        } else {
            findViewById(com.nearme.stat.R.id.search_bar).setVisibility(View.VISIBLE);
            tabContentView.setVisibility(View.VISIBLE);
            findViewById(R.id.switch_contents_each_tab_loading).setVisibility(View.VISIBLE);
        }
        boolean selectItem = super.onNavigationItemSelected(item);
        CDOColorNavigationView colorNavigationView = getBottomView();
        if (colorNavigationView != null) {
            colorNavigationView.dispatchSelectedState(item.getItemId());
        }
        // These checks run after the base call. The fragment can also handle the selection itself,
        // and every tab except welfare gets the status bar style for the current dark mode.
        if (getCurrentFragment() instanceof BottomNavigationView.OnNavigationItemSelectedListener) {
            ((BottomNavigationView.OnNavigationItemSelectedListener) getCurrentFragment()).onNavigationItemSelected(item);
        }
        if (!(getCurrentFragment() instanceof WelfareFragment)) {
            if (DarkModeHelper.isDarkMode(App.getInstance2())) {
                SystemBarUtil.setDarkStatusBarStyle(this);

            } else {
                SystemBarUtil.setLightStatusBarStyle(this);
            }
        }

        refreshIfMineVisible();
        reportPersonalPolicyTab();
        return selectItem;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Later intents pass false to the link manager and then go through the same
        // copy-and-handle path as in creation.
        ExternalLinkManager.Companion.getInstance().handleExternalIntent(intent, splashController, false);
        handleExternalIntent(intent);
    }

    @Override
    protected void onPause() {
        // An exception from super.onPause is printed and swallowed, so the saved flags and pause
        // hooks below still run.
        try {
            super.onPause();
        } catch (Exception e) {
            e.printStackTrace();
        }
        QuickGamePrefs.setSaveIsStartH5Webview(this, false);
        QuickGamePrefs.setSaveIsLeaveMain(this, true);
        SearchHintManager.getInstance().pause();
        StatReporter.markPause();
        GameDownloadManager.getInstance().onActivityPaused(this, isFinishing());
        InterestTagDialogManager.INSTANCE.pauseCountdownTimer();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRedPointUpdateEvent(RedPointEvent redPointEvent) {
        // A visible red point triggers an unread-count query without exposure reporting. Otherwise
        // a delayed refresh runs, and only when logged in.
        if (redPointEvent.getVisible()) {
            requestUnreadCounts(true);
        } else {
            scheduleRedDotRefresh(redPointEvent.getUnreadCount());
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Logger2.i("GameBackController", "onRestart");
        if (splashController != null) {
            // Marks the agreement as pending, and the checkAgreement call in the following
            // onResume acts on it.
            splashController.markPendingAgreement();
        }
        QuickGamePrefs.setSaveIsLeaveMain(this, false);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // These keys are written in onSaveInstanceState. "is_mineFragment" is true for the mine,
        // welfare and video zone tabs, whose loading and content views start INVISIBLE after
        // recreation.
        boolean restoredMainTab = savedInstanceState.getBoolean("is_mineFragment");
        if (restoredMainTab) {
            findViewById(R.id.switch_contents_each_tab_loading).setVisibility(View.INVISIBLE);
            findViewById(R.id.navi_content).setVisibility(View.INVISIBLE);
        }
        // The tab id is restored only when the user had picked a tab and the front fragment was
        // one of the listed non-home types.
        if (savedInstanceState.getBoolean("isTabSelect") && savedInstanceState.getBoolean("isHomeFragment")) {
            currentTabId = savedInstanceState.getInt("tabSelectNum");
        }

        if (savedInstanceState.getBoolean("isShowReflowDialog")) {
            ReflowDialogManager.getInstance().restore(this);
        }
        if (PersonalPolicyManager.INSTANCE.shouldRestoreDialog()) {
            ThreadUtils.postToMainThreadDelayed(() -> showPersonalPolicyDialog(), 200);
        }
        GameDownloadManager.getInstance().restoreInstallRecords(savedInstanceState);
        // A missing key reads as false, which would stop the launch-time upgrade flow from
        // starting.
        upgradePanelShow = savedInstanceState.getBoolean("upgrade_panel_show");
        if (savedInstanceState.getBoolean("isShowInterestTagDialog")) {
            InterestTagDialogManager.INSTANCE.resetPopupDialog(this);
        }
        UpgradeManager.getInstance().setContext(getContext());
        UpgradeManager.getInstance().checkUpgrade();

    }

    @Override
    protected void onResume() {
        Logger2.i("GameBackController", "MainActivity onResume");
        QuickGamePrefs.setSaveIsLeaveMain(this, false);
        // The pending permission tip is shown before super.onResume.
        if (permissionTipPending) {
            permissionTipPending = false;
            UpgradeDialogs.showPermissionTip(this, "电话");
        }
        try {
            super.onResume();
        } catch (Exception e) {
            e.printStackTrace();
        }
        StatReporter.reportTrigger(null, "home_resume");
        StatReporter.reportLaunchOnce(null, "home_resume");
        // A stored value of 1 is turned into 2 before the automatic check runs, so it runs once.
        // This happens only when the switch, policy-dialog and usage-method conditions also hold;
        // if they fail, the value stays 1 and is checked again on the next resume.
        if (QuickGamePrefs.getAppCheckUpdate(this) == 1) {
            if (CommonConfigUtil.isAppUpgradeSwitch()) {
                if (PersonalPolicyManager.INSTANCE.getPolicyDialog() == null) {
                    if (CommonConfigUtil.getAppUpgradeUsageMethod() == 1) {
                        Logger2.i("UpgradeActivity_log", "自升级检查");
                        QuickGamePrefs.setAppCheckUpdate(this, 2);
                        UpgradeHelper.checkUpgradeAuto(getApplicationContext(), CacheDirectory.getAutoUpgradeDir(this).getAbsolutePath());

                    }
                }
            }
        }
        Logger2.i("qg_recent_play_card", "onResume  " + GameConfigUtil.sourceTag);
        // A non-empty source tag requests the recent-play card for a logged-in user with a token.
        // The tag is cleared straight after, so it triggers once.
        if (!TextUtils.isEmpty(GameConfigUtil.sourceTag)) {
            if (UserSession.isLoggedIn()) {
                User user = ServiceLocator.get(UserService.class).getUser();
                if (user != null) {
                    String userToken = user.getPlatformToken();
                    RecentPlayCardManager.getInstance().requestRecentPlayCard(userToken);
                }
            }
        }
        GameConfigUtil.setSourceTag("");
        SearchHintManager.getInstance().resume(this);
        Logger2.i("APP_LAUNCH", "CreateTime ==>MainActivity onResume:" + System.currentTimeMillis());
        if (splashController != null) {
            splashController.checkAgreement();
        }
        // The feedback and assistant-screen dialogs run only when the recent-play widget did not
        // show and no skip-once flag is set. The flag is reset below either way, so it covers one
        // resume.
        if (!RecentPlayWidgetManager.getInstance().tryShow(this, rootContainer) && !DialogSkipFlag.Companion.isSkipOnce()) {
            FeedbackDialogManager.Companion.popupDialog2(this);
            AssistantScreenDialogUtils.INSTANCE.onReturnFromGame(this);
        } else {
            AssistantScreenDialogUtils.INSTANCE.clearGameGoBack();
        }
        TodayGameTimeUtil.INSTANCE.refresh();
        DialogSkipFlag.Companion.setSkipOnce(false);

        FeedbackDialogManager.Companion.setEnabled(false);
        GameBackInvisibleWhiteList.getInstance().setGoBack(System.currentTimeMillis());
        GameBackController.getInstance(this).showWithAnchor(findViewById(R.id.root_rl));
        AssistantScreenDialogUtils.INSTANCE.onResume();
        RecentPlayWidgetManager.getInstance()
                .refresh();

        RecommendGamesManager.getInstance().loadRecommendGames(this);

        // A tip deferred by the event handler is shown now if launch has finished, and otherwise
        // passed on to pendingInstallTip. Without a deferred tip, tip display is scheduled only
        // after launch and when not recreated from saved state.
        if (pendingInstallTipOnResume) {
            pendingInstallTipOnResume = false;
            if (launchFinished) {
                GameDownloadManager.getInstance().showNextInstallTip();
            } else {
                pendingInstallTip = true;
            }
        } else if (launchFinished && !restoredFromState) {
            GameDownloadManager.getInstance().scheduleTipDisplay();
        }
        GameDownloadManager.getInstance().onActivityResumed();
        ThreadUtils.postToMainThreadDelayed(() -> refreshDownloadBadge(), 1000);
        GameTimeCardManager.getInstance().refreshIfNeeded(this);
        if (AssistantScreenDialogUtils.INSTANCE.getHasSubscribeStatus()) {
            AssistScreenGuideManager.INSTANCE.requestSubscribedCards(null);
            AssistantScreenDialogUtils.INSTANCE.setHasSubscribeStatus(false);
        }
        Intent intent = getIntent();
        if (intent.hasExtra("data")) {
            // Only a "data" extra equal to "client" reports launch source 103.
            if (TextUtils.equals(intent.getStringExtra("data"), "client")) {
                AppBusinessFacade.INSTANCE.getBusinessProvider().reportLaunchFrom(103);
            }
        }
        AdPositionReporter.report(SessionInfoHolder.INSTANCE.getSessionId());
        InterestTagDialogManager.INSTANCE.resumeCountdownTimer();
        // Passing false reports red-dot exposure on each resume.
        requestUnreadCounts(false);
        SignInNotifier.check(this);
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        // Recorded before onCreateInternal, so onResume can tell a recreation from a fresh start.
        restoredFromState = savedInstanceState != null;
        Logger2.i("APP_LAUNCH", "CreateTime ==>MainActivity T1: " + System.currentTimeMillis());
        onCreateInternal(savedInstanceState);
        setResult(RESULT_OK);
        QuickGamePrefs.setIsPushMessage(getApplicationContext(), "0");
        // Install records are loaded after creation. A recreation also restores them in
        // onRestoreInstanceState.
        GameDownloadManager.getInstance().loadInstallRecords();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        CardListController cardListController = PreloadManager.getInstance(this).getPresenter();
        if (cardListController != null) {
            // The preloaded card list is marked for reload, so it reloads after recreation.
            cardListController.setNeedsReload(true);
        }
        outState.putBoolean("is_mineFragment",
                getCurrentFragment() instanceof MineFragment ||
                        getCurrentFragment() instanceof WelfareFragment ||
                        getCurrentFragment() instanceof VideoZoneFragment);
        outState.putBoolean("isTabSelect", tabSelectedByUser);
        outState.putInt("tabSelectNum", currentTabId);
        outState.putInt("tabLastSelectNum", lastTabId);
        // "isHomeFragment" is true for the non-home tabs listed here. onRestoreInstanceState
        // restores the tab id only when this and "isTabSelect" are both true.
        outState.putBoolean("isHomeFragment", getCurrentFragment() instanceof RankFragment ||
                getCurrentFragment() instanceof MineFragment ||
                getCurrentFragment() instanceof WelfareFragment ||
                getCurrentFragment() instanceof VideoZoneFragment ||
                getCurrentFragment() instanceof CurrentCategoryFragment);

        //保存reflowDialog状态
        outState.putBoolean("isShowReflowDialog", ReflowDialogManager.getInstance().showing);

        // The remaining keys go into the bundle returned by saveInstallRecords, and that bundle is
        // the one handed to super.
        Bundle bundle = GameDownloadManager.getInstance().saveInstallRecords(outState);
        bundle.putBoolean("upgrade_panel_show", upgradePanelShow);
        bundle.putBoolean("isShowInterestTagDialog", InterestTagDialogManager.INSTANCE.isPopupShowing());

        super.onSaveInstanceState(bundle);
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowApkGameInstalledCompleteTipEvent(ApkGameInstalledCompleteTipEvent event) {
        Logger2.i("ApkGameInstallRecord", "接收到 ShowApkGameInstalledCompleteTipEvent isSplash="+launchFinished);
        // When the app is already initialized, the tip waits for the next onResume. Otherwise it
        // is shown at once only after launch and with the root layout absent or GONE, and deferred
        // to launch finish in any other case.
        if (App.getInstance2().isInitialized()) {
            pendingInstallTipOnResume = true;
            return;
        }
        ViewGroup rootLayout = getRootLayout();
        if (launchFinished && (rootLayout == null || rootLayout.getVisibility() == View.GONE)) {
            GameDownloadManager.getInstance().showNextInstallTip();
        } else {
            pendingInstallTip = true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateNewFriendMessageEvent(NewFriendMessageEvent newFriendMessageEvent) {
        // A friend-message event requests a delayed red-dot refresh, subject to the login check.
        if (newFriendMessageEvent != null) {
            scheduleRedDotRefresh(1);
        }
    }

    @Override
    public Object createPage(int tabType, Fragment toFragment) {
        // Only tab type 3 with a visible search bar reports speech icon exposure. Null is returned
        // for every tab type.
        if (tabType == 3) {
            final TabItem item = TabManager.Companion.getInstance().getTabItemById(selectedMenuItemId);
            if (item != null && item.isSearchBarVisible()) {
                reportChinaResExposure(toFragment instanceof CurrentCategoryFragment);
            }
        }
        return null;
    }

    @Override
    protected void setDecorBg() {
        // Uses the same theme attribute as showLaunchBackgroundFade, with the same fallback of 0
        // when it is absent.
        TypedArray typedArray = getTheme().obtainStyledAttributes(new int[] {R.attr.couiColorBackgroundWithCard});
        int color = typedArray.getColor(0, 0);
        typedArray.recycle();
        getWindow().getDecorView().setBackgroundColor(color);
    }

    @Override
    protected View getTabContentView() {
        return tabContentView;
    }

    @Override
    public void onPayload(@NonNull String payload, int errorCode) {
        Logger2.i("SpeechAssist", "onResult speechload =  " + payload + " , errorCode = " + errorCode);
        // Only error code 0 is processed. The command must be "asr".
        if (errorCode == 0) {
            try {
                JSONObject jsonObject = new JSONObject(payload);
                String cmd = jsonObject.optString("cmd");
                if ("asr".equals(cmd)) {
                    String paramsStr = jsonObject.optString("params");
                    // params may come as JSON text, which is parsed. When optString gives an empty
                    // string, the object form is tried, and a null result skips the search. For
                    // example, {"cmd":"asr","params":"{\"text\":\"abc\"}"} searches for "abc" and
                    // closes the assistant. Malformed JSON is caught and printed.
                    JSONObject paramsJSONObject = TextUtils.isEmpty(paramsStr) ? jsonObject.optJSONObject("params") : new JSONObject(paramsStr);
                    Logger2.i("SpeechAssist", "onResult paramsStr =  " + paramsStr + ", paramsJSONObject =  " + paramsJSONObject);
                    if (paramsJSONObject != null) {
                        SearchInfo.searchByVoice(this, paramsJSONObject.optString("text"));
                        SpeechAssistConvClient.INSTANCE.closeSpeechAssist();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        // Observable updates are taken to carry the hint list, and they are handed to the UI
        // thread before SearchHintManager receives them.
        postSearchHints((List) data);
    }

    /**
     * Float state changes from the speech assistant need no handling here.
     */
    @Override
    public void onFloatState(int floatState) {

    }
}
