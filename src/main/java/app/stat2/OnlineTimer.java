/*
 * Counts app usage time in seconds and reports it as a use-time stat event. start() launches a
 * 3-second interval whose tick adds 3 to a static counter while counting is on, and reports once
 * the total reaches 30. onAppStop pauses counting and flushes, onAppResume turns counting back on,
 * and onAppDestroy flushes and disposes the interval so that a later start() builds a new one. The
 * tick handler and the synchronized methods change the counter and flag under the class monitor.
 */
package app.stat2;

import com.oplus.play.middleware.comp.common.util.AppBusinessFacade;

import java.util.concurrent.TimeUnit;

import log.Logger2;
import io.reactivex.Observable;
import schedulers.SchedulerProvider;
import io.reactivex.disposables.Disposable;

/**
 * 联网时长统计
 */
public class OnlineTimer {

    /**
     * Seconds added per tick; equal to the 3-second period of the interval, so useTime is measured
     * in seconds.
     */
    private static final long INTERVAL = 3L;

    private static Disposable timer; // 定时器

    private static long useTime; // 联网时长

    /**
     * Starts true, so ticks count from start() without needing a prior onAppResume.
     */
    private static boolean counting = true; // 是否开始计时

    private static synchronized void pauseCounting() {
        counting = false;
    }

    private static synchronized void resumeCounting() {
        counting = true;
    }

    private static void accumulate() {
        useTime = useTime + INTERVAL;
    }

    /**
     * A send that throws leaves useTime unchanged, so those seconds are carried into the next
     * report.
     */
    private static synchronized void reportUseTime() {
        try {
            if (useTime > 0) {
                StatAgent agent = StatManager.getInstance()
                        .createTypedEvent(AppBusinessFacade.INSTANCE.getDataProvider().getUseTimeEvent(),
                                StatManager.getEventType(false))
                        .add("use_time", String.valueOf(useTime));
                agent.remove("enter_id");
                agent.remove("enter_mod");
                agent.send();
                useTime = 0L;
            } else {
                Logger2.debug("stat_online_time", "本地没有时长记录，不需要统计");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void start() {
        Logger2.debug("stat_online_time", "app初始化");
        startTimer();
    }

    /**
     * Pausing before the flush stops ticks from adding time between this report and the next
     * onAppResume.
     */
    public static synchronized void onAppStop() {
        Logger2.debug("stat_online_time", "app stop");
        pauseCounting();
        reportUseTime();
    }

    public static void onAppDestroy() {
        Logger2.debug("stat_online_time", "app销毁");
        reportUseTime();
        if (timer != null) {
            timer.dispose();
            timer = null;
        }
    }

    public static void onAppResume() {
        resumeCounting();
    }

    private static void startTimer() {
        // This guard keeps a single interval running; a second one would double the counting rate.
        if (timer == null || timer.isDisposed()) {
            timer = Observable.interval(0L, 3L, TimeUnit.SECONDS)
                    .observeOn(SchedulerProvider.background())
                    .subscribe(aLong -> {
                        synchronized (OnlineTimer.class) {
                            if (counting) {
                                accumulate();
                                // Ten ticks of 3 seconds reach 30, and the report then resets
                                // useTime to 0.
                                if (useTime >= 30) { // 每30s上报一次
                                    reportUseTime();
                                }
                            }
                        }
                    });
        }
    }
}
