/*
 * Hosts a two-player battle game in a full-screen web view with a looping bubble animation.
 * onSafeCreate reads the intent extras (game id, camp list, own uid) and resolves the self and
 * opponent players. It then builds the managers and views, registers for EventBus events and asks
 * for the game info. Game info reaches onGameInfoReceived from either onGameInfoLoaded or the
 * sticky GameInstalledEvent; it configures the toolbar and replays any enter-game event that
 * arrived too early, and onEnterGame then loads the game URL. Local and remote mic events either
 * update PlaybackControl at once or, before voice is joined, park the event in pendingVoiceStatus
 * until a VoiceJoinResultEvent settles it. Back, up navigation and the toolbar's release all lead
 * to an exit confirmation dialog.
 */
package com.nearme.play.module.game;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import app.battle.bridge.StartGameHelper;
import app.common.GameBridge;
import app.convert.EventAckManager;
import app.convert.UpgradeDialogs;
import app.event.ActivityStartedEvent;
import app.event.BattleLocalMicStatusEvent;
import app.event.BattleRemoteMicStatusEvent;
import app.event.ExternalWebStartEvent;
import app.event.FlagEvent;
import app.event.GameCampsInfo;
import app.event.MarkerEvent;
import app.event.MatchErrorEvent;
import app.event.SafeBusEvent;
import app.event.VoiceJoinResultEvent;
import app.host.StatContext;
import app.instant.GameDownloadUtil;
import app.instant.GameIpcUtil;
import app.net.request.ApiUrls;
import app.net.request.QgNetworkClientUtil;
import app.net.request.ResponseHandler;
import app.request.RequestUrlBuilder;
import app.service.ServiceLocator;
import app.stat2.StatCache;
import app.stat2.StatManager;
import app.stat5.GameOnlineStat;
import app.ui.AlertDialogFactory;
import app.util.ThreadUtils;
import app.webcache.key.CacheEntryKey;
import account.AccountHelper;
import battle.event.DoSendJsEvent;
import battle.event.ShowUserInfoEvent;
import gamestart.GameInfoLoader;
import gameview.GameControl;
import gameview.GameEventListener;
import gameview.LoadingView;
import ability.AbilityUtil;
import playback.PlaybackControl;
import toolbar.GameToolbarManager;
import toolbar.ToolbarActions;
import ui.panel.WidgetFactory;
import log.Logger2;
import voice.VoiceController;
import battleinfo.BattleUserInfo;
import login.AccountCallback;

import com.heytap.game.instant.platform.proto.request.UserFriendRelationReq;
import com.heytap.game.instant.platform.proto.response.UserFriendRelationInfoRsp;
import com.heytap.instant.game.web.proto.common.Response;
import com.heytap.instant.game.web.proto.common.ResponseCode;
import com.heytap.usercenter.accountsdk.model.SignInAccount;
import com.nearme.play.card.impl.R;
import com.nearme.play.common.event.CheckAccountAuthEvent;
import com.nearme.play.common.model.data.entity.GameCampList;
import com.nearme.play.feature.zenvaRio.ZenvaRioManager;
import com.nearme.play.model.data.entity.GameInfo;
import com.nearme.play.module.game.norbeDor.BaseNorbeDorActivity;
import com.nearme.play.net.core.responsor.ResponseError;
import com.nearme.play.commonui.component.dialog.userinfo.BattleUserHeadInfoDialog;
import com.nearme.play.view.component.EltaTix;
import com.nearme.play.view.component.jsInterface.InteractiveJsInterface;
import com.oplus.play.feature.game.internal.data.entity.GameCamp;
import com.oplus.play.feature.game.internal.data.entity.GamePlayer;
import com.oplus.play.feature.game.internal.data.entity.PlaceholderEntity;
import com.oplus.play.feature.game.internal.data.entity.NameCountLists;
import com.oplus.play.middleware.comp.common.util.ActivityStateUtil;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;
import com.oplus.play.middleware.comp.common.util.PermissionHelper;
import com.oplus.play.middleware.comp.common.util.PermissionResultListener;
import com.oplus.play.middleware.comp.common.util.SystemBarUtil;
import com.oplus.play.middleware.comp.common.util.ToastHelper;
import com.oplus.play.middleware.comp.common.util.WebViewUtil;
import com.oplus.play.standalone.stat.constant.StatConstant;
import com.nearme.play.window.QgAlertDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * The LoadingView and VisibilityListener callbacks below drive exit, toolbar and microphone
 * behaviour: hide opens the exit dialog, setVisible(false) shows the toolbar dialog, and
 * setProgressVisible(true) requests the microphone permission.
 */
public class InGameActivityV2 extends BaseNorbeDorActivity implements LoadingView, WidgetFactory.VisibilityListener {

    private static final String TAG = "InGameActivityV2";

    /**
     * Set to R.id.root_container in initGameViews and null before that, which is why setVisible2
     * checks it.
     */
    private RelativeLayout contentLayout;

    /**
     * true shows the content layout, false makes it INVISIBLE, so it keeps its layout space
     * instead of collapsing as GONE would. Before initGameViews has run, nothing happens.
     */
    @Override
    public void setVisible2(boolean visible) {
        if (contentLayout != null) {
            if (visible) {
                contentLayout.setVisibility(View.VISIBLE);
            } else {
                contentLayout.setVisibility(View.INVISIBLE);
            }
        }
    }


    /**
     * Kept in fields so that onDetachedFromWindow can cancel the same animators that
     * onAttachedToWindow started.
     */
    private ValueAnimator redBubbleAnimator;
    private ValueAnimator blueBubbleAnimator;
    private ValueAnimator orangeBubbleAnimator;

    /**
     * Starts three independent animators over the same 1500 ms cycle with distances of -200, -250
     * and -300 px, so the orange bubble rises fastest. It expects bubbleRed, bubbleBlue and
     * bubbleOrange to be assigned by initGameViews. Each call replaces the animator stored in the
     * field.
     */
    private void startBubbleAnimations() {
        // 红色气泡动画
        redBubbleAnimator = createBubbleAnimator(bubbleRed, -20 * 10f);
        // -20 * 10f = -200, a 200 px upward move per cycle, about 133 px per second over 1500 ms.
        redBubbleAnimator.start();

        // 蓝色气泡动画
        blueBubbleAnimator = createBubbleAnimator(bubbleBlue, -20 * 12.5f);
        blueBubbleAnimator.start();

        // 橙色气泡动画
        orangeBubbleAnimator = createBubbleAnimator(bubbleOrange, -20 * 15f);
        orangeBubbleAnimator.start();
    }

