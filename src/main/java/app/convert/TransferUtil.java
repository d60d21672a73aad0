/*
 * Static navigation entry points for the app. Many methods forward straight to the service helper
 * from App.getInstance2(). The rest build Intents for specific activities themselves, and several
 * of those add FLAG_ACTIVITY_NEW_TASK when the context is not an Activity. openGameListWithData
 * turns a launch-data map into typed extras, picks a list activity from its "datasrc" value and
 * uses the static launchExtras bundle as start options. openRankDelayed and openHomeDelayed defer
 * navigation through UserService.runAfterLogin.
 */
package app.convert;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.nearme.play.app.App;
import com.nearme.play.model.data.VideoDto2;
import com.nearme.play.module.cardlist.NormalCardListActivity;
import com.nearme.play.module.gamelist.AlgorithmGameListActivity;
import com.nearme.play.module.gamelist.CommonGamesListActivity;
import com.nearme.play.module.gamelist.ImgTopicGameListActivity;
import com.nearme.play.module.gamelist.MenuGameCardListActivity;
import com.nearme.play.module.gamelist.MenuGameListActivity;
import com.nearme.play.module.gamelist.NewGamesListActivity;
import com.nearme.play.module.gamelist.RankGameListActivity;
import com.nearme.play.module.gamelist.TagGameListActivity;
import com.nearme.play.module.gamelist.TopicGameListActivity;
import com.nearme.play.module.others.rank.RankActivityV2;
import com.nearme.play.module.others.web.H5WebActivity;
import com.nearme.play.module.others.web.MarketWebActivity;
import com.oplus.play.feature.game.internal.data.entity.GameCamp;
import com.nearme.play.app.BaseApp;
import com.oplus.play.middleware.comp.common.base.activity.BaseCardListActivity;
import com.oplus.play.middleware.comp.common.feature.manager.ActivityTracker;
import com.oplus.play.middleware.comp.common.module.data.enumerate.OnlineStatusEnum;
import com.oplus.play.middleware.comp.common.util.QuickGamePrefs;

import account.UserService;
import account.UserSession;
import app.instance.ServiceLocator;
import search.SearchInfo;
import common.NumberUtils;
import log.Logger2;

import java.util.HashMap;
import java.util.List;

public class TransferUtil {
    /**
     * Shared between calls: setLaunchExtras stores it, and openGameListWithData passes it to
     * startActivity and then resets it to null. If that method returns early, the bundle stays set
     * for the next list launch.
     */
    private static Bundle launchExtras;

    /**
     * 跳转到主页面
     */
    public static void openMain(Context context) {
        App.getInstance2().getServiceHelper().openMessageCenter(context);
    }

    /**
     * 跳转到游戏详情。
     *
     * @param id  游戏id
     * @param tag 数据源，可null
     */
    public static void openGameWithTag(Context context, final String id, OnlineStatusEnum onlineStatusEnum, String tag) {
        App.getInstance2().getServiceHelper().openChatWithStatus(context, id, onlineStatusEnum, tag);
    }

    /**
     * 跳转到游戏详情。
     */
    public static void openGameWithStatus(Context context, final String id, OnlineStatusEnum onlineStatusEnum) {
        // Sends a null tag, which openGameWithTag documents as allowed.
        openGameWithTag(context, id, onlineStatusEnum, null);
    }

    public static void openGameByName(Context context, final String url) {
        // Forwards url to openPageWithTitle with an empty title.
        openPageWithTitle(context, url, "");
    }


    public static void openWithLaunchData(Context context, HashMap<String, Object> launchData) {
        // The launch-data map is handed over unchanged, with no null check here, unlike
        // openCardList.
        App.getInstance2().getServiceHelper().openFromParams(context, launchData);
    }

