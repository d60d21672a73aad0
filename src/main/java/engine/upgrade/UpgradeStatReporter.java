/*
 * Sends statistics events for the engine upgrade dialog and install through StatManager: each
 * method creates one typed event, adds string fields and sends it immediately.
 */
package engine.upgrade;

import com.oplus.play.standalone.stat.constant.StatConstant;

import app.stat2.StatManager;

public class UpgradeStatReporter {
    /**
     * Values for the action argument of reportDialogClick; they are public and not final, so any
     * code can reassign them.
     */
    public static String ACTION_START = "start";
    public static String ACTION_CANCEL = "cancel";
    public static String ACTION_SUCCESS = "success";
    public static String ACTION_FAIL = "fail";

    /**
     * Both dialog events carry the same fixed type value "17" plus the package and version fields.
     */
    public static void reportDialogClick(String p_k, String app_version, String pre_app_version, String action) {
        StatManager.getInstance().
                createTypedEvent(StatConstant.StatEvent.DIALOG_CLICK_DIALOG_CLICK,
                        StatManager.getEventType(true)).
                add("type", "17").
                add("p_k", p_k).
                add("app_version", app_version).
                add("pre_app_version", pre_app_version).
                add("action", action).
                send();
    }

    public static void reportDialogShow(String p_k, String app_version, String pre_app_version) {
        StatManager.getInstance().
                createTypedEvent(StatConstant.StatEvent.DIALOG_CLICK_DIALOG_SHOW,
                        StatManager.getEventType(true)).
                add("type", "17").
                add("p_k", p_k).
                add("app_version", app_version).
                add("pre_app_version", pre_app_version).
                send();
    }

    /**
     * Uses the same event constant as reportInstallSuccess, with an empty error_reason field
     * added.
     */
    public static void reportInstallSuccessDetail(String p_k, String app_version, String pre_app_version) {
        StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.CARD_DOWNLOAD_INSTALL_SUCCESS,
                        StatManager.getEventType(true)).
                add("p_k", p_k).
                add("app_version", app_version).
                add("pre_app_version", pre_app_version).
                add("pre_app_version", pre_app_version).
                add("error_reason", "").
                send();
    }

    /**
     * Sends only the package and version fields, with no error_reason.
     */
    public static void reportInstallSuccess(String p_k, String app_version, String pre_app_version) {
        StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.CARD_DOWNLOAD_INSTALL_SUCCESS,
                        StatManager.getEventType(true)).
                add("p_k", p_k).
                add("app_version", app_version).
                add("pre_app_version", pre_app_version).
                send();
    }
}
