/*
 * Turns navigation requests from the rest of the app into explicit Intents for concrete
 * activities, or hands them to the video, message and web helpers. Extras come from the arguments
 * and from shared session, config and statistics state. Many entry points share one gate: they
 * store a pending action in LoginCallbackHolder.INSTANCE whose success and failure branches clear
 * it again, then run the action at once when UserSession.isDownloadAllowed(true) holds, or request
 * login when the session is not ready. Two pages add an AccountHelper state listener and a
 * personal-policy check before opening, and the firefly detail page may wait for FireflyRepository
 * to load its data first.
 */
package com.nearme.play.app;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.heytap.usercenter.accountsdk.model.SignInAccount;
import com.nearme.play.R;
import com.nearme.play.common.model.data.entity.GameCampList;
import com.nearme.play.game.BattleMatchActivity;
import com.nearme.play.model.data.VideoDto2;
import com.nearme.play.module.category.change.NewCategoryActivity;
import com.nearme.play.module.category.current.CurrentCategoryActivity;
import com.nearme.play.module.collection.MyCollectionActivity;
import com.nearme.play.module.dynamictab.DynamicTabActivity;
import com.nearme.play.module.firefly.FireflyAwardListActivity;
import com.nearme.play.module.firefly.FireflyDetailActivity;
import com.nearme.play.module.game.EndGameActivity;
import com.nearme.play.module.game.InGameActivity;
import com.nearme.play.module.game.InGameActivityV2;
import com.nearme.play.module.game.RelaxationActivity;
import com.nearme.play.module.game.RelaxationActivityV2;
import com.nearme.play.module.game.zone.EventAreaListActivity;
import com.nearme.play.module.game.zone.GameHistoryActivity;
import com.nearme.play.module.game.zone.GameZoneListActivity;
import com.nearme.play.module.gamedetail.GameDetailActivity;
import com.nearme.play.module.gamelist.EditorHandpickListActivity;
import com.nearme.play.module.gameload.GameDownloadManagerActivity;
import com.nearme.play.module.gameload.GameInstallPageActivity;
import com.nearme.play.module.main.oneclickgame.OneClickAndLaunchGameActivity;
import com.nearme.play.module.myproperty.MeldaTorTicketActivity;
import com.nearme.play.module.myproperty.meldator.welfare.MeldaTorWelfareActivity;
import com.nearme.play.module.peopleplay.PeoplePlayListActivity;
import com.nearme.play.module.personalpolicy.PersonalPolicyManager;
import com.nearme.play.feature.recentplay.RecentlyPlayedActivity;
import com.nearme.play.module.recommend.SingleDayRecommendComponentActivity;
import com.nearme.play.module.recommend.SingleDayRecommendListActivity;
import com.nearme.play.module.ucenter.StorageSettingActivity;
import com.nearme.play.module.ucenter.UserActivity;
import com.nearme.play.module.ucenter.edit.EditUserActivity;
import com.nearme.play.module.ucenter.setting.ApplicationFilingsSettingActivity;
import com.nearme.play.module.ucenter.setting.UserPrivacySettingActivity;
import com.oplus.play.feature.game.internal.data.entity.GameCamp;
import com.oplus.play.feature.welfare.internel.assignment.CreditsTaskActivity;
import com.nearme.play.app.BaseApp;
import com.oplus.play.middleware.comp.common.module.data.enumerate.OnlineStatusEnum;
import com.oplus.play.middleware.comp.common.util.AppBusinessFacade;
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil;
import com.oplus.play.middleware.comp.common.util.WebViewConfig;
import com.oplus.play.middleware.comp.common.util.WebViewProcessUtil;
import com.oplus.play.middleware.comp.common.feature.manager.ActivityTracker;
import com.oplus.play.middleware.comp.common.feature.manager.PreCardTracker;

import java.util.HashMap;
import java.util.List;

import ability.AbilityUtil;
import account.AccountHelper;
import account.UserService;
import account.UserSession;
import callback.ResultCallback;
import app.transition.FireflyRepository;
import app.instant.InstantUtils;
import app.video.VideoActivityLauncher;
import log.Logger2;
import login.AccountCallback;
import im.facade.MessageFacade;
import app.convert.TransferUtil;
import app.instance.ServiceLocator;
import app.stat2.StatCache;
import app.host.StatContext;

/**
 * Implements the launcher methods of ActivityLauncher. The class declares no fields, so each
 * method works only from its arguments and from static session, config, tracker and repository
 * singletons.
 */
