/*
 * Routes a navigation request to a tab switch, a page launch or a game start; the target action is
 * read from the parameter map. dispatch first tries handleAction, a chain of string comparisons
 * against action constants. Any action handleAction does not handle, and any game start it
 * declines because login is required, goes to handleDeferredAction. That call runs at once when a
 * user is logged in; otherwise it is queued with UserService to run after login. Parameter values
 * are read from the map as strings, and numeric ones are parsed where needed, with several
 * branches falling back to defaults on empty or malformed input.
 */
package app.router2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.nearme.play.app.App;
import com.nearme.play.module.main.TabNavigator;
import com.nearme.play.module.myproperty.MeldaTorTicketActivity;
import com.nearme.play.module.ucenter.AboutGameSettingsActivity;
import com.nearme.play.module.ucenter.UserActivity;
import com.oplus.play.middleware.comp.common.constant.JumpContants;
import com.oplus.play.middleware.comp.common.feature.manager.ActivityTracker;
import com.oplus.play.middleware.comp.common.feature.tabs.manager.TabManager;
import com.oplus.play.middleware.comp.common.util.PageKeyUtil;

import java.util.HashMap;
import java.util.Map;

import account.UserService;
import account.UserSession;
import engine.manager.GameClickRecorder;
import gamegroup.GameGroupManager;
import jumpsource.JumpSources;
import log.Logger2;
import nonnetwork.NonNetworkStat;
import app.instance.ServiceLocator;
import ability.AbilityUtil;
import routing.BaseRouter;
import stat.StatAction;
import trace.TraceRecorder;
import app.util.JsonUtils;
import app.util.ProcessInfo;
import app.convert.RecentPlayWidgetManager;
import app.stat2.StatManager;
import app.utils.ImNavigator;
import app.convert.TransferUtil;
import app.download.MapBuilder;

public class ActionRouter extends BaseRouter {
    public static String TAG = "QgRouter";

    /**
     * The action argument is not used; the target comes from the path that MapBuilder reads out of
     * the map.
     */
    @Override
    public Object route(Context context, String action, Map<String, Object> map) {
        return dispatch(context, map);
    }

    private static Object dispatch(Context context, Map<String, Object> params) {
        // A null context stops routing with no effect.
        if (context == null) {
            return false;
        }
        // A non-Activity context is swapped for the currently tracked Activity, which every later
        // branch receives.
        if (!(context instanceof Activity)) {
            context = ActivityTracker.getCurrentActivity();
        }
        HashMap<String, Object> nullParams = null;
        // A non-null map is cast, so it must be a HashMap. A null map becomes an empty one, so
        // later lookups return null rather than failing on the map itself.
        if (params != null) {
            nullParams = (HashMap<String, Object>) params;
        } else {
            nullParams = new HashMap<String, Object>();
        }
        MapBuilder jumpParams = MapBuilder.from(nullParams);
        final String act = jumpParams.getPath();
        Logger2.d(TAG, jumpParams.getParams().toString());
        // 未处理的跳转需要登录后再执行
        if (!(Boolean) handleAction(context, act, nullParams)) {
            final Context jumpContext = context;
            final HashMap<String, Object> jumpArgs = nullParams;
            // The context and map are copied into final locals so the lambda can capture them,
            // since the task may run much later, after login.
            Runnable jumpTask = () -> runDeferredAction(jumpContext, act, jumpArgs);
            // Example: a GAME action with checkLogin "true" while logged out is refused by
            // startGame and queued here. After login, the GAME branch of handleDeferredAction
            // calls startGame again, which now proceeds.
            if (UserSession.isLoggedIn()) {
                jumpTask.run();
            } else {
                ServiceLocator.getInstance(UserService.class).runAfterLogin(jumpTask);
            }
        }
        // The result is false whether or not anything was opened, so callers cannot learn from it
        // whether the action was handled.
        return false;
    }

