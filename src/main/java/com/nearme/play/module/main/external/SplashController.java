/*
 * Drives the launch splash of a BaseMainActivity. onCreate builds the ad callback, then either
 * skips a brought-to-front launch or starts the privacy check, whose callback runs loadSplash to
 * skip or start the ad. showSplash puts the ad view into the root container and reports exposure.
 * finishSplash reports the ending event, hides the splash and forwards any link through
 * ExternalIntentHandler. hasStarted acts as a latch: skipLaunch sets it, and once set the show,
 * finish, activity-result and agreement methods do nothing.
 */
package com.nearme.play.module.main.external;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;

import com.nearme.play.module.personalpolicy.PersonalPolicyManager;
import com.nearme.play.module.personalpolicy.PersonalPolicyObserver;
import com.oplus.play.middleware.comp.common.base.activity.BaseMainActivity;
import com.oplus.play.middleware.comp.common.constant.JumpContants;
import com.oplus.play.middleware.comp.common.feature.manager.ActivityTracker;
import com.oplus.play.middleware.comp.common.feature.manager.JumpRouter;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;
import com.oplus.play.middleware.comp.common.util.SessionInfoHolder;
import com.oplus.play.middleware.comp.common.util.preference.IPreference;
import com.oplus.play.middleware.comp.common.util.preference.PreferenceProvider;
import com.oplus.play.standalone.stat.constant.StatConstant;

import app.permission.PermissionChecker;
import app.callback2.GameDownloadManager;
import app.event.AppLaunchFinishEvent;
import log.Logger2;
import app.permission2.PrivacyPermissionHelper;
import app.permission2.Refreshable;
import app.stat2.StatAgent;
import app.stat2.StatManager;
import app.stat2.StatReporter;

import java.util.HashMap;
import java.util.Map;

public class SplashController {
    private boolean hasStarted = false;
    private boolean waitingForAgreement = false;
    private final BaseMainActivity activity;
    private PrivacyPermissionHelper splashHelper;
    private ViewGroup container;
    private Refreshable listener;
    protected SplashAdCallback splashTimer;
    /**
     * Set when the ad is displayed; the dur field of the click stats is measured from it.
     */
    private long showTime = 0L;
    /**
     * Replaced by the map from the latest showSplash call and empty until then, so lookups return
     * null.
     */
    private Map<String, String> adParams = new HashMap<>();

    public SplashController(BaseMainActivity activity) {
        this.activity = activity;
        // This callback is the only call site of loadSplash.
        splashHelper = new PrivacyPermissionHelper(activity, () -> {
            loadSplash();
        });
    }

