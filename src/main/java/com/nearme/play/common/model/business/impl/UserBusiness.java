/*
 * Manages the app's account lifecycle. It watches the account SDK's sign-in state, logs the
 * signed-in account into the platform, connects the hall websocket to the proxy node returned by
 * that login, and tears everything down on logout. Login calls go through loginInner and
 * requestLoginState into doWhenUCenterLogined, which sends the account token to loginWithAccount
 * on an io thread. handleLoginResponse then saves the user, stores the proxy nodes and calls
 * runAfterLogin to open the socket. Profile edits and friend lookups are posted to HTTP endpoints,
 * and their replies update the cached user or are broadcast on the event bus. init must run first,
 * because it wires the connection, tag service and user cache that later calls use.
 */
package com.nearme.play.common.model.business.impl;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.heytap.game.instant.platform.proto.common.IMTagInfo;
import com.heytap.game.instant.platform.proto.request.QueryUserFriendImTagReq;
import com.heytap.game.instant.platform.proto.request.QueryUserFriendInfoReq;
import com.heytap.game.instant.platform.proto.request.UpdateUserInfoReq;
import com.heytap.game.instant.platform.proto.response.QueryUserFriendImTagRsp;
import com.heytap.game.instant.platform.proto.response.QueryUserFriendInfoRsp;
import com.heytap.instant.game.web.proto.common.Response;
import com.heytap.instant.game.web.proto.common.ResponseCode;
import com.heytap.instant.game.web.proto.login.LoginRsp;
import com.heytap.instant.game.web.proto.login.NodeInfoP;
import com.heytap.instant.game.web.proto.login.ResponseKey;
import com.heytap.usercenter.accountsdk.AccountResult;
import com.heytap.usercenter.accountsdk.model.BasicUserInfo;
import com.heytap.usercenter.accountsdk.model.SignInAccount;
import com.nearme.play.app.App;
import com.nearme.play.card.impl.R;
import com.nearme.play.common.event.HomeRefreshEvent;
import com.nearme.play.common.model.data.entity.FriendUser;
import com.nearme.play.common.model.data.entity.UpdateUserFieldEntry;
import com.nearme.play.common.model.data.entity.UpdateUserFieldInfo;
import com.nearme.play.module.appwidget.RecentPlayAppWidgetUtil;
import com.nearme.play.module.personalpolicy.PersonalInfoCollectManager;
import com.nearme.play.module.personalpolicy.PersonalPolicyManager;
import com.nearme.play.module.personalpolicy.PersonalPolicyObserver;
import com.nearme.play.net.core.responsor.ResponseError;
import com.oplus.play.middleware.comp.common.feature.manager.ActivityTracker;
import com.oplus.play.middleware.comp.common.module.data.entity.User;
import com.oplus.play.middleware.comp.common.module.data.entity.UserTags;
import com.oplus.play.middleware.comp.common.net.websocket.ConnectionState;
import com.oplus.play.middleware.comp.common.util.AppBusinessFacade;
import com.oplus.play.middleware.comp.common.util.CommonCompat;
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil;
import com.oplus.play.middleware.comp.common.util.DateFormatUtil;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;
import com.oplus.play.middleware.comp.common.util.PrivacyPromptHelper;
import com.oplus.play.middleware.comp.common.util.QuickGamePrefs;
import com.oplus.play.middleware.comp.common.util.SessionInfoHolder;
import com.oplus.play.standalone.stat.constant.StatConstant;

import app.api.GroupApi;
import app.convert.BuoySettingsUtil;
import app.convert.ProtoConverter;
import app.event.CountEvent;
import app.event.QueryUserInfoEvent;
import app.event.StubEvent;
import app.event.UserInfoEvent;
import app.host.StatContext;
import app.instance.ServiceLocator;
import app.login.LoginFacade;
import app.net.request.ApiUrls;
import app.net.request.QgNetworkClientUtil;
import app.net.request.ResponseHandler;
import app.redpoint.RedPointHelper;
import app.request.RequestUrlBuilder;
import app.stat2.StatCache;
import app.stat2.StatManager;
import app.ui.AlertDialogFactory;
import app.usertag.UserTag;
import app.usertag.UserTagCategory;
import app.usertag.UserTagsState;
import app.util.ThreadUtils;
import app.welfare.AdFreeVoucherState;
import banner.UserCache;
import connection.Connection;
import core.MutableComponentContext;
import feedback.FeedbackManager;
import game.view.GameInvitationView;
import home.cardlist.PreloadManager;
import im.facade.MessageFacade;
import payload.BadgeInfo;
import payload.LogoutEvent;
import redpoint.RedPointManager;
import account.AccountHelper;
import account.UserService;
import account.UserSession;
import login.AccountCallback;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.ObservableEmitter;

import log.Logger2;
import node.NodeStore;

/**
 * Implements UserService for the app and also observes login broadcasts through LoginFacade, whose
 * notifications arrive in update.
 */
public class UserBusiness implements UserService, Observer {
    /**
     * Set by init from ServiceLocator and read by loginInner for its state check; runAfterLogin
     * and logout look the connection up again instead of using this field.
     */
    protected Connection connection;
    /**
     * Tag service taken from serviceHost in init; fetchUserTagDefs and addUserTags call it.
     */
    protected GroupApi tagService;
    private MutableComponentContext serviceHost;
    /**
     * User cache singleton set in init; getUser returns null until then, and every save in
     * saveUser goes through it.
     */
    protected UserCache userManager;
    /**
     * Keeps the last chosen hall URL, so getWebsocketUrl can fall back to it when a login gives no
     * proxy nodes.
     */
    private final NodeStore nodeStore = new NodeStore();
    /**
     * Last known user-center sign-in state. handleUCenterLoginState acts only when a new reading
     * differs from it; doWhenUCenterLogined sets it true and logout sets it false.
     */
    private final AtomicBoolean ucenterLogined = new AtomicBoolean(false);
    /**
     * True while a sign-in check started by checkUCenterLoginAsync has not yet been handled on the
     * main thread; it stops further checks from queuing up.
     */
    private boolean loginPending = false;
    /**
     * Account token from the last doWhenUCenterLogined; it is sent with the platform login and
     * stored on the saved user, in the feedback manager and in AccountHelper.
     */
    private String oppoToken = "";
    /**
     * Time of the last isTooFrequent call in milliseconds; starting at zero means the first call
     * is not throttled.
     */
    private long lastCallTime = 0;
    /**
     * Proxy nodes from the last successful platform login; getWebsocketUrl and isSslEnabled both
     * pick the lowest-rank entry from this list.
     */
    private List<NodeInfoP> proxyNodes;
    /**
     * Tag categories cached after the first successful fetch; it stays null after a failed fetch,
     * so the next subscription fetches again.
     */
    private List<UserTagCategory> userTagDefs;

