/*
 * Routes commands between a game web page and native code. init stores a context and, in the main
 * process only, a GameEventListener. onReceiveJs parses an incoming bridge message and first tries
 * handleNativeCommand against that context; anything unhandled goes to the listener, which is the
 * stored one in the main process or one fetched from ServiceLocator elsewhere. The mic and speaker
 * forwarders follow the same process split, sendJs posts outgoing script through the event bus,
 * and reset clears the shared static state.
 */
package app.eltatix;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;

import com.heytap.tbl.webkit.JsPromptResult;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;

import app.service.ServiceLocator;
import app.util.ProcessInfo;

import battle.event.DoSendJsEvent;

import gameview.GameEventListener;
import gameview.LoadingView;

import app.instant.JsBridgeParser;

import log.Logger2;

/**
 * GameWebView帮助类
 */
public class EltaTixHelper {

    /**
     * 主进程中的游戏事件监听器
     */
    private static GameEventListener jsBridge;

    /**
     * Set by init and cleared by reset; the native commands act on it only when it is also a
     * LoadingView or an Activity.
     */
    private static Context appContext;

    /**
     * 初始化
     * @param context context
     */
    public static void init(Context context) {
        appContext = context;

        // Outside the main process jsBridge stays null, and the forwarders look the listener up on
        // every call instead.
        if (ProcessInfo.isMainProcess()) {
            jsBridge = app.instance.ServiceLocator.getInstance(GameEventListener.class);
        }
    }

    /**
     * 发送JS命令
     * @param cmd cmd
     */
    public static void sendJs(String cmd) {
        Logger2.info("EltaTixHelper", "doSendJs:" + cmd);
        // Delivery is left to whatever subscribes to DoSendJsEvent; the two true flags are passed
        // through to EventBusHelper as they are.
        EventBusHelper.post(new DoSendJsEvent(cmd), true, true);
    }

    /**
     * 分发原生命令
     *
     * @param cmd   cmd        命令
     * @param param param      参数
     * @return boolean
     */
    public static boolean handleNativeCommand(String cmd, Object param) {
        // Returns true for every recognized command, even when the context has the wrong type or
        // the parameter matches no branch; only unknown commands return false. param is
        // dereferenced without a null check, which onReceiveJs guards against.
        boolean success = true;
        switch (cmd) {
            case "setVoiceAudioEnable": // 语音播放开关
                Logger2.warn("InGameActivity", "interface is not support");
                break;
            case "setLoadingProgress": // 游戏上传进度
                if (appContext instanceof LoadingView) {
                    try {
                        // A non-numeric parameter such as "50%" throws NumberFormatException,
                        // which is caught and logged, so the command still counts as handled.
                        int progress = Integer.valueOf(param.toString());
                        ((LoadingView) appContext).setLoadingProgress(progress);
                    } catch (Exception e) {
                        Logger2.warn("InGameActivity", "游戏上传进度出错：" + e);
                        e.printStackTrace();
                    }
                }
                break;
            case "activityQuitGame": // 退出游戏
                if (appContext instanceof LoadingView) {
                    ((LoadingView) appContext).hide();
                }
                break;
            case "setAppBarVisible":
                if (appContext instanceof LoadingView) {
                    LoadingView loadingView = (LoadingView) appContext;
                    if (param.equals("visible")) {
                        loadingView.setVisible2(true);
                    } else if (param.equals("invisible")) {
                        loadingView.setVisible2(false);
                    }
                }
                break;
            case "setVoiceMicrophoneEnable": // 麦克风状态变化
                if (appContext instanceof LoadingView) {
                    LoadingView loadingView = (LoadingView) appContext;
                    if (param.equals("enable")) {
                        loadingView.setProgressVisible(true);
                    } else if (param.equals("disable")) {
                        loadingView.setProgressVisible(false);
                    }
                }
                break;
            case "setWebViewOrientation": // 设置游戏的方向
                if (appContext instanceof Activity) {
                    Activity activity = (Activity) appContext;
                    if (param.equals("landscape")) {
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    } else if (param.equals("portrait")) {
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                }
                break;
            default:
                success = false;
                break;
        }
        return success;
    }

    /**
     * 分发js调用
     *
     * @param message message 消息
     * @param result  结果
     * @return boolean
     */
    public static boolean onReceiveJs(String message, Object result) {
        // Returns false only when there is no context or the message does not parse; once parsed,
        // the result is true whether or not anything handled it.
        boolean success = false;
        if (appContext == null) {
            return success;
        }

        JsBridgeParser.ParseResult urlRet = JsBridgeParser.parseJsBridgeUrl(message);
        if (urlRet == null) {
            return success;
        }

        Logger2.info("EltaTixHelper", "onReceiveJs cmd=" + urlRet.getCmd());
        // 先尝试本地处理
        try {
            // Commands without a first parameter skip native handling and go straight to the
            // listener.
            if (urlRet.getParam1() != null) {
                success = handleNativeCommand(urlRet.getCmd(), urlRet.getParam1());
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.error("EltaTixHelper", "native handle exception=" + e.getMessage());
        }
        if (!success) {
            if (ProcessInfo.isMainProcess()) {
                // In the main process the event is silently dropped if init never obtained a
                // listener.
                if (jsBridge != null) {
                    jsBridge.onGameEvent(urlRet.getCmd(), urlRet.getParam1(), urlRet.getParam2());
                }
            } else {
                ServiceLocator.getSingleton(GameEventListener.class)
                        .onGameEvent(urlRet.getCmd(), urlRet.getParam1(), urlRet.getParam2());
            }
        }

        // Only a JsPromptResult is confirmed; other result objects are left untouched.
        if (result instanceof JsPromptResult) {
            ((JsPromptResult) result).confirm();
        }

        success = true;
        return success;
    }

    /**
     * 游戏麦克风状态变化
     * @param roomId  房间Id
     * @param state   状态
     */
    public static void forwardGameState(int roomId, boolean state) {
        // Same main-process split as onReceiveJs: the stored listener, skipped when null, or a
        // ServiceLocator lookup in other processes.
        if (ProcessInfo.isMainProcess()) {
            if (jsBridge != null) {
                jsBridge.onMicStatusChanged(roomId, state);
            }
        } else {
            ServiceLocator.getSingleton(GameEventListener.class).onMicStatusChanged(roomId, state);
        }
    }

    /**
     * 游戏扬声器状态变化
     * @param roomId  房间Id
     * @param state   状态
     */
    public static void forwardGameFlag(int roomId, boolean state) {
        if (ProcessInfo.isMainProcess()) {
            if (jsBridge != null) {
                jsBridge.onSpeakerStatusChanged(roomId, state);
            }
        } else {
            ServiceLocator.getSingleton(GameEventListener.class).onSpeakerStatusChanged(roomId, state);
        }
    }

    /**
     * reset
     */
    public static void reset() {
        // After reset, init must run again before onReceiveJs does anything, because a null
        // context makes it return false.
        if (jsBridge != null) {
            jsBridge = null;
        }
        appContext = null;
    }
}