    /**
     * 打开商城网页
     *
     * @param modulatePrefex 网页地址
     * @param jumpParmater   跳转参数，非空时才带上traceCred
     * @param coinNum        积分数
     */
    public static void openMarketWeb(final Context context, Bundle traceCred, String modulatePrefex, String jumpParmater, long coinNum) {
        Intent intent = new Intent(context, MarketWebActivity.class);
        intent.putExtra("url", modulatePrefex);
        // traceCred is merged after url and before the three extras below. A url key inside it
        // therefore replaces the page address, while coin_num, openGoldenMarket and web_form_jump
        // always keep the values set here.
        if (!TextUtils.isEmpty(jumpParmater) && null != traceCred) {
            intent.putExtras(traceCred);
        }
        intent.putExtra("coin_num", coinNum);
        intent.putExtra("openGoldenMarket", true);
        // web_form_jump is set even when jumpParmater is empty or null.
        intent.putExtra("web_form_jump", jumpParmater);
        // Android throws if an activity is started from a non-Activity context without
        // FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 打开h5并返回结果
     */
    public static void openH5Web(Context context, Bundle extras, String url, String title, int responseCode) {
        Logger2.debug("TransferUtil", "------------------>startH5WebActivity");
        Intent intent = new Intent(context, H5WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        // extras are merged after url and title, so same-named keys in the caller's bundle replace
        // those two values.
        if (extras != null) {
            intent.putExtras(extras);
        }

        // Only an Activity can get a result back. Any other context starts the page in a new task,
        // and responseCode goes unused.
        if (!(context instanceof Activity)) {
            Logger2.debug("TransferUtil", "------------------>startH5WebActivity, !(context instanceof Activity");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            ((Activity) context).startActivityForResult(intent, responseCode);
        }
    }

    /**
     * 打开h5
     */
    public static void openH5WebSimple(Context context, String url, String title) {
        // With an Activity context this still goes through startActivityForResult with request
        // code 0, so that caller's onActivityResult sees the page's result under code 0.
        openH5Web(context, null, url, title, 0);
    }

    /**
     * 调用跳转到游戏详情。
     *
     * @param id 游戏id
     */
    public static void openGameDetail(Context context, String id, String defaultName) {
        // Passes a fixed 0 as the third argument; openGameDetailWithView passes the same 0 and
        // adds a view.
        App.getInstance2().getServiceHelper().openGameRoomWithCampaign(context, id, 0, defaultName);
    }

    /**
     * 调用跳转到游戏详情，并传入一个view。
     *
     * @param id 游戏id
     */
    public static void openGameDetailWithView(Context context, String id, String defaultName, View view) {
        App.getInstance2().getServiceHelper().openGameWithTransition(context, id, 0, defaultName, view);
    }

    /**
     * 跳转到游戏详情。
     *
     * @param id          游戏id
     * @param defaultName 默认游戏名
     * @param tag         数据源
     */
    public static void openGameDetailWithTitle(Context context, String id, String defaultName, String tag) {
        App.getInstance2().getServiceHelper().openGameDetail(context, id, defaultName, tag);
    }

    /**
     * 打开游戏详情
     */
    public static void openGameWithParams(Context context, String gameId, String gameName, String source, String gameTag, String deepLink, boolean isPlayGame) {
        App.getInstance2().getServiceHelper().openGameWithParams(context, gameId, gameName, source, gameTag, deepLink, isPlayGame);
    }

    /**
     * The footprint list's name for openGameWithParams.
     */
    public static void jumpToDetail(Context context, String gameId, String gameName, String source, String gameTag, String deepLink, boolean isPlayGame) {
        openGameWithParams(context, gameId, gameName, source, gameTag, deepLink, isPlayGame);
    }


    public static void openGameWithCount(Context context, long id, String defaultName, boolean isPlayGame) {
        // Unlike the other detail methods, the id here is a long, and it is forwarded as is.
        App.getInstance2().getServiceHelper().openUserProfile(context, id, defaultName, isPlayGame);
    }

    /**
     * 跳转到游戏详情，并打开一个指定动作
     *
     * @param id          游戏id
     * @param defaultName 默认游戏名
     * @param activityTag 数据源
     */
    public static void openGameAction(Context context, String id, String defaultName, String activityTag) {
        App.getInstance2().getServiceHelper().openGameShare(context, id, defaultName, activityTag);
    }

    public static void openGameDetailWithStatus(Context context, String url, String title, String id, String status, long jumpPosition, OnlineStatusEnum isOnline, boolean isPlayGame, int jumpScene, int contentType) {
        App.getInstance2().getServiceHelper().openGameRoomDetail(context, url, title, id, status, jumpPosition, isOnline, isPlayGame, jumpScene, contentType);
    }

    public static void openGameInfo(Context context, String id, String defaultName, String activityTag) {
        App.getInstance2().getServiceHelper().openGameCategory(context, id, defaultName, activityTag);
    }

    /**
     * 打开下载管理页
     */
    public static void openDownloadManager(Context context) {
        App.getInstance2().getServiceHelper().openTaskCenter(context);
    }

    public static void openMyGames(Context context) {
        App.getInstance2().getServiceHelper().openGameList(context);
    }


    public static void openRecommend(Context context) {
        App.getInstance2().getServiceHelper().openDownloadList(context);
    }

    public static void openMine(Context context) {
        // Same helper call as openRanking, so both methods lead to the same place.
        App.getInstance2().getServiceHelper().openCloudGame(context);
    }

    private static void openHome(Context context) {
        // Private. Only openHomeDelayed calls it, from the runnable it hands to runAfterLogin.
        App.getInstance2().getServiceHelper().openGameMall(context);
    }

    public static Intent buildHomeIntent(Context context) {
        // Only builds the intent through the helper; callers decide the flags and when to start
        // it.
        return App.getInstance2().getServiceHelper().buildSettingsIntent(context);
    }

    public static void openTab(Context context, int index) {
        // index is passed on unchanged; no range check happens in this class.
        App.getInstance2().getServiceHelper().openTabPage(context, index);
    }

    public static Intent buildSearchIntent(Context context) {
        // Like buildHomeIntent, returns the helper's intent without starting it.
        return App.getInstance2().getServiceHelper().buildLoginIntent(context);
    }

    public static void openSearch(Context context) {
        App.getInstance2().getServiceHelper().openProfile(context);
    }

    /**
     * launchData is ignored; this always opens the search page with no hot word.
     */
    public static void openAccount(Context context, HashMap<String, Object> launchData) {
        SearchInfo.startSearch(context, null);
    }

    public static void openSettings(Context context) {
        App.getInstance2().getServiceHelper().openGameCenter(context);
    }

    public static void openCategory(Context context) {
        App.getInstance2().getServiceHelper().openHistoryPage(context);
    }

    public static void openCategoryWithCode(Context context, final int code, String activityTag, int discountActivityFlag) {
        App.getInstance2().getServiceHelper().openPayResult(context, code, activityTag, discountActivityFlag);
    }

    public static void openCardList(Context context, HashMap<String, Object> launchData) {
        // Starts nothing and only logs when launchData is null. A null context is replaced by the
        // tracked current activity. No FLAG_ACTIVITY_NEW_TASK is added, so the context used should
        // be an Activity.
        if (hasLaunchData(NormalCardListActivity.class, launchData)) {
            if (context == null) context = ActivityTracker.getCurrentActivity();
            Intent intent = new Intent(context, NormalCardListActivity.class);
            // Map values are cast to String, so a non-String id or name throws ClassCastException.
            intent.putExtra("id", (String) launchData.get("id"));
            intent.putExtra("name", (String) launchData.get("name"));
            context.startActivity(intent);
        }
    }

    /**
     * Only null is rejected, so an empty map passes; clazz appears solely in the log message.
     */
    private static boolean hasLaunchData(Class clazz, HashMap<String, Object> launchData) {
        if (launchData != null) {
            return true;
        }
        Logger2.debug("TransferUtil", "launchData can not be null, when you open " + clazz.getSimpleName());
        return false;
    }


    public static void openMenuGameList(Context context) {
        // Both extras come from QuickGamePrefs, so the list shown is whatever menu type and id
        // were last stored there. No FLAG_ACTIVITY_NEW_TASK is added.
        Intent intent = new Intent();
        intent.setClass(context, MenuGameListActivity.class);
        intent.putExtra("type", QuickGamePrefs.getGameMenuRequestType(context));
        intent.putExtra("id", QuickGamePrefs.getGameMenuRequestCardListId());
        context.startActivity(intent);
    }

    public static void openGameListWithData(Context context, HashMap<String, Object> launchData) {
        if (hasLaunchData(BaseCardListActivity.class, launchData)) {
            Intent intent = new Intent();
            // datasrc selects the activity below. When it is null or empty, the method returns
            // without starting anything and without clearing launchExtras.
            String activityTag = (String) launchData.get("datasrc");
            if(TextUtils.isEmpty(activityTag)){
                return;
            }
            intent.putExtra("id", (String) launchData.get("id"));
            intent.putExtra("name", (String) launchData.get("name"));
            Object ranking = launchData.get("showRankNum");
            if (null != ranking) {
                // Values go through toString and Integer.valueOf, so both 5 and "5" become 5,
                // while a non-numeric string such as "abc" throws NumberFormatException.
                intent.putExtra("showRankNum", Integer.valueOf(ranking.toString()));
            }
            Object showType = launchData.get("showType");
            Object topicType = launchData.get("topicType");
            Object listType = launchData.get("type");
            Object innerGShowType = launchData.get("innerGameShowType");
            Object apkInnerGShowType = launchData.get("apkInnerGameShowType");
            Object displayTitleType = launchData.get("displayTitleType");
            // These two use NumberUtils instead of the toString checks used for the other fields.
            // A null Integer result leaves defaultInnerGameShowType out, while tagId is put on
            // every call.
            Integer defaultInnerGShType = NumberUtils.toInteger((launchData.get("defaultInnerGameShowType")));
            String tagId = NumberUtils.toStringValue(launchData.get("tagId"));
            if (null != showType && !TextUtils.isEmpty(showType.toString())) {
                intent.putExtra("showType", Integer.valueOf(showType.toString()));
            }
            if (null != innerGShowType && !TextUtils.isEmpty(innerGShowType.toString())) {
                intent.putExtra("innerGameShowType", Integer.valueOf(innerGShowType.toString()));
            }
            if (null != apkInnerGShowType && !TextUtils.isEmpty(apkInnerGShowType.toString())) {
                intent.putExtra("apkInnerGameShowType", Integer.valueOf(apkInnerGShowType.toString()));
            }
            if (null != listType && !TextUtils.isEmpty(listType.toString())) {
                intent.putExtra("type", Integer.valueOf(listType.toString()));
            }
            if (null != defaultInnerGShType) {
                intent.putExtra("defaultInnerGameShowType", defaultInnerGShType);
            }
            // As with the neighbouring fields, an empty string here is skipped.
            if (null != displayTitleType && !TextUtils.isEmpty(displayTitleType.toString())) {
                intent.putExtra("displayTitleType", Integer.valueOf(displayTitleType.toString()));
            }
            Logger2.debug("APP_PLAY", "gameListDataSource = " + activityTag);
            intent.putExtra("datasrc", activityTag);
            intent.putExtra("tagId", tagId);
            if ("topic".equals(activityTag)) {
                // Within topic lists, only topicType 1 picks the image topic list; an empty,
                // missing or other value such as "2" picks TopicGameListActivity. topicType is
                // read only in this branch.
                if (null != topicType && !TextUtils.isEmpty(topicType.toString()) && Integer.valueOf(topicType.toString()) == 1) {
                    intent.setClass(context, ImgTopicGameListActivity.class);
                } else {
                    intent.setClass(context, TopicGameListActivity.class);
                }
            } else if ("rank".equals(activityTag)) {
                intent.setClass(context, RankGameListActivity.class);
            } else if ("tag".equals(activityTag)) {
                intent.setClass(context, TagGameListActivity.class);
            } else if ("algorithm".equals(activityTag)) {
                intent.setClass(context, AlgorithmGameListActivity.class);
            } else if ("newGame".equals(activityTag)) {
                intent.setClass(context, NewGamesListActivity.class);
            } else if ("gameMenuList".equals(activityTag)) {
                intent.setClass(context, MenuGameCardListActivity.class);
            } else if ("gameMenuContent".equals(activityTag)) {
                intent.setClass(context, MenuGameListActivity.class);
            } else {
                // Any datasrc not matched above falls back to CommonGamesListActivity.
                intent.setClass(context, CommonGamesListActivity.class);
            }

            // data, name and desc are cast to String. data is added only when non-empty, whereas
            // title and desc are put even when null.
            String dataJson = (String) launchData.get("data");
            String title = (String) launchData.get("name");
            String desc = (String) launchData.get("desc");
            if (!TextUtils.isEmpty(dataJson)) {
                intent.putExtra("data", dataJson);
            }
            // title is read from the name key, so the intent carries the same value under both
            // name and title.
            intent.putExtra("title", title);
            intent.putExtra("desc", desc);
            // Uses containsKey rather than a null test, so a key present with a null value still
            // puts contentId, as null.
            if (launchData.containsKey("contentId")) {
                intent.putExtra("contentId", (String) launchData.get("contentId"));
            }
            // launchExtras serves as the activity options for this one start and is then cleared,
            // so a caller must set it right before this call for it to apply.
            context.startActivity(intent, getLaunchExtras());
            TransferUtil.setLaunchExtras(null);
        }
    }

    public static void openGameHall(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(App.getInstance2().getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // setAction replaces the launcher action with the string below, while the explicit
            // component from getLaunchIntentForPackage still decides which activity starts.
            intent.setAction("nearmeplay://gameHall?Mode=Normal&Extra={enter_id:51}");
        }
        context.startActivity(intent);
    }

    public static void openGameFromPush(Context context, String id, String defaultName, String activityTag) {
        App.getInstance2().getServiceHelper().openActivityPage(context, id, defaultName, activityTag);
    }

    public static void openHelp(Context context) {
        App.getInstance2().getServiceHelper().openFeedback(context);
    }

    public static void openUrlPage(Context context, String url) {
        App.getInstance2().getServiceHelper().openAccountPage(context, url);
    }

    public static void openGameCenter(Context context, final String id, String defaultName, String activityTag) {
        App.getInstance2().getServiceHelper().openGameDetailWithTrace(context, id, defaultName, activityTag);
    }

    public static void openUri(Context context, String url) {
        // A null or empty url does nothing. Unlike openActionView, there is no resolver check and
        // no FLAG_ACTIVITY_NEW_TASK, so this suits an Activity context.
        if (!TextUtils.isEmpty((url))) {
            Uri uriData = Uri.parse(url);
            startIntentSafely(context, new Intent(Intent.ACTION_VIEW, uriData));
        }
    }

    // 需要检查时，只有存在可处理该url的页面才跳转
    public static void openActionView(Context context, String url) {
        if (!TextUtils.isEmpty(url)) {
            Uri uriData = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uriData);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // With the app-wide check off, a url that no activity handles reaches startActivity,
            // which throws ActivityNotFoundException to the caller.
            if (BaseApp.getInstance().isIntentCheckEnabled() && !IntentResolver.canResolveIntent(context, intent)) {
                Logger2.error("TransferUtil", "startActionViewIntent intent is not available");
            } else {
                startIntentSafely(context, intent);
            }
        } else {
            Logger2.error("TransferUtil", "startActionViewIntent error url can not be null");
        }
    }

    public static void startIntentSafely(Context context, Intent intent) {
        // Guards only against null arguments; exceptions thrown by startActivity itself still
        // reach the caller.
        if (context != null && intent != null) {
            context.startActivity(intent);
        }
    }

    public static void openAppSettings(Context context) {
        // Opens the system app-details screen for this package through a package: uri; the
        // new-task flag lets any context start it.
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                Uri.parse("package:" + context.getPackageName()));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openPageWithTitle(Context context, String url, String name) {
        App.getInstance2().getServiceHelper().openTopicPage(context, url, name);
    }

    public static void openGameCollection(Context context) {
        App.getInstance2().getServiceHelper().openFriendList(context);
    }

    public static void openModulePage(Context context, String defaultName, String url, String activityTag) {
        App.getInstance2().getServiceHelper().openGameRoom(context, defaultName, url, activityTag);
    }

    public static void openRankDelayed(final Context context, int showType, String pkgName) {
        // A null package name becomes empty, so the rank page always receives a non-null pkgName
        // extra.
        final String defaultPkgName = pkgName == null ? "" : pkgName;
        // UserSession.isDownloadAllowed(true) gates the page. When it allows, the rank page opens
        // through runAfterLogin, or not at all if no UserService is found. When it does not and
        // the session is not ready, only a login is started, and the page is not opened
        // afterwards. In any other case nothing happens.
        if (UserSession.isDownloadAllowed(true)) {
            final Runnable runnable = new Runnable() {
                public void run() {
                    openRankV2(context, defaultPkgName, showType);
                }
            };
            final UserService userService = ServiceLocator.getInstance(UserService.class);
            if (userService != null) {
                userService.runAfterLogin(runnable);
            }
        } else if (!UserSession.isReady()) {
            ServiceLocator.getInstance(UserService.class).login();
        }
    }

    /**
     * The Mine page's name for {@link #openRankDelayed}.
     */
    public static void openTransferPage(Context context, int showType, String pkgName) {
        openRankDelayed(context, showType, pkgName);
    }

    /**
     * 打开游戏榜单
     *
     * @param pkgName  包名
     * @param showType 榜单模式
     */
    private static void openRankV2(Context context, String pkgName, int showType) {
        // pkgName and showType travel as the pkgName and rank_mode extras.
        Intent intent = new Intent(context, RankActivityV2.class);
        intent.putExtra("pkgName", pkgName);
        intent.putExtra("rank_mode", showType);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openNewsCenter(Context context) {
        App.getInstance2().getServiceHelper().openRecentGames(context);
    }

    public static void setLaunchExtras(Bundle launchExtras) {
        // Within this class only openGameListWithData reads this value, and it resets it to null
        // after starting its activity.
        TransferUtil.launchExtras = launchExtras;
    }


    public static Bundle getLaunchExtras() {
        return launchExtras;
    }

    public static Intent buildGameCampIntent(Context context, List<GameCamp> gameCamps, String subAppId, boolean isPlayGame) {
        // Only builds the intent; gameCamps, subAppId and isPlayGame pass through unchanged.
        return App.getInstance2().getServiceHelper().buildGameCampIntent(context, gameCamps, subAppId, isPlayGame);
    }

    public static void openHomeDelayed(final Context context) {
        final Runnable runnable = new Runnable() {
            public void run() {
                openHome(context);
            }
        };
        // With no UserService found nothing happens; otherwise openHome runs whenever
        // runAfterLogin executes the runnable.
        final UserService userService = ServiceLocator.getInstance(UserService.class);
        if (userService != null) {
            userService.runAfterLogin(runnable);
        }
    }

    public static void openWebPage(Context context, String jumpId) {
        // Two-argument overload that forwards jumpId to the helper; the five-argument overload
        // below opens H5WebActivity instead.
        App.getInstance2().getServiceHelper().openVideoDetail(context, jumpId);
    }

    /**
     * The Mine page's name for openH5Web.
     */
    public static void openWebPage(Context context, Bundle extras, String url, String title, int responseCode) {
        openH5Web(context, extras, url, title, responseCode);
    }
    public static void openGameById(Context context, Long appId) {
        App.getInstance2().getServiceHelper().openOrderDetail(context, appId);
    }
    public static void openPlayHistory(Context context) {
        App.getInstance2().getServiceHelper().openLoginPage(context);
    }
    public static void openServiceEntry(Context context) {
        App.getInstance2().getServiceHelper().openWelcomePage(context);
    }
    public static void openFeedback(Context context,String url) {
        App.getInstance2().getServiceHelper().openWebPage(context,url);
    }
    public static void openRanking(Context context) {
        // Same helper call as openMine.
        App.getInstance2().getServiceHelper().openCloudGame(context);
    }
    public static void openGameSearchResult(Context context) {
        App.getInstance2().getServiceHelper().openGuidePage(context);

    }
    public static void openHomeWithBundle(Context context, Bundle bundle) {
        App.getInstance2().getServiceHelper().openBundlePage(context, bundle);
    }

    public static void openAccountManage(Context context, boolean justShow) {
        App.getInstance2().getServiceHelper().openSettingsPage(context, justShow);
    }
    public static void openHomeDefault(Context context) {
        // Same as openHomeWithBundle with a null bundle.
        openHomeWithBundle(context, null);
    }

    public static void openPageWithBundle(Context context, Bundle bundle) {
        App.getInstance2().getServiceHelper().openPlayerWithBundle(context, bundle);
    }

    public static void openGameCardView(Context context,VideoDto2 videoDto,View view,View viewBg,int view_h,int view_w){
        App.getInstance2().getServiceHelper().openGameShareTransition(context,videoDto,view,viewBg,view_h,view_w);
    }

}