    /**
     * Runs on the main thread. It acts only when the signed-in state differs from the last known
     * one: sign-in starts the platform login and sign-out tears the session down. Every branch
     * clears loginPending, so checkUCenterLoginAsync can start another check.
     */
    private void handleUCenterLoginState(boolean isUCenterLogined) {
        if (isUCenterLogined != ucenterLogined.get()) {
            // The flag is updated before login or logout runs, so code reached from those calls
            // already sees the new state.
            ucenterLogined.set(isUCenterLogined);
            if (isUCenterLogined) {
                login();
            } else {
                logout();
            }
            Logger2.info("app_user", "isUCenterLoginedLast: " + ucenterLogined);
            // The count event follows the new state: 1 is posted after a sign-out and 0 after a
            // sign-in.
            if (!ucenterLogined.get()) {
                EventBusHelper.post(new CountEvent(1));
            } else {
                EventBusHelper.post(new CountEvent(0));
            }
            loginPending = false;
        } else if (isUCenterLogined) {
            loginPending = false;
        } else {
            loginPending = false;
        }
    }

    /**
     * Reads the SDK sign-in state on the calling worker thread, then hands only the boolean to the
     * main thread, where loginPending is cleared.
     */
    private void checkUCenterLoginState() {
        boolean isUCenterLogined = AccountHelper.isSignedIn();
        ThreadUtils.runOnMainThread(() -> handleUCenterLoginState(isUCenterLogined));
    }

    /**
     * Button callback for the cross-region dialog; the button index is ignored.
     */
    private static void dismissDialog(DialogInterface dialog, int i) {
        dialog.dismiss();
    }

    /**
     * Picks THESAME when HomeRefreshEvent.isSameValue matches the token from before the login with
     * the new user's platform token, and DIFF otherwise, then posts that status.
     */
    private static void postHomeRefreshEvent(String lastPlatformToken, User user) {
        HomeRefreshEvent.Status status = HomeRefreshEvent.isSameValue(lastPlatformToken, user.getPlatformToken()) ? HomeRefreshEvent.Status.THESAME : HomeRefreshEvent.Status.DIFF;
        EventBusHelper.post(new HomeRefreshEvent(status));
    }

