/*
 * Drives one splash screen on the main thread. It builds the SplashRootView, receives loaded
 * splash data through the transaction listener callbacks, shows it, and runs a one-second
 * countdown. Clicks, skips, slide-ups, countdown ends and load failures each become an exit. Every
 * exit is queued through sendExitMessage as a delayed exitMessage on this Handler. handleMessage
 * acts only on the first one it gets: it records the outcome with SplashManager and passes the
 * status and any jump URL to the callback's onFailure. initSplashView must run before data
 * arrives, because showSplash and startCountdown use splashView without a null check.
 */
package com.oplus.play.feature.splash.internel.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import app.plugin.SplashCallback;
import app.splash3.SplashStat;
import app.splash3.SplashUtils;
import com.nearme.common.util.NetworkUtil;
import com.nearme.transaction.TransactionEndListener;
import com.oplus.play.feature.splash.internel.data.model.entity.SplashDataEntity;
import com.oplus.play.feature.splash.internel.data.model.entity.SplashEntity;

import java.util.HashMap;
import java.util.Map;

import splash.SplashManager;
import log.Logger2;

public class SplashController extends Handler implements TransactionEndListener<SplashEntity> {
    private final int exitMessage = 1;
    private final int jumpMessage = 2;
    private final int countdownMessage = 3;
    private final Context context;
    private final SplashCallback splashCallback;
    private SplashRootView splashView;
    private long splashId = 0;
    private long contentId = 0;
    private boolean isMediaSplash;
    /**
     * Set when the controller is built and used to hold the splash for at least 700 ms; reset to 0
     * once an exit is handled.
     */
    private long startTime = 0;
    /**
     * Makes exit handling one-shot even when several exit messages are delivered.
     */
    private boolean hasExited = false;
    /**
     * Extra stat entries from the splash data; showSplash replaces oversized or missing maps.
     */
    private Map<String, String> statMap = new HashMap<>();

    public SplashController(Context context, SplashCallback splashCallback) {
        // Bound to the main looper so countdown and exit messages run on the UI thread whichever
        // thread builds the controller.
        super(Looper.getMainLooper());
        this.context = context;
        this.splashCallback = splashCallback;
        startTime = System.currentTimeMillis();
        Logger2.info("splash_tech", "really splash biz start time  =  " + startTime);
    }

    private void showSplash(SplashEntity splashEntity) {
        if (splashEntity == null) {
            return;
        }
        if (context == null) {
            return;
        }
        SplashDataEntity splashDataEntity = splashEntity.getSplashDto();
        // Data without a SplashDataEntity reports error 3 and exits with status 12 instead of
        // showing.
        if (splashDataEntity == null) {
            SplashStat.instance.reportError(3, null);
            exitSplash(12);
            return;
        }
        Logger2.debug("splash_v1", "doShowSplash show splash data = " + splashEntity.getSplashDto());

        this.splashId = splashDataEntity.getId();
        this.contentId = splashDataEntity.getContentId();
        final String jumpUrl = splashDataEntity.getJumpUrl();
        final boolean isSkip = splashDataEntity.isSkip();
        final long showTime = splashDataEntity.getShowTime();
        isMediaSplash = TextUtils.equals(splashDataEntity.getShowType(), "media");
        // splashView is created by initSplashView; without that call it is null here.
        final SplashRootView view = splashView;
        view.setIsSkip(isSkip);

        statMap = splashDataEntity.getStat();
        // A missing map, or one with more than 50 entries, is replaced by an empty one.
        if (statMap == null || statMap.size() > 50) {
            statMap = new HashMap<>();
        }

        view.setDrawable(splashEntity.getDrawable());
        view.setLogo(splashEntity.getLogoBitmap(), splashDataEntity.getLogoPicSize());

        // 启动页显示成功
        final Map<String, String> stat = SplashStat.instance.buildStatMap(splashEntity, startTime);
        // The countdown starts only when the callback accepts the view; a non-positive showTime
        // falls back to 3000 ms.
        if (splashCallback != null && splashCallback.onEvent(view, stat)) {
            startCountdown(showTime > 0 ? showTime : 3000);
        }

        // 启动页消息跳转处理
        if (!TextUtils.isEmpty(jumpUrl)) {
            // The URL with ad parameters is written back to the data entity and used for both the
            // click exit and the slide-up exit.
            final String clickUrl = SplashUtils.appendAdParams(splashDataEntity, jumpUrl, false);
            splashDataEntity.setJumpUrl(clickUrl);
            // Must come before setJumpType, which attaches the stored click listener to the
            // slide-up layout at the moment it runs.
            view.setOnSplashClickListener((v) -> onSplashClick(clickUrl, v));
            view.setJumpType(splashDataEntity.getJumpType(), splashDataEntity.getClickJumpText(), splashDataEntity.getSlideUpTipsText(), splashDataEntity.getSlideUpJumpText(), () -> onSlideUpJump(clickUrl));
        }
    }