    /**
     * Builds one animator that fades the bubble from opaque to transparent while moving it upward
     * by a negative distance. Both properties use the same linear timing, so halfway through a
     * -200 cycle the bubble is at alpha 0.5 and about -100 px from its start.
     */
    private ValueAnimator createBubbleAnimator(View bubble, float distance) {
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
        // With a single value, ObjectAnimator takes the start value from the view's current
        // translationY when the animation starts, and animates from there to distance.
        PropertyValuesHolder translate = PropertyValuesHolder.ofFloat("translationY", distance);

        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(bubble, alpha, translate);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(1500);
        // INFINITE repetition means the animator runs until it is cancelled in
        // onDetachedFromWindow.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        // RESTART makes every cycle jump back to full opacity and the start position instead of
        // playing in reverse.
        animator.setRepeatMode(ValueAnimator.RESTART);

        return animator;
    }

    /**
     * Animations begin only once the window is attached, after onSafeCreate has found the bubble
     * views.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        startBubbleAnimations();
    }



    /**
     * Cancelling stops the infinite animators at their current values. The null checks cover a
     * detach that happens before any attach.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 释放动画资源
        if (redBubbleAnimator != null) {
            redBubbleAnimator.cancel();
        }
        if (blueBubbleAnimator != null) {
            blueBubbleAnimator.cancel();
        }
        if (orangeBubbleAnimator != null) {
            orangeBubbleAnimator.cancel();
        }
    }


    /**
     * Mirrors the last microphone selection. reportGameEntry reports it as state "3" (on) or "4"
     * (off).
     */
    private boolean micOn = true;
    private GameToolbarManager mGameHelper;  //快游戏工具栏
    private ViewGroup webContainer;              //webview的容器
    private GameControl eltaTix;     //游戏框架的布局webview
    private String gameId;              //游戏id
    private GameCampList gameCampList;  //游戏和队伍的对应关系
    private String selfUid;             //自己的uid

    /**
     * Kept for launchTargetActivity. Non-null only when the activity is being recreated.
     */
    private Bundle savedInstanceState;

    private View micButton;
    private ProgressBar progressBar;
    private View loadingMask;         //加载游戏时显示的遮罩
    /**
     * Becomes true the first time the mic permission is granted, so PlaybackControl.start runs
     * once. A failed voice join resets it to false.
     */
    private boolean voiceJoined = false;    //语音的加入状态
    private GameInfo mGameInfo;//游戏信息
    private PermissionHelper permissionHelper;
    /**
     * An enter-game event that arrived before the game info or anti-addiction manager existed.
     * onGameInfoReceived replays it once.
     */
    private GameCampsInfo mPendingEnterGameEvent = null;
    private InteractiveJsInterface mJsInterface;            //通信模块;
    private AudioManager audioManager;                      //语音管理模块

    private ZenvaRioManager mZenvaRioManager;     //实名防沉迷模块
    private VoiceController voiceSettings;                   //语音开关模块
    private BattleUserInfo battleUserInfo;
    private BattleUserHeadInfoDialog battleUserHeadInfoDialog;
    /**
     * Both players are resolved in parseBattleArgs. If either is missing the activity finishes, so
     * later handlers can expect both.
     */
    private GamePlayer selfPlayer;              //拿到自己 GamePlayer 信息
    private GamePlayer fighterPlayer;           //对手的 GamePlayer 信息
    private String fighterUid;                  //对手的id
    /**
     * After the relation query it holds the role from the response, or 1 once addFriend has run.
     * While it is still -4, the fighter's card shows 0.
     */
    private int friendRelation = -4;     //尚未查询到好友关系

    /**
     * Holds the BattleLocalMicStatusEvent or BattleRemoteMicStatusEvent that started a voice join,
     * so onReceivedBattleVoiceJoinEvent knows which side to switch on. It is cleared after every
     * join result.
     */
    private Object pendingVoiceStatus;

    /**
     * 上报游戏启动事件
     */
    private void reportGameStart() {
        // Runs on a worker thread started by onEnterGame, which has already checked that mGameInfo
        // is non-null. Every field except play_type is read from mGameInfo, gameId or StatContext.
        Logger2.info("check_traceId", "In_startGame" + StatContext.getTraceId());
        StatManager.getInstance()
                .createTypedEvent(StatConstant.StatEvent.GAME_START, StatManager.getEventType(true))
                .put("p_k", mGameInfo.getPkgName())
                .put("opt_obj", Long.toString(mGameInfo.getVid()))
                .put("app_id", String.valueOf(mGameInfo.getAppid()))
                .put("game_id", gameId)
                .put("play_type", "2")
                .put("source_key", mGameInfo.getSrcKey())
                .put("ods_id", mGameInfo.getOdsId())
                .put("trace_id", StatContext.getTraceId())
                .report();
    }



    /**
     * 好友关系发生改变
     *
     * @param relationPerson 关系人
     * @param newRole        最新的好友关系
     */
    private void onFriendRelationChanged(String relationPerson, int newRole) {
        // relationPerson is the target from the ShowUserInfoEvent that set this listener, matched
        // case-insensitively against "fighter" or the fighter's ids, then against "player" or the
        // self ids. For the fighter it applies the stored friendRelation field; the relation query
        // updates that field before invoking the listener. For self it applies -3, the same value
        // used when the own card is shown.
        if (relationPerson.equalsIgnoreCase("fighter")
                || relationPerson.equalsIgnoreCase(fighterPlayer.getGamePlayerId())
                || relationPerson.equalsIgnoreCase(fighterPlayer.getId())) {
            if (battleUserInfo != null) {
                battleUserInfo.setFriendRelation(friendRelation);
            }

        } else if (relationPerson.equalsIgnoreCase("player")
                || relationPerson.equalsIgnoreCase(selfPlayer.getGamePlayerId())
                || relationPerson.equalsIgnoreCase(selfPlayer.getId())) {
            if (battleUserInfo != null) {
                battleUserInfo.setFriendRelation(-3);
            }
        }

        // The dialog is refreshed even when the target matched neither player, in which case
        // battleUserInfo is unchanged.
        if (battleUserHeadInfoDialog != null) {
            battleUserHeadInfoDialog.updateUserHeadInfo(getContext(), battleUserInfo);
        }
    }

    /**
     * Set as the dialog's add-friend listener. It passes the fighter's id to the GameEventListener
     * singleton's onError and records relation 1 locally, so the next opening of the fighter's
     * card shows 1 without a new query.
     */
    private void addFriend() {
        GameEventListener listener = ServiceLocator.getSingleton(GameEventListener.class);
        if (fighterPlayer != null) {
            listener.onError(fighterPlayer.getId());
            friendRelation = 1;
            Logger2.info(TAG, " add friend ok");
        }
    }