    /**
     * Runs on a worker thread after a successful login. Avatar, name and account details are
     * collected only when the account carries user info, while location and device info are
     * collected either way. Any exception, including one from querySelfUserInfo, is printed and
     * then ignored.
     */
    private static void updatePersonalPolicyFromAccount(SignInAccount signInAccount) {
        try {
            if (signInAccount.userInfo != null) {
                PersonalInfoCollectManager pi = PersonalInfoCollectManager.instance;
                pi.collectAvatar(signInAccount.userInfo.avatarUrl);
                pi.collectUsername(signInAccount.userInfo.userName);
                pi.collectAccountInfo(signInAccount.userInfo.boundPhone, signInAccount.userInfo.boundEmail, signInAccount.userInfo.ssoid);
            }
            PersonalInfoCollectManager pi = PersonalInfoCollectManager.instance;
            pi.collectLocation();
            pi.collectDeviceInfo();
            ServiceLocator.getInstance(UserService.class).querySelfUserInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the platform login reply on the io thread the stream was subscribed on. Success sets
     * up the user and the socket. An invalid token resets the account and may ask for a new
     * sign-in. Any other code resets the account and attaches the code to the badge event. An
     * exception thrown here is routed by RxJava's lambda observer to handleLoginError.
     */
    private void handleLoginResponse(boolean needLoginToUCenter, SignInAccount signInAccount, LoginSuccessConnectType connectType, LoginRsp loginRsp) throws Exception {
        String errCode = loginRsp.getErrCode();
        Logger2.info("app_user", "登录大厅服务返回错误码:" + errCode + " needLoginToUCenter=" + needLoginToUCenter);
        if (ResponseKey.SUCCESS.code().equals(errCode)) {
            QuickGamePrefs.setWelfareSignInTime(App.getInstance(), "");
            // Captured before the new user is saved below, so postHomeRefreshEvent compares the
            // earlier token with the one from this login.
            String currentPlatformToken = UserSession.getPlatformToken2();
            RedPointManager.getInstance().removePoint("/mine/login");
            QuickGamePrefs.setIsShowLoginRedPoint(App.getInstance(), false);
            Logger2.info("app_user", "loginToPlatform: " + loginRsp);
            User user = ProtoConverter.toUser(loginRsp.getUserInfo());
            StatContext.extraKeyC = BuoySettingsUtil.buildPlatformJson(String.valueOf(user.getOid()));
            // oppoToken here is the token stored by doWhenUCenterLogined before this login request
            // was sent.
            user.setOppoToken(oppoToken);
            FeedbackManager.Companion.getInstance().setAccountInfo(oppoToken, signInAccount);
            // The account's avatar and name override what the platform returned, and the user is
            // saved to the cache here, before the session is initialised with its uid.
            applyAccountInfo(user, signInAccount);
            UserSession.initAccount(user.getUid());
            UserSession.setLoggedIn(true);
            // The home refresh waits for the preload manager: it runs at once when a page id is
            // set, and is otherwise parked while the id is still -1.
            Runnable runnable = () -> postHomeRefreshEvent(currentPlatformToken, user);
            PreloadManager preloadManager = PreloadManager.getInstance(App.getInstance());
            if (preloadManager.getCurPageId() != -1) {
                runnable.run();
            } else {
                preloadManager.setWaitingRunnable(runnable);
            }
            QuickGamePrefs.setSaveFriendUserFoid(App.getInstance(), user.getOid());
            // The nodes must be stored before runAfterLogin, so getWebsocketUrl and isSslEnabled
            // see this login's list rather than the previous one.
            setPlatformProxyNodes(loginRsp.getProxyNode());
            // The hall socket connects to the new proxy node once the platform login succeeds.
            runAfterLogin(null);
            StatManager.getInstance().setAppName(user.getOppoToken());
            // signInAccount.userInfo is read here only when present, like the guarded
            // read in applyAccountInfo.
            if (signInAccount.userInfo != null) {
                StatManager.getInstance().setImsi(App.getInstance(), signInAccount.userInfo.ssoid);
            }
            EventBusHelper.post(new BadgeInfo(7));
            Logger2.info("statagent", "uid=>" + user.getId() + "ssoid=>" + (signInAccount.userInfo != null ? signInAccount.userInfo.ssoid : null));
            // Collecting personal info runs on a worker thread. That task also calls
            // querySelfUserInfo, which re-reads the user saved above and queries its tags.
            ThreadUtils.executeWork(() -> updatePersonalPolicyFromAccount(signInAccount));
            AccountHelper.setToken(oppoToken);
            EventBusHelper.postSticky(new StubEvent());
            MessageFacade.resetMessageState();
            ServiceLocator.getInstance(GameInvitationView.class).onInviteListLoaded();
            preloadManager.queryTaskCardDelayed();
            if (loginRsp.getUserInfo() != null) {
                // A missing popup flag is stored as 3.
                int popupWindowFlag = loginRsp.getUserInfo().getPopupWindowFlag() == null ? 3 : loginRsp.getUserInfo().getPopupWindowFlag();
                QuickGamePrefs.setShowEvvaDorDialog(App.getInstance(), popupWindowFlag);
            }
        } else if (ResponseKey.FAIL_TOKEN_INVALID.code().equals(errCode)) {
            // A re-sign-in prompt is shown only when the caller allows a user-center login. Its
            // success re-enters doWhenUCenterLogined with the same flags, and its failure posts a
            // count of 1.
            if (needLoginToUCenter) {
                AccountHelper.requestReSignIn(new AccountCallback() {
                    @Override
                    public void onFailed(String s) {
                        EventBusHelper.post(new CountEvent(1));
                    }

                    @Override
                    public void onSuccess(SignInAccount account) {
                        doWhenUCenterLogined(account, needLoginToUCenter, connectType);
                    }
                });
            }
            // The account reset and the logged-out state are applied right away, whether or not a
            // re-sign-in was requested.
            AccountHelper.resetAccount();
            Logger2.error("app_user", "登录LS失败 原因：" + ResponseKey.FAIL_TOKEN_INVALID.msg());
            EventBusHelper.postSticky(new StubEvent());
            UserSession.setLoggedIn(false);
        } else {
            // Unlike the one in handleLoginError, this badge event carries the returned error
            // code.
            EventBusHelper.post(new BadgeInfo(8, errCode));
            EventBusHelper.postSticky(new StubEvent());
            Logger2.error("app_user", "登录LS失败" + errCode);
            AccountHelper.resetAccount();
            UserSession.setLoggedIn(false);
        }
    }

    /**
     * Error path of the login stream, covering any error it emits and any exception from
     * handleLoginResponse. Unlike the bad-code paths, it does not reset the account.
     */
    private static void handleLoginError(Throwable throwable) throws Exception {
        EventBusHelper.post(new BadgeInfo(8));
        EventBusHelper.postSticky(new StubEvent());
        Logger2.error("app_user", "登录LS失败" + throwable.toString());
        UserSession.setLoggedIn(false);
    }

    /**
     * Runs on the main thread through observeOn. It stores the list so later subscriptions are
     * answered from memory, then emits it once and completes.
     */
    private void onUserTagDefsLoaded(ObservableEmitter<List<UserTagCategory>> subscriber, List<UserTagCategory> list) throws Exception {
        Logger2.info("app_user", "getUserTagDef done: " + list.size());
        userTagDefs = list;
        subscriber.onNext(list);
        subscriber.onComplete();
    }

    /**
     * A failed fetch reaches subscribers as an empty list and completion rather than onError, and
     * userTagDefs stays unset, so the next subscription fetches again.
     */
    private static void onUserTagDefsError(ObservableEmitter<List<UserTagCategory>> subscriber, Throwable throwable) throws Exception {
        subscriber.onNext(new ArrayList<>());
        subscriber.onComplete();
    }

    /**
     * Runs once for each subscription to getUserTagDefs. A cached list is emitted synchronously;
     * otherwise the fetch runs on an io thread and its result is delivered on the main thread.
     */
    private void fetchUserTagDefs(ObservableEmitter<List<UserTagCategory>> subscriber) throws Exception {
        if (userTagDefs != null) {
            Logger2.info("app_user", "getUserTagDef done: " + userTagDefs.size());
            subscriber.onNext(userTagDefs);
            subscriber.onComplete();
        } else {
            tagService.fetchGroups()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            response -> onUserTagDefsLoaded(subscriber, response),
                            throwable -> onUserTagDefsError(subscriber, throwable));
        }
    }

    /**
     * Runs on a worker thread from update. A pending logged-out flag from LoginFacade is consumed,
     * being reset to false, before logout is posted to the main thread, so the next broadcast
     * checks the sign-in state instead.
     */
    private void refreshLoginIfNeeded() {
        if (LoginFacade.isLoggedOut()) {
            LoginFacade.setLoggedOut(false);
            ThreadUtils.runOnMainThread(this::logout);
        } else {
            checkUCenterLoginAsync();
        }
    }

    /**
     * Nothing happens when the default provider is disabled. A non-forced call is also dropped
     * while the connection is already LOGINING or RELOGINING, so two logins do not overlap. relogin
     * passes needRelogin=true to skip that guard.
     */
    private void loginInner(boolean needRelogin, boolean needLoginToUCenter, LoginSuccessConnectType connectType) {
        if (!AppBusinessFacade.INSTANCE.getDefaultProvider().isEnabled()) {
            return;
        }
        Logger2.info("app_user", "loginInner: 开始登录");
        // For example, a login call made while the connection is RELOGINING is dropped, but
        // relogin in the same state goes ahead.
        if (!needRelogin && connection != null && (connection.getState() == ConnectionState.LOGINING || connection.getState() == ConnectionState.RELOGINING)) {
            Logger2.info("app_user", "当前连接状态：" + connection.getState());
            return;
        }
        requestLoginState(needLoginToUCenter, connectType);
    }

    /**
     * Broadcasts a user whose info was just fetched, without saving it to the cache.
     */
    private void postUserInfoUpdated(User user) {
        EventBusHelper.post(new QueryUserInfoEvent(user));
    }

    /**
     * Applies a field change to the cached user and records a stat. Only code 0 changes the user,
     * and a null cached user ends the call without posting the result. Unknown field ids and null
     * entries are skipped. The result object is posted on the event bus in the remaining cases,
     * failures included.
     */
    private void handleUserFieldSaveResult(UpdateUserFieldInfo updateUserFieldInfo) {
        Logger2.info("app_update_user", "Business得到修改保存结果 : " + updateUserFieldInfo);
        if (updateUserFieldInfo == null) {
            return;
        }

        String id = "";
        if (updateUserFieldInfo.getCode() == 0) {
            List<UpdateUserFieldEntry> list = updateUserFieldInfo.getUserFieldEntryList();
            User user = userManager.getUser();
            if (user == null) {
                return;
            }
            for (UpdateUserFieldEntry updateUserFieldEntry : list) {
                if (updateUserFieldEntry == null) {
                    continue;
                }
                String newValue = updateUserFieldEntry.getNewValue();
                String fieldId = updateUserFieldEntry.getFieldId();
                // The stat id comes from the last recognised field that sets one. For example, a
                // list with nickName then sign saves both values, but the stat reports only the
                // signature edit, and a list with only age or constellation sends no stat.
                switch (fieldId) {
                    case "avatar":
                        user.setAvatarUrl(newValue);
                        user.setActualAvatar(newValue);
                        id = StatConstant.StatEvent.MINE_CLICK_EDIT_USER_ICON.nameCode();
                        break;
                    case "nickName":
                        user.setNickName(newValue);
                        user.setActualNickName(newValue);
                        id = StatConstant.StatEvent.MINE_CLICK_EDIT_USER_NAME.nameCode();
                        break;
                    case "sex":
                        user.setSex(newValue);
                        id = StatConstant.StatEvent.MINE_CLICK_EDIT_USER_SEX.nameCode();
                        break;
                    case "birthday":
                        // The birthday is parsed once, and the same text and date also drive the
                        // derived age, zodiac and constellation index.
                        Date date = DateFormatUtil.parseDate(newValue);
                        user.setBirthday(date);
                        id = StatConstant.StatEvent.MINE_CLICK_EDIT_USER_BIRTH.nameCode();
                        user.setAge(DateFormatUtil.getAge(newValue));
                        user.setZodiac(DateFormatUtil.getConstellation(date));//生肖
                        user.setConstellation(DateFormatUtil.getConstellationIndex(DateFormatUtil.getConstellation(date)));//星座
                        break;
                    case "sign":
                        user.setSignature(newValue);
                        id = StatConstant.StatEvent.MINE_CLICK_EDIT_USER_SIGN.nameCode();
                        break;
                    case "location":
                        user.setLocation(newValue);
                        id = StatConstant.StatEvent.MINE_CLICK_EDIT_USER_LOCATION.nameCode();
                        break;
                    case "age":
                        // A non-numeric age is printed and the age is left unchanged; the other
                        // entries in the list still apply.
                        try {
                            int age = Integer.valueOf(newValue);
                            user.setAge(age);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case "constellation":
                        user.setZodiac(newValue);
                        break;
                }
            }
            // Saves the edited user through applyCachedUser, which also posts UserInfoEvent.
            applyCachedUser(user);
        }
        if (!TextUtils.isEmpty(id)) {
            StatManager.getInstance().createRawEvent(StatConstant.StatCategory.MINE.categoryCode(), id,
                    StatManager.getEventType(true))
                    .addParam("page_id", StatCache.getInstance().getPage())
                    .addParam("module_id", StatCache.getInstance().getModule())
                    .addParam("result", "1").send();
        }
        EventBusHelper.post(updateUserFieldInfo);
    }

    /**
     * Replaces the node list wholesale; a null or empty list makes getWebsocketUrl fall back to
     * the stored URL.
     */
    private void setPlatformProxyNodes(List<NodeInfoP> nodeInfoPs) {
        Logger2.info("APP_PLAY", "UserBusiness setPlatProxyNodeSet:" + nodeInfoPs);
        this.proxyNodes = nodeInfoPs;
    }

    /**
     * The cache is written before UserInfoEvent is posted. The message layer then gets a report of
     * the id, oid, sex, avatar and age class.
     */
    private void saveUser(User user) {
        this.userManager.saveUser(user);
        RedPointHelper.updateEditInfoRedPoints(user);
        EventBusHelper.post(new UserInfoEvent(user));
        MessageFacade.reportLog(user.getId(), user.getOid(), user.getSex(), user.getAvatarUrl(), user.getClassifyByAge());
    }

    @SuppressLint("CheckResult")
    private void doWhenUCenterLogined(SignInAccount account, boolean needLoginToUCenter, LoginSuccessConnectType connectType) {
        Logger2.info("app_user", "doWhenUCenterLogined: 已经登录了OPPO会员账号");
        ucenterLogined.set(true);
        oppoToken = account.token;
        // With the cross-domain switch at 1, an account whose country is set and is not CN gets a
        // warning dialog on the current activity, if there is one, and no platform login. An
        // account with country CN or an empty country goes on to the login.
        if (CommonConfigUtil.getAccountCrossDomainLoginSwitch() == 1) {
            if (null != account.userInfo && !TextUtils.isEmpty(account.userInfo.country) && !account.userInfo.country.equals("CN")) {
                Activity currentActivity = ActivityTracker.getCurrentActivity();
                if (currentActivity != null) {
                    AlertDialogFactory.INSTANCE.createBuilder(
                                    currentActivity,
                                    currentActivity.getString(R.string.cross_sell_dialog_title),
                                    null,
                                    19,
                                    null,
                                    new AlertDialogFactory.ButtonSpec(currentActivity.getString(R.string.confirm_install), UserBusiness::dismissDialog),
                                    null,
                                    R.style.COUIAlertDialog_BottomWarning,
                                    true
                            )
                            .show();
                }
                return;
            }
        }
        // A null account result stops the login and posts a count of 1.
        AccountResult accountResult = AccountHelper.getAccountResult();
        Logger2.info("app_user", "doWhenUCenterLogined: AccountResult: " + accountResult);
        if (accountResult == null) {
            EventBusHelper.post(new CountEvent(1));
            Logger2.debug("app_user", "loginOPPOFailed: accountResult is null");
        } else {
            try {
                // Subscribed on io with no observeOn, so handleLoginResponse and handleLoginError
                // run off the main thread. The catch covers only failures thrown while building or
                // subscribing the stream.
                loginWithAccount(oppoToken, account)
                        .subscribeOn(Schedulers.io())
                        .subscribe(
                                loginResponse -> handleLoginResponse(needLoginToUCenter, account, connectType, loginResponse),
                                UserBusiness::handleLoginError);
            } catch (Exception e) {
                Logger2.error("APP_PLAY", e.getMessage());
            }
        }
    }

    /**
     * When a user-center login is wanted, this marks the state as signed out, registers callbacks
     * and records a click stat. Failure reports the code through onUCenterLoginFailed, and success
     * goes to onUCenterLoginSuccess.
     */
    private void tryUCenterLogin(boolean needLoginToUCenter) {
        if (needLoginToUCenter) {
            ucenterLogined.set(false);
            AccountHelper.requestSignIn(new AccountCallback() {
                @Override
                public void onFailed(String s) {
                    onUCenterLoginFailed(s);
                }

                @Override
                public void onSuccess(SignInAccount account) {
                    onUCenterLoginSuccess();
                }
            });
            StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.PAGE_CLICK_ENTER,
                    StatManager.getEventType(true))
                    .addParam("page_id", StatCache.getInstance().getPage())
                    .addParam("module_id", StatCache.getInstance().getModule())
                    .addParam("opt_obj", StatCache.getInstance().getOptObj())
                    .addParam("app_id", StatCache.getInstance().getAppId())
                    .addParam("p_k", StatCache.getInstance().getPKey()).send();
        }
    }

    /**
     * Asks the account SDK for its state through a listener, and both outcomes set the ad-free
     * sign count. A signed-in account goes on to doWhenUCenterLogined, while a failure or a
     * signed-out account falls back to tryUCenterLogin and marks the session logged out.
     */
    private void requestLoginState(boolean needLoginToUCenter, LoginSuccessConnectType connectType) {
        AccountHelper.addStateListener(
                new AccountCallback() {
                    @Override
                    public void onFailed(String code) {
                        AdFreeVoucherState.INSTANCE.setSignCount(true);
                        Logger2.info("app_user", "getLoginState failed try login to UCenter if need");
                        tryUCenterLogin(needLoginToUCenter);
                        UserSession.setLoggedIn(false);
                    }

                    @Override
                    public void onSuccess(SignInAccount signInAccount) {
                        AdFreeVoucherState.INSTANCE.setSignCount(true);
                        if (signInAccount.isLogin) {
                            doWhenUCenterLogined(signInAccount, needLoginToUCenter, connectType);
                        } else {
                            tryUCenterLogin(needLoginToUCenter);
                            UserSession.setLoggedIn(false);
                        }
                    }
                });
    }

    /**
     * Picks the URL of the lowest-rank node, taking the first one on ties, and stores it in
     * nodeStore. With ranks 3, 1, 1 the second node wins. Without nodes it returns the stored URL,
     * or null when none was stored.
     */
    private String getWebsocketUrl() {
        String url = "";
        int minRank = Integer.MAX_VALUE;
        if (proxyNodes == null || proxyNodes.size() <= 0) {
            url = nodeStore.loadUrl();
            if (url != null) {
                return url;
            } else {
                Logger2.error("APP_PLAY", "连接大厅的节点为空");
                return null;
            }
        } else {
            for (NodeInfoP platProxyNode : proxyNodes) {
                if (minRank > platProxyNode.getRank()) {
                    url = platProxyNode.getUrl();
                    minRank = platProxyNode.getRank();
                }
            }
            nodeStore.saveUrl(url);
        }
        return url;
    }

    /**
     * Returns true when the previous call was under 1000 ms ago. Every call moves lastCallTime,
     * throttled or not, so calls 600 ms apart keep returning true after the first; only a gap of
     * at least 1000 ms lets a call through.
     */
    private boolean isTooFrequent() {
        if (System.currentTimeMillis() - this.lastCallTime < 1000) {
            this.lastCallTime = System.currentTimeMillis();
            return true;
        } else {
            this.lastCallTime = System.currentTimeMillis();
            return false;
        }
    }

    /**
     * The result is the ssl flag of the node that getWebsocketUrl selects (lowest rank, first on
     * ties), or false when there are no nodes.
     */
    private boolean isSslEnabled() {
        boolean useSsl = false;
        if (proxyNodes != null && proxyNodes.size() > 0) {
            int minRank = Integer.MAX_VALUE;
            for (NodeInfoP platProxyNode : proxyNodes) {
                if (minRank > platProxyNode.getRank()) {
                    useSsl = platProxyNode.isSsl();
                    minRank = platProxyNode.getRank();
                }
            }
            return useSsl;
        } else return useSsl;
    }

    @Override
    @SuppressLint("CheckResult")
    public io.reactivex.Observable<List<UserTagCategory>> getUserTagDefs() {
        Logger2.info("app_user", "getUserTagDef");
        return io.reactivex.Observable.create(this::fetchUserTagDefs);
    }

    @Override
    public User getUser() {
        // Returns null until init has set the cache.
        if (userManager != null)
            return userManager.getUser();
        else return null;
    }

    @Override
    public void relogin() {
        Logger2.info("app_user", "websocketRelogin");
        // Forced login: it skips the in-progress guard in loginInner and passes false for the
        // user-center login, so an invalid token does not prompt a re-sign-in.
        loginInner(true, false, LoginSuccessConnectType.RECONNECT);
    }

    @Override
    public void login(boolean needLoginToUCenter) {
        Logger2.info("app_user", "login:needLoginToUCenter=" + needLoginToUCenter);
        // Normal login; the caller decides whether a user-center sign-in may be requested.
        loginInner(false, needLoginToUCenter, LoginSuccessConnectType.CONNECTURL);
    }

    @Override
    public void runAfterLogin(Runnable runnable) {
        // Connects only when the connection exists and is inactive, handing the runnable to the
        // connection with post before the URL is sent. When the connection is active, or missing,
        // the runnable runs at once on the calling thread. When no URL is available, nothing is
        // posted or sent.
        Connection connection2 = ServiceLocator.getInstance(Connection.class);
        if (connection2 != null && !connection2.isActive()) {
            UserService account = ServiceLocator.getInstance(UserService.class);
            if (account != null) {
                Logger2.info("app_user", "begin connectUrl");
                String webSocketUrl = getWebsocketUrl();
                boolean enableSsl = isSslEnabled();
                Logger2.info("app_user", "大厅WebsocketUrl:" + webSocketUrl + " 使用ssl:" + enableSsl);
                if (webSocketUrl != null) {
                    if (runnable != null) {
                        connection2.post(runnable);
                    }
                    connection2.sendText(webSocketUrl, enableSsl);
                }
            }
        } else if (runnable != null) {
            runnable.run();
        }
    }

    @Override
    public void startLogin(Context context) {
        // Initialises the account SDK with the given context; no login is started here.
        AccountHelper.initialize(context);
    }

    @Override
    public void checkUCenterLoginAsync() {
        // Each guard returns without touching loginPending. isTooFrequent runs before the pending
        // check, so a call dropped because a check is pending still moves the throttle time.
        if (!AppBusinessFacade.INSTANCE.getDefaultProvider().isEnabled()) {
            return;
        }

        if (!SessionInfoHolder.INSTANCE.isEnabled()) {
            return;
        }

        if (isTooFrequent()) return;
        if (loginPending) {
            return;
        }
        // Set on the calling thread before the worker runs; handleUCenterLoginState clears it on
        // the main thread once the check is handled.
        loginPending = true;
        ThreadUtils.executeWork(this::checkUCenterLoginState);
    }

    /**
     * Records a failed user-center login: the stat carries the failure code
     * as its remark, and a count of 1 is posted.
     */
    @Override
    public void onUCenterLoginFailed(String token) {
        StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.GAME_LOGIN_UC,
                        StatManager.getEventType(true))
                .addParam("page_id", StatCache.getInstance().getPage())
                .addParam("module_id", StatCache.getInstance().getModule())
                .addParam("opt_obj", StatCache.getInstance().getOptObj())
                .addParam("app_id", StatCache.getInstance().getAppId())
                .addParam("p_k", StatCache.getInstance().getPKey())
                .addParam("is_succ", "0")
                .addParam("remark", token).send();
        Logger2.warn("APP_PLAY", "登录oppo会员中心失败 code：" + token);
        EventBusHelper.post(new CountEvent(1));
    }