public class NavigatorImpl extends ActivityLauncher {
    /**
     * Starts with the scene-transition bundle only when a source view exists and the device runs
     * Android O or later, which is the same condition under which openGameWithTransition builds
     * the options. The options are not null-checked here, so a caller passing a non-null view on O
     * or later must also pass built options.
     */
    private static void startWithTransition(View view, Context context, Intent intent,
                                            ActivityOptions activityOptions) {
        if (view != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startActivity(intent, activityOptions.toBundle());
        }else {
            context.startActivity(intent);
        }
    }

    /**
     * Same as startWithTransition but checks the view and the options instead of the platform
     * version, so null options always lead to a plain start.
     */
    private static void startWithOptions(View view, Context context, Intent intent, ActivityOptions options) {
        if (view != null && options != null) {
            context.startActivity(intent, options.toBundle());
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * Builds the in-game intent without starting it; the caller starts it. The activity class
     * follows the single-WebView-process switch, and only the V2 path carries the platform token.
     */
    @Override
    public Intent buildGameCampIntent(Context context, List<GameCamp> gameCamps, String gameSrcId, boolean isFirstEnterGame) {
        Logger2.log("startRelaxationGame", "useSingleWebViewProcess=" + WebViewProcessUtil.useSingleWebViewProcess);
        Intent intent;
        if (WebViewProcessUtil.useSingleWebViewProcess) {
            intent = new Intent(context, InGameActivityV2.class);
            intent.putExtra("platToken", UserSession.getPlatformToken2());
        } else {
            intent = new Intent(context, InGameActivity.class);
        }
        // setFlags replaces any earlier flags with FLAG_ACTIVITY_NEW_TASK, which Android needs
        // when the intent is started from a non-activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The x5 extra is added only when the ability reports x5 enabled; otherwise the receiving
        // activity finds no x5 key at all.
        if (AbilityUtil.isX5Enabled()) {
            intent.putExtra("x5", WebViewConfig.x5Value);
        }

        intent.putExtra("onlineServiceUrl", CommonConfigUtil.getOnlineServiceUrl());
        intent.putExtra("servicePhone", CommonConfigUtil.getServicePhone());

        // The camp list is wrapped in a GameCampList so the whole list travels as one parcelable
        // under key_game_camps.
        GameCampList campList = new GameCampList();
        campList.setGameCamps(gameCamps);
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_game_camps", campList);
        bundle.putString("key_game_id", gameSrcId);
        bundle.putBoolean("key_is_first_enter_game", isFirstEnterGame);
        // Reads the id of the user held by the located UserService at build time, so the intent
        // carries the self uid as of this call.
        bundle.putString("key_self_uid", ServiceLocator.getInstance(UserService.class).getUser().getId());
        // The trace id is read but not cleared here, unlike openGameByPackage, which clears it
        // after copying it into its intent.
        bundle.putString("traceId", StatContext.getTraceId());

        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Opens the storage settings page only for a non-null context and only when both
     * instant-platform checks pass: a version code of at least 1081 and isVersionAtLeast(108111).
     * If either check fails it returns without starting anything.
     */
    @Override
    public void openGameCenter(Context context) {
        if (context == null) {
            return;
        }
        if (InstantUtils.getVersionCode(BaseApp.getInstance()) < 1081 ||
                !InstantUtils.isVersionAtLeast(108111)) {
            return;
        }
        context.startActivity(new Intent(context, StorageSettingActivity.class));
    }

    /**
     * Dispatches on sortId. "0" opens the firefly detail flow with classifyId as the period text,
     * mode 1 and appId as the detail id; "1" opens the single-day recommendation component with
     * come set to "1"; any other value does nothing. sortId must be non-null because equals is
     * called on it.
     */
    @Override
    public void openGameDetail(Context context, String appId, String sortId, String classifyId) {
        if (sortId.equals("0")) {
            openGameRoomWithCampaign(context, classifyId, 1, appId);
        } else if (sortId.equals("1")) {
            Intent it = new Intent(context, SingleDayRecommendComponentActivity.class);
            it.putExtra("id", appId);
            it.putExtra("come", "1");
            context.startActivity(it);
        }
    }

    /**
     * Delegates wholly to the video compilation launcher with the module, page and app id.
     */
    @Override
    public void openGameDetailWithTrace(Context context, String module, String pageId, String appId) {
        VideoActivityLauncher.startVideoCompilationActivity(context, module, pageId, appId);
    }

    /**
     * Opens the user page through UserActivity.start with the given id and online status.
     */
    @Override
    public void openChatWithStatus(Context context, String onLineYt, OnlineStatusEnum ud, String stats) {
        UserActivity.start(context,onLineYt,ud);
    }

    /**
     * Opens the collection page with the package name under pkgName; FLAG_ACTIVITY_NEW_TASK is
     * added at start so a non-activity context can launch it.
     */
    @Override
    public void openGameRoom(Context context, String tktRicereString, String eContent, String pRobotId) {
        Intent intent =new Intent(context,MyCollectionActivity.class);
        intent.putExtra("pkgName",tktRicereString);
        intent.putExtra("uid",eContent);
        intent.putExtra("uid",pRobotId);
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Encodes the flag as the string "1" or "0" under key_event_area_activity rather than as a
     * boolean extra, so the receiver must read a string.
     */
    @Override
    public void openSettingsPage(Context context, boolean isEventArea) {
        Intent intent =new Intent(context, EventAreaListActivity.class);
        intent.putExtra("key_event_area_activity",isEventArea?"1":"0");
        context.startActivity(intent);
    }

    /**
     * Opens the people-play list with url passed under the name extra, behind the shared login
     * gate.
     */
    @Override
    public void openWebPage(Context context, String url) {
        // The stored callback repeats the direct branch's start on success and clears the holder
        // after either outcome, so a stored action does not stay behind once it has reported.
        LoginCallbackHolder.INSTANCE.setCallback(new ResultCallback() {
            @Override
            public void onFailure() {
                LoginCallbackHolder.INSTANCE.setCallback(null);
            }

            @Override
            public void onSuccess() {
                Intent intent = new Intent(context, PeoplePlayListActivity.class);
                intent.putExtra("name", url);
                context.startActivity(intent);
                LoginCallbackHolder.INSTANCE.setCallback(null);
            }
        });

        // Three outcomes: an allowed session opens the page now; a session that is not allowed and
        // not ready requests login; a session that is not allowed but ready starts nothing and
        // leaves the stored callback in the holder.
        if (UserSession.isDownloadAllowed(true)) {
            Intent intent = new Intent(context, PeoplePlayListActivity.class);
            intent.putExtra("name", url);
            context.startActivity(intent);
        } else if (!UserSession.isReady()) {
            ServiceLocator.getInstance(UserService.class).login();
        }
    }

    /**
     * Opens the application filings settings page; a null context returns without starting
     * anything.
     */
    @Override
    public void openRecentGames(Context context) {
        if (context == null) {
            return;
        }
        context.startActivity(new Intent(context, ApplicationFilingsSettingActivity.class));
    }

    /**
     * Opens the order list web page from config, titled with order_list_title, behind the login
     * gate. TextUtils.isEmpty treats both null and empty as missing, so with no configured URL
     * neither the direct nor the deferred path opens anything.
     */
    @Override
    public void openMessageCenter(Context context) {
        if (context == null) {
            return;
        }
        // The deferred branch reads the URL again when it runs, so it uses the config value
        // current at that moment rather than the one seen here.
        LoginCallbackHolder.INSTANCE.setCallback(new ResultCallback() {
            @Override
            public void onFailure() {
                LoginCallbackHolder.INSTANCE.setCallback(null);
            }

            @Override
            public void onSuccess() {
                String url = CommonConfigUtil.getNewMineOrderListUrl();
                if (!TextUtils.isEmpty(url)) {
                    TransferUtil.openMarketWeb(context, null, url
                            , context.getResources().getString(R.string.order_list_title), 0L);
                }
                LoginCallbackHolder.INSTANCE.setCallback(null);
            }
        });


            if (UserSession.isDownloadAllowed(true)) {
                String url = CommonConfigUtil.getNewMineOrderListUrl();
                if (!TextUtils.isEmpty(url)) {
                    TransferUtil.openMarketWeb(context, null, url
                            , context.getResources().getString(R.string.order_list_title), 0L);
                }
            } else if (!UserSession.isReady()) {
                ServiceLocator.getInstance(UserService.class).login();
            }

    }

    /**
     * Delegates to openGameWithTransition with no source view, so the firefly page always opens
     * without a shared-element animation; paramJSONObject becomes the period text and resId the
     * detail id.
     */
    @Override
    public void openGameRoomWithCampaign(Context context, String paramJSONObject, int id, String resId) {
        openGameWithTransition(context, paramJSONObject, id, resId, null);
    }

    /**
     * Opens the single-day recommendation list with no extras.
     */
    @Override
    public void openFriendList(Context context) {
        Intent intent = new Intent(context, SingleDayRecommendListActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens the game history page; a null context returns without starting anything.
     */
    @Override
    public void openLoginPage(Context context) {
        if (context == null) {
            return;
        }
        context.startActivity(new Intent(context, GameHistoryActivity.class));
    }

    /**
     * Opens the new category page; unlike its neighbours it has no null check on context.
     */
    @Override
    public void openProfile(Context context) {
        Intent intent = new Intent(context, NewCategoryActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens no page: it only requests login when the session neither allows downloads nor is
     * ready, and otherwise does nothing.
     */
    @Override
    public void openGameList(Context context) {
        if (!UserSession.isDownloadAllowed(true) && !UserSession.isReady()) {
            ServiceLocator.getInstance(UserService.class).login();
        }
    }

    /**
     * Launches the relaxation game activity for packageName and then records the package as
     * recently played.
     */
    @Override
    public void openGameByPackage(Context context, String packageName) {
        if (context == null) {
            return;
        }
        Intent gameActivityIntent;
        // Same single-process switch as buildGameCampIntent: the V2 activity plus the platform
        // token, or the other activity without it.
        if (WebViewProcessUtil.useSingleWebViewProcess) {
            gameActivityIntent = new Intent(context, RelaxationActivityV2.class);
            gameActivityIntent.putExtra("platToken", UserSession.getPlatformToken2());
        } else {
            gameActivityIntent = new Intent(context, RelaxationActivity.class);
        }
        gameActivityIntent.putExtra("gameId", packageName);
        gameActivityIntent.putExtra("onlineServiceUrl", CommonConfigUtil.getOnlineServiceUrl());
        gameActivityIntent.putExtra("servicePhone", CommonConfigUtil.getServicePhone());
        // The trace id is copied before clearTraceId runs, so this intent keeps the value that the
        // clear then removes from StatContext; a later launch reads whatever StatContext holds by
        // then.
        gameActivityIntent.putExtra("traceId", StatContext.getTraceId());
        gameActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Logger2.log("check_traceId", "TransferUtil");
        StatContext.clearTraceId();
        // The x5 extra is added after the flag but before the start, so it is still delivered with
        // the intent.
        if (AbilityUtil.isX5Enabled()) {
            gameActivityIntent.putExtra("x5", WebViewConfig.x5Value);
        }
        context.startActivity(gameActivityIntent);
        // Recording happens after startActivity returns, using the same package name that went
        // under gameId.
        AppBusinessFacade.INSTANCE.getAccountService().recordRecentPlay(packageName);
    }

    /**
     * Returns an unstarted intent for EndGameActivity with no extras; the caller starts it.
     */
    @Override
    public Intent buildLoginIntent(Context context) {
        return new Intent(context, EndGameActivity.class);
    }

    /**
     * Opens game detail in a new task. The argument-to-extra mapping is not positional: soul goes
     * to app_id, id to pre_module_id, againFrom to pre_page_id and atomJson to ods_id, while
     * cardId and isAuto keep their own keys.
     */
    @Override
    public void openGameWithParams(Context context, String soul, String id, String againFrom, String atomJson, String cardId, boolean isAuto) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, GameDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("app_id", soul);
        intent.putExtra("pre_page_id", againFrom);
        intent.putExtra("pre_module_id", id);
        intent.putExtra("ods_id", atomJson);
        intent.putExtra("cardId", cardId);
        intent.putExtra("game_is_auto", isAuto);
        context.startActivity(intent);
    }


    /**
     * Sets the previous card to the fixed ods id "5102" and the previous page to the module cached
     * in StatCache before opening the credits task page, so the tracker already holds both when
     * the page starts. It is public and not an override; openOrderDetail calls it from both its
     * direct and its deferred path.
     */
    public void startCreditsTask(Context context, Long pageId) {
        PreCardTracker.getInstance().setPreOdsId("5102");
        PreCardTracker.getInstance().setPrePageId(StatCache.getInstance().getModule());
        Intent intent = new Intent(context, CreditsTaskActivity.class);
        intent.putExtra("pageId", pageId);
        context.startActivity(intent);
    }

    /**
     * Opens the game install page: content becomes url, id becomes apkPkgName and title becomes
     * name.
     */
    @Override
    public void openGameShare(Context context, String id, String content, String title) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("url", content);
        intent.putExtra("apkPkgName", id);
        intent.putExtra("name", title);
        intent.setClass(context, GameInstallPageActivity.class);
        context.startActivity(intent);
    }

    /**
     * Checks only readiness, not isDownloadAllowed. A ready session with a context opens the
     * recently played page in a new task; any other case, including a null context with a ready
     * session, requests login instead.
     */
    @Override
    public void openTaskCenter(Context context) {
        if (UserSession.isReady() && context != null) {
            Intent intent = new Intent(context, RecentlyPlayedActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            ServiceLocator.getInstance(UserService.class).login();
        }
    }

    /**
     * Opens video detail for the id pR with every other field empty: null url, game name and
     * views, zero play position and count, and -1 for both scene type and item position.
     */
    @Override
    public void openAccountPage(Context context, String pR) {
        VideoActivityLauncher.startVideoDetailActivity(
                context, pR, null, 0L, null, null, 0L, null, null, -1, -1
        );
    }

    /**
     * Login-gated route to startCreditsTask, used both now and from the stored callback with the
     * same context and pageId.
     */
    @Override
    public void openOrderDetail(Context context, Long pageId) {

        LoginCallbackHolder.INSTANCE.setCallback(new ResultCallback() {
            @Override
            public void onFailure() {
                LoginCallbackHolder.INSTANCE.setCallback(null);

            }

            @Override
            public void onSuccess() {
                startCreditsTask(context, pageId);

                LoginCallbackHolder.INSTANCE.setCallback(null);


            }
        });

        if (UserSession.isDownloadAllowed(true)) {
            startCreditsTask(context, pageId);
        } else if (!UserSession.isReady()) {
            ServiceLocator.getInstance(UserService.class).login();
        }

    }


    /**
     * Opens the one-click launch page with the caller's source code under jump_from; a null
     * context returns.
     */
    @Override
    public void openTabPage(Context context, int from) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, OneClickAndLaunchGameActivity.class);
        intent.putExtra("jump_from", from);
        context.startActivity(intent);
    }

    /**
     * Opens the welfare page behind the login gate; a null context returns before any callback is
     * stored.
     */
    @Override
    public void openWelcomePage(Context context) {
        if (context == null) {
            return;
        }

        LoginCallbackHolder.INSTANCE.setCallback(new ResultCallback() {
            @Override
            public void onFailure() {
                LoginCallbackHolder.INSTANCE.setCallback(null);


            }

            @Override
            public void onSuccess() {
                Intent intent = new Intent(context, MeldaTorWelfareActivity.class);
                context.startActivity(intent);
            }
        });

        if (UserSession.isDownloadAllowed(true)) {
            context.startActivity(new Intent(context, MeldaTorWelfareActivity.class));
        } else if (!UserSession.isReady()) {
            ServiceLocator.getInstance(UserService.class).login();
        }

    }

    /**
     * Opens the chat list. Only an Activity context goes through the login gate; any other context
     * opens the list directly with no session check, though the callback is stored in every case.
     */
    @Override
    public void openGameMall(Context context) {
        LoginCallbackHolder.INSTANCE.setCallback(new ResultCallback() {
            @Override
            public void onFailure() {
                LoginCallbackHolder.INSTANCE.setCallback(null);

            }

            @Override
            public void onSuccess() {
                MessageFacade.openChatList(context);
                LoginCallbackHolder.INSTANCE.setCallback(null);
            }
        });

        if (context instanceof Activity) {
            if (UserSession.isDownloadAllowed(true)) {
                MessageFacade.openChatList(context);
            } else if (!UserSession.isReady()) {
                ServiceLocator.getInstance(UserService.class).login();
            }
        } else {
            MessageFacade.openChatList(context);
        }
    }

    /**
     * A null context falls back to the activity the tracker reports as current. params must hold
     * String values, or null, under id and name; any other type there fails at the cast. The
     * new-task flag lets a non-activity context start the page.
     */
    @Override
    public void openFromParams(Context context, HashMap<String, Object> params) {
        if (context == null) {
            context = ActivityTracker.getCurrentActivity();
        }
        Intent intent = new Intent(context, GameZoneListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("id", (String) params.get("id"));
        intent.putExtra("name", (String) params.get("name"));
        context.startActivity(intent);
    }

    /**
     * Opens the ticket page with AdFree set to true after sign-in and policy consent.
     */
    @Override
    public void openRankPage(Context context) {

        LoginCallbackHolder.INSTANCE.setCallback(new ResultCallback() {
            @Override
            public void onFailure() {
                LoginCallbackHolder.INSTANCE.setCallback(null);

            }

            @Override
            public void onSuccess() {
                Intent intent = new Intent(context, MeldaTorTicketActivity.class);
                intent.putExtra("AdFree", true);
                context.startActivity(intent);
                LoginCallbackHolder.INSTANCE.setCallback(null);
            }
        });


        // When the session is not ready it does not request login directly: it registers an
        // account state listener whose failure requests login and whose success runs the policy
        // check; a ready session runs the check at once.
        if (!UserSession.isReady()) {
            AccountHelper.addStateListener(new AccountCallback() {
                @Override
                public void onFailed(String s) {
                    ServiceLocator.getInstance(UserService.class).login();
                }

                @Override
                public void onSuccess(SignInAccount result) {
                    PersonalPolicyManager personalPolicyManager = PersonalPolicyManager.INSTANCE;
                    // showPolicyIfNeeded returns whether the page may open now; a false result
                    // starts nothing here.
                    boolean allow = personalPolicyManager.showPolicyIfNeeded(context);
                    if (allow) {
                        Intent intent = new Intent(context, MeldaTorTicketActivity.class);
                        intent.putExtra("AdFree", true);
                        context.startActivity(intent);
                    }
                }
            });
        } else {
            PersonalPolicyManager personalPolicyManager = PersonalPolicyManager.INSTANCE;
            boolean allow = personalPolicyManager.showPolicyIfNeeded(context);
            if (allow) {
                Intent intent = new Intent(context, MeldaTorTicketActivity.class);
                intent.putExtra("AdFree", true);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Opens the little-game coin detail H5 page from config behind the login gate; a null context
     * returns, and an empty or null URL opens nothing in either path.
     */
    @Override
    public void openFeedback(Context context) {
        if (context == null) {
            return;
        }


        LoginCallbackHolder.INSTANCE.setCallback(new ResultCallback() {
            @Override
            public void onFailure() {
                LoginCallbackHolder.INSTANCE.setCallback(null);

            }

            @Override
            public void onSuccess() {
                String url = CommonConfigUtil.getLittleGameCoinDetailedUrl();
                if (!TextUtils.isEmpty(url)) {
                    TransferUtil.openH5WebSimple(context, url, null);
                }
                LoginCallbackHolder.INSTANCE.setCallback(null);

            }
        });


        if (UserSession.isDownloadAllowed(true)) {
            String url = CommonConfigUtil.getLittleGameCoinDetailedUrl();
            if (!TextUtils.isEmpty(url)) {
                TransferUtil.openH5WebSimple(context, url, null);
            }
        } else if (!UserSession.isReady()) {
            ServiceLocator.getInstance(UserService.class).login();
        }

    }

    /**
     * Opens the firefly detail page for a period parsed from id, starting at once when the
     * repository already holds the period and loading it first otherwise.
     */
    @Override
    public void openGameWithTransition(Context context, String id, int client_os_id, String resid, View view) {
        // A null, empty or non-numeric id leaves docID at 0: for example "12" gives 12, while
        // "abc" gives 0 because the parse exception is swallowed.
        int docID = 0;
        if (!TextUtils.isEmpty(id)) {
            try {
                docID = Integer.valueOf(id);
            } catch (Exception ignored) {
            }
        }
        Intent intent = new Intent(context, FireflyDetailActivity.class);
        intent.putExtra("key_firefly_mode", client_os_id);
        intent.putExtra("key_firefly_period", docID);
        intent.putExtra("key_firefly_detail_id", resid);
        ActivityOptions options = null;
        // Transition options and the from-card flag exist only with a source view on Android O or
        // later; context is then cast to Activity, so such calls need an activity context.
        if (view != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String moveName = context.getResources().getString(R.string.transition_firefly_detail);
            options = ActivityOptions.makeSceneTransitionAnimation(
                    (Activity) context, view, moveName);
            intent.putExtra("key_firefly_is_from_card", true);
        }

        // A separate copy is needed because options is reassigned above and so cannot be captured
        // by the lambdas below.
        ActivityOptions transitionOptions = options;
        // Three cases: a non-empty repository where the period's index is above 0, or docID is 0,
        // starts now; a non-empty repository without that waits for initData(docID) to call back;
        // an empty repository always loads first.
        if(FireflyRepository.getInstance().getItems().size()>0){
            if(FireflyRepository.getInstance().indexOfPeriod(docID)>0||(docID==0)){
                if (view != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // options is non-null here because this condition is the same one that built
                    // it.
                    context.startActivity(intent, options.toBundle());
                } else {
                    context.startActivity(intent);
                }
            }else{
                // startWithTransition repeats the view and version test, so the deferred start
                // makes the same bundle choice as the direct one.
                FireflyRepository.getInstance().initData(docID,() -> startWithTransition(view, context, intent, transitionOptions));
            }
        }else{
            // With an empty repository, data is always loaded first; startWithOptions checks the
            // view and the options, because options is built only when a view is given on Android O
            // or later.
            FireflyRepository.getInstance().initData(docID,() -> startWithOptions(view, context, intent, transitionOptions));
        }
    }

    /**
     * 打开奖励列表
     */
    @Override
    public void openGuidePage(Context context) {
        // Flags the award list as opened from a deep link; the launch goes through
        // startActivitySafely inherited from ActivityLauncher rather than a direct startActivity.
        Intent intent = new Intent(context, FireflyAwardListActivity.class);
        intent.putExtra("form_oaps_deep_link", true);
        startActivitySafely(context, intent);
    }

    /**
     * 游戏分类
     */
    @Override
    public void openHistoryPage(Context context) {
        // Opens the current category page with no extras; openUserProfile opens the same page with
        // tag extras.
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, CurrentCategoryActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens the dynamic tab page with scene id, page id and page_index; a null context returns.
     */
    @Override
    public void openPayResult(Context context, int sceneId, String pageId, int pageIndex) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, DynamicTabActivity.class);
        intent.putExtra("sceneId", sceneId);
        intent.putExtra("pageId", pageId);
        intent.putExtra("page_index", pageIndex);
        context.startActivity(intent);
    }

    /**
     * Opens EndGameActivity with the string under Extra; buildLoginIntent targets the same
     * activity without extras.
     */
    @Override
    public void openVideoDetail(Context context, String extra) {
        Intent intent = new Intent(context, EndGameActivity.class);
        intent.putExtra("Extra", extra);
        context.startActivity(intent);
    }

    /**
     * Opens the user page through UserActivity.start with roomId only.
     */
    @Override
    public void openTopicPage(Context context, String roomId, String pj) {
        UserActivity.start(context,roomId);
    }

    /**
     * Delegates to the video label launcher with the module, package and game id.
     */
    @Override
    public void openActivityPage(Context context, String moduleId, String pkgName, String gameId) {
        VideoActivityLauncher.startVideoLabelActivity(context, moduleId, pkgName, gameId);
    }

    /**
     * Follows the same flow as openRankPage, but the ticket page receives all extras of
     * userCenterParams instead of AdFree.
     */
    @Override
    public void openBundlePage(Context context, Bundle userCenterParams) {

        LoginCallbackHolder.INSTANCE.setCallback(new ResultCallback() {
            @Override
            public void onFailure() {
                LoginCallbackHolder.INSTANCE.setCallback(null);
            }

            @Override
            public void onSuccess() {
                Intent intent = new Intent(context, MeldaTorTicketActivity.class);
                // A null bundle opens the page with no extras; the same null check is repeated in
                // each of the three start paths.
                if (userCenterParams != null) {
                    intent.putExtras(userCenterParams);
                }
                context.startActivity(intent);
                LoginCallbackHolder.INSTANCE.setCallback(null);

            }
        });


        if (!UserSession.isReady()) {
            AccountHelper.addStateListener(new AccountCallback() {
                @Override
                public void onFailed(String s) {
                    ServiceLocator.getInstance(UserService.class).login();
                }

                @Override
                public void onSuccess(SignInAccount result) {
                    PersonalPolicyManager personalPolicyManager = PersonalPolicyManager.INSTANCE;
                    boolean allow = personalPolicyManager.showPolicyIfNeeded(context);
                    if (allow) {
                        Intent intent = new Intent(context, MeldaTorTicketActivity.class);

                        if (userCenterParams != null) {
                            intent.putExtras(userCenterParams);
                        }
                        context.startActivity(intent);

                    }
                }
            });
        } else {
            PersonalPolicyManager personalPolicyManager = PersonalPolicyManager.INSTANCE;
            boolean allow = personalPolicyManager.showPolicyIfNeeded(context);
            if (allow) {
                Intent intent = new Intent(context, MeldaTorTicketActivity.class);

                if (userCenterParams != null) {
                    intent.putExtras(userCenterParams);
                }
                context.startActivity(intent);

            }
        }

    }

    /**
     * Opens the edit-profile page behind the login gate; the direct check here is
     * UserSession.isWifiAllowed(context, true) rather than isDownloadAllowed, so the direct branch
     * depends on that check.
     */
    @Override
    public void openCloudGame(Context context) {


        LoginCallbackHolder.INSTANCE.setCallback(new ResultCallback() {
            @Override
            public void onFailure() {
                LoginCallbackHolder.INSTANCE.setCallback(null);

            }

            @Override
            public void onSuccess() {
                Intent intent = new Intent(context, EditUserActivity.class);
                context.startActivity(intent);
                LoginCallbackHolder.INSTANCE.setCallback(null);
            }
        });


        if (UserSession.isWifiAllowed(context, true)) {
            context.startActivity(new Intent(context, EditUserActivity.class));
        } else if (!UserSession.isReady()) {
            ServiceLocator.getInstance(UserService.class).login();
        }
    }

    /**
     * Returns an unstarted intent for BattleMatchActivity with no extras.
     */
    @Override
    public Intent buildSettingsIntent(Context context) {
        return new Intent(context, BattleMatchActivity.class);
    }

    /**
     * Opens the privacy settings page; a null context returns without starting anything.
     */
    @Override
    public void openDownloadList(Context context) {
        if (context == null) {
            return;
        }
        context.startActivity(new Intent(context, UserPrivacySettingActivity.class));
    }

    /**
     * Login-gated chat room opening. All room arguments are captured by the stored callback and
     * passed unchanged to MessageFacade.openChatRoom in both paths.
     */
    @Override
    public void openGameRoomDetail(Context context, String roomId, String roomName, String uid, String androidId,
                                   long memberCount, OnlineStatusEnum onlineState, boolean isMyself,
                                   int menuId, int roomType) {
        LoginCallbackHolder.INSTANCE.setCallback(new ResultCallback() {
            @Override
            public void onFailure() {
                LoginCallbackHolder.INSTANCE.setCallback(null);

            }

            @Override
            public void onSuccess() {
               MessageFacade.openChatRoom(context, roomId,roomName,uid,androidId,memberCount,onlineState,isMyself,menuId,roomType);
                LoginCallbackHolder.INSTANCE.setCallback(null);

            }
        });


        if (UserSession.isDownloadAllowed(true)) {
            MessageFacade.openChatRoom(context, roomId,roomName,uid,androidId,memberCount,onlineState,isMyself,menuId,roomType);
        } else if (!UserSession.isReady()) {
            ServiceLocator.getInstance(UserService.class).login();
        }
    }

    /**
     * Opens the category page for a tag: accountId goes under tag_id, appId under name and from
     * under isFromClassifyTagItem.
     */
    @Override
    public void openUserProfile(Context context, long accountId, String appId, boolean from) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("tag_id", accountId);
        intent.putExtra("name", appId);
        intent.putExtra("isFromClassifyTagItem", from);
        intent.setClass(context, CurrentCategoryActivity.class);
        context.startActivity(intent);
    }

    /**
     * Only sceneId "1" opens the editor handpick list, with scene as contentId and title as name.
     * Any other value, including null, does nothing, since the literal is the receiver of equals.
     */
    @Override
    public void openGameCategory(Context context, String sceneId, String scene, String title) {
        if ("1".equals(sceneId)) {
            Intent intent = new Intent(context, EditorHandpickListActivity.class);
            intent.putExtra("sceneId",sceneId);
            intent.putExtra("contentId",scene);
            intent.putExtra("name",title);
            context.startActivity(intent);
        }
    }

    /**
     * videoDto2 must be non-null. A null online count is passed as 0 because the ternary tests for
     * null before unboxing, which would otherwise throw.
     */
    @Override
    public void openGameShareTransition(Context context, VideoDto2 videoDto2,
                                        View transitionTargetView, View rootView, int fromSceneType, int adapterItemPostion) {
        // The full-screen video opens on this video at its play position, titled with the game and
        // its player count; the target view is passed on for the shared transition.
        VideoActivityLauncher.startVideoDetailActivity(
                context,
                videoDto2.getVideoId(),
                videoDto2.getVideoUrl(),
                videoDto2.getPlayPos(),
                null,
                videoDto2.getGameName(),
                videoDto2.getOnlineCount() == null ? 0 : videoDto2.getOnlineCount(),
                transitionTargetView,
                null,
                fromSceneType, adapterItemPostion);
    }

    /**
     * Opens the download manager and copies any extras from bundle; a null bundle opens it with no
     * extras, and a null context returns early.
     */
    @Override
    public void openPlayerWithBundle(Context context, Bundle bundle) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, GameDownloadManagerActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }

        context.startActivity(intent);
    }



}
