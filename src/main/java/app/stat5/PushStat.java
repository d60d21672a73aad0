/*
 * Keeps the source and package passed to setPushInfo() in a lazily created singleton, and reports
 * each push event with that package through StatManager only while the source equals "push".
 * Before setPushInfo() runs, the source is null, TextUtils.equals() returns false, and no report
 * is sent.
 */
package app.stat5;

import android.text.TextUtils;

import com.oplus.play.standalone.stat.constant.StatConstant;

import app.stat2.StatManager;

public class PushStat {
  private static PushStat instance;
  private String source;
  private String pkgName;

  public static synchronized PushStat getInstance() {
    if (instance == null) {
      instance = new PushStat();
    }
    return instance;
  }

  public void reportPushEvent(String event) {
    if (TextUtils.equals("push", source)) {
      StatManager.getInstance()
          .createTypedEvent(
              StatConstant.StatEvent.DEV_NOTIFY_START_GAME_ROUTE, StatManager.getEventType(true))
          .putParam("push_event", event)
          .putParam("pkg_name", pkgName)
          .report();
    }
  }

  public void setPushInfo(String source, String pkgName) {
    this.source = source;
    this.pkgName = pkgName;
  }
}