    /**
     * Fetches impression tags and attaches them to the passed user in the response callback. The
     * request's oid comes from selfOid and its foid from oid. querySelfUserInfo passes its own oid
     * for both, while queryFriendUserInfo passes the friend's oid as selfOid.
     */
    public void queryUserFriendImTags(final User user, long selfOid, long oid) {
        try {
            if (user == null) {
                Logger2.error("app_update_user", "queryUserFriendImTag user null");
            }
            QueryUserFriendImTagReq query = new QueryUserFriendImTagReq();
            query.setOid(selfOid);
            query.setFoid(oid);
            RequestUrlBuilder.ParamsBuilder paramsBuilder = new RequestUrlBuilder.ParamsBuilder().setTag(query);
            QgNetworkClientUtil.sendPostRequest(ApiUrls.ImpressionUrls.getTagQueryUrl(), paramsBuilder.build(),
                    Response.class, new ResponseHandler<Response>() {
                        @Override
                        public void onSuccess(Response response) {
                            if (response == null) {
                                Logger2.error("app_update_user", "queryUserFriendImTag response null");
                                return;
                            }
                            String code = response.getCode();
                            String msg = response.getMsg();
                            QueryUserFriendImTagRsp ret = null;
                            // Data of another type leaves ret null, so the reply is logged and
                            // nothing else happens.
                            if (response.getData() instanceof QueryUserFriendImTagRsp) {
                                ret = (QueryUserFriendImTagRsp) response.getData();
                            }
                            Logger2.info("app_update_user", " queryUserFriendImTagRsp code=" + code + ", msg=" + msg + ", ret=" + ret);
                            if (ret != null) {
                                // The tags for all friends become the user's tags; a null list
                                // still gives the user an empty UserTags.
                                List<IMTagInfo> friendImTags = ret.getAllFriendImTags();
                                UserTags userTags = new UserTags();
                                List<UserTag> userTagList = new ArrayList<>();
                                userTags.setUserTags(userTagList);
                                if (friendImTags != null) {
                                    for (IMTagInfo imTagInfo : friendImTags) {
                                        UserTag userTag = new UserTag();
                                        userTag.setTagId(imTagInfo.getId());
                                        userTag.setContent(imTagInfo.getContent());
                                        userTag.setCategory(imTagInfo.getType());
                                        userTag.setTagCount(imTagInfo.getCount());
                                        userTagList.add(userTag);
                                    }
                                }
                                user.setUserTags(userTags);
                                // A FriendUser also gets the role and the tags given by the
                                // current user, and is only broadcast. Any other user is saved
                                // through applyCachedUser, which keeps the cached avatar and
                                // nickname.
                                if (user instanceof FriendUser) {
                                    FriendUser friendUser = ((FriendUser) user);
                                    friendUser.setRole(ret.getRole());
                                    List<IMTagInfo> currentFriendImTags = ret.getCurrentFriendImTags();
                                    UserTags userCurrentTagsForMe = new UserTags();
                                    List<UserTag> currentTagList = new ArrayList<>();
                                    userCurrentTagsForMe.setUserTags(currentTagList);
                                    if (currentFriendImTags != null) {
                                        for (IMTagInfo imTagInfo : currentFriendImTags) {
                                            UserTag currentUserTag = new UserTag();
                                            currentUserTag.setTagId(imTagInfo.getId());
                                            currentUserTag.setContent(imTagInfo.getContent());
                                            currentUserTag.setCategory(imTagInfo.getType());
                                            currentUserTag.setTagCount(imTagInfo.getCount());
                                            currentTagList.add(currentUserTag);
                                        }
                                    }
                                    ((FriendUser) user).setUserTagFromMe(userCurrentTagsForMe);

                                    postUserInfoUpdated(user);
                                } else {
                                    applyCachedUser(user);
                                }
                            }
                        }

                        @Override
                        public void onError(ResponseError responseError) {
                            Logger2.error("app_update_user", "queryUserFriendImTagRsp " + (responseError == null ? "ResponseError null" : responseError.toString()));

                        }
                    });
        } catch (Exception e) {
            Logger2.error("app_update_user", "queryUserFriendImTag: " + e);

        }
    }