    /**
     * Tried before any login check, so every action here opens without a logged-in user, apart
     * from GAME, which startGame may decline. Each matched branch returns true; only a declined
     * game start and unknown actions return false.
     */
    private static Object handleAction(Context context, String act, HashMap<String, Object> nullParams) {
        if (JumpContants.ActionEnum.HOME.equals(act)) {
            // The default tab comes from TabManager, while the fixed tabs below pass literal
            // identifiers straight to openTab.
            TabNavigator.getInstance().openTab(nullParams, TabManager.Companion.getInstance().getDefaultTabId());
            return true;
        }
        if (JumpContants.ActionEnum.RANK.equals(act)) {
            TabNavigator.getInstance().openTab(nullParams, 101);
            return true;
        }
        if (JumpContants.ActionEnum.WELFARE.equals(act)) {
            TabNavigator.getInstance().openTab(nullParams, 103);
            return true;
        }
        if (JumpContants.ActionEnum.VIDEO_ZONE.equals(act)) {
            // The video tab has no fixed identifier, so its index is looked up at routing time.
            int videoIndex = TabManager.Companion.getInstance().getVideoTabIndex();
            TabNavigator.getInstance().openTab(nullParams, videoIndex);
            return true;
        }
        if (JumpContants.ActionEnum.MINE.equals(act)) {
            TabNavigator.getInstance().openTab(nullParams, 104);
            return true;
        }

        if (JumpContants.ActionEnum.DYNAMIC_TAB_PAGE.equals(act)) {
            String pageId = (String) nullParams.get("pageId");
            // Only the presence of from_no_network matters; its value is never read.
            if (nullParams.get("from_no_network") != null) {
                NonNetworkStat.INSTANCE.reportNonNetworkReminderClick();
            }
            TabNavigator.getInstance().openTab(nullParams, PageKeyUtil.parseIntOrDefault(pageId));
            return true;
        } else if (JumpContants.ActionEnum.CATEGORY.equals(act)) {
            App.getInstance2().getServiceHelper().openProfile(context);
            return true;
        } else if (JumpContants.ActionEnum.GAME_LIST.equals(act)) {
            TransferUtil.openGameListWithData(context, nullParams);
            return true;
        } else if (JumpContants.ActionEnum.CARD_LIST.equals(act)) {
            TransferUtil.openCardList(context, nullParams);
            return true;
        } else if (JumpContants.ActionEnum.WEB.equals(act)) {
            // weburl and title are read outside the try, so they reach openWebPage even if copying
            // the other keys fails.
            String url = (String) nullParams.get("weburl");
            String title = (String) nullParams.get("title");
            Bundle bundle = new Bundle();
            int type = 0;
            try {
                // Boolean.valueOf returns false for null or for any text other than a
                // case-insensitive true, and never returns null, so form_external always reaches
                // the bundle.
                Boolean is_form_external = Boolean.valueOf((String) nullParams.get("form_external"));
                if (is_form_external != null) {
                    bundle.putBoolean("form_external", is_form_external);
                }
                if (nullParams.containsKey("gamePkg")) {
                    bundle.putString("gamePkg", (String) nullParams.get("gamePkg"));
                }
                if (nullParams.containsKey("enginePkg")) {
                    bundle.putString("enginePkg", (String) nullParams.get("enginePkg"));
                }
                if (nullParams.containsKey("mod_id")) {
                    bundle.putString("mod_id", (String) nullParams.get("mod_id"));
                }
                if (nullParams.containsKey("page_id")) {
                    bundle.putString("page_id", (String) nullParams.get("page_id"));
                }
                if (nullParams.containsKey("target_id")) {
                    bundle.putString("target_id", (String) nullParams.get("target_id"));
                }
                if (nullParams.containsKey("cont_type")) {
                    bundle.putString("cont_type", (String) nullParams.get("cont_type"));
                }
                if (nullParams.containsKey("cont_id")) {
                    bundle.putString("cont_id", (String) nullParams.get("cont_id"));
                }
                if (nullParams.containsKey("experiment_id")) {
                    bundle.putString("experiment_id", (String) nullParams.get("experiment_id"));
                }
                if (nullParams.containsKey("trace_id")) {
                    bundle.putString("trace_id", (String) nullParams.get("trace_id"));
                }
                if (nullParams.containsKey("is_to_engine")) {
                    bundle.putString("is_to_engine", (String) nullParams.get("is_to_engine"));
                }
                // A type of "2" gives 2. A type of "abc" throws, so the catch below skips the
                // jump_from copy that follows, and the page opens with type 0 and the keys copied
                // so far. A value that is not a String fails the cast in the same way.
                if (nullParams.get("type") != null && nullParams.containsKey("type")) {
                    type = Integer.parseInt((String) nullParams.get("type"));
                }

                if (nullParams.get("jump_from") != null && nullParams.containsKey("jump_from")) {
                    bundle.putString("jump_from", (String) nullParams.get("jump_from"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            TransferUtil.openWebPage(context, bundle, url, title, type);
            return true;
        } else if (JumpContants.ActionEnum.GAME.equals(act)) {
            return startGame(context, nullParams);
        } else if (JumpContants.ActionEnum.SEARCH.equals(act)) {
            TransferUtil.openAccount(context, nullParams);
            return true;
        } else if (JumpContants.ActionEnum.INTENT_VIEW.equals(act)) {
            TransferUtil.openActionView(context, (String) nullParams.get("url"));
            return true;
        } else if (JumpContants.ActionEnum.UCENTER.equals(act)) {
            UserActivity.start(context, (String) nullParams.get("uid"));
            return true;
        } else if (JumpContants.ActionEnum.GOLD_MARKET.equals(act)) {
            try {
                String url = (String) nullParams.get("weburl");
                String title = (String) nullParams.get("title");
                String coinNumStr = (String) nullParams.get("coin_num");
                // An empty or missing coin_num becomes 0. A malformed one also opens the page
                // with 0.
                long coinNum = !TextUtils.isEmpty(coinNumStr) ? Long.parseLong(coinNumStr) : 0L;
                TransferUtil.openMarketWeb(context, null, url, title, coinNum);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                TransferUtil.openMarketWeb(context, null, (String) nullParams.get("weburl"), (String) nullParams.get("title"), 0L);
            }
            return true;
        } else if (JumpContants.ActionEnum.VIDEO_DETAIL.equals(act)) {
            App.getInstance2().getServiceHelper().openAccountPage(context, (String) nullParams.get("id"));
            return true;
        } else if (JumpContants.ActionEnum.RECOMMEND.equals(act)) {
            App.getInstance2().getServiceHelper().openFriendList(context);
            return true;
        } else if (JumpContants.ActionEnum.DYNAMIC_SNIPPET.equals(act)) {
            App.getInstance2().getServiceHelper().openGameDetail(context, (String) nullParams.get("id"), (String) nullParams.get("type"), (String) nullParams.get("period"));
            return true;
        } else if (JumpContants.ActionEnum.VIDEO_LABEL.equals(act)) {
            App.getInstance2().getServiceHelper().openActivityPage(context, (String) nullParams.get("content"), (String) nullParams.get("datasrc"), (String) nullParams.get("title"));
            return true;
        } else if (JumpContants.ActionEnum.VIDEO_COMPALITION.equals(act)) {
            App.getInstance2().getServiceHelper().openGameDetailWithTrace(context, (String) nullParams.get("content"), (String) nullParams.get("datasrc"), (String) nullParams.get("title"));
            return true;
        } else if (JumpContants.ActionEnum.EVENT_AREA.equals(act)) {
            App.getInstance2().getServiceHelper().openSettingsPage(context, false);
            return true;
        } else if (JumpContants.ActionEnum.EVENT_AREA_PAST.equals(act)) {
            App.getInstance2().getServiceHelper().openSettingsPage(context, true);
            return true;
        } else if (JumpContants.ActionEnum.FIREFLY_MAIN.equals(act)) {
            TransferUtil.openGameDetail(context, (String) nullParams.get("period"), "");
            return true;
        } else if (JumpContants.ActionEnum.GAME_ZONE_LIST.equals(act)) {
            App.getInstance2().getServiceHelper().openFromParams(context, nullParams);
            return true;
        } else if (JumpContants.ActionEnum.GAME_RECORD.equals(act)) {
            App.getInstance2().getServiceHelper().openLoginPage(context);
            return true;
        } else if (JumpContants.ActionEnum.FIREFLY_LIST.equals(act)) {
            App.getInstance2().getServiceHelper().openGuidePage(context);
            return true;
        } else if (JumpContants.ActionEnum.SETTINGS_ABOUT_GAME.equals(act)) {
            AboutGameSettingsActivity.start(context);
            return true;
        } else if (JumpContants.ActionEnum.GAME_GROUP_GAME_LIST.equals(act)) {
            GameGroupManager tagManager = GameGroupManager.INSTANCE;
            // The flag is consumed: the menu game list opens once, then the flag stays cleared
            // until something sets it again. When the flag is off, the action still counts as
            // handled.
            if (tagManager.shouldJumpToGameList()) {
                tagManager.setShouldJumpToGameList(false);
                TransferUtil.openMenuGameList(context);
            }
            return true;
        } else if (JumpContants.ActionEnum.CURRENT_CATEGORY.equals(act)) {
            String action = (String) nullParams.get("jumpType");
            // Only "page" opens the history page. "tab", any other value and a missing jumpType
            // all open tab 106.
            if (TextUtils.equals(action, "tab")) {
                TabNavigator.getInstance().openTab(nullParams, 106);
            } else if (TextUtils.equals(action, "page")) {
                App.getInstance2().getServiceHelper().openHistoryPage(context);
            } else {
                TabNavigator.getInstance().openTab(nullParams, 106);
            }
            return true;
        } else if (JumpContants.ActionEnum.TAB_CATEGORY.equals(act)) {
            TabNavigator.getInstance().openTab(nullParams, 106);
            return true;
        } else if (JumpContants.ActionEnum.GAME_INSTALL_PAGE.equals(act)) {
            String filePath = (String) nullParams.get("url");
            App.getInstance2().getServiceHelper().openGameShare(context, (String) nullParams.get("apkPkgName"), filePath, (String) nullParams.get("name"));
            return true;
        } else if (JumpContants.ActionEnum.GAME_DETAIL.equals(act)) {
            String gamePkg = (String) nullParams.get("gameId");
            String preModuleId = (String) nullParams.get("pre_module_id");
            String prePageId = (String) nullParams.get("pre_page_id");
            String preCardId = (String) nullParams.get("pre_card_id");
            App.getInstance2().getServiceHelper().openGameWithParams(context, gamePkg, preModuleId, prePageId, JumpSources.ROUTER, preCardId, false);
            return true;
        } else if (JumpContants.ActionEnum.SETTING_STORAGE.equals(act)) {
            App.getInstance2().getServiceHelper().openGameCenter(context);
            return true;
        } else if (JumpContants.ActionEnum.APK_DOWNLOAD_LIST.equals(act)) {
            Object jumpFrom = nullParams.get("jump_from");
            Bundle bundle = null;
            // A numeric jump_from creates a bundle that carries it as an int, and "0" also reports
            // a stat with page 100 and module 10. A non-string or non-numeric value leaves the
            // bundle null, and the player page still opens with it.
            if (jumpFrom instanceof String) {
                try {
                    int fromType = Integer.parseInt((String) jumpFrom);
                    bundle = new Bundle();
                    bundle.putInt("jump_from", fromType);
                    if (fromType == 0) {
                        StatAction action = new StatAction();
                        action.setPageId("100");
                        action.setModuleId("10");
                        StatManager.getInstance().report(action);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            App.getInstance2().getServiceHelper().openPlayerWithBundle(context, bundle);
            return true;
        } else if (JumpContants.ActionEnum.CLASSIFY_LIST_CURRENT_CATEGORY.equals(act)) {
            String type = (String) nullParams.get("jumpType");
            String tagId = (String) nullParams.get("tag_id");
            String title = (String) nullParams.get("name");
            String isFromClassifyTagItem = (String) nullParams.get("isFromClassifyTagItem");
            // 需要传classify过去的type(jumpType)和tagId;
            int typeInt = !TextUtils.isEmpty(type) ? Integer.valueOf(type) : 0;
            long tagIdLong = !TextUtils.isEmpty(tagId) ? Long.valueOf(tagId) : 0;

            boolean isFromClassifyTagItemV = false;
            if (!TextUtils.isEmpty(isFromClassifyTagItem)) {
                isFromClassifyTagItemV = Boolean.parseBoolean(isFromClassifyTagItem);
            }

            // With jumpType "32", tag_id "15" and tab 106 present, that tab opens and its category
            // is updated to 15 with the given name. Type 32 without that tab, or any other type,
            // opens the user profile page with the same tag id and title.
            if (typeInt == 32 && TabNavigator.getInstance().isTabPresent(106)) {
                TabNavigator.getInstance().openTab(nullParams, 106);
                TabNavigator.getInstance().updateCategory(tagIdLong, title, isFromClassifyTagItemV);
            } else {
                App.getInstance2().getServiceHelper().openUserProfile(context, tagIdLong, title, isFromClassifyTagItemV);
            }
            return true;
        } else if (JumpContants.ActionEnum.MODULE_PAGE.equals(act)) {
            String activityId = (String) nullParams.get("sceneId");
            Map<String, String> params = JsonUtils.parseSimpleMap((String) nullParams.get("ext"));
            String pageId = params.get("pageId");
            String pos = params.get("pos");

            // sceneId, and pos from the ext parameter, must both be present and numeric, or
            // the jump is skipped.
            try {
                App.getInstance2().getServiceHelper().openPayResult(context, Integer.parseInt(activityId), pageId, Integer.parseInt(pos));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            return true;
        } else if (JumpContants.ActionEnum.PAST_LIST.equals(act)) {
            //跳转过期列表
            App.getInstance2().getServiceHelper().openGameCategory(context,(String) nullParams.get("sceneId"), (String) nullParams.get("contentId"), (String) nullParams.get("name"));
            return true;
        } else if (JumpContants.ActionEnum.ONE_CLICK_GAME.equals(act)) {
            //一键开玩跳转页面
            String fromType = (String) nullParams.get("jump_from");
            // A missing or empty jump_from is passed on as -1.
            App.getInstance2().getServiceHelper().openTabPage(context, !TextUtils.isEmpty(fromType) ? Integer.parseInt(fromType) : -1);
            return true;
        } else if (JumpContants.ActionEnum.FILING.equals(act)) {
            //备案跳转页面
            App.getInstance2().getServiceHelper().openRecentGames(context);
            return true;
        } else if (JumpContants.ActionEnum.FILING.equals(act)) {
            App.getInstance2().getServiceHelper().openRecentGames(context);
            return true;
        } else if (JumpContants.ActionEnum.PRIVACY.equals(act)) {
            App.getInstance2().getServiceHelper().openDownloadList(context);
            return true;
        } else if (JumpContants.ActionEnum.KE_COIN_WELFARE.equals(act)) {
            App.getInstance2().getServiceHelper().openWelcomePage(context);
            return true;
        }
        return false;
    }

    /**
     * Returns false only when checkLogin is the text true (case ignored) and no user is logged in,
     * which makes dispatch retry this start after login. With a missing or empty pkgName it still
     * returns true but starts nothing.
     */
    private static boolean startGame(Context context, HashMap<String, Object> params) {
        // This trace mark is set only when tracing is enabled; startGameWithPkgName sets its own
        // mark on every call.
        if(AbilityUtil.isTraceEnabled()) {
            TraceRecorder.getInstance().mark("route_game_start_router");
        }
        String checkLogin = (String) params.get("checkLogin");
        if (Boolean.parseBoolean(checkLogin) && !UserSession.isLoggedIn()) {
            return false;
        }

        String pkg = (String) params.get("pkgName");
        Logger2.d(TAG, pkg);
        String isFromDeskTop = (String) params.get("isFromDeskTop");
        Logger2.d(TAG, "----App.getSharedApp().isFromDesktop = " + isFromDeskTop + ", pkgName= " + pkg);
        if (!TextUtils.isEmpty(pkg)) {
            startGameWithPkgName(context, pkg);
        }
        return true;
    }

    /**
     * Runs either from the login callback or directly from dispatch, and discards the Boolean
     * result of handleDeferredAction.
     */
    private static void runDeferredAction(Context context, String act, HashMap nullParams) {
        handleDeferredAction(context, act, nullParams);
    }

    /**
     * Handles the actions that wait for login. Its true or false result has no effect, because
     * runDeferredAction discards it. The widget guide and order list branches act and then reach
     * the final false.
     */
    private static Object handleDeferredAction(Context context, String act, HashMap<String, Object> nullParams) {
        if (JumpContants.ActionEnum.TASK.equals(act)) {
            String taskId = (String) nullParams.get("pageId");
            try {
                // A missing pageId opens task id 0, and a non-numeric one falls back to 0 through
                // the catch, so the page opens in every case.
                if (taskId != null) {
                    App.getInstance2().getServiceHelper().openOrderDetail(context, Long.parseLong(taskId));
                } else {
                    App.getInstance2().getServiceHelper().openOrderDetail(context, 0L);
                }
            } catch (NumberFormatException e) {
                App.getInstance2().getServiceHelper().openOrderDetail(context, 0L);
                e.printStackTrace();
            }
            return true;
        } else if (JumpContants.ActionEnum.GAME_RANK.equals(act)) {
            TransferUtil.openRankDelayed(context, 2, (String) nullParams.get("pkgName"));
            return true;
        } else if (JumpContants.ActionEnum.MART_STAMPS.equals(act)) {
            MeldaTorTicketActivity.start(context, false);
            return true;
        } else if (JumpContants.ActionEnum.KE_COIN_TICKET.equals(act)) {
            App.getInstance2().getServiceHelper().openBundlePage(context, null);
            return true;
        } else if (JumpContants.ActionEnum.AD_FREE_TICKET.equals(act)) {
            App.getInstance2().getServiceHelper().openRankPage(context);
            return true;
        } else if (JumpContants.ActionEnum.PEOPLE_PLAY_LIST.equals(act)) {
            App.getInstance2().getServiceHelper().openWebPage(context, (String) nullParams.get("name"));
            return true;
        } else if (JumpContants.ActionEnum.MESSAGE_CONVERSATION.equals(act)) {
            String jumpType = (String) nullParams.get("jumpType");
            // Only the exact text helper opens the message list through ImNavigator. Any other or
            // missing jumpType opens the other page.
            if (jumpType != null && jumpType.equals("helper")) {
                ImNavigator.openMessages(context);
            } else {
                App.getInstance2().getServiceHelper().openGameMall(context);
            }
            return true;
        } else if (JumpContants.ActionEnum.OPPO_IM.equals(act)) {
            try {
                String username = (String) nullParams.get("name");
                String userHeadUrl = (String) nullParams.get("friendId");
                // fOid must be numeric text. A missing or malformed value throws before the page
                // opens, and the catch ends the branch without opening anything.
                long mainVerId = Long.parseLong((String) nullParams.get("fOid"));
                App.getInstance2().getServiceHelper().openGameRoomDetail(context, username, userHeadUrl, null, null, mainVerId, null, false, 0, 3);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else if (JumpContants.ActionEnum.EDIT_USER.equals(act)) {
            App.getInstance2().getServiceHelper().openCloudGame(context);
            return true;
        } else if (JumpContants.ActionEnum.CREDITS_DETAIL.equals(act)) {
            App.getInstance2().getServiceHelper().openFeedback(context);
            return true;
        } else if (JumpContants.ActionEnum.RECENT_PLAYED.equals(act)) {
            App.getInstance2().getServiceHelper().openTaskCenter(context);
            return true;
        } else if (JumpContants.ActionEnum.RECENT_PLAY_APPWIDGET_GUIDE_TASK.equals(act)) {
            RecentPlayWidgetManager.getInstance().requestPinAppWidget(context, true);
        } else if (JumpContants.ActionEnum.GAME.equals(act)) {
            return startGame(context, nullParams);
        } else if (JumpContants.ActionEnum.FAVORITE_LIST.equals(act)) {
            // 我的收藏这里要区分进程了
            String pkgName = (String) nullParams.get("pkgName");

            // The effect depends on the calling process. The main process opens the page for
            // pkgName. The process named with the :sub suffix only removes a non-empty pkgName
            // from GameClickRecorder. Any other process does nothing.
            String mainPackageName = App.getSharedApp().getPackageName();
            String subPackageName = App.getSharedApp().getPackageName() + ":sub";
            String currPackageName = ProcessInfo.getProcessName();
            boolean isFromMainProcess = mainPackageName.equals(currPackageName);
            boolean isFromSubProcess = subPackageName.equals(currPackageName);
            if (isFromMainProcess) {
                // 收藏列表
                App.getInstance2().getServiceHelper().openGameRoom(context, pkgName, "", "");
            } else if (isFromSubProcess) {
                if (!TextUtils.isEmpty(pkgName)) {
                    GameClickRecorder.INSTANCE.removeEnginePackage(pkgName);
                }
            }
            return true;
        } else if (JumpContants.ActionEnum.ORDER_LIST.equals(act)) {
            // 我的预约
            App.getInstance2().getServiceHelper().openMessageCenter(context);
        }
        return false;
    }

    /**
     * Records a trace point on every call, then hands the package to GameClickRecorder to start.
     */
    private static void startGameWithPkgName(Context context, String gamePkg) {
        TraceRecorder.getInstance().mark("startGameWithPkgName");
        GameClickRecorder.INSTANCE.startEngine(context, gamePkg);
    }
}