    private void onSplashClick(String clickUrl, View view) {
        sendExitMessage(3, clickUrl, 0);
    }

    private void onSlideUpJump(String clickUrl) {
        sendExitMessage(16, clickUrl, 0);
    }

    private void onSkipClick(View view) {
        exitSplash(4);
    }

    /**
     * Runs on the view's first dispatchDraw; clearing the listener makes onFinish fire only once.
     */
    private void onDrawFinished() {
        if (splashView != null) {
            splashView.setOnDrawListener(null);
        }
        if (splashCallback != null) {
            splashCallback.onFinish();
        }
    }

    /**
     * 组装启动结束上报参数
     */
    private void reportExitEvent(int status) {
        // Does nothing until showSplash has set a positive splashId. Statuses 3, 4 and 5 set
        // remark, and 3 and 4 also set type 1 and 2; type, page id and the stat map are added only
        // for these statuses and only while the network is available.
        if (splashCallback != null && splashId > 0) {
            String remark = null;
            String type = null;

            Map<String, String> params = new HashMap<>();
            switch (status) {
                case 5:
                    remark = "1";
                    params.put("remark", remark);
                    break;

                case 3:
                    remark = "1";
                    type = "1";
                    break;

                case 4:
                    remark = "1";
                    type = "2";
                    break;
            }
            params.put("opt_obj", String.valueOf(splashId));
            params.put("splash_id", String.valueOf(splashId));
            params.put("sp", "6");

            if (remark != null) {
                if (NetworkUtil.e(context) != NetworkUtil.NetworkState.UNAVAILABLE) {
                    if (!TextUtils.isEmpty(type)) {
                        params.put("type", type);
                    }
                    params.put("page_id", String.valueOf(5004));
                    params.putAll(statMap);
                }
            }
        }
    }

    /**
     * 正常退出启动页
     */
    public void exitSplash(int status) {
        // Holds the splash until 700 ms after startTime: a call 200 ms after start waits 500 ms,
        // while one at 900 ms gets -200, clamped to 0. Statuses 3 and 4 skip the wait.
        long time = 700 - (System.currentTimeMillis() - startTime);
        // 点击或跳过时不延时
        if (status == 3 || status == 4) {
            time = 0;
        }
        time = time > 0 ? time : 0;
        exitSplashDelayed(status, time);
    }

    /**
     * 延迟退出启动页时间
     */
    public void exitSplashDelayed(int status, long delay) {
        sendExitMessage(status, null, delay);
    }