    @Override
    public void updateUserInfo(String key, String newValue) {
        // Local edit with no request: the change is wrapped as a result with the success response
        // code and applied through the same path as a server reply.
        UpdateUserFieldInfo info = ProtoConverter.toTextCheckResult(ResponseCode.SUCCESS.getCode(), true, key, newValue);
        Logger2.info("app_update_user", "准备修改的数据格式 : " + info);
        handleUserFieldSaveResult(info);
    }

    /**
     * When a cached user exists, its avatar and nickname replace those on the given user and
     * confirmTransform is set; without one, the user is saved unchanged. Either way saveUser runs
     * and posts UserInfoEvent.
     */
    protected void applyCachedUser(User user) {
        User cachedUser = userManager.getUser();
        if (cachedUser != null) {
            user.setConfirmTransform(true);
            user.setAvatarUrl(cachedUser.getAvatarUrl());
            user.setNickName(cachedUser.getNickName());
        }
        saveUser(user);
    }

    /**
     * Avatar, name and age class are copied only when the user, the account and its user info all
     * exist. The child flag then also sets the personal-switch lock and the privacy restriction.
     * saveUser runs in every case.
     */
    protected void applyAccountInfo(User user, SignInAccount accountInfo) {
        if (user != null && accountInfo != null && accountInfo.userInfo != null) {
            user.setAvatarUrl(accountInfo.userInfo.avatarUrl);
            user.setNickName(accountInfo.userInfo.userName);
            user.setClassifyByAge(CommonCompat.getClassifyByAge(accountInfo.userInfo));
            QuickGamePrefs.setLockPersonalSwitchIfChild(App.getInstance(), user.isChild());
            PrivacyPromptHelper.setRestrictedFlag(user.isChild());
        }
        saveUser(user);
    }

