/*
 * Singleton that turns external navigation requests into tab switches on the tracked main
 * activity. It maps a page id to a tab id through TabManager and keeps the resolved tab, the
 * parsed origin and whether a rank id was applied, for later queries. Requests are dropped when
 * the tracked activity is not a MainActivity.
 */
package com.nearme.play.module.main;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.oplus.play.middleware.comp.common.base.activity.BaseMainActivity;
import com.oplus.play.middleware.comp.common.feature.manager.ActivityTracker;
import com.oplus.play.middleware.comp.common.feature.tabs.manager.TabManager;
import com.oplus.play.middleware.comp.common.util.AppBusinessFacade;

import java.util.HashMap;

import app.util.ThreadUtils;

public class TabNavigator {

    /**
     * Created on the first getInstance call by check-then-create without locking.
     */
    private static TabNavigator instance;

    /**
     * First tab id TabManager returned for the last page opened; -1 until openTab resolves one.
     */
    private int tabIndex = -1;

    /**
     * Parsed value of the EXTRA_ORIGIN parameter.
     */
    private int origin = -1;

    private boolean hasRankId = false;

    public static TabNavigator getInstance() {
        if (instance == null) {
            instance = new TabNavigator();
        }
        return instance;
    }

    /**
     * Ignored unless a push tag is present and the tracked main activity is a MainActivity.
     */
    private static void handleSignInPush(HashMap<String, Object> params) {
        BaseMainActivity activity = ActivityTracker.getMainActivity();
        String pushTag = (String) params.get("sign_in_push_notify");
        if (!TextUtils.isEmpty(pushTag) && activity instanceof MainActivity) {
            ((MainActivity) activity).selectPushTab(pushTag);
        }
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public boolean hasTab() {
        return tabIndex != -1;
    }

    /**
     * Only origins 9 and 6770 count as special.
     */
    public boolean isSpecialOrigin() {
        return origin == 9 ||
                origin == 6770;
    }

    /**
     * A red dot applies only to a special origin when no rank id replaced the position.
     */
    public boolean shouldShowRedDot() {
        return isSpecialOrigin() && !hasRankId;
    }

    /**
     * Checks the first tab id mapped from the page against the activity's applied tabs; false
     * without a MainActivity.
     */
    public boolean isTabPresent(int tabId) {
        int[] tabIndexes = TabManager.Companion.getInstance().getTabIdsByPageId(tabId);
        BaseMainActivity activity = ActivityTracker.getMainActivity();
        if (activity instanceof MainActivity) {
            return ((MainActivity) activity).hasTab(tabIndexes[0]);
        } else {
            return false;
        }
    }

    /**
     * An unmapped page returns early, except 105, which falls back to 109. Origin changes only for
     * an all-digit EXTRA_ORIGIN. Example: page 101, origin "9", rankId "42" navigates with
     * position 42 and sets hasRankId. Afterwards the dev-mode helper is refreshed and every
     * non-main activity is finished.
     */
    public void openTab(@NonNull HashMap<String, Object> params, int tabId) {
        BaseMainActivity activity = ActivityTracker.getMainActivity();
        int[] tabIndex = TabManager.Companion.getInstance().getTabIdsByPageId(tabId);
        if (tabIndex[0] == -1) {
            if (tabId != 105) {
                return;
            }
            // Fall back to tab 109 when tab 105 is not available
            tabId = 109;
            tabIndex = TabManager.Companion.getInstance().getTabIdsByPageId(109);
        }
        this.tabIndex = tabIndex[0];
        if (activity instanceof MainActivity) {
            String tmpOrigin = (String) params.get("EXTRA_ORIGIN");
            if (!TextUtils.isEmpty(tmpOrigin) && TextUtils.isDigitsOnly(tmpOrigin)) {
                this.origin = Integer.parseInt(tmpOrigin);
            }
            this.hasRankId = false;
            if (101 == tabId && isSpecialOrigin()) {
                String rankId = (String) params.get("rankId");
                if (!TextUtils.isEmpty(rankId) && TextUtils.isDigitsOnly(rankId)) {
                    tabId = Integer.parseInt(rankId);
                    this.hasRankId = true;
                }
            }
            ((MainActivity) activity).navigateToTabWithParams(this.tabIndex, tabId, params);
            AppBusinessFacade.INSTANCE.getDevModeHelper().refresh();
            ActivityTracker.finishNonMainActivities();
        }
    }

    public void updateCategory(long ranktagId, String type, boolean intent) {
        BaseMainActivity currentActivity = ActivityTracker.getMainActivity();
        if (currentActivity instanceof MainActivity) {
            ((MainActivity) currentActivity).updateCategoryFragment(ranktagId, type, intent);
        }
    }

    /**
     * After 1000 ms on the main thread, passes params to handleSignInPush.
     */
    public void postSignInPush(final HashMap<String, Object> params) {
        ThreadUtils.postToMainThreadDelayed(new Runnable() {
            @Override
            public void run() {
                TabNavigator.handleSignInPush(params);
            }
        }, 1000L);
    }
}
