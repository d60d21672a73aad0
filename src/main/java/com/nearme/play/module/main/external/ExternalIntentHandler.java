/*
 * Routes intents that reach the app from outside, but only once the user has accepted the privacy
 * terms. handleExternalIntent reports a push event and reads the form_oaps_deep_link extra to
 * choose a route. The OAPS route turns an oapsurl or path extra into a router jump. The other
 * route reads Mode and Extra to open a web page, a quick game, an H5 page or an installed game.
 * isDeepLinkIntent and handlePushIntent are separate helpers for matching the deep-link action and
 * recording push trace data.
 */
package com.nearme.play.module.main.external;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.nearme.play.module.others.QuickGameActivity;
import com.nearme.play.module.others.web.H5WebActivity;
import com.nearme.play.app.BaseApp;
import com.oplus.play.middleware.comp.common.feature.manager.ActivityTracker;
import com.oplus.play.middleware.comp.common.feature.manager.JumpRouter;
import com.oplus.play.middleware.comp.common.util.AppBusinessFacade;

import app.convert.TransferUtil;
import app.callback2.GameDownloadManager;
import log.Logger2;
import app.stat2.StatManager;
import app.stat2.StatReporter;
import push.stat.PushStatManager;

import org.json.JSONObject;

public class ExternalIntentHandler {

    public static String getDeepLinkAction() {
        return AppBusinessFacade.INSTANCE.getDataProvider().getDeepLinkAction();
    }

    public static void handleExternalIntent(Activity activity, Intent intent) {
        Logger2.debug("DeepLink", "handleExternalIntent curIntent:" + intent);
        // A null intent, or any intent before privacy is agreed, is dropped before the stat report
        // below.
        if (intent == null || !BaseApp.getInstance().isPrivacyAgreed()) {
            return;
        }
        Logger2.debug("DeepLink", "handleExternalIntent curIntent:" + intent);
        boolean formDeepLink = intent.getBooleanExtra("form_oaps_deep_link", false);
        PushStatManager.getInstance().reportPushEvent("OAPS_external_intent");
        if (formDeepLink) {
            handleOapsExternalIntent(activity, intent);
        } else {
            handleNormalExternalIntent(activity, intent);
        }
    }

    public static void handleNormalExternalIntent(Activity activity, Intent intent) {
        String mode = intent.getStringExtra("Mode");
        String extra = intent.getStringExtra("Extra");
        Logger2.debug("DeepLink", "handleNormalExternalIntent: mode:" + mode + " extra:" + extra);
        // Mode must match exactly, and an unknown or missing Mode does nothing. GameResult and
        // QuickGame also need Extra, while Web and ApkGame go on even when it is null.
        if (mode != null && mode.equals("GameResult") && extra != null) {
            TransferUtil.openWebPage(activity, extra);
        } else if (mode != null && mode.equals("QuickGame") && extra != null) {
            Intent gameIntent = new Intent(activity, QuickGameActivity.class);
            gameIntent.putExtra("Extra", extra);
            activity.startActivity(gameIntent);
        } else if (mode != null && mode.equals("Web")) {
            String url = "";
            String title = "";
            // Extra is read as a JSON object holding url and an optional title. If parsing throws,
            // the error is logged and url stays empty, so no page opens.
            try {
                JSONObject jsonObject = new JSONObject(extra);
                url = jsonObject.optString("url");
                title = jsonObject.optString("title");
            } catch (Exception e) {
                Logger2.error("DeepLink", "CPLoginActivity deeplink->web error parse json" + e.getMessage());
            }
            if (!TextUtils.isEmpty(url)) {
                Intent webIntent = new Intent(activity, H5WebActivity.class);
                webIntent.putExtra("url", url);
                webIntent.putExtra("title", title);
                // Both origin flags are copied from the incoming intent and default to false.
                webIntent.putExtra("form_external", intent.getBooleanExtra("form_external", false));
                webIntent.putExtra("form_oaps_deep_link", intent.getBooleanExtra("form_oaps_deep_link", false));
                activity.startActivity(webIntent);
            }
        } else if (mode != null && mode.equals("ApkGame")) {
            // Uses the activity the tracker reports as current, not the one passed in.
            GameDownloadManager.getInstance().openInstalledGame(ActivityTracker.getCurrentActivity(), extra);
        }
    }

    public static void handleOapsExternalIntent(Activity activity, Intent intent) {
        PushStatManager.getInstance().reportPushEvent("handle_OAPS_external_intent");
        Logger2.debug("DeepLink", "handleOAPSExternalIntent: oapsurl:" + intent.getStringExtra("oapsurl"));
        String oapsUrl = intent.getStringExtra("oapsurl");
        if (TextUtils.isEmpty(oapsUrl)) {
            // The path extra is only a fallback for a null or empty oapsurl. If both are empty, no
            // jump happens.
            oapsUrl = intent.getStringExtra("path");
        }
        Logger2.debug("DeepLink", "oapsUrl:" + oapsUrl);
        if (!TextUtils.isEmpty(oapsUrl)) {
            // Adds form_external=true as a query parameter. So /detail?id=7 becomes
            // /detail?id=7&form_external=true, and /detail becomes /detail?form_external=true.
            if (oapsUrl.contains("?")) {
                oapsUrl = oapsUrl + "&" + "form_external" + "=" + "true";
            } else {
                oapsUrl = oapsUrl + "?" + "form_external" + "=" + "true";
            }
            JumpRouter.jumpWithTrace(activity, oapsUrl, "");
        }
    }

    public static boolean isDeepLinkIntent(Intent intent) {
        if (intent == null) {
            return false;
        }
        // A null intent returns false without asking the provider. Otherwise the intent's action
        // must equal the provider's deep-link action.
        return getDeepLinkAction().equals(intent.getAction());
    }

    public static void handlePushIntent(Intent intent) {
        String pushId = intent.getStringExtra("pushId");
        if (TextUtils.isEmpty(pushId)) {
            // Normalised to an empty string so that the contains check below has a non-null
            // receiver.
            pushId = "";
        }
        String pushMsgId = intent.getStringExtra("pushmsgid");
        // The message id is appended only when pushId does not already contain it. For example, p1
        // and m9 give p1|m9, while p1|m9 and m9 keep p1|m9.
        if (!TextUtils.isEmpty(pushMsgId) && !pushId.contains(pushMsgId)) {
            StatReporter.setTraceId(pushId + '|' + pushMsgId);
        } else {
            StatReporter.setTraceId(pushId);
        }
        // With no trace id, the enter id falls back to the referrer and the enter mode is left
        // unchanged. Otherwise the launch is recorded with enter mode push, keyed by the trace id.
        if (TextUtils.isEmpty(StatReporter.traceId)) {
            AppBusinessFacade.INSTANCE.getDataProvider().setEnterId(StatReporter.referrer);
        } else {
            AppBusinessFacade.INSTANCE.getDataProvider().setEnterMode("push");
            AppBusinessFacade.INSTANCE.getDataProvider().setEnterId(StatReporter.traceId);
        }
        Logger2.debug("APP_LAUNCH", "push id = " + StatReporter.traceId + " enter mode =" + StatManager.getInstance().getEnterMode());
    }
}
