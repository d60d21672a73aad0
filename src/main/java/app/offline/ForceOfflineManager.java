/*
 * Reacts to force-offline events in two ways. For error code one it finishes every tracked
 * activity except main activities, shows a dialog on the remaining main activity offering to log
 * in again or close everything, sets the session status text and posts a dialog event. For error
 * code two it only sets a static flag, and a later reconnectIfNeeded call runs the login flow once
 * and clears it. Other codes are only logged.
 */
package app.offline;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Resources;

import app.ui.AlertDialogFactory;

import com.nearme.play.card.impl.R;
import com.oplus.play.middleware.comp.common.base.activity.BaseMainActivity;
import com.oplus.play.middleware.comp.common.feature.manager.ActivityTracker;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;

import account.UserService;
import app.event.ForceOfflineDialogEvent;
import app.event.ForceOfflineEvent;
import app.instance.ServiceLocator;
import app.util.ThreadUtils;
import gameview.GameSessionView;
import log.Logger2;

public class ForceOfflineManager {
    private static final String TAG = "ForceOfflineManager";
    /**
     * Shared across calls: set by handleForceOffline, read and cleared by reconnectIfNeeded.
     */
    private static boolean autoReconnectPending = false;

    public static void handleForceOffline(ForceOfflineEvent event) {
        Logger2.info(TAG, "forceOffLineIfNeed：event" + event);
        if (event == null) {
            return;
        }

        if (event.isErrCodeOne()) {
            Logger2.info(TAG, "forceOffLineIfNeed:isShowForceOfflineDialog");
            Activity mainActivity = null;
            // If several main activities are tracked, none is finished and the dialog goes to the
            // last one in loop order.
            for (Activity activity : ActivityTracker.getActivities()) {
                if (activity instanceof BaseMainActivity) {
                    mainActivity = activity;
                } else {
                    activity.finish();
                }
            }

            // With no main activity no dialog is shown, but the status text is still set and the
            // dialog event still posted.
            if (mainActivity != null) {
                // UI操作，在主线程中执行
                Activity finalMainActivity = mainActivity;
                ThreadUtils.postToMainThread(() -> showForceOfflineDialog(finalMainActivity));
            }
            ServiceLocator.getInstance(GameSessionView.class).setStatusText("force offline");
            EventBusHelper.post(new ForceOfflineDialogEvent());
        } else if (event.isErrCodeTwo()) {
            Logger2.info(TAG, "forceOffLineIfNeed:isForceOfflineAndAutoReconnect");
            // Nothing reconnects here; the login runs only when reconnectIfNeeded is called.
            autoReconnectPending = true;
        } else {
            Logger2.info(TAG, "forceOffLineIfNeed:nothing");
        }
    }

    private static void showForceOfflineDialog(Activity activity) {
        Resources resources = activity.getResources();
        AlertDialogFactory.INSTANCE.createDefaultDialog(
                activity,
                resources.getString(R.string.lc_game_player_force_offline_dialog_title),
                null,
                new AlertDialogFactory.ButtonSpec(
                        activity.getString(R.string.lc_game_player_force_offline_positive_button),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ServiceLocator.getInstance(UserService.class).runAfterLogin(null);
                            }
                        }
                ),
                new AlertDialogFactory.ButtonSpec(
                        activity.getString(R.string.lc_game_player_force_offline_negative_button),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The negative button closes every tracked activity, including the
                                // main one kept above.
                                ActivityTracker.finishAll();
                            }
                        }
                ),
                R.style.COUIAlertDialog_BottomAssignment, false);
    }

    public static void reconnectIfNeeded() {
        Logger2.info(TAG, "offlineAutoReconnectIfNeed");
        if (autoReconnectPending) {
            Logger2.info(TAG, "offlineAutoReconnect");
            ServiceLocator.getInstance(UserService.class).runAfterLogin(null);
            // Cleared after the login call, so a second call without a new event does nothing.
            autoReconnectPending = false;
        }
    }

}
