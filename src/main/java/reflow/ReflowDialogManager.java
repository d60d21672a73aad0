package reflow;

import android.app.Activity;

import com.nearme.play.module.dialog.Reflow.ReflowDialog;
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil;
import com.oplus.play.middleware.comp.common.util.QuickGamePrefs;
import com.oplus.play.middleware.comp.common.util.SessionInfoHolder;

/**
 * Shows the reflow popup on the main screen: once per configured number of days, while the
 * session holds a welfare ticket the user has not acted on.
 */
public class ReflowDialogManager {
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;
    private static ReflowDialogManager instance;

    /**
     * Whether the popup is on screen; the main activity saves it to show the popup again after it
     * is recreated.
     */
    public boolean showing;
    private ReflowDialog dialog;

    private ReflowDialogManager() {
    }

    public static synchronized ReflowDialogManager getInstance() {
        if (instance == null) {
            instance = new ReflowDialogManager();
        }
        return instance;
    }

    public void tryShow(Activity activity) {
        ReflowSession session = ReflowSession.get();
        if (showing || session.isPopupHandled() || !session.hasContent()) {
            return;
        }
        long lastShowTime = QuickGamePrefs.getTimeOfReflowDialog(activity, SessionInfoHolder.INSTANCE.getExtraValue());
        long cacheTime = CommonConfigUtil.getReturnReflowDialogCacheTime() * DAY_MILLIS;
        if (System.currentTimeMillis() - lastShowTime < cacheTime) {
            return;
        }
        show(activity);
    }

    /**
     * Shows the popup again on a recreated activity, without the time check.
     */
    public void restore(Activity activity) {
        ReflowSession session = ReflowSession.get();
        if (session.isPopupHandled() || !session.hasContent()) {
            return;
        }
        show(activity);
    }

    public void dismiss() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismissAndRelease();
            }
            dialog = null;
        }
    }

    private void show(Activity activity) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        dismiss();
        dialog = new ReflowDialog(activity);
        dialog.show();
    }
}
