/*
 * Measures the time between a game's start or resume and its stop, reports it in whole seconds
 * through the account service, and separately forwards actions to a GameActionListener over the
 * QGIPC channel. onGameStart() records startTime and starts a 5-second interval whose tick()
 * stores the elapsed milliseconds in a preference store and reports once they reach 30 s.
 * onGameStop() reports and pauses, onGameResume() restarts the clock, and onGameDestroy() reports
 * what is stored and disposes the interval. These methods and tick() are synchronized on the
 * instance, so ticks on the io scheduler do not interleave with lifecycle calls. The four
 * *GameStat() methods call the listener at once when the channel is alive, and otherwise bind the
 * service and act from a registrar callback.
 */
package app.stat5;

import android.content.Context;

import com.nearme.play.qgipc.core.QGIPCService;
import com.nearme.play.app.BaseApp;
import com.oplus.play.middleware.comp.common.util.AppBusinessFacade;
import com.oplus.play.middleware.comp.common.util.preference.IPreference;
import com.oplus.play.middleware.comp.common.util.preference.PreferenceProvider;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import app.context.QgipcManager;
import app.ipc.registry.ServiceRegistrarExt;
import app.service.ServiceLocator;
import game.view.GameActionListener;
import io.reactivex.Observable;
import log.Logger2;

public class GameOnlineStat {
  /**
   * Created lazily by getInstance() under the class lock.
   */
  public static GameOnlineStat instance = null;
  /**
   * Captured once when the instance is created and used only to bind the IPC service.
   */
  private final Context context = BaseApp.getInstance().getBaseContext();
  /**
   * Wall-clock start of the current measuring span in milliseconds. 0 means no game was started,
   * and tick() then saves nothing.
   */
  private long startTime = 0;
  private boolean timingEnabled = true; // 是否允许计时
  private Disposable timeoutDisposable;
  private static final String SP_STAT_GAME_ONLINE_TIME = "key_sp_game_online_time_v2";
  private static final String SP_KEY = "sp_stat_game_online_v2";
  /**
   * Threshold checked by tick(): 30 * 1000 = 30000 ms, i.e. 30 s.
   */
  private static final long MAX_SAVE_TIME = 30 * 1000L;
  /**
   * Set by onGameStart() and cleared by onGameDestroy(); onGameStop() and onGameResume() do
   * nothing while it is false.
   */
  private boolean gameStarted = false;
  /**
   * Static, so shared by all instances; clearSavedTime() empties the whole store, not just the
   * time key.
   */
  private static final IPreference spStore = PreferenceProvider.getPreference(SP_KEY);
  String pkgName = "";

  /**
   * Writes 0 and then clears every key, so any read afterwards returns the default 0.
   */
  private void clearSavedTime() {
    Logger2.debug("GameStart", "stat_game_online_time \u6e05\u9664\u4fdd\u5b58\u65f6\u957f");
    spStore.putValue(SP_STAT_GAME_ONLINE_TIME, 0L);
    spStore.clearPreferences();
  }

  public static synchronized GameOnlineStat getInstance() {
    if (instance == null) {
      instance = new GameOnlineStat();
    }
    return instance;
  }

  /**
   * The stored value is the whole elapsed time since startTime, not an increment. With startTime
   * at T, a tick at T+30.2 s stores 30200, which passes 30000. reportOnlineTime() then moves
   * startTime to now and the store is cleared, so the next span starts from 0.
   */
  private synchronized void tick(Long count) throws Exception {
    if (!timingEnabled) {
      return;
    }
    if (startTime == 0) {
      return;
    }
    saveAccumulatedTime();
    long accStoreTime = spStore.getLong(SP_STAT_GAME_ONLINE_TIME, 0L);
    if (accStoreTime >= MAX_SAVE_TIME) {
      // 超过最大时长，进行上报
      reportOnlineTime();
      clearSavedTime();
    }
  }

  /** 暂停计时 */
  private void pauseTiming() {
    timingEnabled = false;
  }

  /** 恢复计时 */
  private void resumeTiming() {
    timingEnabled = true;
  }

  /** 保存当前累计时长 */
  private void saveAccumulatedTime() {
    // Overwrites rather than adds, because startTime is reset on each report and resume, so the
    // difference already covers the whole current span.
    Long accumulatedTime = System.currentTimeMillis() - startTime;
    Logger2.debug("GameStart", "stat_game_online_time \u4fdd\u5b58\u7d2f\u8ba1\u65f6\u957f\uff1a" + accumulatedTime);
    spStore.putValue(SP_STAT_GAME_ONLINE_TIME, accumulatedTime);
  }