    @Override
    public void updateUserField(String key, String newValue) {
        try {
            // A missing self user throws here and is only logged by the catch, so no request is
            // sent.
            User user = ServiceLocator.getInstance(UserService.class).getUser();
            UpdateUserInfoReq req = new UpdateUserInfoReq();
            req.setToken(user.getPlatformToken());
            req.setUid(user.getId());
            req.setUpdateKey(key);
            req.setUpdateValue(newValue);
            Logger2.info("app_update_user",
                    "updateUserField userId = " + user.getId() + " key = " + key + " value = " + newValue);
            RequestUrlBuilder.ParamsBuilder paramsBuilder = new RequestUrlBuilder.ParamsBuilder().setTag(req);
            QgNetworkClientUtil.sendPostRequest(ApiUrls.InfoUpdateUrls.getInfoUpdateUrl(), paramsBuilder.build(),
                    Response.class, new ResponseHandler<Response>() {
                        @Override
                        public void onError(ResponseError responseError) {
                            Logger2.error("app_update_user", "updateUserField " + (responseError == null ? "ResponseError null" : responseError.toString()));
                        }

                        @Override
                        public void onSuccess(Response response) {
                            if (response == null) {
                                Logger2.error("app_update_user", "updateUserField response null");
                                return;
                            }
                            String code = response.getCode();
                            String msg = response.getMsg();
                            Boolean ret = null;
                            // Data that is not a Boolean goes to toTextCheckResult as null, along
                            // with the server code, and handleUserFieldSaveResult decides from the
                            // result built from them.
                            if (response.getData() instanceof Boolean) {
                                ret = (Boolean) response.getData();
                            }
                            Logger2.info("app_update_user", "updateUserField code=" + code + ", msg=" + msg + ", ret=" + ret);
                            UpdateUserFieldInfo info = ProtoConverter.toTextCheckResult(code, ret, key, newValue);
                            Logger2.info("app_update_user", "准备修改的数据格式 : " + info);
                            handleUserFieldSaveResult(info);
                        }
                    });
        } catch (Exception e) {
            Logger2.error("app_update_user", "发送修改请求: " + e);
        }
    }

