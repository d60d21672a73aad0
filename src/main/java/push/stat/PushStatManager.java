/*
 * A lazily created, synchronized singleton holds the current push type and package name. It sends
 * a stat event carrying the message type and package only while the stored type equals "push".
 */
package push.stat;

import android.text.TextUtils;

import com.oplus.play.standalone.stat.constant.StatConstant;

import app.stat2.StatManager;
import app.stat5.PushStat;

public class PushStatManager {
    private static PushStatManager instance;

    private String pushType;
    private String pkgName;

    public static synchronized PushStatManager getInstance() {
        if (instance == null) {
            instance = new PushStatManager();
        }
        return instance;
    }

    /**
     * 上报Push事件埋点
     */
    public void reportPushEvent(String msgType) {
        // TextUtils.equals treats null as a value, so before setPushInfo is called the type is
        // null and nothing is sent.
        if (TextUtils.equals("push", pushType)) {
            StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.DEV_NOTIFY_START_GAME_ROUTE, StatManager.getEventType(true))
                .add("push_event", msgType).add("pkg_name", pkgName).send();
        }
    }

    public void setPushInfo(String pushType, String pkgName) {
        this.pushType = pushType;
        this.pkgName = pkgName;
        // A null package name still overwrites both local fields, but it is not passed on to
        // PushStat.
        if (pkgName != null) {
            PushStat.getInstance().setPushInfo(pushType, pkgName);
        }
    }
}
