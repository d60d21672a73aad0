package ad;

import android.text.TextUtils;

import com.oplus.play.middleware.comp.common.util.SessionInfoHolder;
import com.oplus.play.standalone.stat.constant.StatConstant;

import java.util.HashSet;
import java.util.Set;

import app.stat2.StatManager;

/**
 * Reports the ad position (adp) that an external launch brought in: once per run for the
 * session, and once per position when the launch started a game.
 */
public class AdPositionReporter {
    private static final Set<String> reported = new HashSet<>();

    /**
     * Called whenever the main screen resumes; the adp of this run is reported the first time only.
     */
    public static void report(String sessionId) {
        String adp = SessionInfoHolder.INSTANCE.getTagValue();
        if (TextUtils.isEmpty(adp) || !markReported("session_" + sessionId + "_" + adp)) {
            return;
        }
        StatManager.getInstance().createEvent(StatConstant.StatEvent.DEV_AD_ADP)
                .put("adp", adp)
                .put("session_id", sessionId)
                .report();
    }

    public static void uploadAdActiveOnce(String adp) {
        if (TextUtils.isEmpty(adp) || !markReported("active_" + adp)) {
            return;
        }
        StatManager.getInstance().createEvent(StatConstant.StatEvent.DEV_AD_ADP)
                .put("adp", adp)
                .put("active", "1")
                .report();
    }

    private static synchronized boolean markReported(String key) {
        return reported.add(key);
    }
}