  /** 上报在线时长 */
  private void reportOnlineTime() {
    try {
      // Integer division drops the sub-second part: 30999 ms reports 30 s, and anything under 1000
      // ms gives 0 and is not sent.
      long duration = spStore.getLong(SP_STAT_GAME_ONLINE_TIME, 0L) / 1000;
      if (duration > 0) {
        Logger2.debug("GameStart", "stat_game_online_time \u53d1\u9001\u7edf\u8ba1\u65f6\u957f\uff1a pkg = " + pkgName + "-" + duration + "s");
        AppBusinessFacade.INSTANCE.getAccountService().reportGameOnlineTime(pkgName, (int)duration);
      } else {
        Logger2.debug("GameStart", "stat_game_online_time \u672c\u5730\u6ca1\u6709\u65f6\u957f\u8bb0\u5f55\uff0c\u4e0d\u9700\u8981\u7edf\u8ba1");
      }
      // startTime moves to now even when nothing was sent, but if the service call throws, this
      // line is skipped and the span keeps its old start.
      startTime = System.currentTimeMillis();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * interval(0, 5, SECONDS) fires immediately and then every 5 s, and observeOn moves tick() onto
   * the io scheduler. The Disposable is kept so onGameDestroy() can stop the ticks.
   */
  private void startTimer() {
    timeoutDisposable =
        Observable.interval(0L, 5L, TimeUnit.SECONDS)
            .observeOn(Schedulers.io())
            .subscribe(this::tick);
  }

  /**
   * With a live channel the listener's onDismiss() runs on the calling thread. Otherwise the
   * registrar is added before bindService() so it is in place when the binding reports back.
   */
  public void destroyGameStat() {
    if (QgipcManager.isChannelAlive()) {
      GameActionListener gameActionListener = ServiceLocator.getSingleton(GameActionListener.class);
      gameActionListener.onDismiss();
    } else {
      Logger2.debug("GameStart", "stat_game_online_time destroy qgipc is not connected");
      // Every callback removes this listener first; only unregister() goes on to call the
      // listener's onDismiss(), while register() and bindService() just log.
      QgipcManager.register(
              new ServiceRegistrarExt() {
                @Override
                public void register(Class<? extends QGIPCService> serviceClass) {
                  QgipcManager.unregister(this);
                  Logger2.debug("GameStart", "stat_game_online_time destroy qgipc onDisconnected");
                }

                @Override
                public void unregister(Class<? extends QGIPCService> serviceClass) {
                  QgipcManager.unregister(this);
                  GameActionListener gameActionListener = ServiceLocator.getSingleton(GameActionListener.class);
                  gameActionListener.onDismiss();
                  Logger2.debug("GameStart", "stat_game_online_time destroy qgipc onConnected");
                }

                @Override
                public void bindService(Class<? extends QGIPCService> serviceClass) {
                  QgipcManager.unregister(this);
                  Logger2.debug("GameStart", "stat_game_online_time destroy qgipc onBinderDie");
                }
              });
      QgipcManager.bindService(context);
    }
  }

  /**
   * Reports whatever is still stored, so after onGameStop() has already reported and cleared, this
   * finds 0 and only logs. startTime and timingEnabled keep their values; only the interval is
   * stopped.
   */
  public synchronized void onGameDestroy() {
    Logger2.debug("GameStart", "stat_game_online_time game destroy");
    reportOnlineTime();
    clearSavedTime();
    gameStarted = false;
    if (timeoutDisposable != null && !timeoutDisposable.isDisposed()) {
      timeoutDisposable.dispose();
      Logger2.debug("GameStart", "stat_game_online_time disposed");
    }
  }

  /**
   * Clearing before restarting the clock means time spent between stop and resume is never
   * counted.
   */
  public synchronized void onGameResume() {
    Logger2.debug("GameStart", "stat_game_online_time  onGameResume  gameStarted = " + gameStarted);
    if (gameStarted) {
      clearSavedTime();
      startTime = System.currentTimeMillis(); // 重置起始时间
      resumeTiming();
    }
  }

  /**
   * startTime is set before the timer starts because the first tick fires immediately and saves
   * nothing while startTime is 0.
   */
  public synchronized void onGameStart(String pkgName) {
    startTime = System.currentTimeMillis();
    this.pkgName = pkgName;
    Logger2.debug(
        "GameStart",
        "stat_game_online_time \u6e38\u620f\u542f\u52a8\uff1a" + startTime + " pkg name = " + this.pkgName);
    clearSavedTime();
    startTimer();
    gameStarted = true;
    // Re-enables ticks in case an earlier onGameStop() paused them.
    timingEnabled = true;
  }

  /**
   * Saves the span up to now, pauses so later ticks skip, reports the saved seconds and clears the
   * store. A stop without a prior start does nothing.
   */
  public synchronized void onGameStop() {
    if (gameStarted) {
      Logger2.debug("GameStart", "stat_game_online_time game stop");
      saveAccumulatedTime();
      pauseTiming();
      reportOnlineTime();
      clearSavedTime();
    }
  }

  /**
   * Same routing as destroyGameStat(), forwarding onRetry() instead.
   */
  public void resumeGameStat() {
    if (QgipcManager.isChannelAlive()) {
      GameActionListener gameActionListener = ServiceLocator.getSingleton(GameActionListener.class);
      gameActionListener.onRetry();
    } else {
      Logger2.debug("GameStart", "stat_game_online_time onResumeGameStat : qgipc is not connected");
      QgipcManager.register(
              new ServiceRegistrarExt() {

                @Override
                public void register(Class<? extends QGIPCService> serviceClass) {
                  QgipcManager.unregister(this);
                  Logger2.debug("GameStart", "stat_game_online_time onResumeGameStat qgipc onDisconnected");
                }

                @Override
                public void unregister(Class<? extends QGIPCService> serviceClass) {
                  QgipcManager.unregister(this);
                  GameActionListener gameActionListener = ServiceLocator.getSingleton(GameActionListener.class);
                  gameActionListener.onRetry();
                  Logger2.debug("GameStart", "stat_game_online_time onResumeGameStat : qgipc on connected");
                }

                @Override
                public void bindService(Class<? extends QGIPCService> serviceClass) {
                  QgipcManager.unregister(this);
                  Logger2.debug("GameStart", "stat_game_online_time onResumeGameStat qgipc onBinderDie");
                }
              });
      QgipcManager.bindService(context);
    }
  }

  /**
   * Same routing, forwarding onNavigate(); the anonymous callback captures this method's pkgName
   * parameter, not the field set by onGameStart().
   */
  public void startGameStat(String pkgName) {
    if (QgipcManager.isChannelAlive()) {
      GameActionListener gameActionListener = ServiceLocator.getSingleton(GameActionListener.class);
      gameActionListener.onNavigate(pkgName);
    } else {
      Logger2.debug("GameStart", "stat_game_online_time onStartGameStat : qgipc is not connected");
      QgipcManager.register(
              new ServiceRegistrarExt() {
                @Override
                public void register(Class<? extends QGIPCService> serviceClass) {
                  QgipcManager.unregister(this);
                  Logger2.debug("GameStart", "stat_game_online_time onStartGameStat qgipc onDisconnected");
                }

                @Override
                public void unregister(Class<? extends QGIPCService> serviceClass) {
                  QgipcManager.unregister(this);
                  GameActionListener gameActionListener = ServiceLocator.getSingleton(GameActionListener.class);
                  gameActionListener.onNavigate(pkgName);
                  Logger2.debug("GameStart", "stat_game_online_time onStartGameStat : qgipc on connected");
                }

                @Override
                public void bindService(Class<? extends QGIPCService> serviceClass) {
                  QgipcManager.unregister(this);
                  Logger2.debug("GameStart", "stat_game_online_time onStartGameStat qgipc onBinderDie");
                }
              });
      QgipcManager.bindService(context);
    }
  }

  /**
   * Same routing, forwarding onLoadMore() instead.
   */
  public void stopGameStat() {
    if (QgipcManager.isChannelAlive()) {
      GameActionListener gameActionListener = ServiceLocator.getSingleton(GameActionListener.class);
      gameActionListener.onLoadMore();
    } else {
      Logger2.debug("GameStart", "stat_game_online_time onStopGameStat : qgipc is not connected");
      QgipcManager.register(
              new ServiceRegistrarExt() {
                @Override
                public void register(Class<? extends QGIPCService> serviceClass) {
                  QgipcManager.unregister(this);
                  Logger2.debug("GameStart", "stat_game_online_time onStopGameStat qgipc onDisconnected");
                }

                @Override
                public void unregister(Class<? extends QGIPCService> serviceClass) {
                  QgipcManager.unregister(this);
                  GameActionListener gameActionListener = ServiceLocator.getSingleton(GameActionListener.class);
                  gameActionListener.onLoadMore();
                  Logger2.debug("GameStart", "stat_game_online_time onStopGameStat : qgipc on connected");
                }

                @Override
                public void bindService(Class<? extends QGIPCService> serviceClass) {
                  QgipcManager.unregister(this);
                  Logger2.debug("GameStart", "stat_game_online_time onStopGameStat qgipc onBinderDie");
                }
              });
      QgipcManager.bindService(context);
    }
  }
}