    @Override
    public void logout() {
        // The flag is cleared first, then the SDK, the socket and the component context are
        // released. The user cache is cleared next, and the logout events are posted last.
        ucenterLogined.set(false);
        Logger2.info("app_user", "UserBusiness.logout");
        AccountHelper.release();
        ServiceLocator.getInstance(Connection.class).close();
        ServiceLocator.getInstance(MutableComponentContext.class).reset();
        MessageFacade.clearAllNotices();
        StatManager.getInstance().setAppName(null);
        StatManager.getInstance().clearImsi(App.getInstance());
        StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.DIALOG_CLICK_RANK_LIST,
                StatManager.getEventType(true)).send();
        // The cache is cleared before any of the logout events below is posted.
        userManager.clear();
        QuickGamePrefs.setLockPersonalSwitchIfChild(App.getInstance(), false);
        PrivacyPromptHelper.setRestrictedFlag(false);
        EventBusHelper.post(new LogoutEvent());
        EventBusHelper.post(new HomeRefreshEvent(HomeRefreshEvent.Status.LOGOUT));
        EventBusHelper.post(new StubEvent());
        QuickGamePrefs.setWelfareSignInTime(App.getInstance(), "");
        RecentPlayAppWidgetUtil.refreshGameList();
    }

    @Override
    public io.reactivex.Observable<UserTagsState> addUserTags(Long groupIdIn, List<UserTag> tags) {
        // Delegates straight to the tag service; the cached userTagDefs list is left as it was.
        return this.tagService.addUserTags(groupIdIn, tags);
    }

    @Override
    public void init(Context context) {
        // Must run before the methods that use connection, tagService or userManager, since these
        // are null until here. Registering with LoginFacade is what routes login broadcasts to
        // update.
        connection = ServiceLocator.getInstance(Connection.class);

        serviceHost = ServiceLocator.getInstance(MutableComponentContext.class);
        tagService = serviceHost.getService(GroupApi.class);

        userManager = UserCache.getInstance();
        EventBusHelper.register(this);
        LoginFacade.addLoginObserver(this);
    }

    @Override
    public void querySelfUserInfo() {
        Logger2.info("app_user", "--querySelfUserInfo-- start ");
        try {
            User selfUser = ServiceLocator.getInstance(UserService.class).getUser();
            if (selfUser == null) {
                Logger2.error("app_user", "querySelfUserInfo selfUser null ");
                return;
            }
            // The cached self user is re-saved through applyCachedUser, which posts UserInfoEvent,
            // and its own tags are queried with its oid on both sides before LoginStarted is
            // notified.
            long selfOid = selfUser.getOid();
            applyCachedUser(selfUser);
            queryUserFriendImTags(selfUser, selfOid, selfOid);

            PersonalPolicyManager.INSTANCE.getObserver().notifyEvent(PersonalPolicyObserver.Event.LoginStarted);
        } catch (Exception e) {
            Logger2.error("app_user", "querySelfUserInfo e " + e);
        }
    }

    @Override
    public void queryFriendUserInfo(String friendUid) {
        try {
            // A missing self user throws while the request is being built and is only logged.
            User selfUser = ServiceLocator.getInstance(UserService.class).getUser();
            QueryUserFriendInfoReq query = new QueryUserFriendInfoReq();
            query.setToken(selfUser.getPlatformToken());
            query.setUid(selfUser.getId());
            query.setFriendUid(friendUid);
            final long selfOid = selfUser.getOid();
            RequestUrlBuilder.ParamsBuilder paramsBuilder = new RequestUrlBuilder.ParamsBuilder().setTag(query);
            QgNetworkClientUtil.sendPostRequest(ApiUrls.InfoQueryUrls.getInfoQueryUrl(), paramsBuilder.build(),
                    Response.class, new ResponseHandler<Response>() {
                        @Override
                        public void onSuccess(Response response) {
                            if (response == null) {
                                Logger2.error("app_update_user", "queryUserInfoRsp response null");
                                return;
                            }
                            String code = response.getCode();
                            String msg = response.getMsg();
                            QueryUserFriendInfoRsp ret = null;
                            if (response.getData() instanceof QueryUserFriendInfoRsp) {
                                ret = (QueryUserFriendInfoRsp) response.getData();
                            }
                            Logger2.info("app_update_user", " queryUserInfoRsp code =" + code + ", msg =" + msg + ", ret =" + ret);
                            // The converted friend is broadcast at once. It is broadcast again by
                            // queryUserFriendImTags when its tags arrive, if it is a FriendUser,
                            // and the message layer also receives the raw reply.
                            if (ret != null) {
                                User friendUser = ProtoConverter.toFriendUser(ret);
                                postUserInfoUpdated(friendUser);
                                queryUserFriendImTags(friendUser, friendUser.getOid(), selfOid);
                                MessageFacade.onFriendInfoLoaded(selfUser.getUid(), friendUid, ret);
                            }
                        }

                        @Override
                        public void onError(ResponseError responseError) {
                            Logger2.error("app_update_user", "queryUserInfoRsp " + (responseError == null ? " ResponseError null" : responseError.toString()));
                        }
                    });
        } catch (Exception e) {
            Logger2.error("app_update_user", "queryUserInfoRsp: " + e);
        }
    }


    @Override
    public void onUCenterLoginSuccess() {
        // Records a successful user-center sign-in, then starts the normal login with user-center
        // sign-in allowed.
        StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.GAME_LOGIN_UC,
                        StatManager.getEventType(true))
                .addParam("page_id", StatCache.getInstance().getPage())
                .addParam("module_id", StatCache.getInstance().getModule())
                .addParam("opt_obj", StatCache.getInstance().getOptObj())
                .addParam("app_id", StatCache.getInstance().getAppId())
                .addParam("p_k", StatCache.getInstance().getPKey())
                .addParam("is_succ", "1").send();
        login();

    }

    @Override
    public io.reactivex.Observable<LoginRsp> loginWithAccount(String token, SignInAccount account) {
         // Sends the account token and the account together with the current platform token;
         // doWhenUCenterLogined subscribes to the returned stream.
         return LoginFacade.loginWithAccount(token, account, UserSession.getPlatformToken2());
    }

    /**
     * Account broadcasts are handled on a worker thread. A logged-in state turns the broadcast off
     * and signs out on the main thread; otherwise checkUCenterLoginAsync starts a fresh check.
     */
    @Override
    public void update(Observable o, Object arg) {
        Logger2.info("app_user", "监听账号sdk登录状态变化的广播");
        ThreadUtils.executeWork(this::refreshLoginIfNeeded);
    }

    @SuppressLint("CheckResult")
    @Override
    public void login() {
        Logger2.info("app_user", "login");
        // Same as login(true).
        loginInner(false, true, LoginSuccessConnectType.CONNECTURL);
    }

    @Override
    public void release2() {

    }

    /**
     * CONNECTURL is used for normal logins and RECONNECT for the forced relogin from relogin.
     */
    enum LoginSuccessConnectType {
        CONNECTURL,
        RECONNECT,
    }
}