    /**
     * Only the first non-null GameInfo is accepted because of the mGameInfo == null check. A
     * second delivery, for example from both onGameInfoLoaded and the sticky GameInstalledEvent,
     * is ignored. Acceptance replays any deferred enter-game event, passes the game's vid, appid,
     * icon, name and package to the toolbar manager, and starts anti-addiction control.
     */
    private void onGameInfoReceived(GameInfo gameInfoLoaded) {
        Logger2.info(TAG, "onReceiveGameInfo " + gameInfoLoaded);
        if (gameInfoLoaded != null && this.mGameInfo == null) {
            //加载gameInfo
            this.mGameInfo = gameInfoLoaded;
            // A null battle mode counts as a battle game, like 1. Any other value is logged as
            // single-player. Only the log differs between the two cases.
            if (this.mGameInfo.getBattleMode() == null || this.mGameInfo.getBattleMode() == 1) {
                Logger2.info(TAG, "onGameInfoLoaded BattleGame");
            } else {//单人模式
                Logger2.info(TAG, "onGameInfoLoaded SingleGame");
            }
            Logger2.info(TAG, "onGameInfoLoaded will hide mask");

            if (AbilityUtil.isEnabled()) {
                // The "x5" extra defaults to false when absent.
                GameIpcUtil.showDebugInfo(this, getIntent().getBooleanExtra("x5", false));
            }
            if (mPendingEnterGameEvent != null) {
                final GameCampsInfo pendingEvent = mPendingEnterGameEvent;
                // The field is cleared before onEnterGame runs. If onEnterGame still cannot
                // proceed, because mZenvaRioManager is null, it can store the event again.
                mPendingEnterGameEvent = null;


                // With no token, the event waits for the account state listener. Both onSuccess
                // and onFailed enter the game, so a failed sign-in still starts it.
                if (TextUtils.isEmpty(AccountHelper.getToken())) {
                    AccountHelper.addStateListener(new AccountCallback() {
                        @Override
                        public void onSuccess(SignInAccount account) {
                            onEnterGame(pendingEvent);
                        }

                        @Override
                        public void onFailed(String msg) {
                            onEnterGame(pendingEvent);
                        }
                    });
                } else {
                    onEnterGame(pendingEvent);
                }

            }

            if (mGameInfo != null) {
                mGameHelper.setGameVid(String.valueOf(mGameInfo.getVid()));
                mGameHelper.setAppId(String.valueOf(mGameInfo.getAppid()));
                mGameHelper.setGameIcon(gameInfoLoaded.getIconUrl());
                mGameHelper.setGameName(gameInfoLoaded.getDisplayName());
                mGameHelper.setGamePkgName(mGameInfo.getPkgName());
                if (mZenvaRioManager != null) {
                    // Anti-addiction tracking is keyed by package name and appid. It only starts
                    // if onSafeCreate has created the manager.
                    mZenvaRioManager.startAntiControl(mGameInfo.getPkgName(), String.valueOf(mGameInfo.getAppid()));
                }
            }
        }
    }

    /**
     * 上报游戏页进入，离开和语音开关状态
     */
    private void reportGameEntry(boolean open) {
        // Both values are read on the calling thread before the work is handed off. For example,
        // the onSafeCreate call with open=false and the initial micOn=true reports type "1" and
        // state "3".
        final String openState = micOn ? "3" : "4";
        final String type = open ? "2" : "1";
        ThreadUtils.executeWork(() -> {
            reportChatStart(type, openState);
        });
    }

    /**
     * 设置麦克风状态
     */
    private void setMicSelected(boolean selected) {
        // micOn is updated even when the button does not exist yet, so later reports still carry
        // the chosen state.
        micOn = selected;
        if (micButton == null) {
            return;
        }
        micButton.setSelected(selected);
    }