    /**
     * 发送退出消息
     */
    protected void sendExitMessage(int status, String clickUrl, long delay) {
        Logger2.debug("splash_v1", "exitSplash type: " + status + " delay: " + delay + " time: " + System.currentTimeMillis());
        // Dropping any pending exit message lets the latest request win; for example, a click
        // replaces a countdown exit still waiting out its second.
        removeMessages(exitMessage);
        Message msg = Message.obtain();
        msg.what = exitMessage;
        msg.arg1 = status;
        msg.obj = clickUrl;
        sendMessageDelayed(msg, delay);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case exitMessage:
                Logger2.debug("splash_v1", "handle exit msg ： " + msg.arg1 + " | " + hasExited);
                if (hasExited) {
                    return;
                }
                hasExited = true;
                if (splashCallback == null) {
                    return;
                }

                int status = msg.arg1;
                String intent = null;
                if (msg.obj instanceof String) {
                    intent = (String) msg.obj;
                }
                reportExitEvent(status);
                Logger2.info("splash_v1", "invoke splash exit ： " + status);

                // Any later exitSplash call now computes a negative wait, clamped to 0.
                startTime = 0;
                // Statuses 4, 5, 3 and 16 map to outcome codes 3, 2, 1 and 4 for SplashManager;
                // any other status, such as 9, 12 or 13, records nothing.
                switch (status) {
                    case 4://跳过
                        SplashManager.getInstance().updateSplash(contentId, 3);
                        break;
                    case 5://倒计时结束
                        SplashManager.getInstance().updateSplash(contentId, 2);
                        break;
                    case 3://点击
                        SplashManager.getInstance().updateSplash(contentId, 1);
                        break;
                    case 16://滑动跳转
                        SplashManager.getInstance().updateSplash(contentId, 4);
                        break;
                }

                // Every handled exit status, including click and countdown end, goes to onFailure,
                // together with the jump URL when one was attached.
                splashCallback.onFailure(status, intent);
                break;

            case countdownMessage:
                if (msg.obj instanceof Long) {
                    // Each tick takes one second off the remaining time and re-enters
                    // startCountdown.
                    long time = ((Long) msg.obj) - 1000;
                    startCountdown(time);
                }
                break;

            default:
                break;
        }
    }

    public void initSplashView() {
        splashView = new SplashRootView(context);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        splashView.setLayoutParams(lp);
        splashView.setOnSkipClickListener((v) -> onSkipClick(v));
        splashView.setOnDrawListener(() -> onDrawFinished());
    }

    @Override
    public void onTransactionSuccess(int transactionType, int transactionId, int statusCode, SplashEntity splashEntity) {
        // Only status code 8 shows the splash; other success codes are ignored and send no exit.
        if (statusCode == 8) {
            Logger2.debug("splash_v1", "show splash from cache data");
            showSplash(splashEntity);
        }
    }

    /**
     * 开始倒计时逻辑
     */
    public void startCountdown(long time) {
        // Shows whole seconds left, truncated: 3000 shows 3, and 2500 shows 2.
        splashView.setSkipTextDelay(String.valueOf(time / 1000));
        Logger2.debug("splash_v1", String.valueOf(time / 1000));
        // Trace: startCountdown(3000) shows 3 and posts 3000; a second later 2000 shows 2; then
        // 1000 shows 1 and sends exit 5 after another second, so the splash ends about 3 s after
        // the countdown began.
        if (time <= 1000) {
            exitSplashDelayed(5, 1000);
        }

        if (time > 1000) {
            // Removing pending ticks keeps a single countdown chain alive if this is called again.
            removeMessages(countdownMessage);
            Message msg = Message.obtain();
            msg.what = countdownMessage;
            msg.obj = time;
            sendMessageDelayed(msg, 1000);
        }
    }

    @Override
    public void onTransactionFailed(int transactionType, int transactionId, int errorCode, Object result) {
        // Codes 5 and 9 exit with status 9 after the 700 ms minimum, code 7 exits with 13 at once,
        // and any other code sends no exit.
        switch (errorCode) {
            case 5:
                Logger2.debug("splash_v1", "load image failed");
                exitSplash(9);
                break;
            case 7:
                Logger2.debug("splash_v1", "no cache or expired");
                exitSplashDelayed(13, 0);
                break;
            case 9:
                exitSplash(9);
                break;
        }
    }
}