    private void reportSplashClick(int eventCode, String extra) {
        long time = System.currentTimeMillis() - showTime;
        StatAgent statAgent = null;
        // Codes 3, 4 and 16 include dur, code 5 omits it, and other codes send nothing.
        switch (eventCode) {
            case 3:
                statAgent = StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.OVERSEA_RES_CLICK, StatManager.getEventType(true))
                        .add("page_id", "5004")
                        .add("mod_id", "2021")
                        .add("experiment_id", adParams.get("exp_item_id"))
                        .add("cont_type", "splash")
                        .add("cont_id", adParams.get("ods_id"))
                        .add("rela_cont_type", "picture")
                        .add("rela_cont_desc", "click")
                        .add("dur", String.valueOf(time))
                        .add("target_id", adParams.get("entrance_id"))
                        .add("material_id", adParams.get("material_id"))
                        .add("trace_id", "");
                // For codes 3 and 16, a game link is sent with sendForced(true) and the method
                // returns, skipping the plain send below.
                if (JumpRouter.isGameLink(extra)) {
                    statAgent.sendForced(true);
                    return;
                }
                break;
            case 4:
                statAgent = StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.OVERSEA_RES_CLICK, StatManager.getEventType(true))
                        .add("page_id", "5004")
                        .add("mod_id", "2021")
                        .add("experiment_id", adParams.get("exp_item_id"))
                        .add("cont_type", "splash")
                        .add("cont_id", adParams.get("ods_id"))
                        .add("rela_cont_type", "button")
                        .add("rela_cont_desc", "skip")
                        .add("dur", String.valueOf(time))
                        .add("target_id", adParams.get("entrance_id"))
                        .add("material_id", adParams.get("material_id"))
                        .add("trace_id", "");
                break;
            case 5:
                statAgent = StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.OVERSEA_RES_CLICK, StatManager.getEventType(true))
                        .add("page_id", "5004")
                        .add("mod_id", "2021")
                        .add("experiment_id", adParams.get("exp_item_id"))
                        .add("cont_id", adParams.get("ods_id"))
                        .add("cont_type", "splash")
                        .add("target_id", adParams.get("entrance_id"))
                        .add("material_id", adParams.get("material_id"))
                        .add("rela_cont_type", "picture")
                        .add("rela_cont_desc", "finish")
                        .add("trace_id", "");
                break;
            case 16:
                statAgent = StatManager.getInstance().createTypedEvent(StatConstant.StatEvent.OVERSEA_RES_CLICK, StatManager.getEventType(true))
                        .add("page_id", "5004")
                        .add("mod_id", "2021")
                        .add("target_id", adParams.get("entrance_id"))
                        .add("cont_type", "splash")
                        .add("cont_id", adParams.get("ods_id"))
                        .add("rela_cont_type", "picture")
                        .add("rela_cont_desc", "slide")
                        .add("material_id", adParams.get("material_id"))
                        .add("dur", String.valueOf(time))
                        .add("experiment_id", adParams.get("exp_item_id"))
                        .add("trace_id", "");
                if (JumpRouter.isGameLink(extra)) {
                    statAgent.sendForced(true);
                    return;
                }
                break;
            default:
                break;
        }
        if (statAgent != null) {
            statAgent.send();
        }
    }

    private void startNextActivity(String extra) {
        Logger2.debug("APP_PLAY", "startNextActivity");
        GameDownloadManager.getInstance().reloadDownloads();
        // skipLaunch runs first, removing the splash before any link is followed.
        skipLaunch();
        if (!TextUtils.isEmpty(extra)) {
            Intent intent = new Intent();
            // The flag sends handleExternalIntent down its OAPS route, which reads oapsurl.
            intent.putExtra("form_oaps_deep_link", true);
            // Only the first match applies. A game-detail link gets pre_* source params; otherwise
            // a link containing /game gets needUpdateEngine=false; otherwise a web link gets
            // tracking params and is_to_engine=1.
            if (extra.contains(JumpContants.ActionEnum.GAME_DETAIL.path())) {
                extra = extra + "&pre_module_id=2021&pre_page_id=5004&pre_card_id=";
            } else if (extra.contains("/game")) {
                extra = extra + "&needUpdateEngine=false";
            } else if (extra.contains(JumpContants.ActionEnum.WEB.path())) {
                StringBuilder append = new StringBuilder()
                        .append(extra)
                        .append("&mod_id=2021")
                        .append("&page_id=5004")
                        .append("&target_id=").append(adParams.get("entrance_id"))
                        .append("&cont_type=splash")
                        .append("&cont_id=").append(adParams.get("ods_id"))
                        .append("&experiment_id=").append(adParams.get("exp_item_id"))
                        .append("&trace_id=").append("");
                extra = append.append("&is_to_engine=").append(1)
                        .toString();
            }
            intent.putExtra("oapsurl", extra);
            ExternalIntentHandler.handleExternalIntent(activity, intent);
        }
    }

    private void loadSplash() {
        Logger2.debug("loadSplash", "T1=" + System.currentTimeMillis());
        ExternalLinkManager.Companion.getInstance().resumeExternalLink();
        // A launch marked form_external, or one without an ad callback, goes straight to the app
        // with no ad.
        if (splashTimer == null || activity.getIntent().getBooleanExtra("form_external", false)) {
            skipLaunch();
        } else {
            splashTimer.startSplash();
        }
    }

    private boolean isNotchIgnored() {
        // True only when the system setting is exactly 1; if it is absent, the default is 0.
        return Settings.System.getInt(activity.getContentResolver(), "op_camera_notch_ignore", 0) == 1;
    }

    public void finishSplash(int eventCode, String extra) {
        // Only the first call reports and navigates, because the latch is set before anything else
        // runs.
        if (!hasStarted) {
            hasStarted = true;
            Logger2.debug("APP_PLAY", "splash start next activity: " + eventCode + " - " + extra);
            reportSplashClick(eventCode, extra);
            startNextActivity(extra);
            Refreshable refreshable = listener;
            if (refreshable != null) {
                refreshable.refresh();
                return;
            }
            return;
        }
        Logger2.debug("APP_PLAY", "activity has exit,unable to exit more");
    }

    public Activity getActivity() {
        return activity;
    }

    protected void prepareSplash() {
        SessionInfoHolder.INSTANCE.setEnabled(false);
        splashHelper.checkPrivacyAgreement();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (hasStarted) {
            return;
        }
        // Only request code 1001 triggers a permission re-check.
        if (requestCode == 1001) {
            splashHelper.checkPermissions(true);
        }
    }

    public void onCreate() {
        // Must exist before prepareSplash, because loadSplash skips the ad when this is null.
        splashTimer = new SplashAdCallback(this);
        container = activity.getRootLayout();
        if (PermissionChecker.hasInternetPermission()) {
            splashHelper.handleLaunchIntent("splash_has_permission");
        }
        Logger2.debug("APP_LAUNCH", "CreateTime ==>LauncherActivity onCreate T2:" + System.currentTimeMillis());
        Intent intent = activity.getIntent();
        ExternalLinkManager.Companion.getInstance().markFormExternal(intent);
        // Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
        if ((intent.getFlags() & 0x400000) != 0) {
            Logger2.debug("APP_PLAY", "FLAG_ACTIVITY_BROUGHT_TO_FRONT");
            skipLaunch();
            return;
        }
        prepareSplash();
        StatReporter.reportTrigger(intent, "splash_oncreated");
    }

    public void onResume() {
        splashHelper.dismissDialogs();
    }

    public void onDestroy() {
        splashHelper.dismissDialogs();
    }

    public void markPendingAgreement() {
        if (hasStarted) {
            return;
        }
        waitingForAgreement = true;
    }

    public void checkAgreement() {
        if (hasStarted) {
            return;
        }
        IPreference sharePreference = PreferenceProvider.getDefaultPreference();
        String key = PrivacyPermissionHelper.getAgreeProtocolKey();
        Logger2.debug("TAG", " AGREE_PROTOCOL = " + sharePreference.getBoolean(key, false));
        // Acts once per markPendingAgreement, since the flag is cleared first. If the protocol was
        // agreed, permissions are checked; otherwise the prompt is shown again only while a
        // BaseMainActivity is current.
        if (waitingForAgreement) {
            waitingForAgreement = false;
            if (sharePreference.getBoolean(key, false)) {
                splashHelper.checkPermissions(true);
            } else if (ActivityTracker.getCurrentActivity() instanceof BaseMainActivity) {
                splashHelper.checkPrivacyAgreement();
            }
        }
    }

    public void setListener(Refreshable listener) {
        this.listener = listener;
    }

    public boolean showSplash(View view, Map<String, String> map) {
        Logger2.debug("APP_LAUNCH", "CreateTime ==>LauncherActivity showSplash T2:" + System.currentTimeMillis());
        Logger2.debug("SHOWSPLASH", map.toString());
        // Parameters are stored even when the show is rejected below.
        adParams = map;
        if (hasStarted) {
            Logger2.debug("APP_PLAY", "try to show splash failed, activity is finished");
            return false;
        }
        if (view != null) {
            // When the notch setting is on, the view is padded down by the system status bar
            // height. An identifier of 0 means the dimension was not found, so no padding is set.
            if (isNotchIgnored()) {
                int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
                if (id > 0) {
                    view.setPadding(0, activity.getResources().getDimensionPixelSize(id), 0, 0);
                }
            }
            Logger2.debug("loadSplash", "T2=" + System.currentTimeMillis());
            ViewGroup parent = (ViewGroup) view.getParent();
            // A view can have only one parent, so it is detached before being added here.
            if (parent != null) {
                parent.removeView(view);
            }
            container.addView(view);
        }
        Logger2.debug("APP_PLAY", "Launch show splash success");
        StatManager.getInstance()
                .createTypedEvent(StatConstant.StatEvent.CHINA_RES_EXPOSE, StatManager.getEventType(true))
                .add("page_id", "5004")
                .add("mod_id", "2021")
                .add("cont_type", "splash")
                .add("cont_id", adParams.get("ods_id"))
                .add("target_id", adParams.get("entrance_id"))
                .add("experiment_id", adParams.get("exp_item_id"))
                .add("trace_id", "")
                .add("material_id", adParams.get("material_id"))
                .send();
        showTime = System.currentTimeMillis();
        // Tells the ad callback that the view was shown.
        return true;
    }

    public void skipLaunch() {
        Logger2.debug("APP_LAUNCH", "skipLaunch");
        // May be called more than once; each call sets the latch and repeats the teardown.
        hasStarted = true;
        // Falls back to the root layout when onCreate has not yet set the container.
        if (container == null) {
            container = activity.getRootLayout();
        }
        ViewGroup viewGroup = container;
        if (viewGroup != null) {
            // The container is both hidden and detached from its parent.
            viewGroup.setVisibility(View.GONE);
            ViewParent parent = container.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(container);
            }
        }
        EventBusHelper.post(new AppLaunchFinishEvent());
        PersonalPolicyManager.INSTANCE.notifyEvent(PersonalPolicyObserver.Event.SplashScreenFinished);
        if (activity != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