    /**
     * 初始化游戏页面视图
     */
    private void initGameViews(ViewGroup content) {
        // The order matters. The JS interface gets the anti-addiction manager, so onSafeCreate
        // creates mZenvaRioManager just before this. It also reads voiceSettings, which
        // initManagers creates. The web view fills the container and is bound to the game. Its mic
        // and speaker flags both start from voiceSettings.isMicOn, sent with false as the second
        // argument, where the event handlers pass true.
        bubbleRed = findViewById(R.id.preparing_game_activity_bubble_red);
        bubbleBlue = findViewById(R.id.preparing_game_activity_bubble_blue);
        bubbleOrange = findViewById(R.id.preparing_game_activity_bubble_orange);

        progressBar = findViewById(R.id.progress_bar);
        loadingMask = findViewById(R.id.loading_mask);

        ActivityStateUtil.setDarkStatusBar(this);

        Logger2.debug(TAG, "InGame useX5=" + getIntent().getBooleanExtra("x5", false));
        mJsInterface = new InteractiveJsInterface(this);
        mJsInterface.setZenvaRioManager(mZenvaRioManager);
        Logger2.verbose(TAG, "WebView");
        EltaTix webView = new EltaTix(this);

        webView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));



        // The bridge is registered under the JavaScript name "android" before any page loads. The
        // game URL is only loaded later in onEnterGame, so the page can see the object.
        webView.addJavascriptInterface(mJsInterface, "android");
        eltaTix = webView;
        content.addView(webView);
        // The bridge gets the same web view instance stored in eltaTix, which every later sendJs,
        // mic and speaker call uses.
        mJsInterface.setWebView(eltaTix);
        eltaTix.bindGame();
        eltaTix.setAbilityLevel(1);
        eltaTix.setMicStatus(voiceSettings.isMicOn() ? 1 : 0, false);
        eltaTix.setSpeakerStatus(voiceSettings.isMicOn() ? 1 : 0, false);


        contentLayout = findViewById(R.id.root_container);

        int statusbarHeight = SystemBarUtil.getStatusBarHeight(this);

        // The cast requires root_container's parent to be a FrameLayout. Otherwise it throws a
        // ClassCastException.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();

        // Only the top margin is set, to the status bar height. A 24 px status bar pushes the
        // content down by 24 px.
        layoutParams.setMargins(0,  statusbarHeight, 0, 0 );
        contentLayout.setLayoutParams(layoutParams);


        micButton = contentLayout.findViewById(R.id.toolbar_micro_header_icon);

        // The header mic button is disabled and hidden. setMicSelected still updates its selected
        // state.
        micButton.setEnabled(false);
        micButton.setVisibility(View.GONE);

    }

    /**
     * 上报取消退出游戏
     */
    private static void reportQuitCancel(){
        // Static, so it needs no activity state. Page and module come from the shared StatCache at
        // report time.
        StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.DIALOG_CLICK_CANCEL_QUIT_GAME, StatManager.getEventType(true))
                .put("page_id", StatCache.getInstance().getPage())
                .put("module_id", StatCache.getInstance().getModule())
                .report();
    }

    /**
     * 退出对战场景中，点击取消
     *
     * @param dialog 对话框
     * @param which  点击
     */
    private static void onQuitCancel(DialogInterface dialog, int which) {
        // The dialog is dismissed on the calling thread, and only the stat report runs on a worker
        // thread.
        Logger2.info(TAG, "quit cancel");
        dialog.dismiss();
        ThreadUtils.executeWork(()-> {
            reportQuitCancel();
        });
    }

    /**
     * 上报退出对战场景
     */
    private static void reportQuitConfirm() {

        StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.DIALOG_CLICK_CONFIRM_QUIT_GAME, StatManager.getEventType(true))
                .put("page_id", StatCache.getInstance().getPage())
                .put("module_id", StatCache.getInstance().getModule())
                .report();

    }


    /**
     * 退出对战场景中，点击确定
     *
     * @param dialog 对话框
     * @param which  点击
     */
    private static void onQuitConfirm(DialogInterface dialog, int which) {
        // Confirming does not finish the activity directly. It reports, dismisses, and hands
        // control to GameEventListener.onReady.
        Logger2.info(TAG, "quitGame ");
        ThreadUtils.executeWork(() -> reportQuitConfirm());
        dialog.dismiss();
        ServiceLocator.getSingleton(GameEventListener.class).onReady();
    }

    /**
     * 展示退出对局的确认对话框
     */
    public void showExitDialog() {
        // A dialog cannot be shown for a finishing or destroyed activity. In that case the quit
        // goes straight to onReady, as if it had been confirmed.
        if (isFinishing() || isDestroyed()) {
            ServiceLocator.getSingleton(GameEventListener.class).onReady();
            return;
        }


        // The first button continues the game via onQuitCancel, and the second exits with a loss
        // via onQuitConfirm. The message comes from engine_battle_text_exit_content, and there is
        // no title.
        QgAlertDialog confirmQuitDialog = AlertDialogFactory.INSTANCE.createBuilder(this,
                getString(R.string.engine_battle_text_exit_content), null,
                0, null,
                new AlertDialogFactory.ButtonSpec(getString(R.string.engine_battle_text_game_continue), (dialog, which) -> {
                    onQuitCancel(dialog, which);
                }),
                new AlertDialogFactory.ButtonSpec(getString(R.string.engine_battle_text_exit_and_fail), (dialog, which) -> {
                    onQuitConfirm(dialog, which);
                }), R.style.COUIAlertDialog_BottomWarning, true).build();
        // Because the dialog is cancelable, back or an outside tap closes it without calling
        // either handler, so no quit stat is reported.
        confirmQuitDialog.setCancelable(true);
        confirmQuitDialog.show();
    }

    @Override
    public void hide() {
        // Shared entry point for the back key, up navigation and the toolbar's release callback.
        showExitDialog();
    }

    @Override
    public void finish() {
        // Any running playback is stopped before the activity finishes, whether the finish came
        // from an error, a missing player or elsewhere. A missing PlaybackControl singleton is
        // tolerated.
        PlaybackControl manager = ServiceLocator.getSingleton(PlaybackControl.class);
        if (manager != null) {
            if (manager.isActive()) {
                manager.stop();
            }
        }
        super.finish();
    }


    @Override
    public void setProgressVisible(boolean turnOn) {
        // true requests RECORD_AUDIO, false only clears the selection. Turning the mic off here
        // neither stops playback nor resets voiceJoined.
        Logger2.info(TAG, "checkAndTurnMicroPhone: " + turnOn);
        if (turnOn) {
            permissionHelper.requestPermission(new PermissionResultListener() {
                @Override
                public void onGranted() {
                    setMicSelected(true);

                    // The first grant starts PlaybackControl, and later grants only reselect the
                    // button. After a failed join, voiceJoined is false again, so the next grant
                    // starts it once more.
                    if (!voiceJoined) {
                        voiceJoined = true;
                        PlaybackControl manager = ServiceLocator.getSingleton(PlaybackControl.class);
                        manager.start();
                    }
                }

                @Override
                public void onDenied(@Nullable List<String> deniedPermissions) {
                    setMicSelected(false);
                }


                @Override
                public void onRationale(@Nullable List<String> deniedPermissions) {
                    // A rationale result shows the permission tip for the microphone and leaves
                    // the mic off, like a denial.
                    UpgradeDialogs.showPermissionTip(InGameActivityV2.this, "麦克风");
                    setMicSelected(false);
                }
            }, "android.permission.RECORD_AUDIO");


        } else {
            setMicSelected(false);
        }
    }


    @Override
    public void setVisible(boolean visible) {
        // Only false has an effect. It opens the toolbar dialog with exitCallback, so its release
        // returns to hide, then sets up the microphone buttons. onGameStartEvent calls this once
        // the game has started.
        if (!visible) {
            mGameHelper.showToolbarDialog(this, exitCallback);

            mGameHelper.initMicrophoneButtons(this);
        }
    }


    @Override
    public void onGameEvent(int code) {
        // The code is not used. Every call, including onGameErrorEvent's -1 for a null event,
        // calls startLifecycle.
        startLifecycle();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppPauseEvent(FlagEvent event) {
        // A false value means the app is back in the foreground. The client id is refreshed before
        // anti-addiction resumes.
        if (!event.getValue()) {//app重回前台，onGameResume
            mGameHelper.setClientId(AccountHelper.getClientId());
            mZenvaRioManager.onGameResume();
        } else {                //app回到后台，onGamePause
            mZenvaRioManager.onGamePause();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckAccountAuthEvent(CheckAccountAuthEvent authEvent) {
        if (authEvent == null) {
            return;
        }
        // Any non-null auth event hands control to onReady, the same step a confirmed quit takes.
        ServiceLocator.getSingleton(GameEventListener.class).onReady();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckInGameActivityFinish(ActivityStartedEvent event) {
        Logger2.info(TAG, "onCheckInGameActivityFinish " + event);
        // Like onFinishEvent and a failed info load, this only calls startLifecycle.
        startLifecycle();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // mGameHelper is created at the top of onSafeCreate, so this check only covers calls
        // before that.
        if (mGameHelper != null) {
            mGameHelper.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public CacheEntryKey onCreateStatPageInfo() {
        return new CacheEntryKey("70", "701");
    }

    @Override
    protected void onDestroy() {
        // The manager is null if onSafeCreate returned early before creating it. onStop checks the
        // same, while onAppPauseEvent still assumes it exists.
        if (mZenvaRioManager != null) {
            // Destroy calls stopTimer(true), while onStop calls stopTimer(false).
            mZenvaRioManager.stopTimer(true);
        }
        // Clearing the field makes any late onEnterGame defer its event instead of loading the
        // game.
        mZenvaRioManager = null;

        if (eltaTix != null) {
            // The game is unbound before the web view is destroyed, and the view is then removed
            // from its container.
            eltaTix.unbindGame();
            eltaTix.ondestroy();
            // webContainer is non-null whenever eltaTix is, because both are set together
            // during onSafeCreate.
            webContainer.removeAllViews();
        }
        // With eltaTix null, onReceivedSendJsEvent and onReceivedShowUserInfo return early.
        eltaTix = null;
        WebViewUtil.clearConfigCallback();
        // Unregistering before super.onDestroy stops further EventBus handlers from running on
        // this activity.
        EventBusHelper.unregister(InGameActivityV2.this);
        GameOnlineStat.getInstance().destroyGameStat();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishEvent(ExternalWebStartEvent event) {
        Logger2.info(TAG, "onFinishEvent " + event);
        startLifecycle();
    }

    /**
     * 加载游戏失败，退出流程
     *
     * @param errorEvent 出错事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameErrorEvent(MatchErrorEvent errorEvent) {
        Logger2.info(TAG, "onGameErrorEvent errorEvent=" + errorEvent);
        // A null event is mapped to code -1. The toast appears only for a non-empty message, and
        // finish() runs in every case.
        onGameEvent(errorEvent == null ? -1 : errorEvent.getCode());
        Logger2.debug(TAG, "游戏加载出错：" + errorEvent);
        if (errorEvent != null && !TextUtils.isEmpty(errorEvent.getMessage())) {
            ToastHelper.show(errorEvent.getMessage());
        }
        finish();
    }

    /**
     * 加载游戏信息完成
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameInfoLoaded(GameInfoLoader.GameInfoLoadedEvent event) {
        Logger2.info(TAG, "onGameInfoLoaded " + event);
        // A missing event or GameInfo ends through startLifecycle. Otherwise the info goes through
        // the same first-delivery-wins path as the install event.
        if (event == null || event.getGameInfo() == null) {
            Logger2.warning(TAG, "onGameInfoLoaded failed");
            startLifecycle();
        } else {
            onGameInfoReceived(event.getGameInfo());
        }
    }

    /**
     * 异常处理逻辑
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNorbeDorPreparationUnfinishedEvent(MarkerEvent markerEvent) {
        Logger2.info(TAG, "onNorbeDorPreparationUnfinishedEvent " + markerEvent);
        ToastHelper.show(R.string.remind_game_initialization_failed);
        // The failure is reported by passing gameId to GameEventListener.onMessage. The activity
        // itself stays open.
        ServiceLocator.getSingleton(GameEventListener.class).onMessage(gameId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameResEvent(GameDownloadUtil.OnGameDownloadEvent event) {
        Logger2.info(TAG, "OnGameDownloadEvent " + event.getProgress());
        // Progress is passed to the bar unchanged, so the event is expected to use the bar's
        // scale.
        progressBar.setProgress(event.getProgress());
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onGameResEvent(GameDownloadUtil.GameInstalledEvent event) {
        Logger2.info(TAG, "OnGameDownloadedEvent " + event.getGameInfo());
        // Removing the sticky event stops EventBus from delivering the same installation again on
        // a later registration. The bar is then forced to 100 before the info is processed.
        EventBus.getDefault().removeStickyEvent(event);
        progressBar.setProgress(100);
        onGameInfoReceived(event.getGameInfo());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameStartEvent(PlaceholderEntity event) {
        Logger2.info(TAG, "onGameStartEvent " + event);
        // Hiding the mask and opening the toolbar happen only when the game reports that it has
        // started, not when the info loads.
        loadingMask.setVisibility(View.GONE);
        setVisible(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super.onKeyDown is skipped for back, so the default back handling does not run and the
        // exit dialog decides instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            hide();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwards the pause to the web view. Requires onSafeCreate to have built it.
        eltaTix.onpause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProgressEvent(NameCountLists countLists) {
        Logger2.info(TAG, "onProgressEvent " + countLists.getCounts() + " progressBar==null: " + (progressBar == null));
        // Only the first count is used as progress, so the list must be non-empty.
        progressBar.setProgress(countLists.getCounts().get(0));
    }

    /**
     * 语音开关变更时，切换麦克风按钮逻辑和编解码的开关状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedBattleLocalVoiceStatus(BattleLocalMicStatusEvent event) {
        // Index 0 of setMicrophoneState is the local microphone, and index 1, used in the remote
        // handler, is the speaker side. Once joined, the change goes straight to setLooping and
        // the button. Before joining, the event is parked and the permission flow starts, and the
        // web view is told the requested mic state.
        Logger2.info(TAG, "onReceivedBattleLocalVoiceStatus " + event);
        if (event != null) {
            //如果已经加入了语音服务
            if (event.hasJoined) {
                Logger2.info(TAG, "has joined voice,update setting ");
                //更新编解码的状态
                PlaybackControl manager = ServiceLocator.getSingleton(PlaybackControl.class);
                manager.setLooping(event.readyTurnOn);
                //更新按钮的显示
                mGameHelper.setMicrophoneState(InGameActivityV2.this.getContext(), 0, event.readyTurnOn);
            } else { //加入语音服务的操作开始
                Logger2.info(TAG, "join voice start ");
                //这里先更新按钮的显示
                pendingVoiceStatus = event;
                // For readyTurnOn=true this may start PlaybackControl on the first grant. The join
                // result then completes the update via pendingVoiceStatus.
                setProgressVisible(event.readyTurnOn);
                eltaTix.setMicStatus(event.readyTurnOn ? 1 : 0, true);
            }

        }
    }

    /**
     * 远端语音开关变更
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedBattleRemoteVoiceStatus(BattleRemoteMicStatusEvent event) {
        // Mirrors the local handler for the remote side. Once joined, setMuted follows readyTurnOn
        // and button index 1 updates. Otherwise the event is parked, the mic permission flow runs
        // with the same flag, and the web view's speaker flag is set.
        Logger2.info(TAG, "onReceivedBattleRemoteVoiceStatus " + event);
        if (event != null) {
            // 如果已经加入了语音服务
            if (event.hasJoined) {
                Logger2.info(TAG, "has joined voice,update setting ");
                // 更新编解码的状态
                PlaybackControl manager = ServiceLocator.getSingleton(PlaybackControl.class);
                manager.setMuted(event.readyTurnOn);
                // 更新按钮的显示
                mGameHelper.setMicrophoneState(InGameActivityV2.this.getContext(), 1, event.readyTurnOn);
            } else { //加入语音服务的操作开始
                Logger2.info(TAG, "join voice start ");
                //这里先更新按钮的显示
                pendingVoiceStatus = event;
                setProgressVisible(event.readyTurnOn);

                eltaTix.setSpeakerStatus(event.readyTurnOn ? 1 : 0, true);
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedBattleVoiceJoinEvent(VoiceJoinResultEvent event) {
        Logger2.info(TAG, "onReceivedBattleVoiceJoinEvent " + event);

        // On success, the parked event decides the final state. A local event turns the mic on,
        // and the speaker follows remoteMicReadyTurnOn. A remote event turns the speaker on and
        // the mic off. A success with nothing parked changes nothing.
        if (event.joinSuccess) {
            if (pendingVoiceStatus != null) {
                if (pendingVoiceStatus instanceof BattleLocalMicStatusEvent) {
                    //更新按钮的显示
                    mGameHelper.setMicrophoneState(InGameActivityV2.this.getContext(), 0, true);
                    //更新编解码的状态
                    PlaybackControl manager = ServiceLocator.getSingleton(PlaybackControl.class);
                    //此时肯定是需要开启的
                    manager.setLooping(true);
                    eltaTix.setMicStatus(1, true);
                    // For example, a parked local event with remoteMicReadyTurnOn=false ends with
                    // mic on (looping true, status 1) and speaker off (setMuted(false), status 0).
                    if (((BattleLocalMicStatusEvent) pendingVoiceStatus).remoteMicReadyTurnOn) {
                        //更新按钮的显示
                        mGameHelper.setMicrophoneState(InGameActivityV2.this.getContext(), 1, true);
                        //更新编解码的状态
                        manager = ServiceLocator.getSingleton(PlaybackControl.class);
                        manager.setMuted(true);
                        eltaTix.setSpeakerStatus(1, true);
                    } else {//远端
                        //更新按钮的显示
                        mGameHelper.setMicrophoneState(InGameActivityV2.this.getContext(), 1, false);
                        //更新编解码的状态
                        manager = ServiceLocator.getSingleton(PlaybackControl.class);
                        manager.setMuted(false);
                        eltaTix.setSpeakerStatus(0, true);
                    }
                } else if (pendingVoiceStatus instanceof BattleRemoteMicStatusEvent) {
                    mGameHelper.setMicrophoneState(InGameActivityV2.this.getContext(), 1, true);
                    //更新编解码的状态
                    PlaybackControl manager = ServiceLocator.getSingleton(PlaybackControl.class);
                    manager.setMuted(true);
                    eltaTix.setSpeakerStatus(1, true);
                    mGameHelper.setMicrophoneState(InGameActivityV2.this.getContext(), 0, false);
                    manager = ServiceLocator.getSingleton(PlaybackControl.class);
                    manager.setLooping(false);
                }
            }
        } else {//加入失败，更新到关闭状态
            // Failure resets voiceJoined so a later grant starts playback again. Both buttons are
            // set off, with looping false and setMuted(false), whatever was parked.
            voiceJoined = false;
            //更新按钮的显示
            mGameHelper.setMicrophoneState(InGameActivityV2.this.getContext(), 0, false);
            mGameHelper.setMicrophoneState(InGameActivityV2.this.getContext(), 1, false);
            //更新编解码的状态
            PlaybackControl manager = ServiceLocator.getSingleton(PlaybackControl.class);
            manager.setLooping(false);
            manager = ServiceLocator.getSingleton(PlaybackControl.class);
            manager.setMuted(false);
        }
        // Cleared after every result, so a duplicate join event falls into the no-pending branch.
        pendingVoiceStatus = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedSendJsEvent(DoSendJsEvent doSendJsEvent) {
        Logger2.info(TAG, "onReceivedSendJsEvent " + doSendJsEvent);
        // Null events or messages are dropped. After onDestroy, eltaTix is null and messages are
        // dropped too.
        if (doSendJsEvent == null || doSendJsEvent.getJsMessage() == null) {
            return;
        }
        if (eltaTix != null) {
            eltaTix.sendJs(doSendJsEvent.getJsMessage());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedShowUserInfo(ShowUserInfoEvent event) {
        Logger2.info(TAG, "onReceivedShowUserInfo " + event);

        // A target counts as self when it is "player" or either self id, and as the fighter when
        // it is "fighter" or either fighter id. Any other target shows nothing. The single
        // battleUserInfo is reused for both players, and every displayed field is overwritten on
        // each call.
        if (TextUtils.isEmpty(event.target) || eltaTix == null) {
            Logger2.info(TAG, "event or webview =null  " + event);
            return;
        }
        if (selfPlayer == null || fighterPlayer == null) {
            Logger2.info(TAG, "self or fighter = null  ");
            return;
        }
        //计算自己点击的是谁？
        boolean self = false;
        if (event.target.equalsIgnoreCase("player")
                || event.target.equalsIgnoreCase(selfPlayer.getGamePlayerId())
                || event.target.equalsIgnoreCase(selfPlayer.getId())) {
            self = true;
        } else if (!event.target.equalsIgnoreCase("fighter")
                && !event.target.equalsIgnoreCase(fighterPlayer.getGamePlayerId())
                && !event.target.equalsIgnoreCase(fighterPlayer.getId())) {
            //点的不是自己也不是对手，那就不弹窗
            return;
        }


        if (battleUserInfo == null) {
            battleUserInfo = new BattleUserInfo();
        }

        //将想要展示的线索转化为用户信息
        if (self) {
            battleUserInfo.nickName = selfPlayer.getNickName();
            battleUserInfo.userId = selfPlayer.getId();
            battleUserInfo.avatarUrl = selfPlayer.getAvatarUrl();
            // -3 marks the user's own card, the same value onFriendRelationChanged applies to
            // self.
            battleUserInfo.setFriendRelation(-3);


            battleUserInfo.sex = selfPlayer.getSex();
            battleUserInfo.signature = selfPlayer.getSignature();
            battleUserInfo.birthday = selfPlayer.getBirthday();
            battleUserInfo.zodiac = selfPlayer.getZodiac();
            battleUserInfo.location = selfPlayer.getLocation();

        } else {

            battleUserInfo.nickName = fighterPlayer.getNickName();
            battleUserInfo.userId = fighterPlayer.getId();
            battleUserInfo.avatarUrl = fighterPlayer.getAvatarUrl();
            // For example, a query that returned role 2 shows 2, and no answer yet (-4) shows 0.
            battleUserInfo.setFriendRelation(friendRelation != -4 ? friendRelation : 0);

            battleUserInfo.sex = fighterPlayer.getSex();
            battleUserInfo.signature = fighterPlayer.getSignature();
            battleUserInfo.birthday = fighterPlayer.getBirthday();
            battleUserInfo.zodiac = fighterPlayer.getZodiac();
            battleUserInfo.location = fighterPlayer.getLocation();
        }

        if (battleUserHeadInfoDialog == null) {
            battleUserHeadInfoDialog = new BattleUserHeadInfoDialog(this, battleUserInfo);
            battleUserHeadInfoDialog.setOnAddFriendListener(this::addFriend);
        }
        // The dialog is created once, but this listener is set on every ShowUserInfoEvent so
        // relation changes apply to the latest clicked target.
        battleUserHeadInfoDialog.setOnFriendRelationChangeListener((newRole) -> {
            onFriendRelationChanged(event.target, newRole);
        });

        // The dialog's content is refreshed first. It is then dismissed if already open and shown
        // again, so it reappears with the new target.
        battleUserHeadInfoDialog.updateUserHeadInfo(this, battleUserInfo);

        if (battleUserHeadInfoDialog.isShowing()) {
            battleUserHeadInfoDialog.dismiss();
        }

        // Showing is skipped once the activity is finishing.
        if (!isFinishing()) {
            battleUserHeadInfoDialog.show();
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // Resuming the web view and online stat pairs with onPause and onStop.
        eltaTix.onresume();
        GameOnlineStat.getInstance().resumeGameStat();
    }

    @Override
    protected void onSafeCreate(@Nullable Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);

        Logger2.info(TAG, "super.onSafeCreate complete ");


        // Created before the early return, so toolbar calls such as onConfigurationChanged work
        // even without extras.
        this.mGameHelper = new GameToolbarManager();

        this.savedInstanceState = savedInstanceState;


        // On recreation this starts the launch activity. The rest of setup continues in either
        // case.
        launchTargetActivity();


        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Bundle parameters = getIntent().getExtras();
        // Without extras there is no game id or camp data, so the lifecycle is started and no
        // views are built. Later onPause/onResume calls then reach a null eltaTix.
        if (parameters == null) {
            Logger2.warning(TAG, "bundle is null!");
            startLifecycle();
            return;
        }
        Logger2.info(TAG, "onSafeCreate:" + System.currentTimeMillis());

        // Fills gameId, the camp list and both players, and may finish the activity when a player
        // is missing.
        parseBattleArgs(parameters);

        // Must come before initGameViews, which reads voiceSettings.
        initManagers();

        setContentView(R.layout.preparing_game_activity_v2);

        webContainer = findViewById(R.id.startGameRootView);

        // Created just before initGameViews because the JS interface receives it there.
        mZenvaRioManager = new ZenvaRioManager(this);
        initGameViews(webContainer);


        // Registration comes after the views exist because MAIN-thread subscribers such as the
        // sticky handlers may deliver immediately and touch progressBar and eltaTix.
        EventBusHelper.register(InGameActivityV2.this);

        // Until the info is accepted, onEnterGame defers enter-game events into
        // mPendingEnterGameEvent.
        GameIpcUtil.loadGameInfo(this, gameId, true);
        // Zero resources turn off the transition animation.
        overridePendingTransition(0, 0);


        // Reports the entry with type "1" and the current mic state.
        reportGameEntry(false);
        mGameHelper.setOnlineServiceUrl(getIntent().getStringExtra("onlineServiceUrl"));
        mGameHelper.setServicePhone(getIntent().getStringExtra("servicePhone"));

        GameOnlineStat.getInstance().startGameStat(gameId);

        String token = getIntent().getStringExtra("platToken");
        // The platform token from the intent is passed to the anti-addiction manager after all
        // views exist.
        mZenvaRioManager.setToken(token);
    }

    /**
     * 初始化音频、权限和语音开关模块
     */
    private void initManagers() {

        // The AudioManager is fetched and stored here. Only this method assigns it.
        audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);

        permissionHelper = new PermissionHelper(this, true);


        voiceSettings = new VoiceController();

    }

    /**
     * The toolbar dialog calls release to close the game, which goes through hide and shows the
     * same exit dialog as the back key.
     */
    GameBridge exitCallback = new ToolbarActions() {
        @Override
        public void release() {
            InGameActivityV2.this.hide();
        }
    };

    /**
     * Only a non-null savedInstanceState triggers the restart. The launch activity is started with
     * NEW_TASK | CLEAR_TOP.
     */
    private void launchTargetActivity() {
        //发生重启，重启跳转
        if (savedInstanceState != null) {
            Intent intent = new Intent(this, AbilityUtil.getLaunchActivityClass());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onSafeNorbeDorEnterGameEvent(SafeBusEvent iSafeBusEvent) {
        // The event id is acknowledged both before and after dispatch. Null events or payloads are
        // dropped, and any exception is caught and only printed.
        try {
            if (iSafeBusEvent == null) {
                return;
            }
            if (iSafeBusEvent.getBusEvent() == null) {
                return;
            }
            EventAckManager.sendAck(this, iSafeBusEvent.getEventId());
            Logger2.info(TAG, "onNorbeDorEnterGameEvent " + iSafeBusEvent.getBusEvent());
            // Same account wait as in onGameInfoReceived. Success and failure both enter the game.
            if (TextUtils.isEmpty(AccountHelper.getToken())) {
                AccountHelper.addStateListener(new AccountCallback() {
                    @Override
                    public void onSuccess(SignInAccount account) {
                        onEnterGame(iSafeBusEvent.getBusEvent());
                    }

                    @Override
                    public void onFailed(String msg) {
                        onEnterGame(iSafeBusEvent.getBusEvent());
                    }
                });
            } else {
                onEnterGame(iSafeBusEvent.getBusEvent());
            }
            EventAckManager.sendAck(this, iSafeBusEvent.getEventId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Defers when the game info or anti-addiction manager is missing. A newer deferred event
     * overwrites an older one, and only the latest is replayed. Otherwise it sets the content id
     * to the game's vid, clears the play record, loads the game URL into the web view and reports
     * the start on a worker thread.
     */
    public void onEnterGame(GameCampsInfo event) {
        Logger2.info(TAG, "onNorbeDorEnterGameEvent mGameInfo=" + this.mGameInfo);
        // 游戏信息未就绪时先缓存事件，待游戏信息加载后再处理
        if (this.mGameInfo == null || mZenvaRioManager == null) {
            Logger2.warning(TAG, "received onNorbeDorEnterGameEvent but gameInfo is null!");
            mPendingEnterGameEvent = event;
            return;
        }
        //设置防沉迷相关的参数
        mZenvaRioManager.setContentId(String.valueOf(mGameInfo.getVid()));
        mZenvaRioManager.clearPlayRecord();
        StartGameHelper.loadGameUrl(eltaTix, mGameInfo);
        ThreadUtils.executeWork(() -> {
            reportGameStart();
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Uses the same keys parseBattleArgs reads from the intent extras.
        outState.putString("key_game_id", gameId);
        outState.putString("key_self_uid", this.selfUid);
        outState.putParcelable("key_game_camps", this.gameCampList);
        Logger2.info(TAG, " InGame2 onSaveInstanceState");
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStop() {
        // stopTimer(false) here, unlike the true in onDestroy. The online stat stops and is
        // resumed in onResume.
        super.onStop();
        if (mZenvaRioManager != null) {
            mZenvaRioManager.stopTimer(false);
        }
        GameOnlineStat.getInstance().stopGameStat();
    }

    /**
     * 上报语音聊天状态
     */
    private static void reportChatStart(String type, String state) {
        // Static; all fields except type and state come from StatCache at report time.
        StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.GAME_CHAT_START, StatManager.getEventType(true))
                .put("page_id", StatCache.getInstance().getPage())
                .put("module_id", StatCache.getInstance().getModule())
                .put("opt_obj", StatCache.getInstance().getOptObj())
                .put("app_id", StatCache.getInstance().getAppId())
                .put("p_k", StatCache.getInstance().getPKey())
                .put("opponent", StatCache.getInstance().getPkg())
                .put("uid2", StatCache.getInstance().getUid2())
                .put("type", type)
                .put("state", state)
                .report();
    }


    /**
     * For each camp, only the first player counts. If their id equals key_self_uid, ignoring case,
     * they become selfPlayer; otherwise they become fighterPlayer, and a later camp overwrites an
     * earlier one. For camps [A:[u1], B:[u2]] and self uid "u1", self is u1 and the fighter is u2.
     * key_self_uid is expected whenever a camp has players.
     */
    private void parseBattleArgs(Bundle parameters) {
        //查看是否有数据参数
        gameId = parameters.getString("key_game_id");

        gameCampList = parameters.getParcelable("key_game_camps");
        if (gameCampList == null) {
            Logger2.info(TAG, "gameCampList =null,so finish this game");
        } else {
            Logger2.info(TAG, "gameCampList = " + gameCampList);
        }

        selfUid = parameters.getString("key_self_uid");
        Logger2.info(TAG, "my self id = " + selfUid);
        //获取真实id
        if (this.gameCampList != null) {
            List<GameCamp> gameCampList = this.gameCampList.getGameCamps();
            if (gameCampList != null) {
                for (GameCamp camp : gameCampList) {
                    List<GamePlayer> gamePlayerList = camp.getGamePlayers();
                    // Camps with no players are skipped, so they never count as self or fighter.
                    if (gamePlayerList == null || gamePlayerList.size() == 0) {
                        continue;
                    }
                    if (this.selfUid.equalsIgnoreCase(gamePlayerList.get(0).getId())) {
                        selfPlayer = gamePlayerList.get(0);
                    } else {
                        this.fighterPlayer = gamePlayerList.get(0);
                    }
                }
            }
        }

        // If either player is missing, the activity finishes and returns before the relation query
        // and traceId are set.
        if (selfPlayer == null) {
            Logger2.info(TAG, "h5 battle, playerSelf = null , need check, current finish");
            finish();
            return;
        }

        if (fighterPlayer == null) {
            Logger2.info(TAG, "h5 battle, fighter = null , need check, current finish");
            finish();
            return;
        }

        if (fighterPlayer != null) {
            this.fighterUid = fighterPlayer.getId();
            Logger2.info(TAG, "h5 battle, fighter uid = " + fighterUid);
        }

        Logger2.info(TAG, "h5 battle, add friend");

        // The query asks for the relation from the self id to the fighter id.
        UserFriendRelationReq queryRelationReq = new UserFriendRelationReq();
        queryRelationReq.setUid(this.selfPlayer.getId());
        queryRelationReq.setfUid(this.fighterPlayer.getId());

        RequestUrlBuilder.ParamsBuilder paramsBuilder = new RequestUrlBuilder.ParamsBuilder().setTag(queryRelationReq);


        // Asynchronous POST whose response is parsed as Response. Errors are only logged, so
        // friendRelation stays -4 and the card shows 0.
        QgNetworkClientUtil.sendPostRequest(ApiUrls.ImpressionUrls.getRelationQueryUrl(), paramsBuilder.build(), Response.class,
                new ResponseHandler<Response>() {
                    @Override
                    public void onError(ResponseError error) {
                        Logger2.warning(TAG, "queryUserRelation fail msg:" + error.message);
                    }

                    @Override
                    public void onSuccess(Response ret) {
                        if (ret == null) {
                            Logger2.info(TAG, "queryUserRelation response null");
                            return;
                        }
                        String code = ret.getCode();
                        if (ret.getData() instanceof UserFriendRelationInfoRsp) {
                            final UserFriendRelationInfoRsp fRelationInfoRsp = (UserFriendRelationInfoRsp) ret.getData();
                            // A result is applied only when the code is the SUCCESS code and the
                            // data is a UserFriendRelationInfoRsp. The listener is then called so
                            // that an existing dialog refreshes with the new role.
                            if (ResponseCode.SUCCESS.getCode().equals(code) && fRelationInfoRsp != null) {
                                friendRelation = fRelationInfoRsp.getRole();
                                Logger2.info(TAG, "queryUserRelation new relation " + friendRelation);
                                if (battleUserHeadInfoDialog != null && battleUserHeadInfoDialog.mOnFriendRelationChangeListener != null) {
                                    battleUserHeadInfoDialog.mOnFriendRelationChangeListener.onChange(friendRelation);
                                }
                            }
                        } else {
                            Logger2.warning(TAG, "queryUserRelation response null");
                        }
                    }
                });

        String traceId = parameters.getString("traceId");
        // Reached only when both players were resolved. reportGameStart later reads this trace id
        // from StatContext.
        StatContext.setTraceId(traceId);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Shows the exit dialog and then lets the default up navigation run.
        hide();
        return super.onSupportNavigateUp();
    }

    @Override
    public void setLoadingProgress(int progress) {
        // Only logs. The progress bar is driven by the download and progress events instead.
        Logger2.info(TAG, "setLoadingProgress " + progress);
    }

    /**
     * Assigned in initGameViews and animated between window attach and detach.
     */
    private ImageView bubbleRed;
    private ImageView bubbleBlue;
    private ImageView bubbleOrange;
}
